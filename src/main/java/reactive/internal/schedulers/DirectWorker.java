package reactive.internal.schedulers;

/**
 * A worker that serves a single direct task and is shut down, not disposed, from inside it.
 */
public interface DirectWorker {

  void shutdown();
}
