/*
 * Queues incoming chatroom broadcast messages and shows them one at a time as timed popups over
 * the current activity. show() filters out default-type messages, appends the rest to a queue and
 * calls checkAndShowWindScreenView, which does nothing while mWindScreenView is non-null.
 * Otherwise that method takes the next message, checks that the current activity accepts it and
 * builds a view for HTML toasts. The popup's dismiss callback clears the view and pulls the next
 * message, so the queue drains in arrival order.
 */
package com.yr.messagecenter.msgreceive.view.windview;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.dict.RoomMsgType;
import com.yr.base.BaseBizAppLike;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.RoomMsgBean;
import com.yr.messagecenter.msgreceive.view.windview.view.WindScreenHtmlView;
import com.yr.messagecenter.msgreceive.view.windview.view.WindScreenView;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.tool.DensityUtil;
import com.yr.tool.LogUtil;
import com.yr.uikit.window.PopupCallback;
import com.yr.uikit.window.PopupBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class WindScreenViewManager {

    /**
     * Each popup stays on screen for 6000 ms before the builder dismisses it.
     */
    private static final int SHOW_DURATION = 6 * 1000;

    /**
     * Popup offsets from the top-left corner: 15 dp and 99 dp converted to pixels with the app
     * context when the singleton is created.
     */
    private static int mXOffset;
    private static int mYOffset;

    private static WindScreenViewManager mInstance;

    /**
     * Non-null exactly while a popup is being shown; it keeps a second popup from opening until
     * the first is dismissed.
     */
    private WindScreenView mWindScreenView;
    private Queue<RoomMsgBean> mRoomMsgQueue = new LinkedList<>();

    private WindScreenViewManager() {
        Context appContext = BaseBizAppLike.getInstance().getAppContext();
        mXOffset = DensityUtil.dp2px(appContext, 15f);
        mYOffset = DensityUtil.dp2px(appContext, 99f);
    }

    /**
     * 检查并显示风屏
     */
    private void checkAndShowWindScreenView() {
        if (null != mWindScreenView) {
            return;
        }

        //取得当前Activity.,判断当前Activity是否是允许展示的Activity
        final Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
        // With no current activity the method returns before polling, so the message stays queued
        // for a later call.
        if (currentShowActivity == null) {
            return;
        }
        RoomMsgBean roomMsgBean = mRoomMsgQueue.poll();
        if (roomMsgBean == null) {
            return;
        }

        // The helper decides from the message type and the chatroom number whether this page may
        // show the popup.
        HashMap<String, String> data = new HashMap<>();
        //消息类型
        data.put("msg_type", roomMsgBean.getMsg_type());
        //房间ID
        data.put("no_chatroom", String.valueOf(roomMsgBean.getNo_chatroom()));
        // 当前页面不允许展示时丢弃该消息
        if (!checkIsShowActivity(data)) {
            return;
        }

        LogUtil.log("WindScreenViewManager=====roomMsgBean" + roomMsgBean.toString());
        RoomMsgType roomMsgType = RoomMsgType.getInstance(roomMsgBean.getMsg_type());
        WindScreenDataBean windBean = new WindScreenDataBean();
        //用户VIP 等级
        windBean.setVipLevel(roomMsgBean.getUser_rice_level());
        //用户头像框
        windBean.setAvatar_frame(roomMsgBean.getAvatar_frame());
        //用户头像
        windBean.setSendAvatarUrl(roomMsgBean.getUser_avatar());
        //用户ID
        windBean.setSenderId(roomMsgBean.getUser_id() + "");
        windBean.setUserType(roomMsgBean.getUser_goddess_status());

        // Only ROOM_TOAST_HTML messages are displayed; any other type is discarded and the method
        // recurses to the next message. For example, a queue of two unsupported messages followed
        // by an HTML one puts the third on screen after two nested calls.
        switch (roomMsgType) {
            case ROOM_TOAST_HTML: // 支持HTML的封装对象
                mWindScreenView = new WindScreenHtmlView(currentShowActivity);
                String htmlBroadcast = roomMsgBean.getMessage();
                windBean.setContent(htmlBroadcast);
                mWindScreenView.show(windBean);
                break;
            default:
                mWindScreenView = null;
                // 递归检测是否有下一个需要展示的View
                checkAndShowWindScreenView();
                return;
        }

        // The builder places the view at the fixed offsets from the top-left, shows it for
        // SHOW_DURATION and reports its dismissal through the callback below.
        PopupBuilder builder = new PopupBuilder<>(currentShowActivity);
        builder.setDuration(SHOW_DURATION);
        builder.setX(mXOffset);
        builder.setY(mYOffset);
        builder.setGravity(android.view.Gravity.LEFT | android.view.Gravity.TOP);
        builder.setView(mWindScreenView);
        builder.setWindowAnimations(R.style.MsgCenterXToastAnimStyle);
        builder.setCallback(new PopupCallback() {
            @Override
            public void onShow(PopupBuilder popupBuilder) {
                LogUtil.log("WindScreenViewManager=====onShow");
            }

            @Override
            public void onDismiss(PopupBuilder popupBuilder) {
                LogUtil.log("WindScreenViewManager=====onDismiss");
                // The view must be released and the field cleared before the recursive call;
                // otherwise the non-null check would stop the next message from showing.
                mWindScreenView.onDestroy();
                mWindScreenView = null;

                // 递归检测是否有下一个需要展示的View
                checkAndShowWindScreenView();
            }
        });
        builder.show();
    }

    /**
     * Returns false when there is no current activity, or when a FragmentActivity's fragment
     * manager reports that its state is already saved; otherwise the helper's rule for the given
     * data decides.
     */
    private boolean checkIsShowActivity(HashMap<String, String> data) {
        final Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
        if (currentShowActivity == null) {
            return false;
        }
        if (currentShowActivity instanceof FragmentActivity) {
            boolean stateSaved = ((FragmentActivity) currentShowActivity).getSupportFragmentManager().isStateSaved();
            if (stateSaved) {
                return false;
            }
        }
        return ActivityStatusHelper.currentActivityIfAllowShowBayWindow(data);
    }

    /**
     * Created lazily on first use; the constructor also fills the shared offsets.
     */
    public static WindScreenViewManager getInstance() {
        if (mInstance == null) {
            mInstance = new WindScreenViewManager();
        }
        return mInstance;
    }

    /**
     * 外界的显示
     */
    public void show(RoomMsgBean roomMsgBean) {
        // ROOM_TOAST_DEFAULT messages never enter the queue.
        if (RoomMsgType.getInstance(roomMsgBean.getMsg_type()) == RoomMsgType.ROOM_TOAST_DEFAULT) {
            return;
        }
        // The message is queued before the check, so one that arrives while a popup is open is
        // shown after it, in order.
        mRoomMsgQueue.offer(roomMsgBean);
        checkAndShowWindScreenView();
    }
}
