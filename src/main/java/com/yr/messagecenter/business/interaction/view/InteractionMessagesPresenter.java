/*
 * Drives a paged list of interaction messages for the view, plus the actions reachable from it.
 * init and refreshData load page 1 and replace the list, and getMoreData appends the next page.
 * All three share mCurrentPageIndex, which getMoreData rolls back when a page fails. Other methods
 * mark one message read, clear all messages, or fetch the post or video a message points at and
 * navigate to it. Most requests go through BaseObserver, whose handleResult and handleException
 * report back via view callbacks, and each stores its observer in mDisposable.
 */
package com.yr.messagecenter.business.interaction.view;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.widget.Toast;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.net.observer.BaseObserver;
import com.yr.base.net.rx.RxSchedulers;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class InteractionMessagesPresenter extends BasePresenter<InteractionMesagesContract.View> implements
        InteractionMesagesContract.Presenter {


    /**
     * One-based number of the last requested list page. Example: after init and two load-mores it
     * is 3; if the next load-more fails it goes to 4 and back to 3, so a retry asks for page 4
     * again.
     */
    private int mCurrentPageIndex = 1;



    /**
     * Observer of the most recent request. Every request method overwrites it, so it only refers
     * to the last one started.
     */
    private Disposable mDisposable;

    public InteractionMessagesPresenter(Context context, InteractionMesagesContract.View view) {
        super(context, view);

    }


    @Override
    public void clenInteractionList() {


        // Clears the interaction messages on the server. A response code of 200 leaves nothing to
        // show, so the view switches to its empty state. Any other code shows the server message,
        // and a transport error shows a fixed error text in the failure view.
        MsgApi.clenInteractionList().subscribe( new Observer<BaseRespBean>() {
            @Override
            public void onError(@NotNull Throwable throwable) {
                mView.showInitFailedView("接口错误");
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if(baseRespBean.getCode()==200){

                    mView.showDataEmpty();

                }else{
                    mView.showInitFailedView(baseRespBean.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }
        });



    }
    /**
     * 加载更多
     */
    @Override
    public void getMoreData() {
        // Advanced before the request so the call asks for the next page; handleException undoes
        // this.
        mCurrentPageIndex++;

        Observable<List<GetInteractionMessageItemResp.InteractionMessageItem>> observable =  MsgApi.getInteractionList(mCurrentPageIndex).compose(RxSchedulers.<List<GetInteractionMessageItemResp.InteractionMessageItem>>applySchedulers());
        BaseObserver<List<GetInteractionMessageItemResp.InteractionMessageItem>> observer = new BaseObserver<List<GetInteractionMessageItemResp.InteractionMessageItem>>(mView) {
            @Override
            public void handleResult(List<GetInteractionMessageItemResp.InteractionMessageItem> data) {
                // Stops the refresh indicator on load-more too, before choosing between end and
                // append.
                mView.finishRefresh();
                // A null or empty page is read as the end of the data, so the footer switches to
                // its no-more state and nothing is appended.
                if(data == null || data.isEmpty()){
                    mView.showLoadMoreEnd();

                }else {
                    mView.showLoadMoreComplete();
                    // The cast requires the emitted list to be an ArrayList; any other List type
                    // throws ClassCastException.
                    mView.showByAddMoreList((ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>) data);

                }
            }

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                mView.showLoadMoreFailed();
                // Restores the page number so the failed page is requested again on the next
                // load-more.
                mCurrentPageIndex--;
            }

        };

        observable.subscribeWith(observer);
        mDisposable = observer;
    }

    /**
     * 初始化
     */
    @Override
    public void init () {
        // Restarts paging from page 1 and shows the full-screen loading view, which handleResult
        // hides; a failure goes to the failure view with the server's message instead.
        mCurrentPageIndex = 1;
        mView.showInitLoadingView();
        Observable<List<GetInteractionMessageItemResp.InteractionMessageItem>> observable =  MsgApi.getInteractionList(mCurrentPageIndex).compose(RxSchedulers.<List<GetInteractionMessageItemResp.InteractionMessageItem>>applySchedulers());

        BaseObserver<List<GetInteractionMessageItemResp.InteractionMessageItem>> observer = new BaseObserver<List<GetInteractionMessageItemResp.InteractionMessageItem>>(mView) {
            @Override
            public void handleResult(List<GetInteractionMessageItemResp.InteractionMessageItem> data) {
                mView.hideInitLoadingView();
                if(data == null || data.isEmpty()){

                    // An empty first page means there are no messages at all.
                    mView.showDataEmpty();
                }else {
                    mView.showList((ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>) data);

                }
            }

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                mView.showInitFailedView(errorMessage);
            }

        };

        observable.subscribeWith(observer);
        mDisposable = observer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void readInteractionById(int id, int postion) {
        // Marks one message read on the server. On success the view updates only the row at
        // postion, so the caller must pass the list position of the message whose id is given. A
        // failure is shown through the same failure view as a failed first load.
        Observable<Void> observable =  MsgApi.readInteractionById(id).compose(RxSchedulers.<Void>applySchedulers());

        BaseObserver<Void> observer = new BaseObserver<Void>(mView) {
            @Override
            public void handleResult(Void data) {
                mView.updateReadStatusByPostion(postion);
            }

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                mView.showInitFailedView(errorMessage);
            }

        };
        observable.subscribeWith(observer);
        mDisposable = observer;
    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        // Same page-1 reload as init but without the loading view. The refresh indicator is closed
        // on both outcomes, and a failure keeps the list already on screen.
        mCurrentPageIndex = 1;
        Observable<List<GetInteractionMessageItemResp.InteractionMessageItem>> observable =  MsgApi.getInteractionList(mCurrentPageIndex).compose(RxSchedulers.<List<GetInteractionMessageItemResp.InteractionMessageItem>>applySchedulers());

        BaseObserver<List<GetInteractionMessageItemResp.InteractionMessageItem>> observer = new BaseObserver<List<GetInteractionMessageItemResp.InteractionMessageItem>>(mView) {
            @Override
            public void handleResult(List<GetInteractionMessageItemResp.InteractionMessageItem> data) {
                mView.finishRefresh();
                if(data == null || data.isEmpty()){

                    mView.showDataEmpty();
                }else {
                    mView.showList((ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>) data);

                }
            }

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                mView.finishRefresh();
            }

        };

        observable.subscribeWith(observer);
        mDisposable = observer;


    }

    @Override
    public void toDynamic(int dynamicId) {
        // Shows a loading view, fetches the post list for dynamicId, and hides the loading view on
        // any outcome. The server message is toasted whatever the code. With code 200 and at least
        // one item, only the first item is opened: as a video when detail_type is 1, or in the
        // image viewer when it is 2. Any other type opens nothing.
        mView.showLoadingView();


        MsgApi.getMyDynamicList(dynamicId).subscribe( new Observer<GetUserDynamicDataRespBean>() {
            @Override
            public void onError(@NotNull Throwable throwable) {
                mView.hideLoadingView();
            }

            @Override
            public void onNext(@NotNull GetUserDynamicDataRespBean getUserDynamicDataRespBean) {
                mView.hideLoadingView();

                Toast.makeText(mContext,getUserDynamicDataRespBean.getMessage(),Toast.LENGTH_SHORT).show();
                if(getUserDynamicDataRespBean.getCode() ==200){
                    List<GetUserDynamicDataRespBean.UserDynamicData> userDynamicDataList = getUserDynamicDataRespBean.getLists();
                    if(userDynamicDataList!=null&&userDynamicDataList.size()>=1) {
                        if (userDynamicDataList.get(0).getDetail_type() == 1) {
                            NavigationHelper.toVideoShow(mContext,userDynamicDataList.get(0),0);
                        } else if (userDynamicDataList.get(0).getDetail_type() == 2) {
                            NavigationHelper.toDynamicImageShow(mContext,1,0,userDynamicDataList.get(0).getDynamic_id());

                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }
        });

    }

    @Override
    public void toVoide(int videoId) {
        // Fetches the recommended videos for videoId and opens the video list at its first entry.
        // A null or empty result toasts that the content was deleted, and a failure only hides the
        // loading view.
        mView.showLoadingView();

            Observable<List<RecommendVideo>> observable =  MsgApi.getRecommendVideoList(videoId).compose(RxSchedulers.<List<RecommendVideo>>applySchedulers());

            BaseObserver<List<RecommendVideo>> observer = new BaseObserver<List<RecommendVideo>>(mView) {
                @Override
                public void handleResult(List<RecommendVideo> data) {
                    mView.hideLoadingView();
                    if(data == null ||data.size()==0){
                        Toast.makeText(mContext,"内容已删除",Toast.LENGTH_SHORT).show();

                    }else{
                        NavigationHelper.toVideoListShow(mContext,(ArrayList<RecommendVideo>)data,0,0);

                    }

                }

                @Override
                public void handleException(Throwable e, String errorCode, String errorMessage) {
                    mView.hideLoadingView();
                }

            };

            observable.subscribeWith(observer);
            mDisposable = observer;

    }
}
