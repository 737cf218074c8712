/*
 * Base for schedulers that run tasks on Workers. scheduleDirect creates a new Worker on each call,
 * passes the task through the RxJava plugin hook, wraps it so that running or disposing it
 * releases that worker, and schedules it with the given delay. Subclasses supply createWorker and
 * Worker.schedule; the zero-delay overloads pass 0 nanoseconds.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import reactive.internal.schedulers.DirectWorker;
import reactive.schedulers.Task;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

  // Reads the drift tolerance property; the result is not kept.
  static {
    TimeUnit.MINUTES.toNanos(
            Long.getLong("rx2.scheduler.drift-tolerance", 15));
  }

  public abstract Worker createWorker();

  public Disposable scheduleDirect(Runnable run) {
    return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
  }

  public Disposable scheduleDirect(Runnable run,
                                   long delay, TimeUnit unit) {
    final Worker w = createWorker();

    final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

    ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);

    w.schedule(task, delay, unit);

    return task;
  }

  static final class ScheduledRunnable implements Disposable, Runnable, Task {

    final Runnable task;
    final Worker worker;

    Thread runner;

    ScheduledRunnable(Runnable task, Worker worker) {
      this.task = task;
      this.worker = worker;
    }

    @Override
    public void run() {
      runner = Thread.currentThread();
      try {
        task.run();
      } finally {
        // Disposing in finally releases the worker even when the task throws; runner is cleared
        // afterwards, so later dispose calls take the plain path.
        dispose();
        runner = null;
      }
    }

    @Override
    public void dispose() {
      // Inside run the runner is the current thread, so a DirectWorker is shut down instead of
      // disposed; any other caller disposes the worker.
      if (runner == Thread.currentThread() && worker instanceof DirectWorker) {
        DirectWorker direct = (DirectWorker) worker;
        direct.shutdown();
        return;
      }
      worker.dispose();
    }

    @Override
    public boolean isDisposed() {
      return worker.isDisposed();
    }
  }

  public abstract static class Worker implements Disposable {

    public Disposable schedule(Runnable run) {
      return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    public abstract Disposable schedule(Runnable run,
                                        long delay, TimeUnit unit);

    public long now(TimeUnit unit) {
      // Converts the millisecond wall clock, so coarser units truncate: 1500 ms reads as 1 second.
      return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
  }
}
