/*
 * A FrameLayout that inflates the received-gift tip item layout into itself from each of its three
 * constructors, so it can be created in code or declared in XML. initView looks up the tip's
 * container, name, reward, gift image, count and lucky-income views in that layout.
 */
package com.yr.agora.business.p2p;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yr.agora.R;

public class GiftTipView extends FrameLayout {
    public GiftTipView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView(){
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and the
        // returned view is this FrameLayout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.agora_dialog_receive_gift_animation_tip_item, this, true);

        RelativeLayout llGetGift = view.findViewById(R.id.ll_gift_tip);

        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvReward = view.findViewById(R.id.tv_gift_tip);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        TextView tvGiftNumber = view.findViewById(R.id.tv_gift_number);
        TextView tvLuckGiftIncome = view.findViewById(R.id.tv_luck_gift_income);
    }

    public GiftTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
