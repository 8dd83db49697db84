/*
 * Renders a picture message in the chat list in one of two ways: as an ordinary thumbnail, or,
 * when the message's remote extension carries a nonzero "pic_price", as a blurred paid private
 * photo with a price label. bindContentView picks the mode on every bind and first resets the
 * shared pic_price and price_unit fields, so onItemClick and the payment path read the values of
 * the message currently bound. Tapping a received private photo opens a confirm dialog, and
 * payPrivatePhotoPrice then calls the server. On success, onShowPicDo notifies the sender, sets
 * the local "is_destory" flag, saves a tip message and opens the viewer.
 */
package com.yr.messagecenter.session.viewholder;

import jsonlib.core.model.JsonMap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.user.type.LinkOrigin;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.PayPrivatePhoto;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity3;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    /**
     * Price of the bound private photo, where 0 means an ordinary picture. It is set from the
     * remote extension in getContentResId and again in bindContentView, and it is read by
     * onItemClick, the dialogs and the payment request.
     */
    private int pic_price = 0;
    /**
     * Unit text shown after the price in the dialog, the label and the notification; it is reset
     * to empty for ordinary pictures.
     */
    private String price_unit = "";

    private ImageView message_item_snap_chat_image;
    private ImageView message_item_snap_chat_image_destroy;
    private LinearLayout price_tip_layout;
    private TextView pic_price_text;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);

    }

    @Override
    protected int getContentResId() {
        // The price is read here too, so the fields are filled before the first bind. The same
        // layout serves both ordinary and private pictures, so the returned resource does not
        // depend on the price.
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey("pic_price")) { // 这是个私密消息
            // The extension value is cast straight to int, so it must be stored as an Integer; a
            // stored price of 0 is handled as an ordinary picture.
            pic_price = (int) remoteExtension.get("pic_price");
            price_unit = (String) remoteExtension.get("price_unit");
        }
        return R.layout.nim_message_item_snapchat;
    }

    @Override
    protected void inflateContentView() {
        // Fills the thumbnail and progress fields inherited from the base class so that its
        // ordinary-picture binding works, then looks up the private-photo views.
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) view.findViewById(R.id.message_item_thumb_progress_text);

        message_item_snap_chat_image = (ImageView) view.findViewById(R.id.message_item_snap_chat_image);

        price_tip_layout = (LinearLayout) view.findViewById(R.id.price_tip_layout);


        message_item_snap_chat_image_destroy = (ImageView) view.findViewById(R.id.message_item_snap_chat_image_destroy);

        pic_price_text = (TextView) view.findViewById(R.id.pic_price_text);

        // All picture views start hidden; bindContentView makes the right set visible for each
        // message.
        message_item_snap_chat_image_destroy.setVisibility(View.GONE);
        message_item_snap_chat_image.setVisibility(View.GONE);
        price_tip_layout.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);

    }

    /**
     * 消息气泡的背景
     */
    @Override
    protected int leftBackground() {
        // Both sides return 0 in place of a bubble background resource.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        // Read receipts are not shown under picture messages.
        return false;
    }

    @Override
    protected void bindContentView() {
        Map<String, Object> remoteExtension = message.getRemoteExtension();

        // Reset before reading because view holders are reused: without this, a holder that last
        // showed a private photo would keep its price and treat an ordinary picture as paid.
        pic_price = 0;
        price_unit = "";
        if (remoteExtension != null && remoteExtension.containsKey("pic_price")) { // 这是个私密消息
            pic_price = (int) remoteExtension.get("pic_price");
            price_unit = (String) remoteExtension.get("price_unit");
        }

        // Ordinary picture: only the thumbnail is shown, and the base class loads it.
        if (pic_price == 0) { // 普通的
            message_item_snap_chat_image_destroy.setVisibility(View.GONE);
            message_item_snap_chat_image.setVisibility(View.GONE);
            price_tip_layout.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);
            super.bindContentView();
        } else {
            // 私密图片
            thumbnail.setVisibility(View.GONE);
            // The local extension holds the "is_destory" flag written by onShowPicDo after
            // payment. The key's presence, not its value, marks the photo as already viewed.
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension != null && localExtension.containsKey("is_destory")) { // 这里判断这条消息是否已阅读了
                destory_do();
            } else {
                message_item_snap_chat_image_destroy.setVisibility(View.GONE);
                // Not yet viewed: show the blurred preview, the price label and the transfer
                // progress.
                refreshStatus();
            }
        }
    }

    @Override
    protected void onItemClick() {
        // Uses the pic_price left by the last bind of this holder, so it matches the tapped
        // message.
        if (pic_price == 0) { // 普通的
            WatchMessagePictureActivity.start(context, message);
        } else {

            Map<String, Object> localExtension = message.getLocalExtension();
            // An already-viewed photo opens WatchSnapChatPictureActivity3 with the argument 1
            // rather than the picture itself.
            if (localExtension != null && localExtension.containsKey("is_destory")) { // 这里判断这条消息是否已阅读了
                // 显示阅毁
                WatchSnapChatPictureActivity3.actionStart(context, 1);
            } else {
                // 查看私密照片
                if (isReceivedMessage()) {
                    // The receiver must pay first, so a confirm dialog is shown; the sender opens
                    // their own photo directly without paying.
                    showTipDialog();
                } else {
                    NavigationHelper.toWatchMessagePictureActivity(context, message);
                }
            }

        }
    }

    /**
     * Lint's DefaultLocale warning is suppressed for the String.format call below, which formats
     * with the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    private void showTipDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        // The prompt joins price and unit, e.g. pic_price 10 and unit U give "查看照片并支付10U".
        builder.setMessage(String.format("查看照片并支付%d%s", pic_price, price_unit));
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveText("确定");
        builder.setNegativeText("取消");
        builder.setClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Only the positive button starts the payment; cancelling does nothing and the
                // photo stays locked.
                payPrivatePhotoPrice();
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }


    private void payPrivatePhotoPrice() {
        // Sends the price as a string together with the sender's account; the response passes
        // through RespTransformers.dataCheck before it reaches the observer.
        MsgApi.payPrivatePhotoPrice(String.valueOf(pic_price), message.getFromAccount())
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<PayPrivatePhoto>(null) {
                    @Override
                    public void handleResult(PayPrivatePhoto resp) {
                        // A non-empty balance status in a successful response means the photo is
                        // not unlocked, so the recharge prompt is shown instead.
                        if (!TextUtils.isEmpty(resp.getBalance_status())) {
                            // 提示充值
                            showRechargeDialog("请先充值", LinkOrigin.ORIGIN_BY_PERSONAL, 0);
                        } else {
                            // 扣款成功
                            onShowPicDo();
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        // Insufficient funds opens the recharge dialog with the server's message,
                        // and a wrong-payment code shows the message as a toast. Any other error
                        // code gets no feedback here.
                        if (NetworkErrorCode.NETWORK_ERROR_PAY_NOT_ENOUGH.getType().equals(errorCode)) {
                            //余额不足
                            showRechargeDialog(errorMsg, LinkOrigin.ORIGIN_BY_PERSONAL, 0);
                        } else if (NetworkErrorCode.NETWORK_ERROR_PAY_WRONG.getType().equals(errorCode)) {
                            ToastUtil.show(context, errorMsg);
                        }
                    }

                });
    }


    // 当对方点了查看照片并扣款成功后要调的方法
    private void onShowPicDo() {
        // The payload names the paid message by its UUID and repeats the price and unit, so the
        // sender's side can tell which photo was viewed.
        JsonMap jsonMap = new JsonMap();
        jsonMap.put("private_pic_message_id", message.getUuid());
        jsonMap.put("pic_price", pic_price);
        jsonMap.put("price_unit", price_unit);

        // Passing false means the notification is not restricted to users who are online.
        sendCustomNotify(message.getSessionId(), jsonMap, false);

        // 更新本地消息
        Map<String, Object> map = new HashMap<>();
        map.put("is_destory", 1);
        message.setLocalExtension(map);
        NIMClient.getService(MsgService.class).updateIMMessage(message);

        // 在本地加一条提示消息
        IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tipMessage.setContent("已阅对方私密照");
        tipMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);

        // The viewer opens after the flag is stored, so returning to the list shows the destroyed
        // state.
        NavigationHelper.toWatchSnapChatPictureActivity2(context, message);


    }

    /**
     * Builds a P2P custom notification whose content is the JSON text and sends it; the success,
     * failure and exception callbacks take no action.
     */
    public void sendCustomNotify(String toUserId, JsonMap jsonData, boolean is_only_online) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(toUserId);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(jsonData.toString());
        notification.setSendToOnlineUserOnly(is_only_online);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    // 私密照片，刷新状态
    private void refreshStatus() {
        // Shows the preview image and the price tip; the thumbnail was already hidden by
        // bindContentView.
        message_item_snap_chat_image.setVisibility(View.VISIBLE);
        price_tip_layout.setVisibility(View.VISIBLE);

        isReceivedMessage();

        // The attachment is cast to FileAttachment, so a private photo message must carry one.
        FileAttachment imgAttachment = (FileAttachment) message.getAttachment();
        String path = imgAttachment.getPath();
        String thumbPath = imgAttachment.getThumbPath();


        // The label reads "收费：" followed by price and unit, e.g. 5 and unit U give "收费：5U".
        pic_price_text.setText(String.format("收费：%d%s", pic_price, price_unit));


        RequestOptions options = null;
        // Prefers the thumbnail path, then the full image path, each blurred with radius 25 so the
        // content stays hidden until paid. If neither path exists, a default image is shown and
        // the attachment download starts.
        if (!TextUtils.isEmpty(thumbPath)) {
            options = new RequestOptions()
                    .transform(new BlurTransformation(25))
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);
            ImageLoader.load(context, thumbPath, message_item_snap_chat_image, options);
        } else if (!TextUtils.isEmpty(path)) {
            options = new RequestOptions()
                    .transform(new BlurTransformation(25))
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);
            ImageLoader.load(context, path, message_item_snap_chat_image, options);
        } else {
            message_item_snap_chat_image.setImageResource(R.drawable.nim_image_default);
            downloadAttachment();
        }

        // The progress cover shows while the message is sending or its attachment is transferring.
        // The label text comes from the adapter's stored progress for this message.
        if (message.getStatus() == MsgStatusEnum.sending ||
                message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressCover.setVisibility(View.GONE);
        }

        progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
    }

    private void destory_do(){
        // Shows the destroyed overlay for a photo already paid for and viewed; no image is loaded.
        message_item_snap_chat_image_destroy.setVisibility(View.VISIBLE);
    }

    /**
     * 显示余额不足，提示充值对话框
     */
    private void showRechargeDialog(String err_msg, LinkOrigin origin, int originId) {
        // err_msg becomes the tip text, so callers pass either a fixed prompt or the server's
        // error message.
        Dialog dialog1 = new Dialog(context);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.msgcenter_dialog_knight_balance_out_tip, null);

        TextView tip_textView = (TextView) layout.findViewById(R.id.tip_text);
        tip_textView.setText(err_msg);

        ((ImageView) layout.findViewById(R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        ((ImageView) layout.findViewById(R.id.button_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Confirm closes the dialog and routes to the recharge page, passing the origin's
                // type and the origin id, which is 0 from both callers here.
                RouteRequest request = Router.getInstance().createRequest("sampleapp://app.example/pay/recharge");
                request.putString("origin", origin.getType());
                request.putInt("origin_id", originId);
                request.go(context);
            }
        });
        ((ImageView) layout.findViewById(R.id.close_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.setContentView(layout);
        Window window = dialog1.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp1 = window.getAttributes();
        lp1.gravity = Gravity.CENTER;
        // The dialog has a fixed 285dp width, is centred on screen and wraps its height; the
        // transparent window background set above lets the layout's own shape show.
        lp1.width = DensityUtil.dp2px(context, 285.0F);
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp1);
        dialog1.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog1.setCancelable(false);// 设置Dialog不可取消
        dialog1.show();
    }


    @Override
    protected String thumbFromSourceFile(String path) {
        // Returns the source path unchanged, so the base class uses the original file as its
        // thumbnail.
        return path;
    }
}
