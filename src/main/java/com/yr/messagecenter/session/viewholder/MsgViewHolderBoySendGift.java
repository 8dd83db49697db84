/*
 * Displays a gift message from a BoySendGiftAttachment. It shows the gift image loaded by URL, a
 * prefix that depends on direction, the gift name and count, and an optional lucky-gift income
 * line. inflateContentView finds the views and each bindContentView refills all of them, and taps
 * on the item do nothing.
 */
package com.yr.messagecenter.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.BoySendGiftAttachment;
import com.yr.tool.ImageLoader;

/**
 * 送礼物消息
 */
public class MsgViewHolderBoySendGift extends MsgViewHolderBase {
    private ImageView gift_images;
    private TextView tip_text;
    private TextView tip_text2;
    private TextView mTvLuckGiftIncome;

    public MsgViewHolderBoySendGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) return;

        BoySendGiftAttachment attachment = (BoySendGiftAttachment) message.getAttachment();
        String giftImageUrl = attachment.getGift_images();
        String gift_name = attachment.getGift_name();
        int gift_num = attachment.getGift_num();

        // The income line shows only when its text is non-empty. The else branch sets GONE so that
        // a line made visible by an earlier bind does not carry over.
        if (!TextUtils.isEmpty(attachment.getLucky_get())) {
            mTvLuckGiftIncome.setVisibility(View.VISIBLE);
            mTvLuckGiftIncome.setText(attachment.getLucky_get());
        } else {
            mTvLuckGiftIncome.setVisibility(View.GONE);
        }
        attachment.getGift_price_text();
        // Received messages get the 收到他： prefix and sent ones get 奖励她：; the gift text below is the
        // same for both.
        if (isReceivedMessage()) {
            tip_text.setText("收到他：");

        } else {
            tip_text.setText("奖励她：");

        }
        // A name of Rose and a count of 3 give "[Rose] x3". A null name is concatenated as
        // "[null]".
        tip_text2.setText("[" + gift_name + "] x" + gift_num);
        ImageLoader.load(context, giftImageUrl, gift_images);

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_send_gift;
    }

    @Override
    protected void inflateContentView() {
        gift_images = (ImageView) view.findViewById(R.id.gift_images);
        tip_text = (TextView) view.findViewById(R.id.tip_text);
        tip_text2 = (TextView) view.findViewById(R.id.tip_text2);
        mTvLuckGiftIncome = (TextView) view.findViewById(R.id.tv_luck_gift_income);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected void onItemClick() {

    }
}
