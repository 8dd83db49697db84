/*
 * Binds each anchor from the PK anchor list into one row of the appoint list. A row shows the
 * avatar, nickname, grade number with a grade-dependent background, and a waiting-PK button whose
 * clicks reach the hosting fragment's item-child click listener. The constructor's mode decides
 * whether the team icon is touched at all.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

public class PkAppointAdapter extends BaseQuickAdapter<AnchorPKListBean.AnchorInfo, BaseViewHolder> {
    /**
     * Mode 1 leaves the team icon view untouched; any other value makes each row either show or
     * hide it.
     */
    private int mode = 1;

    public PkAppointAdapter(int mode) {
        super(R.layout.agora_item_dialog_pk_appoint);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorPKListBean.AnchorInfo item) {
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_header));
        helper.setText(R.id.tv_anchor, item.getNickname());
        int level = item.getAnchor_grade();
        helper.setText(R.id.tv_anchor_level, level + "");
        RelativeLayout rl_anchor_level = (RelativeLayout) helper.getView(R.id.rl_anchor_level);
        rl_anchor_level.setBackgroundResource(BitmapUtils.getLevelIcon(level, true));
        // Registers the button so that its clicks arrive through the adapter's item-child click
        // listener together with the row position.
        helper.addOnClickListener(R.id.btn_waiting_pk);
        if (mode != 1) {
            // Both branches set the visibility, so a recycled row that showed an icon for one
            // anchor hides it again for an anchor without a mark URL.
            if (!TextUtils.isEmpty(item.getMark_url())) {
                ImageLoader.load(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_team_icon));
                helper.getView(R.id.iv_team_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_team_icon).setVisibility(View.GONE);
            }
        }
    }
}
