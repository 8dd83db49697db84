/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * What the app sets for its session screens: the "more" panel entries, the buttons, stickers,
 * and the customised kit's hooks (price, quick hello, whether a message may go out).
 */
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /**
     * The entries of the "more" panel, in order.
     */
    public ArrayList<BaseAction> actions;

    /**
     * Buttons on the title bar.
     */
    public ArrayList<OptionsButton> buttons;

    public boolean withSticker;

    public abstract static class OptionsButton implements Serializable {

        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    /**
     * Told the results of activities the session screen started.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The attachment of a sticker message; null when the app sends no stickers.
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    /**
     * Asked before each message goes out; false keeps it back.
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /**
     * Asked for the price of messages to account when the session opens.
     */
    public void getMessagePirce(String account, boolean isNobilityFree) {
    }

    /**
     * The quick hello lines; null when there are none yet.
     */
    public ArrayList<String> getQuickSayHellow(Context context) {
        return null;
    }

    /**
     * Asked to load the quick hello lines when the session opens.
     */
    public void SayHellow() {
    }
}
