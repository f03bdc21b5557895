package cn.quaverex.mall.rxjava;

import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a backend reply: code 200 goes to onSuccess, any other code to onFail with the server's
 * msg; a transport error (including a non-2xx HTTP status) goes to onError.
 */
public abstract class HttpResponseObserver<T> implements Observer<HttpResponse<T>> {

    /**
     * No Disposable is kept, so this observer cannot end its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        // Only code 200 counts as success; any other code, such as 0 or 201, goes to onFail.
        if (response.getCode() == 200) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(HttpResponse<T> response);

    public abstract void onFail(HttpResponse<T> response);
}
