/*
 * Shows followed users in at most five cells, the last being a "more" cell that opens the full
 * attention list. getItemCount edits the data before counting: it flags the fifth bean as more, or
 * appends one blank placeholder bean, with moreAdded keeping it to one per data set. convert draws
 * either that placeholder or a user, and sends a tap to a live room or a personal page.
 */
package com.yr.makefriend.home.focus;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<LiveInfoBean, BaseViewHolder> {
    /**
     * Set once the placeholder is appended, so repeated getItemCount calls add it only once for
     * the current data; cleared when the data no longer ends with it.
     */
    private boolean moreAdded;

    public AttentionAdapter() {
        super(R.layout.makefriend_layout_attentions);
    }

    // Shows at most five entries; the last one is turned into (or appended as) a "more" entry.
    @Override
    public int getItemCount() {
        // getData() is the adapter's own list, so the setMore and add calls below change what
        // convert later receives.
        List<LiveInfoBean> data = getData();
        // Example: seven users mark index 4 as more and return 5, so users at index 5 and 6 are
        // never bound.
        if (data.size() > 4) {
            data.get(4).setMore(true);
            return 5;
        }
        // New data, or a list whose placeholder was removed, no longer ends with a more bean, so
        // the flag resets and a placeholder is added again.
        if (this.moreAdded && (data.isEmpty() || !data.get(data.size() - 1).isMore())) {
            this.moreAdded = false;
        }
        // Example: three users get a fourth, empty bean and a count of 4; an empty list yields
        // only the placeholder, count 1.
        if (!this.moreAdded) {
            this.moreAdded = true;
            LiveInfoBean liveInfoBean = new LiveInfoBean();
            liveInfoBean.setMore(true);
            data.add(liveInfoBean);
        }
        return data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveInfoBean liveInfoBean) {
        // Placeholder beans carry no user fields, so this branch returns before any is read.
        if (liveInfoBean.isMore()) {
            helper.setImageResource(R.id.avatar, R.drawable.makefriend_follow_latestvisit_more);
            helper.setText(R.id.tv_name, "更多");
            helper.setOnClickListener(R.id.rl_header, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/attention_list_activity").go(AttentionAdapter.this.mContext);
                }
            });
            return;
        }
        helper.setText(R.id.tv_name, liveInfoBean.getNickname());
        YRCircleImageView circleImageView = (YRCircleImageView) helper.getView(R.id.avatar);
        ImageLoader.load(this.mContext, liveInfoBean.getAvatar(), circleImageView);
        // Final so the click listener sees the status this row was bound with.
        final int online_status = liveInfoBean.getOnline_status();
        ImageView imageView = (ImageView) helper.getView(R.id.iv_state);
        // Status 1 shows the free icon, 3 the busy icon; 4 passes true to setGone for both live
        // views, which makes them visible.
        if (online_status != 1) {
            if (online_status != 3) {
                if (online_status == 4) {
                    helper.setGone(R.id.iv_live_state, true);
                    helper.setGone(R.id.iv_live, true);
                }
            } else {
                imageView.setVisibility(0);
                imageView.setImageResource(R.drawable.makefriend_state_icon_busy);
            }
        } else {
            imageView.setVisibility(0);
            imageView.setImageResource(R.drawable.makefriend_state_p_free);
        }
        helper.setOnClickListener(R.id.rl_header, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 4 opens the live room by record_id; any other status opens the personal
                // page by user_id.
                if (online_status == 4) {
                    RouteRequest createRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                    createRequest.putString("record_id", String.valueOf(liveInfoBean.getRecord_id()));
                    createRequest.setFlags(67108864);
                    createRequest.go(AttentionAdapter.this.mContext);
                    return;
                }
                MakeFriendRouter.openPersonalCenterByUid(AttentionAdapter.this.mContext, "" + liveInfoBean.getUser_id());
            }
        });
    }
}
