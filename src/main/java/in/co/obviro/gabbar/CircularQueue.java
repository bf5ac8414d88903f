package in.co.obviro.gabbar;

/**
 * Contract for a bounded FIFO queue that reports its count, fullness and emptiness.
 */
public interface CircularQueue<T> {
    boolean enqueue(T data);
    T dequeue();
    int count();
    boolean isEmpty();
    boolean isFull();
    void clear();
}
