/*
 * Binds fan rows in a list: each row shows avatar, badge icons, name, days, a shortened
 * familiarity value and a level badge, plus an optional select icon and message and follow
 * buttons. convert sets every view each time a row is bound. Select mode and the public
 * selectedUserIds list are changed from outside, and rows only reflect them the next time they are
 * bound. formatFamiliarity turns large familiarity counts into a one-decimal "w" form.
 */
package com.yr.agora.business.mylive;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.FansInfo;
import com.yr.uikit.bitmap.BitmapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The showActions flag is fixed in the constructor, so message and follow buttons are hidden for
 * every row or for none.
 */
public class FansAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    private Context context;
    private boolean showActions;
    private boolean selectMode;
    /**
     * The caller adds and removes ids here. convert only reads it, matching with equals on boxed
     * Integer values, so each row's icon follows the list as it was when that row was last bound.
     */
    public List<Integer> selectedUserIds = new ArrayList<>();

    public FansAdapter(Context context, boolean showActions) {
        super(R.layout.agora_item_fans);
        this.context = context;
        this.showActions = showActions;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        // These three ids are registered on every bind so that taps on the select icon and both
        // buttons reach the adapter's child-click listener, not the row's click.
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.tv_btn_message);
        helper.addOnClickListener(R.id.tv_btn_follow);
        if (selectMode) {
            // In this library setGone(id, true) makes the view VISIBLE, and false (below) makes it
            // GONE.
            helper.setGone(R.id.iv_select, true);
            if (selectedUserIds.contains(item.getUser_id())) {
                helper.setImageResource(R.id.iv_select, R.drawable.agora_icon_choose);
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.agora_icon_choose_un);
            }

        } else {
            helper.setGone(R.id.iv_select, false);
        }
        ImageView portraitView = helper.getView(R.id.civ_portrait);
        ImageView qishiView = helper.getView(R.id.iv_qishi);
        ImageView fansView = helper.getView(R.id.iv_fans);
        Glide.with(context).load(item.getAvatar()).into(portraitView);
        Glide.with(context).load(item.getIcon()).into(qishiView);
        Glide.with(context).load(item.getClub_icon()).into(fansView);
        // Only the value 1 counts as followed; any other value gets the unfollowed style and text.
        if (item.getFollow() == 1) {
            helper.setBackgroundRes(R.id.tv_btn_follow, R.drawable.agora_follow_btn_bg);
            helper.setTextColor(R.id.tv_btn_follow, Color.parseColor("#BEC3C9"));
            helper.setText(R.id.tv_btn_follow, "已关注");
        } else {
            helper.setBackgroundRes(R.id.tv_btn_follow, R.drawable.agora_unfollow_btn_bg);
            helper.setTextColor(R.id.tv_btn_follow, Color.parseColor("#FF53A4"));
            helper.setText(R.id.tv_btn_follow, "关注");
        }
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_day, item.getDays() + "天");
        helper.setText(R.id.tv_value, formatFamiliarity(item.getFamiliarity()));
        helper.setBackgroundRes(R.id.rl_level, BitmapUtils.getLevelIcon(item.getUser_grade(), false));
        helper.setText(R.id.tv_level, item.getUser_grade() + "");
        helper.setText(R.id.tv_fans_name, item.getShort_name());
        // Rows are recycled, but showActions never changes, so buttons hidden here never need to
        // be made visible again.
        if (!showActions) {
            helper.getView(R.id.tv_btn_message).setVisibility(View.GONE);
            helper.getView(R.id.tv_btn_follow).setVisibility(View.GONE);
        }

    }


    /**
     * Zero or negative gives "0", and values under 10000 print as they are. Larger values are
     * divided by 10000 and rounded half-up to one decimal, so 12345 gives "1.2w", 12500 gives
     * "1.3w" and 10000 gives "1.0w".
     */
    public String formatFamiliarity(int familiarity) {
        if (familiarity <= 0) {
            return "0";
        } else if (familiarity < 10000) {
            return familiarity + "";
        } else {
            BigDecimal a = new BigDecimal(familiarity / 10000.0);
            BigDecimal b = a.setScale(1, BigDecimal.ROUND_HALF_UP);

            return b.doubleValue() + "w";
        }
    }

}
