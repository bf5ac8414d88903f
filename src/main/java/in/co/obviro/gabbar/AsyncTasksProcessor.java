package in.co.obviro.gabbar;

/**
 * A task event listener that can also begin execution; the presenter calls startExecute at
 * startup.
 */
public interface AsyncTasksProcessor extends AsyncTaskEventListener {
    public void startExecute();
}
