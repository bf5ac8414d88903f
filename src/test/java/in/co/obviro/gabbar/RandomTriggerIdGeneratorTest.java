/*
 * Pins the exact id sequence that a RandomTriggerIdGenerator built with 5 returns, so any change
 * to that sequence fails the list comparison.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RandomTriggerIdGeneratorTest {

    @Test
    public void walksItsWaitSequenceAndWrapsToTheStart() {
        RandomIdGenerator generator = new RandomTriggerIdGenerator(5);
        List<Integer> ids = new ArrayList<>();
        for (int call = 0; call < 18; call++) {
            ids.add(generator.randomId());
        }
        assertEquals(List.of(2, 3, 4, 2, 3, 5, 2, 4, 3, 6, 2, 3, 4, 2, 3, 6, 2, 2), ids);
        // The flagged call is expected to return 2, the value the sequence starts with.
        assertEquals(2, generator.randomId(true));
    }
}
