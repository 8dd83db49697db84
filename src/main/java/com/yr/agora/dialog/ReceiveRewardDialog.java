/*
 * A title-less reward dialog for an anchor whose gift tap opens the reward web page for type 0 or
 * the treasure-box screen for type 1, then closes. Type 1 also swaps the label and image at
 * creation; other types keep the layout's defaults and the gift tap only closes it. The close icon
 * and the background area both dismiss it.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yr.agora.R;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.base.BaseBizAppLike;
import com.yr.tool.CommonUtils;

public class ReceiveRewardDialog extends Dialog {

    private String anchorId;
    private ImageView giftImage;
    private TextView countText;
    /**
     * 0 means the web reward and 1 the treasure box; it is read at creation and on each gift tap.
     */
    private int rewardType;

    public ReceiveRewardDialog(Context context, String anchorId, int rewardType) {
        super(context, R.style.pop_base_dialog);
        this.anchorId = anchorId;
        this.rewardType = rewardType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_receive_reward);

        countText = findViewById(R.id.tv_gift_number);
        giftImage = findViewById(R.id.iv_gift);

        // Only type 1 overrides the layout; type 0 shows whatever the layout defines.
        if(rewardType==1){
            countText.setText("密藏宝箱");
            giftImage.setImageResource(R.mipmap.agora_liveroom_game_mzbx);
        }

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Tapping the background area closes the dialog too, even though outside touches are
        // disabled.
        findViewById(R.id.rl_receive_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (0==rewardType) {
                    // The web dialog needs a fragment manager, so the hosting activity is found
                    // from the context and must be an AppCompatActivity.
                    AppCompatActivity activity = (AppCompatActivity) CommonUtils.findActivity(getContext());
                    // The anchor id is appended as the "id" query parameter to the reward URL from
                    // the app instance.
                    WebViewDialog dialog = WebViewDialog.getInstance(BaseBizAppLike.getInstance().getRewardUrl()+"?id="+anchorId);
                    dialog.show(activity.getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
                }else if(1==rewardType){
                    Intent intent = new Intent(getContext(), GameTreasureBoxActivity.class);
                    // The treasure-box screen receives the anchor id under the "anchor_id" extra.
                    intent.putExtra("anchor_id",anchorId);
                    getContext().startActivity(intent);
                }
                // Closes for every type, including values that opened nothing.
                dismiss();
            }
        });
    }
}
