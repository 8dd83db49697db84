/*
 * Binds each nearby-user item to a row showing avatar, nickname, distance with address, signature,
 * age, a gender badge, a live-status tag and a horizontal strip of dynamic images. For each bind,
 * convert builds a fresh ImageListAdapter from the item's image list and hosts it in a nested
 * RecyclerView. Tapping one of those images opens the dynamic image viewer with the tapped
 * position and the item's dynamic id. Rows are recycled, so each branch sets or clears every view
 * it touches.
 */
package com.yr.messagecenter.business.nearby.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.messagecenter.R;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.tool.ImageLoader;

import java.util.List;

public class NearbyAdapter extends BaseQuickAdapter<NearbyUserItem, BaseViewHolder> {

    public NearbyAdapter() {
        // Only the row layout is fixed here; the constructor passes no data list.
        super(R.layout.msgcenter_item_nearby_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyUserItem item) {
        ImageView tvAvatar = (ImageView) helper.getView(R.id.tv_avatar);
        ImageLoader.loadImage(mContext, item.getIUserAvatar(), tvAvatar);
        helper.setText(R.id.tv_nickname, item.getIUserName());
        // Distance and address are joined by one space, so a distance of "1.2km" and an address of
        // "Park" show "1.2km Park"; a null part prints as "null" through string concatenation.
        helper.setText(R.id.tv_nearby_address, item.getDistance()+" "+item.getAddress());
        helper.setText(R.id.tv_sign, item.getIUserSign());
        // Appending "" turns the int age into a String, so setText uses the text overload instead
        // of reading the number as a string resource id.
        helper.setText(R.id.tv_age, item.getAge()+"");
        // Calling equals on the literal means a null gender cannot throw; only an exact match gets
        // the pink badge, and every other value gets the blue one.
        if ("女".equals(item.GetGender())) {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.msgcenter_fj_ic_girl);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.msgcenter_item_godness_sex_and_age_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#FF4F9E"));
        } else {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.msgcenter_fj_ic_boy);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.msgcenter_item_godness_sex_and_age_boy_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#54BCFF"));
        }

        // Only "1" and "4" set a tag icon; any other status clears iv_live_status.
        if("1".equals(item.getLiveStatus())){
            // Because equals is called on the literal, a null status falls through to the clearing
            // branch; clearing stops a recycled row from keeping the previous user's tag.
            helper.setImageResource(R.id.iv_live_status,R.mipmap.msgcenter_fj_tag_keliao);
        }else if("4".equals(item.getLiveStatus())){
            helper.setImageResource(R.id.iv_live_status,R.mipmap.msgcenter_fj_tag_living);
        }else{
            ((ImageView) helper.getView(R.id.iv_live_status)).setImageDrawable(null);
        }

        RecyclerView dynamicImage = helper.getView(R.id.rv_dynamic_image_list);
        // Only a null list hides the strip; an empty non-null list still shows rl_image_bg with no
        // images in it.
        if (item.getDynamicImage() != null) {
            helper.getView(R.id.rl_image_bg).setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so the nested list
            // always shows the current item's images rather than a recycled row's images.
            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            dynamicImage.setLayoutManager(lm);
            ImageListAdapter adapter = new ImageListAdapter(item.getDynamicImage());
            dynamicImage.setAdapter(adapter);
            // Turning off nested scrolling keeps the inner horizontal list from taking part in its
            // parent's nested scrolling.
            dynamicImage.setNestedScrollingEnabled(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // item is final and captured here, so a tap uses the dynamic id of the row as
                    // it was bound, together with the tapped image index and a fixed 0.
                    NavigationHelper.toDynamicImageShow(mContext, position, 0, item.getDynamicId());
                }
            });
        } else {
            // Hiding the strip matters for recycled rows that showed images for an earlier item.
            helper.getView(R.id.rl_image_bg).setVisibility(View.GONE);
        }
    }

    /**
     * Each String in the list is an image address that is loaded into im_dynamic_pic using this
     * adapter's own context.
     */
    public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageListAdapter(List<String> data) {
            super(R.layout.msgcenter_item_imagelist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = (ImageView) helper.getView(R.id.im_dynamic_pic);
            ImageLoader.loadImage(mContext, item, imageView);
        }
    }
}
