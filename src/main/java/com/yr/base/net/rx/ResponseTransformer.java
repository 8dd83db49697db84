/*
 * One object plays three roles. As a Function it unwraps one envelope by delegating to
 * RespTransformers.dataCheck. As an Observable or Flowable transformer it maps every upstream item
 * through that same apply, so a failed check thrown inside map becomes the stream's onError.
 */
package com.yr.base.net.rx;

import com.yr.base.observer.RespTransformers;
import com.yr.usermanager.model.BaseNewRespBean;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps BaseNewRespBean: a code other than 200 fails with ApiException, otherwise the data goes
 * on (RespTransformers.dataCheck). Usable with map as well as with compose.
 */
public class ResponseTransformer<T> implements Function<BaseNewRespBean<T>, T>,
        ObservableTransformer<BaseNewRespBean<T>, T>, FlowableTransformer<BaseNewRespBean<T>, T> {

    public static <T> ResponseTransformer<T> dataCheck() {
        return new ResponseTransformer<>();
    }

    @Override
    public T apply(BaseNewRespBean<T> bean) throws Exception {
        return RespTransformers.<T>dataCheck().apply(bean);
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseNewRespBean<T>> upstream) {
        // Passing this as the mapper reuses the Function apply above.
        return upstream.map(this);
    }

    @Override
    public Publisher<T> apply(Flowable<BaseNewRespBean<T>> upstream) {
        return upstream.map(this);
    }
}
