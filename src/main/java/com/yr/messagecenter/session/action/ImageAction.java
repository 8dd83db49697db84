/*
 * A photo action that attaches a price to each image it sends. A tap fetches the private-photo
 * price data from MsgApi. On success the data is stored and a centered dialog lists the prices in
 * a wheel picker. Confirming stores the chosen item's id as the price and opens the inherited
 * image picker. onPicked then builds an image message whose remote extension carries that price
 * and the currency name. Fetch errors are ignored, so a failed request shows nothing.
 */
package com.yr.messagecenter.session.action;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.PrivatePhotoPriceData;
import com.yr.messagecenter.session.widget.PickerItem;
import com.yr.messagecenter.session.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAction extends PickImageAction {

  /**
   * Set by each successful fetch. showPriceDialog and onPicked both read it, so a fetch must
   * succeed before either one runs.
   */
  private PrivatePhotoPriceData mPrivatePhotoPriceData;
  /**
   * Price id of the last confirmed wheel item. It stays 0 until the first confirm and carries over
   * to later picks.
   */
  private int selectPrice = 0;

  public ImageAction() {
    super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo, false);
  }

  private void getInfo() {
    MsgApi.getPrivatePhotoPrice().map(RespTransformers.dataCheck())
        .subscribeWith(new ResultObserver<PrivatePhotoPriceData>(null) {
          @Override public void handleResult(PrivatePhotoPriceData privatePhotoPriceData) {
            mPrivatePhotoPriceData = privatePhotoPriceData;
            showPriceDialog();
          }

          // Errors are swallowed, so the user sees no dialog and no message.
          @Override
          public void handleException(Throwable throwable, String s, String s1) {

          }
        });
  }

  private void showPriceDialog() {
    final Dialog mBottomPrizeDialog = new Dialog(getActivity());
    LinearLayout mDialogView = (LinearLayout) LayoutInflater.from(getActivity())
        .inflate(R.layout.msgcenter_prize_dialog_2, null);
    final WheelView wheelView = (WheelView) mDialogView.findViewById(R.id.prize_picker);
    TextView prizeUnit = (TextView) mDialogView.findViewById(R.id.prize_unit);
    prizeUnit.setText(mPrivatePhotoPriceData.getGold_name());
    TextView sftext = (TextView) mDialogView.findViewById(R.id.sf_text);
    sftext.setText(mPrivatePhotoPriceData.getText_a());
    mDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mBottomPrizeDialog.cancel();
      }
    });

    mDialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The dialog closes first. The selected item's id, which is the price passed as the
        // PickerItem's first argument, then becomes selectPrice.
        mBottomPrizeDialog.cancel();
        selectPrice = wheelView.getSeletedItem().getId();
        showSelectorAfterPrice();
      }
    });
    // One picker item per price entry, in the order the server sends them, with the price as the
    // item id and the name as its label.
    List<PickerItem> prizes = new ArrayList<>();
    List<PrivatePhotoPriceData.PriceData> list = mPrivatePhotoPriceData.getPrice_lists();
    for (PrivatePhotoPriceData.PriceData pri : list) {
      PickerItem pickerItem = new PickerItem(pri.getPrice(), pri.getName());
      prizes.add(pickerItem);
    }
    wheelView.setOffset(1);
    wheelView.setItems(prizes);
    mBottomPrizeDialog.setContentView(mDialogView);
    Window dialogWindow = mBottomPrizeDialog.getWindow();
    // A transparent window background lets only the inflated layout show.
    dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.CENTER;
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.alpha = 9f;
    dialogWindow.setAttributes(lp);
    // Tapping outside cancels the dialog without changing selectPrice or opening the picker.
    mBottomPrizeDialog.setCanceledOnTouchOutside(true);
    mBottomPrizeDialog.show();
  }

  @Override public void onClick() {
    getInfo();
  }

  /**
   * PickImageAction calls this once a file is chosen. It reads selectPrice and the stored gold
   * name at send time.
   */
  @Override protected void onPicked(File file) {
    IMMessage message =
        MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());

    // For example, confirming the item whose price is 30 and then picking a photo sends the
    // extension {pic_price: 30, price_unit: gold name}.
    Map<String, Object> pushPayload = new HashMap<>();
    pushPayload.put("pic_price", selectPrice);
    pushPayload.put("price_unit", mPrivatePhotoPriceData.getGold_name());
    message.setRemoteExtension(pushPayload);
    sendMessage(message);
  }
}
