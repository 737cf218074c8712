/*
 * Callbacks receiving a subscription handle, values, and an error or completion.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);


    void onError(Throwable e);


    void onComplete();
}
