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
        assertFalse(queue.enqueue(3));
        assertEquals(Integer.valueOf(1), queue.dequeue());
        assertTrue(queue.enqueue(3));
        assertEquals(Integer.valueOf(2), queue.dequeue());
        assertEquals(Integer.valueOf(3), queue.dequeue());
        assertTrue(queue.isEmpty());
        assertNull(queue.dequeue());
    }
}
