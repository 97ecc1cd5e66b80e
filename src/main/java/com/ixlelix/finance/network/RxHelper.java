/*
 * Applies the standard threading to a request observable.
 */
package com.ixlelix.finance.network;

import com.ixlelix.finance.bean.HttpResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and delivers its result on the main thread. toObservable and
 * applySchedulers are the same thing under two names.
 */
public class RxHelper {

    public static <T> Observable<HttpResult<T>> toObservable(Observable<HttpResult<T>> observable) {
        // subscribeOn runs the network call on the io pool, and observeOn delivers each event on
        // the main thread, so an ApiObserver may touch views and show toasts.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<HttpResult<T>> applySchedulers(Observable<HttpResult<T>> observable) {
        return toObservable(observable);
    }
}
