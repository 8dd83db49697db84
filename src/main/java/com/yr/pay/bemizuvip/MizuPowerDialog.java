/*
 * Shows one membership perk in a dialog, with its large icon, title and description chosen by an
 * integer type from 1 to 9, plus a confirm button. newInstance stores the type in the argument
 * bundle. initEventAndData reads it back, and saved state takes precedence, before the views are
 * filled. onSaveInstanceState writes the type again under the same key so a recreated dialog shows
 * the same perk. The confirm callback is kept only in a field and must be set through
 * setOnClickListener after the dialog is created.
 */
package com.yr.pay.bemizuvip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.pay.R;

public class MizuPowerDialog extends BaseDialogFragment {
    /**
     * Perk type that selects the icon and texts; it stays 0 when no argument or saved value
     * exists, and 0 matches no case in initView.
     */
    private int powerType;
    private OnConfirmListener confirmListener;

    /**
     * Factory that stores the type under the key "type", which initEventAndData and
     * onSaveInstanceState also use.
     */
    public static MizuPowerDialog newInstance(int type) {
        MizuPowerDialog powerDialog = new MizuPowerDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        powerDialog.setArguments(args);
        return powerDialog;
    }

    @Override
    protected IPresenter initPresenter() {
        // The dialog has no presenter; all of its behaviour is in this class.
        return null;
    }

    private void initView() {
        ImageView mizuFlag = mRootView.findViewById(R.id.im_mizu_dialog_flag);
        TextView title = mRootView.findViewById(R.id.im_mizu_dialog_title);
        TextView content = mRootView.findViewById(R.id.im_mizu_dialog_content);
        TextView button = mRootView.findViewById(R.id.tv_mizu_dialog_button);
        // A type outside 1 to 9 matches no case, so the image and texts stay as the layout defines
        // them.
        switch (powerType){
            case 1:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_vip_big);
                title.setText("米族标识");
                content.setText("尊贵标识，彰显米族身份，更加吸引女神关注哦~");
                break;
            case 2:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_about_big);
                title.setText("私信畅聊");
                content.setText("成为米族，即可与女神免费私信畅聊");
                break;
            case 3:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_mi_big);
                title.setText("赠送米币");
                content.setText("成为米族，每日首次登录即可领取米币奖励");
                break;
            case 4:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_video_big);
                title.setText("女神视频");
                content.setText("米族可免费查看主播所有的私密视频");
                break;
            case 5:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_call_big);
                title.setText("通话折扣");
                content.setText("米族与女神语音/视频通话拥有折扣优惠");
                break;
            case 6:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_notice_big);
                title.setText("上线通知");
                content.setText("上线全站飘屏通知，万众瞩目，体现尊贵身份");
                break;
            case 7:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_up_big);
                title.setText("充值隐身");
                content.setText("隐藏充值米币全服飘屏，可在我的-特权管理中设置");
                break;
            case 8:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_gift_big);
                title.setText("礼物隐身");
                content.setText("隐藏赠送礼物全服飘屏，可在我的-特权管理中设置");
                break;
            case 9:
                mizuFlag.setImageResource(R.mipmap.pay_ic_mz_power_online_big);
                title.setText("上线隐身");
                content.setText("隐藏上线全服飘屏通知，可在我的-特权管理中设置");
                break;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, not even dismissing the dialog.
                if(confirmListener != null){
                    // The dialog closes before the callback runs, so anything the callback opens
                    // appears after it.
                    dismiss();
                    confirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_mizupower;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.powerType = bundle.getInt("type");
        }
        // Saved state is read after the arguments, so a restored value overrides the one from
        // newInstance.
        if (null != savedInstanceState) {
            this.powerType = savedInstanceState.getInt("type");
        }
        // initView reads powerType in its switch, so the type must be resolved first.
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the type is saved; the listener field is not written here, so after recreation it
        // is null until it is set again.
        outState.putInt("type",powerType);
    }

    /**
     * Despite its name, this sets the confirm callback that the button runs after dismissing.
     */
    public void setOnClickListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
