/*
 * Binds young-people video items into list rows, each showing a cover image and a title. Tapping a
 * row's start button plays that row's video inside the row. A single SuperPlayerManager created in
 * the constructor serves every row. The owner must call pausePlayer and releasePlayer as its own
 * lifecycle requires.
 */
package com.yr.userinfo.business.youngpeople;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetYoungVideoListRespBean;

public class YoungVideoAdapter extends BaseQuickAdapter<GetYoungVideoListRespBean.VideoList, BaseViewHolder> {

    private SuperPlayerManager player;

    public YoungVideoAdapter(Context mContext, RecyclerView mRvContent) {
        super(R.layout.userinfo_item_youngpeople_video);
        this.mContext = mContext;
        player = new SuperPlayerManager(mContext);
        // Looping is enabled once here, so every video played through this shared player repeats
        // until it is paused or destroyed.
        player.getVodPlayer().setLoop(true);
        player.setRenderMode(0);
    }

    public void pausePlayer() {
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GetYoungVideoListRespBean.VideoList item) {
        ImageView image1 = helper.getView(R.id.riv_image1);
        ImageView startButton = helper.getView(R.id.start_btn);
        RelativeLayout videoBg = helper.getView(R.id.video_bg);
        String pic_url = item.getPic_url();
        // A null cover URL skips the image load for this row.
        if (pic_url != null) {
            ImageLoader.load(mContext,pic_url,image1);
        }
        helper.setText(R.id.tv_title,item.getVideo_name());
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind. It therefore plays the URL of the item
                // currently bound to this row, inside this row's video_bg container.
                player.playVideo(videoBg, item.getVideo_url());
            }
        });
    }

    /**
     * 无界面时记得释放播放器
     */
    public void releasePlayer() {
        if (player != null) {
            player.destroy();
        }
    }

}
