package reactive;

import reactive.disposables.Disposable;

/**
 * Value observer that can report cancellation and is given a Disposable on subscribe.
 */
public interface CancellableObserver<T> extends ValueObserver<T> {

    boolean isCancelled();

    void onSubscribe(Disposable s);
}
