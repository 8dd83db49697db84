/*
 * Binds one past PK into a record row: both anchors' avatars and nicknames, each side's fighting
 * value with the number colored, and a result badge. The win uid decides the badges: zero means a
 * draw, a match with the own uid marks this side as the winner, and any other value marks the
 * other side.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;

public class PkRecordAdapter extends BaseQuickAdapter<AnchorFightingListInfo.FightingInfo,
        BaseViewHolder> {

    public PkRecordAdapter() {
        super(R.layout.agora_item_dialog_pk_record);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           AnchorFightingListInfo.FightingInfo item) {
        ImageLoader.load(mContext, item.getMine_avatar(), (ImageView) helper.getView(R.id.civ_user_header));
        helper.setText(R.id.tv_nickname, item.getMine_nickname());
        ImageLoader.load(mContext, item.getOther_avatar(), (ImageView) helper.getView(R.id.civ_other_header));
        helper.setText(R.id.tv_pk_nickname, item.getOther_nickname());

        // The prefix is three characters long, so a span starting at index 3 colors only the
        // number. For a fighting value of 120, the text has length 6 and the span covers indexes 3
        // to 6.
        String tempMine = "战力：" + item.getMine_fighting();
        SpannableStringBuilder style = new SpannableStringBuilder(tempMine);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF408D"));
        style.setSpan(foregroundColorSpan, 3, tempMine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_fighting, style);

        String tempOther = "战力：" + item.getOther_fighting();
        SpannableStringBuilder styleOther = new SpannableStringBuilder(tempOther);
        // The same span instance is applied to a separate builder, again coloring only the number
        // after the three-character prefix.
        styleOther.setSpan(foregroundColorSpan, 3, styleOther.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_pk_fighting, styleOther);

        YRCircleImageView civ_user_win = (YRCircleImageView) helper.getView(R.id.civ_user_win);
        YRCircleImageView civ_other_win = (YRCircleImageView) helper.getView(R.id.civ_other_win);

        // A win uid of 0 is treated as a draw, so both badges are shown with the draw image.
        if(item.getWin_uid() == 0) {
            civ_user_win.setVisibility(View.VISIBLE);
            civ_user_win.setImageResource(R.mipmap.agora_pk_tx_draw);
            civ_other_win.setVisibility(View.VISIBLE);
            civ_other_win.setImageResource(R.mipmap.agora_pk_tx_draw);
        } else {
            // Every branch sets the visibility of both badges, so recycled rows do not keep a
            // badge from the previous item. Any win uid other than the own uid, including one that
            // matches neither side, marks the other side as the winner.
            if (item.getMine_uid() == item.getWin_uid()) {
                helper.getView(R.id.civ_user_win).setVisibility(View.VISIBLE);
                helper.getView(R.id.civ_other_win).setVisibility(View.GONE);

                civ_user_win.setImageResource(R.mipmap.agora_pk_tx_win);
            } else {
                helper.getView(R.id.civ_user_win).setVisibility(View.GONE);
                helper.getView(R.id.civ_other_win).setVisibility(View.VISIBLE);
                civ_other_win.setImageResource(R.mipmap.agora_pk_tx_win);
            }
        }
    }
}
