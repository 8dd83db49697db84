/*
 * Binds each live entry to a makefriend_layout_live_item row: the nickname, the avatar as
 * background, a live or free status icon, and the online count unless mode is 1.
 */
package com.yr.makefriend.home.focus;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.tool.ImageLoader;

public class LiveListAdapter extends BaseQuickAdapter<LiveInfoBean, BaseViewHolder> {

    /**
     * Display mode set by the caller. It defaults to 0, which keeps the viewer count visible.
     */
    private int mode;

    public LiveListAdapter() {
        super(R.layout.makefriend_layout_live_item);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInfoBean item) {
        // 模式 1 时隐藏观看人数
        if (mode == 1) {
            helper.setGone(R.id.tv_views, false);
        } else {
            helper.setGone(R.id.tv_views, true);
            helper.setText(R.id.tv_views, item.getOnline_num());
        }
        helper.setText(R.id.tv_anchor, item.getNickname());
        ImageView background = (ImageView) helper.getView(R.id.iv_background);
        ImageView statue = (ImageView) helper.getView(R.id.iv_statue);
        String coverUrl = item.getAvatar();
        // A null avatar skips loading, so the image view keeps whatever it showed before.
        if (coverUrl != null) {
            ImageLoader.loadImage(mContext, coverUrl, background);
        }
        // 在线状态 4 为直播中
        if (item.getOnline_status() == 4) {
            statue.setImageResource(R.mipmap.makefriend_state_icon_live);
        } else {
            statue.setImageResource(R.mipmap.makefriend_state_icon_free);
        }
    }

}
