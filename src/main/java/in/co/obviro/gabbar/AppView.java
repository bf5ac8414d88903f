/*
 * An empty class with no fields or methods.
 */
package in.co.obviro.gabbar;

public class AppView {
}
