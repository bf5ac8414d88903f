/*
 * Supplies trigger ids in a shuffled-looking order, and passing reset as true restarts the
 * sequence.
 */
package in.co.obviro.gabbar;

public interface RandomIdGenerator {
    public int randomId(boolean reset);

    public int randomId();
}
