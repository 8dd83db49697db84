/*
 * A video action that attaches a price to each video it sends. A tap fetches the private-video
 * price data, and on success a themed dialog shows the prices in a wheel picker. Confirming stores
 * the chosen price and asks the lazily built VideoMessageHelper to offer capture or a local pick.
 * Activity results are forwarded to the helper, whose listener reads the file's duration and size
 * with a MediaPlayer. It then builds a video message and sends it with the price and currency name
 * in its remote extension. Fetch errors are ignored.
 */
package com.yr.messagecenter.session.action;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.PrivateVideoPriceData;
import com.yr.messagecenter.session.widget.PickerItem;
import com.yr.messagecenter.session.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAction extends BaseAction {
  /**
   * Created on first use by videoHelper(). Being transient, it is left out of Java serialization
   * of this action.
   */
  protected transient VideoMessageHelper videoMessageHelper;
  /**
   * Set by each successful fetch and read again when the picked video is sent.
   */
  private PrivateVideoPriceData mPrivateVideoPriceData;
  /**
   * Price id of the last confirmed wheel item. It stays 0 until the first confirm and carries over
   * to later sends.
   */
  private int selectPrice = 0;

  public VideoAction() {
    super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_video);
  }

  private void getInfo() {
    MsgApi.getPrivateVideoPrice().map(RespTransformers.dataCheck())
        .subscribeWith(new ResultObserver<PrivateVideoPriceData>(null) {
          @Override public void handleResult(PrivateVideoPriceData privateVideoPriceData) {
            mPrivateVideoPriceData = privateVideoPriceData;
            showPriceDialog();
          }

          // Errors are swallowed, so a failed request shows no dialog and no message.
          @Override
          public void handleException(Throwable throwable, String s, String s1) {

          }
        });
  }

  private void showPriceDialog() {
    // Unlike the photo dialog, this one uses the UikitAlertDialogStyle theme and does not set the
    // gravity or window background.
    final Dialog mBottomPrizeDialog = new Dialog(getActivity(), R.style.UikitAlertDialogStyle);
    LinearLayout mDialogView = (LinearLayout) LayoutInflater.from(getActivity())
        .inflate(R.layout.msgcenter_prize_dialog_2, null);
    final WheelView wheelView = (WheelView) mDialogView.findViewById(R.id.prize_picker);
    TextView prizeUnit = (TextView) mDialogView.findViewById(R.id.prize_unit);
    prizeUnit.setText(mPrivateVideoPriceData.getGold_name());
    TextView sftext = (TextView) mDialogView.findViewById(R.id.sf_text);
    sftext.setText(mPrivateVideoPriceData.getText_a());
    mDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mBottomPrizeDialog.cancel();
      }
    });

    mDialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mBottomPrizeDialog.cancel();
        selectPrice = wheelView.getSeletedItem().getId();
        // Passes code 2 and then code 1. onActivityResult maps 1 to a captured video and 2 to a
        // locally picked one.
        videoHelper().showVideoSource(makeRequestCode(2), makeRequestCode(1));
      }
    });
    // One picker item per price entry, with the price as the item id and the name as its label.
    List<PickerItem> prizes = new ArrayList<>();
    List<PrivateVideoPriceData.PriceData> list = mPrivateVideoPriceData.getPrice_lists();
    for (PrivateVideoPriceData.PriceData pri : list) {
      PickerItem pickerItem = new PickerItem(pri.getPrice(), pri.getName());
      prizes.add(pickerItem);
    }
    wheelView.setOffset(1);
    wheelView.setItems(prizes);
    mBottomPrizeDialog.setContentView(mDialogView);
    Window dialogWindow = mBottomPrizeDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.alpha = 9f;
    dialogWindow.setAttributes(lp);
    mBottomPrizeDialog.setCanceledOnTouchOutside(true);
    mBottomPrizeDialog.show();
  }

  /**
   * Builds the helper on the first call, so the dialog path and onActivityResult share one
   * instance.
   */
  private VideoMessageHelper videoHelper() {
    if (videoMessageHelper == null) {
      initVideoMessageHelper();
    }

    return videoMessageHelper;
  }

  /**
   * Returns null when the player cannot be created or creation throws; the exception is only
   * printed.
   */
  private MediaPlayer getVideoMediaPlayer(File file) {
    MediaPlayer mp = null;
    try {
      Uri uri = Uri.fromFile(file);
      mp = MediaPlayer.create(getActivity(), uri);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return mp;
  }

  private void initVideoMessageHelper() {
    videoMessageHelper =
        new VideoMessageHelper(getActivity(), new VideoMessageHelper.VideoMessageHelperListener() {
          @Override public void onVideoPicked(File file, String videoCoverPath) {
            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);

            // Without a player, duration, height and width all fall back to 0, and the message is
            // still sent.
            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
            IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(),
                file, duration, width, height, videoCoverPath);

            // For example, a confirmed price of 50 sends the extension {video_price: 50,
            // price_unit: gold name}.
            Map<String, Object> pushPayload = new HashMap<>();
            pushPayload.put("video_price", selectPrice);
            pushPayload.put("price_unit", mPrivateVideoPriceData.getGold_name());
            message.setRemoteExtension(pushPayload);

            sendMessage(message);
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Request codes other than 1 and 2 are ignored. resultCode is not checked here, and the helper
    // gets the raw intent.
    switch (requestCode) {
      case 1:
        videoHelper().onCaptureVideoResult(intent);
        break;
      case 2:
        videoHelper().onGetLocalVideoResult(intent);
        break;
      default:
        break;
    }
  }

  @Override public void onClick() {
    getInfo();
  }
}
