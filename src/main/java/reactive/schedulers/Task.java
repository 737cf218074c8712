package reactive.schedulers;

/**
 * Marks a runnable that a Scheduler has wrapped for one scheduled run.
 */
public interface Task {
}
