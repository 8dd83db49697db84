/*
 * Shows the PK launcher with random and appointed PK, the rules, records, and a toggle for
 * refusing invitations. The random or appointed choice is kept in pkMode so that resumePk can
 * reopen it after a failed match. The toggle sends requestInviteState, and on success posts a
 * ValueHolder with the state on EventBus. The rules and invite dialogs are built once and reused.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.holder.ValueHolder;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.dialog.TipDialog;

import org.greenrobot.eventbus.EventBus;

public class PKSendView extends BaseAttachableView<PKArenaActivity> implements View.OnClickListener{
    private ImageView refuseIcon;
    private TipDialog rulesDialog;
    private CommonDialog inviteDialog;
    /**
     * Only openRandomPk and openAppointPk change this value, and nothing here sets it back to 0.
     */
    private int pkMode = 0; // 0是初始状态, 1是随机PK, 2是指定PK

    public PKSendView(PKArenaActivity activity, ViewGroup parent) {
        super(activity, parent);
    }

    /**
     * Opening records leaves pkMode as it is, so resumePk later reopens the random or appointed
     * mode chosen before.
     */
    private void openRecordPk () {
        mActivity.clearContent();
        mActivity.openRecordPk();
    }

    private void openRandomPk () {
        mActivity.clearContent();
        pkMode = 1;
        mActivity.openRandomPk();
    }

    /**
     * Built on first use only and shown again on later clicks.
     */
    private void showRulesDialog(){
        if( rulesDialog == null){
            TipDialog.Builder builder = new TipDialog.Builder(mActivity);
            builder.setTitle("规则说明");
            builder.setContent("PK竞技赛如何开启PK？主要有两种PK方式：随机PK和指定PK。\n\n" +
                    "随机PK：发起PK后，系统将会自动为你匹配一个主播，匹配成功后，等待对方接受，当对方接受PK后，系统将会进行倒计时5S，5S后进入PK过程。\n\n" +
                    "指定PK：可以选择正在直播的主播进行发起PK，发起后，等待对方接受，接受后，系统将会进行倒计时5S，5S后进入PK过程。");
            builder.setGravity(Gravity.START);
            builder.setTextSize(12);
            rulesDialog = builder.build();
        }
        rulesDialog.show();
    }

    private void showInviteDialog(){
        if(inviteDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mActivity);
            builder.setTitle("PK邀请/匹配");
            builder.setContent("勾选后，将不会接收其他主播PK邀请和也不会接收系统匹配PK，无法进行PK");
            builder.setGravity(Gravity.CENTER);
            builder.setPositiveText("我知道了");
            inviteDialog = builder.build();
        }
        inviteDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_pk_layout_pk_send;
    }

    @Override
    protected void initView() {
        refuseIcon = (ImageView) mView.findViewById(R.id.iv_refuse_invited);
        mView.findViewById(R.id.tv_pk_by_random).setOnClickListener(this);
        mView.findViewById(R.id.tv_pk_by_appoint).setOnClickListener(this);
        mView.findViewById(R.id.ll_refuse_invited).setOnClickListener(this);
        mView.findViewById(R.id.tv_pk_rule).setOnClickListener(this);
        mView.findViewById(R.id.tv_pk_record).setOnClickListener(this);
    }

    public void resumePk(){
        // While pkMode is still 0 nothing is reopened, and the container stays as the caller left
        // it.
        if(pkMode == 1){
            openRandomPk();
        }
        else if(pkMode == 2){
            openAppointPk();
        }
    }

    public void openAppointPk(){
        pkMode = 2;
        mActivity.clearContent();
        mActivity.openAppointPk();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_pk_by_random){
            openRandomPk();
        }
        else if(id == R.id.tv_pk_by_appoint){
            openAppointPk();
        }
        else if(id == R.id.tv_pk_rule){
            showRulesDialog();
        }
        else if(id == R.id.tv_pk_record){
            openRecordPk();
        }
        else if(id == R.id.ll_refuse_invited){
            // An unselected icon becomes selected, sends state 2 and shows the explanation dialog;
            // a selected icon becomes unselected and sends state 1.
            if( !refuseIcon.isSelected()) {
                refuseIcon.setSelected(true);
                int state = 2;
                sendInviteState(state);
                showInviteDialog();
            }
            else{
                refuseIcon.setSelected(false);
                int state = 1;
                sendInviteState(state);
            }
        }
    }

    /**
     * Used by the activity to sync the icon with pkFlag; the icon is changed only when it differs.
     */
    public void setRefuseSelected(boolean selected){
        if( refuseIcon.isSelected() != selected ) {
            refuseIcon.setSelected(selected);
        }
    }

    /**
     * State 2 means refusing invitations and 1 means accepting them; failures are ignored and no
     * event is posted for them.
     */
    public void sendInviteState(final int state) {

        Observable call = AgoraApi.requestInviteState(state)
                .map(RespTransformers.<Void>dataCheck());
        ResultObserver<Void> observer = new ResultObserver<Void>(null) {
            @Override
            public void handleResult(Void res) {
                // Posted only after the server response passes dataCheck.
                EventBus.getDefault().post(new ValueHolder(state));
            }

            @Override
            public void handleException(Throwable e, String reason, String msg) {

            }
        };
        // Subscribing starts the request.
        call.subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
    }
}
