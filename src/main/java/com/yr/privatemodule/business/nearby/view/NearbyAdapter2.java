/*
 * Binds one nearby user per row using BaseQuickAdapter's single-layout pattern: avatar, name,
 * distance with address, signature, age, a gender badge, a live-status tag and, when present, a
 * horizontal strip of dynamic images. The strip is a nested RecyclerView that gets a fresh layout
 * manager and DynamicImageAdapter on every bind. Tapping one of its images opens the image viewer
 * at that index for the user's dynamic.
 */
package com.yr.privatemodule.business.nearby.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.tool.ImageLoader;

import java.util.List;

public class NearbyAdapter2 extends BaseQuickAdapter<NearbyUser, BaseViewHolder> {

    public NearbyAdapter2() {
        super(R.layout.private_item_nearby_user);
    }


    @Override
    protected void convert(BaseViewHolder helper, final NearbyUser item) {
        ImageLoader.loadImage(mContext, item.getIUserAvatar(), (ImageView) helper.getView(R.id.tv_avatar));
        helper.setText(R.id.tv_nickname, item.getIUserName());
        // Distance and address are joined with one space; for example, "1.2km" and "Park Road"
        // give "1.2km Park Road".
        helper.setText(R.id.tv_nearby_address, item.getDistance() + " " + item.getAddress());
        helper.setText(R.id.tv_sign, item.getIUserSign());
        // Converted to a string so the int age is not taken as a string resource id by the setText
        // overload.
        helper.setText(R.id.tv_age, item.getAge() + "");
        // Only the exact value "女" gets the girl icon and its badge styling; any other gender,
        // including null, gets the boy icon.
        if ("女".equals(item.GetGender())) {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.private_fj_ic_girl);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.private_item_godness_sex_and_age_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#FF4F9E"));
        } else {
            helper.setImageResource(R.id.iv_sex_icon, R.mipmap.private_fj_ic_boy);
            helper.setBackgroundRes(R.id.ll_sex_and_age_bg, R.drawable.private_item_godness_sex_and_age_boy_bg);
            helper.setTextColor(R.id.tv_age, Color.parseColor("#54BCFF"));
        }

        // Only statuses "1" and "4" set a tag. Any other status clears iv_live_status for this
        // bind.
        if ("1".equals(item.getLiveStatus())) {
            helper.setImageResource(R.id.iv_live_status, R.mipmap.private_fj_tag_keyue);
        } else if ("4".equals(item.getLiveStatus())) {
            helper.setImageResource(R.id.iv_live_status, R.mipmap.private_fj_tag_keliao);
        } else {
            ((ImageView) helper.getView(R.id.iv_live_status)).setImageDrawable(null);
        }

        //加载RecyclerView
        RecyclerView recyclerView = helper.getView(R.id.rv_dynamic_image_list);

        // A null list hides the image container, while an empty but non-null list shows it with no
        // images.
        if (item.getDynamicImage() != null) {
            helper.getView(R.id.rl_image_bg).setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // 设置为横向滑动
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            // A new adapter on each bind keeps the strip showing this row's images after the
            // holder is recycled.
            DynamicImageAdapter adapter = new DynamicImageAdapter(item.getDynamicImage());
            recyclerView.setAdapter(adapter);
            // Leaves scrolling to the outer list, so the nested strip does not take its scroll
            // gestures.
            recyclerView.setNestedScrollingEnabled(false);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped index, 0 and the user's dynamic id to the image viewer.
                    PrivateRouter.openDynamicImage(mContext, position, 0, item.getDynamicId());
                }
            });
        } else {
            helper.getView(R.id.rl_image_bg).setVisibility(View.GONE);
        }

    }

    //显示动态图片的adapter
    public class DynamicImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Each string is an image source handed straight to ImageLoader for one cell.
         */
        public DynamicImageAdapter(List<String> item) {
            super(R.layout.private_item_imagelist, item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageLoader.loadImage(mContext, item, (ImageView) helper.getView(R.id.im_dynamic_pic));
        }

    }
}
