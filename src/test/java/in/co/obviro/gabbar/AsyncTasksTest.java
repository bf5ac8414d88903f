/*
 * Runs timed async tasks that report two outcomes on purpose and checks that listeners see only
 * the first one, both through a queue processor on real timers and through a timeout fired by hand
 * on a recording executor. Names and listener events share one synchronized list, so the trace
 * shows runs and outcomes in the order they happened even when a timer thread reports them.
 */
package in.co.obviro.gabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AsyncTasksTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** A task that notes its name, then fails and succeeds, or succeeds and fails. */
    private TimedAsyncTask task(final String name, final String outcome, final DelayedExecutor executor) {
        // The instance initializer sets delayedExecutor before the task is handed out, so the
        // task's timer calls reach the chosen executor.
        TimedAsyncTask task = new TimedAsyncTask() {
            {
                delayedExecutor = executor;
            }

            @Override
            public void run() {
                events.add(name);
                if (outcome.equals("error")) {
                    handleException(new IllegalStateException(name));
                    handleSuccessfulCompletion(1);
                } else {
                    handleSuccessfulCompletion(1);
                    handleException(new IllegalStateException(name));
                }
            }
        };
        // Each task's recorder writes "method arg..." entries into the same list as the names,
        // interleaving runs and outcomes.
        task.addAsyncTaskEventListener(Configs.recorder(AsyncTaskEventListener.class, events));
        return task;
    }

    @Test
    public void tasksRunInOrderAndTheQueueGoesOnAfterAnError() throws Exception {
        final CountDownLatch last = new CountDownLatch(1);
        TimedAsyncTask[] tasks = {task("a", "success", new TimerDelayedExecutor()),
                task("b", "error", new TimerDelayedExecutor()), task("c", "success", new TimerDelayedExecutor())};
        // This extra listener on the last task counts the latch down on its first event instead of
        // recording, so the test can wait for the queue to finish.
        tasks[2].addAsyncTaskEventListener(Configs.recorder(AsyncTaskEventListener.class, new ArrayList<String>() {
            @Override
            public boolean add(String call) {
                last.countDown();
                return true;
            }
        }));
        new QueuedAsyncTasksProcessor(tasks).startExecute();
        assertTrue(last.await(5, TimeUnit.SECONDS));
        // Each task reports only its first outcome, with its index in the queue: b fails first so
        // its success is dropped, a and c succeed first so their exceptions are dropped, and c
        // still runs after b's error; the error entry shows the exception and then b.
        assertEquals(List.of("a", "onSuccessfulCompletion 0 1", "b", "onError 1 java.lang.IllegalStateException: b b",
                "c", "onSuccessfulCompletion 2 1"), events);
    }

    @Test
    public void eachTaskReportsOneOutcomeAndNoSuccessAfterItsTimeOut() throws Exception {
        List<String> timer = new ArrayList<>();
        TimedAsyncTask late = task("late", "success", Configs.recorder(DelayedExecutor.class, timer));
        // Setting up the timeout runnable and running it at once stands for the delay having run
        // out.
        late.setupTimeOutRunnable();
        late.timeOutRunnable().run();
        late.run();
        // A run after the timeout still logs its name, but no success reaches the listener and the
        // executor only sees cancelExecution.
        assertEquals(List.of("late"), events);
        assertEquals(List.of("cancelExecution"), timer);
    }
}
