/*
 * A title-less dialog that, on the gift tap, sends a custom notification for the chosen game type
 * to the given user and then closes. The close icon only dismisses it.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.yr.agora.R;
import com.yr.agora.utils.CustomNotificationSender;

public class ReceiveGameDialog extends Dialog {

    /**
     * Target of the notification, passed unchanged to the sender.
     */
    private String userId;
    private int gameType = 0;

    public ReceiveGameDialog(Context context, String userId, int gameType) {
        super(context, R.style.pop_base_dialog);
        this.userId = userId;
        this.gameType = gameType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_receive_game);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // CustomNotificationSender has no send: sendNotification is the member that sends
                // this. 0 sends the game notification and 1 the treasure-box one. Any other value sends
                // nothing, but the dialog still closes.
                if (gameType == 0) {
                    //游戏
                    CustomNotificationSender.sendNotification(CustomerNotificationMsgType.AVCHAT_GAME, userId);
                } else if (gameType == 1) {
                    //开宝箱
                    CustomNotificationSender.sendNotification(CustomerNotificationMsgType.AVCHAT_GAME_BOX, userId);

                }

                // Runs after either branch, so the dialog closes even when no notification was
                // sent.
                dismiss();
            }
        });
    }
}
