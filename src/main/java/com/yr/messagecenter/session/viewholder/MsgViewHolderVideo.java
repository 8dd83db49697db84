/*
 * Draws a chat bubble for a video message that may carry a price, and handles paying to watch it.
 * The price and unit are read from the message's remote extension into fields on every bind. A
 * price of zero falls back to the base thumbnail flow. A priced video shows a blurred preview with
 * its price and duration, or only a viewed marker once the local extension holds "is_destory".
 * Tapping a priced video that was received asks for confirmation and calls the pay API. On success
 * it notifies the sender, marks the message as viewed, stores a tip message and opens the player.
 */
package com.yr.messagecenter.session.viewholder;

import notify.json.data.NotifyData;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.PayPrivateVideo;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity3;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.dialog.CommonDialog.CommonDialogBuilder;
import com.yr.uikit.dialog.CommonDialog.DialogClickListener;
import com.yr.user.type.LinkOrigin;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private ImageView message_item_snap_chat_image;
    private ImageView message_item_snap_chat_image_destroy;
    private TextView pic_price_text;
    private TextView time_text;
    /**
     * Set only when the remote extension has "video_price", so a message without that key keeps
     * whatever value this holder already held; zero selects the free-video path everywhere.
     */
    private int video_price = 0;
    /**
     * Text appended directly after the price number in both the price label and the confirm
     * dialog.
     */
    private String price_unit = "";
    private FrameLayout price_tip_layout;

    /**
     * Only makes the viewed overlay visible; the preview and price views stay as they are, which
     * after inflateContentView means hidden.
     */
    private void destory_do(){
        message_item_snap_chat_image_destroy.setVisibility(View.VISIBLE);
    }

    private void onShowVideoDo() {
        // The notification carries this message's uuid with the price and unit, so the sender's
        // side can tell which private video was paid for and at what price.
        NotifyData notifyData=new NotifyData();
        notifyData.put("private_video_message_id",message.getUuid());
        notifyData.put("video_price",video_price);
        notifyData.put("price_unit",price_unit);
        sendCustomNotify(message.getSessionId(),notifyData,false);

        // setLocalExtension replaces the whole local map, and this "is_destory" key is what later
        // sends bindContentView and onItemClick down the viewed branch.
        Map<String, Object> destroy_ext = new HashMap();
        destroy_ext.put("is_destory",1);
        message.setLocalExtension(destroy_ext);
        NIMClient.getService(MsgService.class).updateIMMessage(message);

        // A local-only tip message in the same session records the viewing; it is marked success
        // so it is not shown as pending.
        IMMessage privateMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        privateMessage.setContent("已阅对方私密视频");
        privateMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(privateMessage, true);

        // The player opens last, after the message has been marked viewed.
        WatchVideoActivity.start(context, message);
    }

    //支付
    private void payPrivateVideoPrice(){
        // The amount is sent as the decimal string of video_price, and the payee is the message's
        // sender account.
        MsgApi.payPrivateVideoPrice(String.valueOf(video_price), message.getFromAccount())
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<PayPrivateVideo>(null) {
                    @Override
                    public void handleException(Throwable e, String type, String msg) {
                        // Only the not-enough-balance and wrong-payment error types give feedback;
                        // any other error type ends here with nothing shown to the user.
                        if(NetworkErrorCode.NETWORK_ERROR_PAY_NOT_ENOUGH.getType().equals(type)){
                            showRechargeDialog(msg, LinkOrigin.ORIGIN_BY_PERSONAL,0);
                        }else if(NetworkErrorCode.NETWORK_ERROR_PAY_WRONG.getType().equals(type)){
                            ToastUtil.show(context,msg);
                        }
                    }

                    @Override
                    public void handleResult(PayPrivateVideo data) {
                        // A successful response can still report a problem: any non-empty
                        // balance_status is treated as a shortfall, the recharge dialog opens, and
                        // the video is not unlocked.
                        if(!TextUtils.isEmpty(data.getBalance_status())){
                            showRechargeDialog("请先充值", LinkOrigin.ORIGIN_BY_PERSONAL,0);
                            return;
                        }
                        onShowVideoDo();
                    }
                });
    }

    //充值
    private void showRechargeDialog(String msg, LinkOrigin origin,
                                     int originId) {
        // Both callers pass a zero originId, which is forwarded unchanged as origin_id in the
        // recharge route.
        final Dialog tipDialog = new Dialog(context);
        RelativeLayout confirmLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.msgcenter_dialog_knight_balance_out_tip, null);
        TextView textView = (TextView) confirmLayout.findViewById(R.id.tip_text);
        textView.setText(msg);

        ImageView cancelView = (ImageView) confirmLayout.findViewById(R.id.button_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        ImageView confirmView = (ImageView) confirmLayout.findViewById(R.id.button_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // The dialog is dismissed before routing, so it is gone when the recharge screen
                // opens.
                RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
                request.putString("origin", origin.getType());
                request.putInt("origin_id", originId);
                request.go(context);
            }
        });
        ImageView closeImg = (ImageView) confirmLayout.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        //动态将xml文件设置给dialog
        tipDialog.setContentView(confirmLayout);
        Window dialogWindow = tipDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        // A fixed width of 285 dp converted to pixels, with height wrapping the inflated layout.
        lp.width = DensityUtil.dp2px(context, 285.0F); // 宽度

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        // Neither back nor an outside touch closes the dialog, so only the cancel, close and
        // confirm buttons end it.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
        tipDialog.show();
    }


    private void showTipDialog(){
        CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder(context);
        // With a price of 50, the message is the prefix text followed by 50 and then the unit
        // string, with no space between them.
        commonDialogBuilder.setMessage(String.format("查看视频并支付%d%s",video_price,price_unit));
        commonDialogBuilder.setGravity(Gravity.CENTER);
        commonDialogBuilder.setPositiveButton("确定");
        commonDialogBuilder.setNegativeButton("取消");
        commonDialogBuilder.setClickListener(new DialogClickListener() {
            @Override
            public void onPosClick() {
                // Payment starts only from the positive button; the negative button does nothing
                // in this listener.
                payPrivateVideoPrice();
            }

            @Override
            public void onNegClick() {

            }
        });
        commonDialogBuilder.build().show();
    }

    /**
     * Used only for priced videos that have not yet been viewed.
     */
    private void refreshStatus() {
        // 图片路径，优先查看本地路径
        message_item_snap_chat_image.setVisibility(View.VISIBLE);
        price_tip_layout.setVisibility(View.VISIBLE);


        VideoAttachment msgAttachment = (VideoAttachment) message.getAttachment();
        final String path = msgAttachment.getPath();

        final String thumb = msgAttachment.getThumbPath();

        long time = msgAttachment.getDuration();
        // The attachment duration is in milliseconds; 65000 ms becomes 65 seconds before it is
        // formatted for the time label.
        int duration = (int) TimeUtil.getSecondsByMilliseconds(time);

        pic_price_text.setText(String.format("收费：%d%s",video_price,price_unit));
        time_text.setText(TimeUtil.secToTime(duration));

        // The source is chosen in this order: local thumbnail path first, then the video path, and
        // only when both are empty the default image plus a download. Every loaded image is
        // blurred with radius 25 so the content cannot be seen before payment.
        if (!TextUtils.isEmpty(thumb)) {
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(25))
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);
            ImageLoader.load(context, thumb, message_item_snap_chat_image, options);
        } else if (!TextUtils.isEmpty(path)) {
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(25))
                    .placeholder(R.drawable.nim_image_default)
                    .error(R.drawable.nim_image_default);
            ImageLoader.load(context, path, message_item_snap_chat_image, options);
        } else {
            message_item_snap_chat_image.setImageResource(R.drawable.nim_image_default);

            // 下载
            downloadAttachment();
        }

        // 上传中或下载时显示进度,覆盖在图片上
        if (message.getStatus() == MsgStatusEnum.sending||message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressCover.setVisibility(View.GONE);
        }

        // The label is set whatever the status, so it always reflects the adapter's stored
        // progress for this message.
        progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected int getContentResId() {
        // The same extension parsing as in bindContentView, so the price fields are filled by
        // whichever of the two runs.
        Map<String, Object> msg_extension;
        msg_extension = message.getRemoteExtension();

        if(msg_extension!=null) {
            if (msg_extension.containsKey("video_price")) {

                // The stored value must be an Integer object, because the cast is direct.
                video_price = (Integer) msg_extension.get("video_price");
                price_unit = (String) msg_extension.get("price_unit");
            }
        }

        // The same layout is used for free and priced videos; visibility decides which parts
        // appear.
        return R.layout.nim_message_item_video;
    }

    public void sendCustomNotify(final String sessionId, NotifyData notifyData, boolean allowStranger) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(SessionTypeEnum.P2P);
        String content = notifyData.toString();
        notification.setContent(content);
        // The flag is passed straight through as the online-only setting, and the only caller here
        // passes false.
        notification.setSendToOnlineUserOnly(allowStranger);
        // 执行发送自定义通知操作。
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    protected void inflateContentView() {
        // These four base-class views are bound here because the base thumbnail flow in
        // bindContentView uses them for free videos.
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);

        message_item_snap_chat_image = view.findViewById(R.id.message_item_snap_chat_image);
        price_tip_layout = view.findViewById(R.id.price_tip_layout);
        message_item_snap_chat_image_destroy = view.findViewById(R.id.message_item_snap_chat_image_destroy);
        pic_price_text = view.findViewById(R.id.pic_price_text);
        time_text = view.findViewById(R.id.time_text);


        //隐藏系统default
        message_item_snap_chat_image_destroy.setVisibility(View.GONE);
        message_item_snap_chat_image.setVisibility(View.GONE);
        price_tip_layout.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
    }

    @Override
    protected void bindContentView() {
        Map<String, Object> msg_extension;
        msg_extension = message.getRemoteExtension();
        if(msg_extension!=null) {
            if (msg_extension.containsKey("video_price")) {
                video_price = (Integer) msg_extension.get("video_price");
                price_unit = (String) msg_extension.get("price_unit");
            }
        }

      // The price label appears only for a non-zero price.
      if(video_price==0){
          pic_price_text.setVisibility(View.GONE);
      }else{
          pic_price_text.setVisibility(View.VISIBLE);
      }

        // For a free video the thumbnail and duration are shown and the base class does the rest;
        // for priced ones the thumbnail stays hidden.
        if(video_price==0) {
            thumbnail.setVisibility(View.VISIBLE);
            price_tip_layout.setVisibility(View.VISIBLE);
            VideoAttachment msgAttachment = (VideoAttachment) message.getAttachment();
            int duration = (int) TimeUtil.getSecondsByMilliseconds(msgAttachment.getDuration());
            time_text.setText(TimeUtil.secToTime(duration));

            super.bindContentView();
        }else {
            Map<String, Object> destroy_client;
            destroy_client = message.getLocalExtension();
            // The viewed marker takes priority over redrawing the blurred preview.
            if (destroy_client!=null && destroy_client.containsKey("is_destory")) {
                destory_do();
            }else{
                refreshStatus();
            }
        }

    }

    /**
     * Returns 0 instead of a background resource id for incoming bubbles, and rightBackground does
     * the same for outgoing ones.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void onItemClick() {
        if(video_price==0) {
            WatchVideoActivity.start(context, message);
        }else {
            Map<String, Object> destroy_client;
            destroy_client = message.getLocalExtension();
            // A viewed priced video opens WatchSnapChatPictureActivity3 with argument 2 instead of
            // the player.
            if(destroy_client!=null && destroy_client.containsKey("is_destory")){
                WatchSnapChatPictureActivity3.actionStart(context,2);
            }else {
                // Only received priced videos ask for payment; the sender's own copy plays
                // directly.
                if (isReceivedMessage()) {
                    showTipDialog();
                } else {
                     WatchVideoActivity.start(context, message);
                }
            }
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // 生成本地略缩图文件名
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // The frame is written to the attachment's save path, and null is returned when extraction
        // fails so no thumbnail path is used.
        String thumb = attachment.getThumbPathForSave();
        // 保存略缩图
        boolean success = BitmapDecoder.extractThumbnail(path, thumb);
        if (success) {
            return thumb;
        }

        return null;
    }
}
