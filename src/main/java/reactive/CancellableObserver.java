/*
 * An RxJava Emitter that also receives a Disposable and reports cancellation.
 */
package reactive;

import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;

public interface CancellableObserver<T> extends Emitter<T> {

    boolean isCancelled();

    void onSubscribe(Disposable s);
}
