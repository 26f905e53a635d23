package com.movie.heaven.net.observer;

import com.movie.heaven.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base observer of ApiClient's requests; results and errors arrive on the main thread.
 * Subclasses override onNext and onError. The subscription joins the given disposables, if any,
 * so that a screen can cancel its requests when it closes.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    private static final String TAG = "HttpObserver";

    private final CompositeDisposable disposables;

    public HttpObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With a null set, the subscription is kept nowhere and no screen can cancel it.
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs. Subclasses call super.onError first, so the error is logged before the view
        // hears of it.
        LogUtil.log(TAG, "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
