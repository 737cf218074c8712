/*
 * Callbacks for a valueless source: subscription, then completion or error.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface CompletableObserver {

    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
