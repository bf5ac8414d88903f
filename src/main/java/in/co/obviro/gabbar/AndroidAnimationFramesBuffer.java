package in.co.obviro.gabbar;

/**
 * A producer thread fills the circular queue from the sequencer while the consumer dequeues
 * frames.
 */
public class AndroidAnimationFramesBuffer<T> implements AnimationFramesBuffer<T>, Runnable {

    private AnimationFrameSequencer<T> animationFrameSequencer;
    private CircularQueue<AnimationFrame<T>> circularQueue;
    private volatile Thread bufferingThread;
    private volatile boolean terminated;
    private final Object dequeueLock;
    private final Object enqueueLock;
    private AnimationFrame<T> animationFrameToEnqueue;

    public AndroidAnimationFramesBuffer(AnimationFrameSequencer<T> animationFrameSequencer,
                                        int sleepIntervalInMillis, CircularQueue<AnimationFrame<T>> circularQueue) {
        this.animationFrameSequencer = animationFrameSequencer;
        this.circularQueue = circularQueue;
        // true means no buffering thread is running; startPlayerThread relies on this to start at
        // most one.
        terminated = true;
        dequeueLock = new Object();
        enqueueLock = new Object();
    }

    public void updateResources(int triggerId, int startFrameIndex) {
        // The queue and the pending frame are cleared before the sequencer is reset, so frames
        // from the old trigger are not played after the switch.
        synchronized (enqueueLock) {
            circularQueue.clear();
            animationFrameToEnqueue = null;
            animationFrameSequencer.updateResources(triggerId, startFrameIndex);
        }
        startPlayerThread();
    }

    void startPlayerThread() {
        // If a thread is already buffering, it keeps running and picks up the new resources.
        if (terminated) {
            terminated = false;
            bufferingThread = new Thread(this);
            bufferingThread.start();
        }
    }

    public AnimationFrame<T> nextAnimationFrame() {
        AnimationFrame<T> dequeuedAnimationFrame = circularQueue.dequeue();
        // Wakes the producer if it is blocked in waitTillDequeue because the queue was full.
        synchronized (dequeueLock) {
            dequeueLock.notifyAll();
        }
        return dequeuedAnimationFrame;
    }

    @Override
    public void run() {
        bufferFrameBitmaps();
    }

    void bufferFrameBitmaps() {
        // When the sequencer has finished and returns null, this loop keeps calling it until
        // terminateBuffering is called, or a later start replaces this thread.
        while (!terminated && Thread.currentThread() == bufferingThread) {
            updateQueue();
        }
    }

    void updateQueue() {
        if (circularQueue.isFull()) {
            waitTillDequeue();
        } else {
            enqueueNewElement();
        }
    }

    void enqueueNewElement() {
        try {
            synchronized (enqueueLock) {
                // A frame that the queue rejected is held here and retried, so no frame is
                // skipped.
                if (animationFrameToEnqueue == null) {
                    animationFrameToEnqueue = animationFrameSequencer.nextFrameInSequence();
                }
                enqueueFrameBitmapForResourceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void waitTillDequeue() {
        synchronized (dequeueLock) {
            try {
                // Only a dequeue wakes this wait, so a producer blocked on a full queue stays
                // blocked until a frame is consumed.
                dequeueLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Enqueues the pending frame. If the queue rejects it, the frame stays
     * pending and enqueueing is retried on the next pass.
     */
    void enqueueFrameBitmapForResourceId() {
        if (animationFrameToEnqueue != null) {
            boolean enqueued = circularQueue.enqueue(animationFrameToEnqueue);
            if (enqueued) {
                animationFrameToEnqueue = null;

                synchronized (this) {
                    notifyAll();
                }
            }
        }
    }

    public void terminateBuffering() {
        // The thread stops only after the current pass; a thread waiting in waitTillDequeue stays
        // blocked until the next dequeue.
        terminated = true;
    }

    public void clear() {
        circularQueue.clear();
    }
}
