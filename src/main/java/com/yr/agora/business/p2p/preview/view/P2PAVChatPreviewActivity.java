/*
 * Checks whether a one-to-one audio or video call may start before any call screen opens. It reads
 * the call parameters from its intent, rejects a missing remote uid, and passes the rest to
 * AvChatCheckPresenter. The presenter answers through the AvChatCheckView callbacks, which show
 * either a tips dialog listing goddesses or a recharge dialog. Each dialog action handled here
 * finishes this activity.
 */
package com.yr.agora.business.p2p.preview.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.yr.agora.AppRoutes;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.business.p2p.avchat.AvChatCheckPresenter;
import com.yr.agora.business.p2p.avchat.AvChatCheckPresenterImpl;
import com.yr.agora.business.p2p.avchat.AvChatCheckView;
import com.yr.agora.dialog.AnchorChargerDialog;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;

public class P2PAVChatPreviewActivity extends YRBaseActivity<AvChatCheckPresenter> implements AvChatCheckView {

    private int callType;//1视频 0音频
    private int remoteUid;
    private int autoType;
    private String callExt;
    private String attach;
    private int form;

    /**
     * The constructor sets callExt to an empty string, but initEventAndData overwrites it with
     * getStringExtra, which returns null when the intent has no call_ext.
     */
    public P2PAVChatPreviewActivity(){
        callExt = "";
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        callType = intent.getIntExtra("type", 1);
        // A value of -1 marks a missing remote_uid, and it is rejected below before the presenter
        // is called. type and auto_type both default to 1.
        remoteUid = intent.getIntExtra("remote_uid", -1);
        autoType = intent.getIntExtra("auto_type", 1);
        callExt = intent.getStringExtra("call_ext");
        attach = intent.getStringExtra("attach");
        // The callers put this extra as "from"; it was read as "form", so the source was always 0.
        form = intent.getIntExtra("from", 0);
        if (-1 == remoteUid){
            toastMessage("参数异常");
            finish();
            return;
        }
        //校验是否允许开启音视频
        mPresenter.checkCanAvChat(callType, remoteUid, autoType, form, callExt, attach);
    }



    @Override
    protected AvChatCheckPresenter initPresenter() {
        return new AvChatCheckPresenterImpl(this, this);
    }

    /**
     * Finishing is tied to the dialog's own dismiss callback, so the activity stays open while the
     * tips are shown.
     */
    @Override
    public void showTipsWithGoddesses(String tip, ArrayList<CheckCanAvChatResBean.GoddessInfo> goddesses) {
        StatusTipsDialog dialog = StatusTipsDialog.newInstance(tip, goddesses);
        dialog.setOnClickListener(new StatusTipsDialog.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), StatusTipsDialog.class.getSimpleName());
    }

    @Override
    public void showStatus(LinkOrigin origin, int source) {
        AnchorChargerDialog dialog = new AnchorChargerDialog();
        dialog.setOnClickListener(new AnchorChargerDialog.OnChargerListener() {
            @Override
            public void onClose() {
                finish();
            }

            // Opens recharge with the origin type and the source that the presenter passed in,
            // then finishes this activity in the same way as onClose.
            @Override
            public void onConfirm() {
                AppRoutes.openRecharge(mContext, origin.getType(), source);
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), AnchorChargerDialog.class.getSimpleName());
    }
}
