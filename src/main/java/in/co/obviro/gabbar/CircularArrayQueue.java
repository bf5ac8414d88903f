package in.co.obviro.gabbar;

/**
 * Fixed-size ring buffer where writers lock on writeLock and readers on readLock, so a producer
 * and a consumer can run at the same time. The shared count decides full and empty. enqueue
 * refuses new items when full instead of overwriting, and dequeue returns null when empty.
 * Capacity must be above 0, because the index wrap divides by it.
 */
public class CircularArrayQueue<T> implements CircularQueue<T> {

    T[] elements;
    int front;
    int rear;
    int capacity;
    // Changed by both sides, so always under countLock; volatile so each side sees the other's change.
    volatile int count;

    private final Object writeLock;
    private final Object readLock;
    private final Object countLock;

    @SuppressWarnings("unchecked")
    public CircularArrayQueue(int capacity) {
        this.capacity = capacity;
        elements = (T[]) new Object[capacity];
        writeLock = new Object();
        readLock = new Object();
        countLock = new Object();
    }

    public boolean enqueue(T data) {
        synchronized (writeLock) {
            // isFull locks writeLock again; Java monitors are reentrant, so this thread does not
            // block itself.
            if (isFull()) {
                return false;
            } else {
                elements[rear] = data;
                // The index wraps modulo capacity: with capacity 3 and rear 2, the next rear is 0.
                rear = (rear + 1) % capacity;
                synchronized (countLock) {
                    ++count;
                }
                return true;
            }
        }
    }

    public T dequeue() {
        synchronized (readLock) {
            T data = null;
            if (!isEmpty()) {
                data = elements[front];
                // Clearing the slot stops the buffer from keeping a reference to an item it has
                // already handed out.
                elements[front] = null;
                front = (front + 1) % capacity;
                synchronized (countLock) {
                    --count;
                }
            }
            // An enqueued null comes back the same as an empty queue, so callers cannot tell the
            // two apart.
            return data;
        }
    }

    /**
     * Reads the volatile count without a lock, so the result can be stale by the time it is used.
     */
    public int count() {
        return count;
    }

    public boolean isEmpty() {
        synchronized (readLock) {
            return (count == 0);
        }
    }

    public boolean isFull() {
        synchronized (writeLock) {
            return (count == capacity);
        }
    }

    public void clear() {
        while (!isEmpty()) {
            dequeue();
        }
    }
}
