/*
 * Binds each live-room entry to a square grid cell showing the anchor name, viewer count, cover
 * image, PK tag and an optional mark icon.
 */
package com.yr.livemodule.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;

public class LiveRoomAdapter extends BaseQuickAdapter<GetLiveRoomInfoRespBean.LiveRoomInfoBean, BaseViewHolder> {


    public LiveRoomAdapter() {
        super(R.layout.livelist_layout_live_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveRoomInfoRespBean.LiveRoomInfoBean item) {
        helper.setText(R.id.tv_anchor,item.getNickname());
        helper.setText(R.id.tv_views,item.getOnline_num());
        RelativeLayout rlMainLiveItem = helper.getView(R.id.rl_main_live_item);
        // The cast requires the cell root's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams itemParent = (LinearLayout.LayoutParams) rlMainLiveItem.getLayoutParams();
        // Width and height both equal half of the screen width minus 34dp, giving a square cell;
        // for example a 1080px screen where 34dp converts to 102px gives (1080 - 102) / 2 = 489px.
        itemParent.width = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 34.0F)) / 2;
        itemParent.height = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 34.0F)) / 2;
        rlMainLiveItem.setLayoutParams(itemParent);

        ImageView ivBackground = helper.getView(R.id.iv_background);
        if (item.getLive_cover() != null){
            ImageLoader.loadImage(mContext, item.getLive_cover(), ivBackground);
        }
        // The PK tag is set in both branches because holders are reused; only status 2 shows it.
        if (item.getPk_status()==2){
            helper.setVisible(R.id.ll_pk_tag,true);
        }else {
            helper.setVisible(R.id.ll_pk_tag,false);
        }
        // The mark icon is shown and loaded only for a non-empty URL and hidden otherwise, so a
        // reused holder never keeps a stale icon visible.
        if (!TextUtils.isEmpty(item.getMark_url())) {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_mark_icon));
        }else {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.GONE);
        }
    }
}
