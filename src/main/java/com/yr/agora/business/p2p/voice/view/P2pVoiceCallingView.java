/*
 * Drives the in-call screen of a one-to-one voice call. initView looks up the widgets of the
 * calling layout and wires the clicks, and onClick routes each button either to the
 * CallInfoProvider or to the CallInfoView passed into the constructor. The sound, mic and fun
 * toggles do not change their own selected state on click; they pass on the negated current state,
 * and the owner sets the state back through setSwitchSoundSelected, setMicSelected, setFunSelected
 * or bindCallInfo. showTip keeps a short rolling list of up to three tip lines and drops the
 * oldest after two seconds, while showSmallChargeTip and showTreasureDialog open the recharge
 * banner and the game dialog.
 */
package com.yr.agora.business.p2p.voice.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.agora.AppRoutes;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkGameListDialog;
import com.yr.agora.business.p2p.call2.CallInfoProvider;
import com.yr.agora.business.p2p.call2.CallInfoView;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.dialog.ReceiveGameDialog;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.agora.R;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;
import java.util.List;

public class P2pVoiceCallingView extends BaseAttachableView<YRBaseActivity> implements View.OnClickListener{
    ImageView portrait;
    TextView result1;
    TextView result2;
    TextView result3;
    TextView nameText;
    ImageView switchGameButton;
    TextView funNum;
    ImageView switchFunButton;
    TextView callingDuration;
    ImageView giftButton;
    View hangUpButton;
    private RelativeLayout rechargeTipLayout;
    ImageView switchSoundButton;
    ImageView switchMicButton;
    TextView smallChargeContent;
    TextView gotoRechargeText;

    /**
     * Created lazily on the first showTreasureDialog call and reused after that; its listener is
     * replaced on every call.
     */
    private PkGameListDialog treasureDialog;

    /**
     * Gift clicks and call-info lookups go to callPresenter, while the hang-up and toggle buttons
     * report to callListener.
     */
    private CallInfoProvider callPresenter;
    private CallInfoView callListener;

    public P2pVoiceCallingView(YRBaseActivity activity, ViewGroup parentView, CallInfoProvider callPresenter,CallInfoView callListener) {
        super(activity, parentView);
        this.callPresenter = callPresenter;
        this.callListener = callListener;
    }

