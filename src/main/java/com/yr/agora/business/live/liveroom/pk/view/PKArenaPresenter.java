/*
 * Picks the arena's first screen from the PK type and reacts to EventBus events on the main
 * thread. It registers with EventBus in its constructor and unregisters in onDestroy. Dialog-close
 * events either close the page or return to the send view, and pk-id events are passed to the
 * view.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import android.content.Context;

import com.yr.agora.holder.IntHolder;
import com.yr.agora.holder.IntPair;
import com.yr.base.mvp.BasePresenter;
import com.yr.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKArenaPresenter extends BasePresenter<PKArenaView> implements PKResultView {

    public PKArenaPresenter(Context context, PKArenaView view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPkTypeChanged(int type) {
        // Type 1 shows the accept view; any other value, including the default 0, shows the send
        // view, and the container is always cleared first.
        if(type == 1){
            mView.clearContent();
            mView.showAcceptView();
        }
        else{
            mView.clearContent();
            mView.showSendView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * PK弹框关闭事件：不是当前用户时直接关闭页面，匹配失败时重新选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPKDialogClose(IntPair event) {
        // The user id is compared as a string with the event's second value, for example "42"
        // against 42.
        String userIds2 = UserSession.getInstance(mContext).getUserId2();
        if(userIds2.equals(String.valueOf(event.getSecond()))){
            // First value 1 closes the page; 2 or 3 clears the content and lets the send view
            // reopen its last mode; any other value is ignored.
            if( event.getFirst() == 1){
                mView.closeCurrPage();
            }
            else if(event.getFirst()== 2 || event.getFirst()== 3){
                mView.toastMessage("匹配失败，请重新选择女神PK~");
                mView.clearContent();
                mView.refreshSendView();
            }
        }
        else{
            // An event for a different user always closes the page.
            mView.closeCurrPage();
        }
    }

    /**
     * 存留一份pkId
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKDialogPKIdEvent(IntHolder pkId) {
        // Stores the id so that later screens, such as the waiting view, use it.
        mView.setPkId(pkId.getValue());
    }
}
