/*
 * Base observer for envelope-wrapped responses: onNext reads the code and routes to onSuccess or
 * to the error chain, while subscription and completion are ignored.
 */
package com.ixlelix.finance.network;

import android.widget.Toast;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.bean.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the HttpResult envelope: code 0 gives onSuccess(data), data null for Void results; any
 * other code gives onApiError(code, msg), also named onError(code, msg), which by default shows msg
 * as a toast. A failed request gives onError(Throwable).
 */
public abstract class ApiObserver<T> implements Observer<HttpResult<T>> {

    public static final int SUCCESS = 0;

    public abstract void onSuccess(T data);

    /**
     * Overriding this catches only API errors; overriding onError(int, String) catches them too,
     * because this default forwards there.
     */
    public void onApiError(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
        Toast.makeText(Application.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        // Any code other than SUCCESS goes to onApiError, so the code seen there is never 0.
        if (result.code == SUCCESS) {
            onSuccess(result.data);
        } else {
            onApiError(result.code, result.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