    // hangUp, switchSound, switchMic, follow and unfollow are not CallInfoView members: pointed at
    // the P2PView members CallPresenter does those jobs in.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.iv_gift == id){
            callPresenter.onGiftClick();
        }else if(R.id.iv_hang_up == id){
            callListener.onLeaveRoom();
        }else if(R.id.iv_switch_sound == id){
            // The click sends the opposite of what the button currently shows, so a selected
            // button asks for the off state; the button itself only changes when
            // setSwitchSoundSelected is called.
            boolean selected = switchSoundButton.isSelected();
            callListener.setRoomLocked(!selected);
        }else if(R.id.iv_switch_mic == id){
            // Same pattern as the sound toggle: the negated state goes out, and setMicSelected
            // later brings the button in line.
            boolean selected = switchMicButton.isSelected();
            callListener.setLoadingVisible(!selected);
        }else if(R.id.iv_switch_fun == id){
            // A selected fun button calls onRoomReady and an unselected one calls onCallConnected;
            // the choice rests on the state last set by bindCallInfo or setFunSelected.
            if(switchFunButton.isSelected()){
                callListener.onRoomReady();
            }else{
                callListener.onCallConnected();
            }
        }else if(R.id.iv_switch_game == id){//切换游戏
            // The value of getYunxin_accid is passed as the anchor id; the channel argument 1 is
            // not read by showTreasureDialog.
            showTreasureDialog(callPresenter.getCallInfo().getYunxin_accid(),1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_acitvity_p2p_voice_chat_calling_layout;
    }

    void setSwitchSoundSelected(boolean selected){
        switchSoundButton.setSelected(selected);
    }

    @Override
    protected void initView() {
        portrait = mView.findViewById(R.id.civ_portrait);
        result1 = mView.findViewById(R.id.tv_result_01);
        result2 = mView.findViewById(R.id.tv_result_02);
        result3 = mView.findViewById(R.id.tv_result_03);
        nameText = mView.findViewById(R.id.tv_name);
        switchGameButton = mView.findViewById(R.id.iv_switch_game);
        funNum = mView.findViewById(R.id.tv_fun_num);
        switchFunButton = mView.findViewById(R.id.iv_switch_fun);
        callingDuration = mView.findViewById(R.id.tv_calling_duration);
        giftButton = mView.findViewById(R.id.iv_gift);
        hangUpButton = mView.findViewById(R.id.iv_hang_up);
        switchSoundButton = mView.findViewById(R.id.iv_switch_sound);
        switchMicButton = mView.findViewById(R.id.iv_switch_mic);
        rechargeTipLayout = mView.findViewById(R.id.rl_recharge_tip);
        smallChargeContent = mView.findViewById(R.id.tv_small_charge_content);
        gotoRechargeText = mView.findViewById(R.id.tv_goto_recharge);
        gotoRechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRoutes.openRecharge(mActivity, LinkOrigin.ORIGIN_BY_MESSAGE.getType(),0);
            }
        });
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the banner; showSmallChargeTip makes it visible again with
                // new text.
                rechargeTipLayout.setVisibility(View.GONE);
            }
        });
        giftButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        switchSoundButton.setOnClickListener(this);
        switchMicButton.setOnClickListener(this);
        switchFunButton.setOnClickListener(this);
        // The game button is only wired when the app init data reports turntable status 1; any
        // other value hides it, so onClick never receives iv_switch_game in that case.
        if(BaseBizAppLike.getInstance().getAppInitData().getTurntableStatus() == 1) {
            switchGameButton.setOnClickListener(this);
        }else{
            switchGameButton.setVisibility(View.GONE);
        }
    }

    public void setGiftIconQs(){
        giftButton.setImageResource(R.mipmap.agora_ic_video_gift_qs);
    }

    public void setGiftIconDs(){
        giftButton.setImageResource(R.mipmap.agora_ic_video_gift_ds);
    }

    /**
     * Pending tip lines, oldest first, at most three; stays null until the first non-empty tip
     * arrives.
     */
    private List<String> messageQueue;

    public void showTip(String tip) {
        if(!TextUtils.isEmpty(tip)){
            if(messageQueue == null){
                messageQueue = new ArrayList<>();
            }
            //控制队列在3个以内
            if(messageQueue.size() > 2){
                // Dropping the head before the add keeps the size at three: with tips A, B and C
                // queued, adding D leaves B, C and D.
                messageQueue.remove(0);
            }
            messageQueue.add(tip);
        }
        //开始显示
        if(messageQueue != null && messageQueue.size() > 0){
            result1.setVisibility(View.VISIBLE);
            result1.setText(messageQueue.get(0));
            // Removing before posting restarts the two-second timer on each call, so a burst of
            // tips delays the removal of the head until two seconds after the last one.
            result1.removeCallbacks(hideTipRunnable);
            result1.postDelayed(hideTipRunnable, 2000);
            // The second and third lines mirror list slots 1 and 2; with only one tip queued, the
            // second line is hidden.
            if (messageQueue.size() > 1) {
                result2.setVisibility(View.VISIBLE);
                result2.setText(messageQueue.get(1));
                if(messageQueue.size() > 2){
                    result3.setVisibility(View.VISIBLE);
                    result3.setText(messageQueue.get(2));
                }else{
                    result3.setVisibility(View.GONE);
                }
            } else {
                result2.setVisibility(View.GONE);
            }
        }else {
            // Reached when the list is null or empty, for example after the runnable has removed
            // the last tip.
            result1.setVisibility(View.GONE);
        }
    }

    private Runnable hideTipRunnable = new Runnable() {
        public void run() {
            // Each run drops the oldest tip and redraws with an empty string, which adds nothing
            // but posts the runnable again while tips remain; three queued tips therefore
            // disappear one every two seconds.
            messageQueue.remove(0);
            showTip("");
        }
    };

    public void showSmallChargeTip(String tip){
        // Users for whom isGoddess2 is true get the banner without the recharge link.
        if(UserSession.getInstance(mActivity).isGoddess2()){
            gotoRechargeText.setVisibility(View.GONE);
        }else{
            gotoRechargeText.setVisibility(View.VISIBLE);
        }
        smallChargeContent.setText("温馨提示: " + tip);
        rechargeTipLayout.setVisibility(View.VISIBLE);
    }

    public void bindCallInfo(AgoraCallInfoData callInfoData){
        if(callInfoData == null){
            return;
        }
        nameText.setText(callInfoData.getNickname());
        funNum.setText(callInfoData.getFans());
        ImageLoader.loadUrl(mActivity,callInfoData.getAvatar(),portrait);
        // Only a follow status of 1 selects the fun button; any other value clears it.
        if(callInfoData.getFollow_status() == 1){
            switchFunButton.setSelected(true);
        }else{
            switchFunButton.setSelected(false);
        }
    }

    void setFunSelected(boolean selected){
        switchFunButton.setSelected(selected);
    }

    void setMicSelected(boolean selected){
        switchMicButton.setSelected(selected);
    }

    public void setCallingDuration(String time){
        callingDuration.setText(time);
    }

    public void showTreasureDialog(String anchorId,int channel){
        if(treasureDialog == null){
            treasureDialog = new PkGameListDialog();
        }
        // Setting the listener on each call makes the reused dialog act on the anchorId passed in
        // most recently.
        treasureDialog.setListener(new PkGameListDialog.GameListListener() {
            @Override
            public void onLotteryClick() {
                // Both entries branch on isGoddess2: those users get a ReceiveGameDialog for the
                // peer account, with 0 for this entry and 1 for the box entry, and everyone else
                // gets a web dialog or the treasure box activity.
                if(UserSession.getInstance(mActivity).isGoddess2()){
                    new ReceiveGameDialog(mActivity,callPresenter.getCallInfo().getYunxin_accid(),0).show();
                }else {
                    // The web dialog address is the value of getUmengChannel with the anchor id
                    // appended as the id query parameter.
                    WebViewDialog.getInstance(BaseBizAppLike.getInstance().getUmengChannel() + "?id=" + anchorId).show(((YRBaseActivity)mActivity).getSupportFragmentManager(),WebViewDialog.class.getSimpleName());
                }
            }

            @Override
            public void onMzbxClick() {
                if(UserSession.getInstance(mActivity).isGoddess2()){
                    new ReceiveGameDialog(mActivity,callPresenter.getCallInfo().getYunxin_accid(),1).show();
                }else {
                    Intent intent = new Intent(mActivity, GameTreasureBoxActivity.class);
                    // The anchor id travels under the extra key anchor_id.
                    intent.putExtra("anchor_id",anchorId);
                    ((YRBaseActivity)mActivity).startActivity(intent);
                }
            }
        });
        treasureDialog.show(mActivity.getSupportFragmentManager(),PkGameListDialog.class.getSimpleName());
    }
}
