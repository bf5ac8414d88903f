/*
 * Checks a bounded circular queue on one thread, for refusal when full, null when empty and reuse
 * of freed slots, then with one producer thread and one consumer thread working at once, which
 * must pass every element through exactly once and in order.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CircularArrayQueueTest {

    @Test
    public void refusesWhenFullGivesNullWhenEmptyAndWrapsAround() {
        CircularQueue<Integer> queue = new CircularArrayQueue<Integer>(2);
        assertNull(queue.dequeue());
        assertTrue(queue.enqueue(1));
        assertTrue(queue.enqueue(2));
        assertTrue(queue.isFull());
        // Capacity 2 is used up, so 3 is refused until a dequeue frees a slot; the next enqueue
        // reuses it and order stays 2 then 3.
        assertFalse(queue.enqueue(3));
        assertEquals(Integer.valueOf(1), queue.dequeue());
        assertTrue(queue.enqueue(3));
        assertEquals(Integer.valueOf(2), queue.dequeue());
        assertEquals(Integer.valueOf(3), queue.dequeue());
        assertTrue(queue.isEmpty());
        assertNull(queue.dequeue());
    }

    @Test(timeout = 20000)
    public void oneProducerAndOneConsumerTogetherPassEveryElementInOrder() throws Exception {
        final CircularQueue<Integer> queue = new CircularArrayQueue<Integer>(5);
        final int total = 200000;
        // The producer retries each value until enqueue accepts it, so 0 to 199999 each go in once
        // and in order.
        Thread producer = new Thread(() -> {
            for (int element = 0; element < total; ) {
                if (queue.enqueue(element)) {
                    element++;
                }
            }
        });
        producer.start();
        // The main thread is the consumer, skipping null polls and checking each element against
        // the next expected value; the 20-second timeout ends the test if the threads stall.
        for (int expected = 0; expected < total; ) {
            Integer element = queue.dequeue();
            if (element != null) {
                assertEquals(Integer.valueOf(expected++), element);
            }
        }
        producer.join();
        assertTrue(queue.isEmpty());
    }
}
