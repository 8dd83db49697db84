/*
 * Shows a full-width recharge prompt whose background image comes from the app's init data, with
 * one confirm button and two close buttons. Each button dismisses the dialog first and then
 * reports onConfirm or onClose to an optional OnChargerListener set through setOnClickListener.
 * With no listener set, a tap only dismisses.
 */
package com.yr.agora.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yr.agora.R;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.AppImageInfoBean;

public class AnchorChargerDialog extends BaseDialogFragment {

    private ImageView rechargeImage;
    OnChargerListener listener;

    @Override
    protected IPresenter initPresenter() {
        // There is no presenter, because the dialog only shows an image and forwards clicks.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_anchor_charger;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        rechargeImage = mRootView.findViewById(R.id.iv_bg);

        // The image loads only when both the image info and its recharge entry exist; otherwise
        // iv_bg keeps whatever the layout gives it.
        AppImageInfoBean bean = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        if (bean != null && bean.getRecharge() != null) {
            ImageLoader.loadImage(mActivity, bean.getRecharge().getMbcztc(), rechargeImage);
        }

        mRootView.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // iv_close1 and iv_close behave the same way, and both end in onClose.
        mRootView.findViewById(R.id.iv_close1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }


    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Outside taps do not close the dialog, so the buttons are the way out that notifies the
        // listener.
        return false;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    public interface OnChargerListener {
        void onConfirm();

        void onClose();
    }

    /**
     * This replaces any earlier listener. The click handlers read the field at tap time, so a
     * listener set after the dialog is shown still receives the callbacks.
     */
    public void setOnClickListener(OnChargerListener listener) {
        this.listener = listener;
    }

}
