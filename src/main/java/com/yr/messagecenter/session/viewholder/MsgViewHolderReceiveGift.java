/*
 * Shows a gift-request card whose text and image come from a ReceiveGiftAttachment, with wording
 * that depends on whether the current user received or sent the request. Tapping a received
 * request fetches the gift's details by id and count from MsgApi. The details are shown in a
 * ReceiveQuestGiftInfoDialog, which replaces any dialog this holder opened earlier; taps on sent
 * requests do nothing.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.common.gift.receive.ReceiveQuestGiftInfoDialog;
import com.yr.messagecenter.session.attachment.ReceiveGiftAttachment;
import com.yr.tool.ImageLoader;

public class MsgViewHolderReceiveGift extends MsgViewHolderBase {

    private ImageView gift_images;
    private TextView tip_text;
    private TextView tip_text2;

    /**
     * The last details dialog this holder showed, kept so that a new response can dismiss it
     * before another one opens.
     */
    private ReceiveQuestGiftInfoDialog mReceiveQuestGiftInfoDialog;

    public MsgViewHolderReceiveGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_receive_gift;
    }

    @Override
    protected void inflateContentView() {
        gift_images = (ImageView) view.findViewById(R.id.gift_images);
        tip_text = (TextView) view.findViewById(R.id.tip_text);
        tip_text2 = (TextView) view.findViewById(R.id.tip_text2);
    }

    @Override
    protected void bindContentView() {

        // Without an attachment there is nothing to show, and the views keep whatever a previous
        // bind left in them.
        if (message.getAttachment() == null){
            return;
        }

        ReceiveGiftAttachment attachment = (ReceiveGiftAttachment) message.getAttachment();
        // This local variable shadows the ImageView field, so the image load below uses
        // this.gift_images for the view and the local string as the image source.
        String gift_images = attachment.getGift_images();
        int gift_num = attachment.getGift_num();
        String gift_name = attachment.getGift_name();

        if (isReceivedMessage()) { // 收到的求赏消息
            // For example, gift name Rose and count 3 give a line break followed by " [Rose] x3".
            tip_text.setText("女神向您求赏 \n" + " [" + gift_name + "] x" + gift_num);
            tip_text2.setText(" 立即打赏，满足她的小心愿");
        } else {
            tip_text.setText("向对方求赏 \n" + " [" + gift_name + "] x" + gift_num);
            tip_text2.setText(" 等待对方，满足自己的小心愿");
        }

        // 显示gift图片
        ImageLoader.load(context, gift_images, this.gift_images);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected void onItemClick() {

        ReceiveGiftAttachment attachment = (ReceiveGiftAttachment) message.getAttachment();
        // The gift id and count from the attachment identify the request sent to the server.
        int gift_id = attachment.getGift_id();
        int gift_num = attachment.getGift_num();

        if (isReceivedMessage()) { // 收到了求赏消息

            getInfo(gift_id, gift_num);

        }


    }

    private void getInfo(int gift_id1, int gift_num1) {
        MsgApi.getGiftInfo(gift_id1, gift_num1)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<OneGiftData>(null) {
                    @Override
                    public void handleResult(OneGiftData resp) {
                        // Dismisses any earlier dialog first so that repeated taps leave only one
                        // open.
                        if (mReceiveQuestGiftInfoDialog != null) {
                            mReceiveQuestGiftInfoDialog.dismiss();
                        }
                        mReceiveQuestGiftInfoDialog = ReceiveQuestGiftInfoDialog.getInstance(message.getFromAccount(), resp);

                        // The dialog is shown through a FragmentManager, so it appears only when
                        // the context is a FragmentActivity; otherwise the response is not
                        // displayed.
                        if (context instanceof FragmentActivity) {
                            FragmentActivity fa = (FragmentActivity) context;
                            mReceiveQuestGiftInfoDialog.show(fa.getSupportFragmentManager(),
                                    ReceiveQuestGiftInfoDialog.class.getSimpleName());
                        }

                    }

                    @Override
                    public void handleException(Throwable throwable, String s, String s1) {

                    }

                });

    }

}
