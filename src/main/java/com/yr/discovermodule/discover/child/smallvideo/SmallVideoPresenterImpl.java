/*
 * Connects the small-video screen to DiscoverApi. Each method sends one request, then posts
 * EventBus events and updates the view through mView, using mContext for toasts and navigation.
 * The position argument is never sent to the server; it is only passed into the callbacks so the
 * view can change the right row. loadVideos and payForVideo run responses through
 * RespTransformers.dataCheck and a ResultObserver, which splits them into handleResult and
 * handleException. The other methods use plain Observers and check for code 200 themselves.
 */
package com.yr.discovermodule.discover.child.smallvideo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.user.type.LinkOrigin;
import com.yr.common.event.VideoPaySuccessEvent;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.event.SmallVideoListRefreshEvent;
import com.yr.discovermodule.event.SmallVideoPayEvent;
import com.yr.tool.ToastUtil;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SmallVideoPresenterImpl extends BasePresenter<SmallVideoView> implements SmallVideoPresenter {

    public SmallVideoPresenterImpl(Context context, SmallVideoView view) {
        super(context, view);
    }

    @Override
    public void reportVideo(int id, int position) {
        // The id is sent as a string. Whatever code comes back, the refresh event is posted, the
        // server message is toasted and the current page is closed.
        DiscoverApi.deleteSmallVideo(String.valueOf(id)).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean smallLikeRespBean) {
                // 发送删除列表刷新消息
                EventBus.getDefault().post(new SmallVideoListRefreshEvent());
                ToastUtil.show(mContext, smallLikeRespBean.getMessage());
                mView.closeCurrPage();
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void follow(int id,final int position) {
        // The server message is always shown; follow state updates only when the response code is
        // 200.
        DiscoverApi.followUser(String.valueOf(id)).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean smallLikeRespBean) {
                mView.toastMessage(smallLikeRespBean.getMessage());
                if (smallLikeRespBean.getCode() == 200) {
                    EventBus.getDefault().post(new SmallVideoListRefreshEvent());
                    // true marks the row at position as followed. Example: a follow from row 4
                    // that gets code 200 calls updateFollowState(4, true).
                    mView.updateFollowState(position,true);
                }

            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void unfollow(int id,final int position) {
        DiscoverApi.unfollowUser(String.valueOf(id)).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean smallLikeRespBean) {
                mView.toastMessage(smallLikeRespBean.getMessage());
                // Mirrors follow: the message is always toasted, and only code 200 posts the
                // refresh and sets the row's follow state to false.
                if (smallLikeRespBean.getCode() == 200) {
                    //发送列表消息刷新通知
                    EventBus.getDefault().post(new SmallVideoListRefreshEvent());
                    mView.updateFollowState(position,false);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadVideos(int pageIndex) {
        // pageIndex goes to the API unchanged. dataCheck maps the response before ResultObserver
        // sees it.
        Disposable disposable = DiscoverApi.fetchSmallVideoDataList(pageIndex)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<RecommendVideo>>(mView) {
                    @Override
                    public void handleResult(List<RecommendVideo> recommendVideos) {
                        // Called on both the result and the exception path, so every load ends the
                        // view's load-more state.
                        mView.showLoadMoreComplete();
                        // A null or empty page ends here, so showVideos is not called and the list
                        // keeps what it already shows. Example: if page 3 returns [], only
                        // showLoadMoreComplete runs.
                        if (recommendVideos == null || recommendVideos.isEmpty()) {

                            return;
                        }
                        // showVideos takes an ArrayList, so the List from the response is cast to
                        // ArrayList and not copied.
                        ArrayList<RecommendVideo> list = (ArrayList<RecommendVideo>) recommendVideos;
                        mView.showVideos(list);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showLoadMoreComplete();
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    @Override
    public void likeVideo(int id,final int position) {
        DiscoverApi.praiseSmallVideo(id).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean smallLikeRespBean) {
                // As with follow, the like state changes only when the response code is 200; other
                // codes are ignored.
                if (smallLikeRespBean.getCode() == 200) {
                    // Unlike follow, the message is toasted only inside the 200 branch, so a like
                    // that returns any other code shows nothing.
                    mView.toastMessage(smallLikeRespBean.getMessage());
                    EventBus.getDefault().post(new SmallVideoListRefreshEvent());
                    mView.updateLikeState(position,true);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void unlikeVideo(int id,final int position) {
        DiscoverApi.unPraiseSmallVideo(id).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean smallLikeRespBean) {
                // Same flow as likeVideo: only code 200 toasts, posts the refresh and sets the
                // row's like state to false.
                if (smallLikeRespBean.getCode() == 200) {
                    mView.toastMessage(smallLikeRespBean.getMessage());
                    //发送列表消息刷新通知
                    EventBus.getDefault().post(new SmallVideoListRefreshEvent());
                    mView.updateLikeState(position,false);
                }


            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void payForVideo(int id,final int position) {
        // position is declared final because it is captured by the anonymous ResultObserver.
        Disposable disposable = DiscoverApi.paySmallVideo(id).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<GetSmallPayRespBean>(mView) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(GetSmallPayRespBean getSmallPayRespBean) {
                // Two events go out with the same position, SmallVideoPayEvent and
                // VideoPaySuccessEvent. After them the view's own onPaySuccess runs for that row.
                EventBus.getDefault().post(new SmallVideoPayEvent(position));
                EventBus.getDefault().post(new VideoPaySuccessEvent(position));
                mView.onPaySuccess(position);
            }

            @Override
            public void handleException(Throwable e, String errorCode, String message) {
                // Failures are routed by errorCode. The first-recharge code opens the
                // first-recharge page. The balance code opens the recharge page with the discover
                // origin and this video's id. Any other code ends here and nothing further runs.
                if(NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(errorCode)){
                    DiscoverNavigator.openFirstRecharge(mContext);
                }else if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errorCode)){
                    DiscoverNavigator.openRecharge(mContext, LinkOrigin.ORIGIN_BY_DISCOVER,id);
                }

            }
        });

    }
}
