/*
 * Opens and tracks the dialogs of a live-room screen for one host activity. PK settings, invite
 * and PK game list dialogs are created lazily, kept, and re-shown, with fresh listeners each time.
 * User list, PK result, banner page, user info and recommend dialogs are rebuilt on every call,
 * after the previous instance is closed through closeCurrPage. The PK flow runs from showPkMenu to
 * PkMenuListener, then to a one-item action sheet, and finally to requestData, which sends the PK
 * request. The text input dialog is a plain dialog built on the activity, not shown through the
 * fragment manager.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Intent;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.business.live.liveroom.pk.view.dialog.FightingListDialog;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkGameListDialog;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkSettingDialog;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.dialog.InputTextMsgDialog;
import com.yr.agora.dialog.fragment.AutoDismissFragment;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.agora.liveroom.dialog.UserListDialog;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.agora.liveroom.banner.BannerDialog;
import com.yr.agora.liveroom.recommend.RecommendDialog;
import com.yr.base.AppConfig;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.uikit.dialog.ActionSheetDialog;
import com.yr.uikit.dialog.ActionSheetDialog.ActionSheetListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class LiveRoomDialogManager {
    /**
     * Host for every dialog; its support fragment manager shows the fragment dialogs, and it also
     * supplies toasts and starts activities.
     */
    YRBaseActivity activity;
    /**
     * The fields from liveDialog to selectorDialog hold the last shown instance, so the next show
     * call can close it before replacing it.
     */
    UserListDialog liveDialog;
    FightingListDialog pkDialog;
    BannerDialog webPage;
    LiveRoomUserInfoDialog pageDialog;
    RecommendDialog selectorDialog;
    /**
     * The fields from inviteDialog to pkRoomDialog are created on first use and reused on later
     * calls.
     */
    AutoDismissFragment inviteDialog;
    PkSettingDialog pkMenuDialog;
    PkGameListDialog pkRoomDialog;


    public LiveRoomDialogManager(YRBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示PK设置dialog
     */
    public void showPkMenu(final int pkStatus) {
        if (pkMenuDialog == null) {
            pkMenuDialog = new PkSettingDialog();
        }
        // A new listener is attached on every call because the dialog is reused; this way it
        // captures the pkStatus of this call, not of an earlier one.
        pkMenuDialog.setListener(new PkMenuListener(pkStatus));
        pkMenuDialog.show(activity.getSupportFragmentManager(), PkSettingDialog.class.getSimpleName());
    }

    /**
     * PK设置菜单监听
     */
    class PkMenuListener implements PkSettingDialog.SettingsListener {
        /**
         * Snapshot of the status when the menu was opened; 0 makes the settings click show only a
         * toast.
         */
        final int pkStatus;

        PkMenuListener(int pkStatus) {
            this.pkStatus = pkStatus;
        }

        @Override
        public void onSettingClick() {
            if (pkStatus == 0) {
                activity.toastMessage("当前未在PK");
                return;
            }
            List<String> list = new ArrayList<>();
            list.add("关闭PK");
            ActionSheetDialog dialog = new ActionSheetDialog(activity);
            dialog.setItems(list);
            dialog.setListener(new ActionSheetListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // Matching is by item text, not position, so it depends on the same literal
                    // used when building the list above.
                    if ("关闭PK".equals(item)) {
                        // Sends the snapshot status, not a value read when the item is tapped.
                        requestData(pkStatus);
                    }
                }
            });
            dialog.create().show();
        }


        @Override
        public void onBeautyClick() {
            // The beauty entry of the settings dialog opens the invite dialog.
            showInviteDialog();
        }

    }

    /**
     * 显示邀请dialog
     */
    public void showInviteDialog() {
        if (inviteDialog == null) {
            inviteDialog = AutoDismissFragment.newInstance();
        }
        inviteDialog.show(activity.getSupportFragmentManager(), AutoDismissFragment.class.getSimpleName());

    }

    /**
     * 显示PK游戏列表dialog
     */
    public void showPkActionDialog(final String anchorId, final int liveScene) {
        if (pkRoomDialog == null) {
            pkRoomDialog = new PkGameListDialog();
        }
        // The listener is replaced on each call so the captured anchorId and liveScene match the
        // latest arguments.
        pkRoomDialog.setListener(new PkGameListDialog.GameListListener() {
            @Override
            public void onMzbxClick() {
                Intent intent = new Intent(activity, GameTreasureBoxActivity.class);
                intent.putExtra("anchor_id", anchorId);
                intent.putExtra("live_scene", liveScene);
                activity.startActivity(intent);
            }

            @Override
            public void onLotteryClick() {
                // The URL is the channel value from AppConfig with anchorId appended as room_id;
                // for example, anchorId "42" gives the channel value followed by "?room_id=42".
                WebViewDialog.getInstance(AppConfig.getInstance().getUmengChannel() + "?room_id=" + anchorId).show(activity.getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
            }
        });
        pkRoomDialog.show(activity.getSupportFragmentManager(), PkGameListDialog.class.getSimpleName());
    }

    /**
     * Kept between showInputDialog calls; clearInputDialog drops it so the next call builds a new
     * dialog.
     */
    private InputTextMsgDialog inputDialog;

    public void clearInputDialog() {
        inputDialog = null;
    }

    /**
     * 请求数据
     */
    public void requestData(int pkStatus) {
        // dataCheck maps the raw response before subscription; the payload type is Void, so only
        // success or failure matters.
        Observable<Void> dataHttpCall = AgoraApi.pkRequest(pkStatus).map(RespTransformers.<Void>dataCheck());
        // Both callbacks are empty, so the request's outcome has no visible effect here.
        dataHttpCall.subscribeWith(new ResultObserver<Void>(null) {
            @Override
            public void handleResult(Void data) {
            }

            @Override
            public void handleException(Throwable e, String errorCode, String msg) {
            }
        });
    }

    public void showSendGiftDialog(String targetId, boolean isVideoMode) {
        // A new gift dialog is created on every call, and this manager keeps no reference to it.
        SendRequestGiftDialog.getInstance(targetId, isVideoMode).show(activity.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
    }

    public void showLiveDialog(String yrId, String currRoomUserId, boolean isFollow, String currRoomId, boolean fromAnchor) {
        // Closing the previous instance first means the field only ever refers to the dialog built
        // with the newest arguments.
        if (liveDialog != null) {
            liveDialog.closeCurrPage();
        }
        liveDialog = UserListDialog.newInstance(yrId, currRoomUserId, isFollow, currRoomId, fromAnchor);
        liveDialog.show(activity.getSupportFragmentManager(), UserListDialog.class.getSimpleName());
    }

    /**
     * anchorId is an int here, while the other methods take it as a String.
     */
    public void showPkResultDialog(int pkStatus, int anchorId, int pkFollowStatus) {
        if (pkDialog != null) {
            pkDialog.closeCurrPage();
        }
        pkDialog = FightingListDialog.newInstance(pkStatus, anchorId, pkFollowStatus);
        pkDialog.show(activity.getSupportFragmentManager(), FightingListDialog.class.getSimpleName());
    }

    public void showWebPage(String adLink) {
        if (webPage != null) {
            webPage.closeCurrPage();
        }
        webPage = BannerDialog.getInstance(adLink);
        webPage.show(activity.getSupportFragmentManager(), BannerDialog.class.getSimpleName());

    }

    public void showPageDialog(String currRoomId, String yrId, boolean isFollow, String currRoomUserId, boolean isBlack, boolean isMute) {
        if (pageDialog != null) {
            pageDialog.closeCurrPage();
        }
        pageDialog = LiveRoomUserInfoDialog.newInstance(currRoomId, yrId, isFollow, currRoomUserId, isBlack, isMute);
        pageDialog.show(activity.getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
    }

    public void showSelector(RecommendDialog.DismissListener recommendListener, String selectorId) {
        if (selectorDialog != null) {
            selectorDialog.closeCurrPage();
        }
        selectorDialog = RecommendDialog.getInstance(selectorId);
        // The dismiss listener is set before show so it is in place for the new instance.
        selectorDialog.setDismissListener(recommendListener);
        selectorDialog.show(activity.getSupportFragmentManager(), RecommendDialog.class.getSimpleName());
    }

    public void showInputDialog(String receiverName, String receiveUId, String room_id, InputTextMsgDialog.OnTextSendListener l) {
        if (inputDialog == null) {
            inputDialog = new InputTextMsgDialog(activity, R.style.AgoraInputTextMsgDialogStyle);
        }
        // These four setters run on every call, so the recipient, user id, room id and send
        // listener of a reused dialog are replaced, not carried over.
        inputDialog.setAtName(receiverName);
        inputDialog.setUserId(receiveUId);
        inputDialog.setRoomId(room_id);
        inputDialog.setOnTextSendListener(l);
        inputDialog.show();
    }

    public void noop() {
        //NO OP
    }


}
