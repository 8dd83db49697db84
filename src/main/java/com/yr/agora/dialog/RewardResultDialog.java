/*
 * Shows the result of a reward as a dialog listing gifts with image, title and count; outside taps
 * do not close it. onCreate picks the layout by list size: more than one gift switches to the
 * RecyclerView fed by RewardAdapter, and a single gift fills the fixed single-gift views. An empty
 * list fills neither. The close button dismisses.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.GiftInfo;
import com.yr.tool.ImageLoader;

import java.util.List;

public class RewardResultDialog extends Dialog {
    /**
     * Held as given by the caller, and onCreate reads its size once. The list must therefore be
     * non-null and filled before the dialog is first shown.
     */
    private List<GiftInfo> gifts;

    public RewardResultDialog(Context context, List<GiftInfo> list) {
        super(context, R.style.pop_base_dialog);
        gifts = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_reward_result);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rcy_item);
        // With 3 gifts, ll_sing is hidden and the list shows all three. With exactly 1 gift the
        // else branch runs instead, and with 0 nothing is filled.
        if (gifts.size() > 1) {
            findViewById(R.id.ll_sing).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RewardAdapter mAdapter = new RewardAdapter(getContext(), gifts);
            mRecyclerView.setAdapter(mAdapter);
        } else if (gifts.size() > 0) {
            GiftInfo gift = gifts.get(0);
            ImageView mGiftImg = findViewById(R.id.iv_gift);
            TextView mGiftName = findViewById(R.id.tv_gift_name);
            TextView mGiftNum = findViewById(R.id.tv_gift_number);
            // A gift whose num is 5 shows "x5".
            mGiftNum.setText("x" + gift.getNum());
            mGiftName.setText(gift.getTitle());
            ImageLoader.loadImage(getContext(), gift.getImage(), mGiftImg);
        }

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // 定义Adapter
    public class RewardAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {
        /**
         * Rows use agora_item_reward_result, and convert fills each row's image, title and
         * "x"-prefixed count the same way as the single-gift view, loading images with the
         * dialog's context.
         */
        public RewardAdapter(Context context, List<GiftInfo> data) {
            super(R.layout.agora_item_reward_result, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftInfo item) {
            ImageLoader.loadImage(RewardResultDialog.this.getContext(), item.getImage(), (ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_num, "x" + item.getNum());
        }
    }
}
