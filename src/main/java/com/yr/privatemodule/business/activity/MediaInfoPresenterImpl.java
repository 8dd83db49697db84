/*
 * Loads movie details, album details and anchor recommendations for a MediaInfoView through
 * PrivateApiClient. Each response goes through RespTransformers.dataCheck() and then to a
 * ResultObserver built with the view and the presenter's composite disposable. Every observer asks
 * for toasts on communication errors but not on business errors. A failed movie or album load
 * switches the view to its empty state, while a failed recommendation load changes nothing.
 */
package com.yr.privatemodule.business.activity;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;

public class MediaInfoPresenterImpl extends BasePresenter<MediaInfoView> implements MediaInfoPresenter{

    public MediaInfoPresenterImpl(Context context, MediaInfoView iView) {
        super(context, iView);
    }

    @Override
    public void loadMovieInfo(int id) {
        PrivateApiClient.getMovieInfo(id)
                .map(RespTransformers.<MovieInfoData>dataCheck())
                .subscribeWith(new ResultObserver<MovieInfoData>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(MovieInfoData data) {
                        mView.showMovieInfo(data);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        // Any failure, whatever its code or message, switches the view to its
                        // empty state.
                        mView.showDataEmpty();
                    }

                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    @Override
    public void loadImageInfo(int id) {
        PrivateApiClient.getAlbumInfo(id)
                .map(RespTransformers.<ImageInfoData>dataCheck())
                .subscribeWith(new ResultObserver<ImageInfoData>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(ImageInfoData data) {
                        mView.showImageInfo(data);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        // Same handling as the movie case: any failure shows the empty state.
                        mView.showDataEmpty();
                    }

                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    @Override
    public void loadAnchorRecommendations() {
        PrivateApiClient.getAnchorRecommendation()
                .map(RespTransformers.<AnchorRecommendationData>dataCheck())
                .subscribeWith(new ResultObserver<AnchorRecommendationData>(mView, mCompositeDisposable) {

                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(AnchorRecommendationData data) {
                        // Only a non-empty list reaches the view. Null data, a null list or zero
                        // items leave the view unchanged.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            mView.showAnchorRecommendations(data.getList());
                        }
                    }

                    // Errors are ignored here, so the view keeps whatever it already shows.
                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {

                    }
                });
    }
}
