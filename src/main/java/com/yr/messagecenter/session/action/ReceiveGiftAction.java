/*
 * Plus-panel entry with the gift icon and label. A tap shows SendRequestGiftDialog for the
 * session's account.
 */
package com.yr.messagecenter.session.action;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.yr.messagecenter.R;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;

/**
 * Input-panel action that opens the gift dialog for the peer of the session.
 */
public class ReceiveGiftAction extends BaseAction {

  public ReceiveGiftAction() {
    // The icon selector and label string shown for this entry in the panel.
    super(R.drawable.msgcenter_plus_gift_selector, R.string.msgcenter_input_panel_gift);
  }

  @Override public void onClick() {
    // getActivity must return a FragmentActivity, or the cast throws ClassCastException. The
    // dialog is added under the tag SendRequestGiftDialog.
    SendRequestGiftDialog.getInstance(getAccount())
        .show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "SendRequestGiftDialog");
  }
}
