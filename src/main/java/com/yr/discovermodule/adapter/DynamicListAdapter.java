/*
 * Binds each user dynamic into a feed row: the star badge, online-status icon, name, time, avatar,
 * text, the delete or say-hi toggle, praise state and counts, and one media area. The media area
 * shows a video thumbnail, a single image, or a three-column grid driven by the inner
 * NineImageAdapter, whose cells open the image viewer through DiscoverNavigator. Clicks on the
 * child views registered in convert are handed to the host's child-click listener. Every branch in
 * convert resets the views it touches, because row views are recycled between items.
 */
package com.yr.discovermodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

public class DynamicListAdapter extends BaseQuickAdapter<GetUserDynamicDataRespBean.UserDynamicData, BaseViewHolder> {
    /**
     * Context from the constructor, used to build the nested grid and passed to its adapter; image
     * loading uses the inherited mContext instead.
     */
    private Context context;
    private boolean deleteMode;

    public DynamicListAdapter(Context pActivity, RecyclerView pRecyclerView) {
        super(R.layout.discover_item_dynamic);
        this.context = pActivity;
    }

    /**
     * The flag is read only in convert, so rows already on screen keep their old toggle until the
     * adapter rebinds them.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GetUserDynamicDataRespBean.UserDynamicData item) {
        // Ratings outside 1 to 6 set no image, so iv_star keeps whatever it showed for its
        // previous item.
        switch (item.getStar_rating()) {
            case 1:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                break;
            case 2:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                break;
            case 3:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                break;
            case 4:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                break;
            case 5:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                break;
            case 6:
                viewHolder.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                break;
        }
        ImageView iv_state = (ImageView) viewHolder.getView(R.id.iv_state);
        // The position of the default label does not matter. Status 2, or any value other than 1,
        // 3 or 4, hides the icon.
        switch (item.getOnline_status()) {
            case 1:
                ImageLoader.loadImage(mContext, R.mipmap.uikit_circle_dot_on_line, iv_state);
                iv_state.setVisibility(View.VISIBLE);
                break;
            default:
                iv_state.setVisibility(View.GONE);
                break;
            case 3:
                ImageLoader.loadImage(mContext, R.mipmap.uikit_circle_dot_busy, iv_state);
                iv_state.setVisibility(View.VISIBLE);
                break;
            case 4:
                ImageLoader.loadImage(mContext, R.mipmap.uikit_ic_wave_play, iv_state);
                iv_state.setVisibility(View.VISIBLE);
                break;
        }

        // When both audio and video status are 2, this overrides the switch above and keeps the
        // icon only for status 4. For example, status 1 loads the online dot and then hides it.
        if (item.getAudio_status() == 2 && item.getVideo_status() == 2) {
            if (item.getOnline_status() == 4) {
                iv_state.setVisibility(View.VISIBLE);
            } else {
                iv_state.setVisibility(View.GONE);
            }
        }
        viewHolder.setText(R.id.tv_dynamic_name, item.getNickname());
        viewHolder.setText(R.id.position_time, item.getPub_time());
        ImageView item_image_start = viewHolder.getView(R.id.ig_dynamic_avatar);
        String avatar = item.getAvatar();
        ImageLoader.loadImage(mContext, avatar, item_image_start);

        TextView dynamic_content = (TextView) viewHolder.getView(R.id.dynamic_content);
        if (!TextUtils.isEmpty(item.getDescribe())) {
            dynamic_content.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.dynamic_content, item.getDescribe());
        } else {
            dynamic_content.setVisibility(View.GONE);
        }
        //打招呼
        if (deleteMode) {
            viewHolder.setGone(R.id.tx_delete_dynamic, true);
            viewHolder.setGone(R.id.iv_say_hi, false);
        } else {
            viewHolder.setGone(R.id.tx_delete_dynamic, false);
            viewHolder.setGone(R.id.iv_say_hi, true);
        }

        ImageView followBt = viewHolder.getView(R.id.follow_bt);
        // When praise is 1 the button is selected and the count is drawn in pink; otherwise it
        // uses grey.
        if (item.getIs_praise() == 1) {
            followBt.setSelected(true);
            viewHolder.setTextColor(R.id.tv_follow_num, Color.parseColor("#FF53A4"));
        } else {
            followBt.setSelected(false);
            viewHolder.setTextColor(R.id.tv_follow_num, Color.parseColor("#929699"));
        }
        viewHolder.setText(R.id.tv_follow_num, item.getPraise_num());
        viewHolder.setText(R.id.tv_comment_num, item.getComment_num());
        viewHolder.addOnClickListener(R.id.iv_btn_pop);
        viewHolder.addOnClickListener(R.id.tx_delete_dynamic);
        viewHolder.addOnClickListener(R.id.ig_dynamic_avatar);
        //一张图或视频
        ImageView image_a = viewHolder.getView(R.id.one_image);
        //多张图
        RecyclerView layoutNineGrid = viewHolder.getView(R.id.layout_nine_grid);

        // The media area is reset before branching because recycled rows may still show the
        // previous item's card or grid; setVisible(false) makes the grid invisible, and each
        // branch below then sets it explicitly.
        viewHolder.setGone(R.id.one_image_card, false);
        viewHolder.setVisible(R.id.layout_nine_grid, false);

        viewHolder.addOnClickListener(R.id.one_image);
        viewHolder.addOnClickListener(R.id.follow_bt);
        viewHolder.addOnClickListener(R.id.iv_say_hi);
        ImageView start = viewHolder.getView(R.id.start);

        // For a video, the card shows the value of getVideo() loaded as an image, with the start
        // overlay shown above it.
        if (item.getDetail_type() == 1) { //视频
            viewHolder.setGone(R.id.one_image_card, true);
            layoutNineGrid.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getVideo(), image_a);
        } else if (item.getDetail_type() == 2) { //晒图
            start.setVisibility(View.GONE);
            // With exactly one entry in images_all, the single image comes from getImages(), and
            // an empty string hides the card. Any other size, including zero, goes to the grid
            // branch, so an empty list shows an empty grid.
            if (item.getImages_all().size() == 1) {
                layoutNineGrid.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getImages())) {
                    viewHolder.setGone(R.id.one_image_card, true);
                    ImageLoader.loadImage(mContext, item.getImages(), image_a);
                } else {
                    viewHolder.setGone(R.id.one_image_card, false);
                }
            } else {
                // A new adapter and layout manager are set on every bind. Three columns means 4
                // images fill two rows, 3 and then 1.
                NineImageAdapter nineImageAdapter = new NineImageAdapter(context, item);
                layoutNineGrid.setLayoutManager(new GridLayoutManager(context, 3));
                layoutNineGrid.setAdapter(nineImageAdapter);
                viewHolder.setGone(R.id.one_image_card, false);
                layoutNineGrid.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other detail type hides the card, the grid and the play overlay.
            start.setVisibility(View.GONE);
            layoutNineGrid.setVisibility(View.GONE);
            viewHolder.setGone(R.id.one_image_card, false);
        }
    }

    /**
     * Inner non-static class so that binding can use the outer adapter's mContext; it reads the
     * images_all list of one dynamic.
     */
    public class NineImageAdapter extends RecyclerView.Adapter<NineImageAdapter.ImageViewHolder> {
        private GetUserDynamicDataRespBean.UserDynamicData data;
        private Context context;

        public NineImageAdapter(Context context, GetUserDynamicDataRespBean.UserDynamicData item) {
            this.data = item;
            this.context = context;
        }


        @Override
        public int getItemCount() {
            return data.getImages_all().size();
        }

        @Override
        public void onBindViewHolder(final ImageViewHolder holder, int position) {

            // Each cell loads the image string at its position in images_all.
            ImageLoader.loadImage(mContext, data.getImages_all().get(position), holder.image);

        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_item_nine_image, parent, false);
            final ImageViewHolder holder = new ImageViewHolder(inflate);
            // The listener is attached once per holder and reads getAdapterPosition() at click
            // time, so it reports the holder's current position, which is -1 if the holder is no
            // longer bound. The type passed is always 0.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscoverNavigator.openDynamicImageList(context, holder.getAdapterPosition(), 0, data.getDynamic_id());
                }
            });

            return holder;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ImageViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.my_img_a);
            }

        }
    }
}
