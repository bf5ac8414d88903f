/*
 * Turns a resource id into a loaded image of type T.
 */
package in.co.obviro.gabbar;

public interface ImageLoader<T> {
    T loadImageFromResourceId(int resourceId);
}
