/*
 * Binds a profile's trend posts to list rows. The binding sets the star badge, shows delete
 * controls only when the signed-in user owns the profile, and picks the media layout from
 * detail_type. That layout is one image for type 1, and one image or a three-column
 * NineImageAdapter grid for type 2. The binding also sets the praise state, counters, nickname,
 * time and text, then registers child click ids. Clicks on those ids are reported through the
 * adapter's child-click callback.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * 个人主页中动态
 */
public class TrendAdapter extends BaseQuickAdapter<GetUserDynamicDataRespBean.UserDynamicData, BaseViewHolder> {
    /**
     * Id of the profile being shown, compared against the session user id on every bind.
     */
    private String userId;
    public TrendAdapter(List<GetUserDynamicDataRespBean.UserDynamicData> data,String userId) {
        super(R.layout.userinfo_like_trend_item, data);
        this.userId=userId;
    }
    /**
     * Star ratings 1 to 6 each set their drawable. Any other value sets none, so a reused row
     * keeps the previous badge.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetUserDynamicDataRespBean.UserDynamicData item) {
        //根据动态项的star属性设置星级标识
        switch (item.getStar_rating()) {
            case 1:
                helper.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                break;
            case 6:
                helper.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                break;
        }
        ImageView deleteIcon=helper.getView(R.id.iv_delete);
        TextView deleteText=helper.getView(R.id.tv_delete);
        // The check uses the constructor's userId, so it gives the same answer for every row in
        // this adapter.
        if(UserSession.getInstance(mContext).getUserId2().equals(userId)){
            //根据用户Id是否是主页中用户来显示或隐藏删除按钮
            deleteIcon.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.VISIBLE);
        }else{
            deleteIcon.setVisibility(View.GONE);
            deleteText.setVisibility(View.GONE);
        }

        // The avatar is loaded on every bind with no empty check, unlike the images and
        // description below.
        String url=item.getAvatar();
        ImageLoader.load(mContext, url, (ImageView) helper.getView(R.id.g_like_img));

        ImageView oneImage = helper.getView(R.id.one_image);
        ImageView star = helper.getView(R.id.start);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.layout_nine_grid);
        String Images = item.getImages();
        // Every branch sets the visibility of oneImage, recyclerView and star explicitly, because
        // RecyclerView reuses rows and stale visibility would otherwise carry over.
        if (item.getDetail_type() == 1) {
            oneImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            star.setVisibility(View.VISIBLE);
            // Type 1 loads getVideo() into the single ImageView and shows the start view, whose
            // click is registered below.
            ImageLoader.load(mContext, item.getVideo(), (ImageView) helper.getView(R.id.one_image));
        } else if (item.getDetail_type() == 2) {
            star.setVisibility(View.GONE);
            // Only a size of exactly 1 takes the single-image path, and it reads getImages()
            // rather than the list. An empty list goes to the grid branch and shows an empty grid.
            if (item.getImages_all().size() == 1) {
                recyclerView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Images)) {
                    oneImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(mContext, Images, (ImageView) helper.getView(R.id.one_image));
                } else {
                    oneImage.setVisibility(View.GONE);
                }


            } else {
                // A new layout manager and NineImageAdapter are created on each bind, replacing
                // whatever the reused RecyclerView held.
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                RecyclerView rv = helper.getView(R.id.layout_nine_grid);
                rv.setLayoutManager(manager);
                BaseQuickAdapter<String, BaseViewHolder> adpater = new NineImageAdapter(item.getImages_all());
                rv.setAdapter(adpater);

                adpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Passes the tapped grid position, 0 and the post's dynamic id. The item
                        // is captured from this bind call.
                        UserInfoNavigator.openDynamicImageShow(mContext,position,0,item.getDynamic_id());
                    }
                });

                recyclerView.setVisibility(View.VISIBLE);
                oneImage.setVisibility(View.GONE);
            }

        } else {
            // Any detail_type other than 1 or 2 shows text only.
            recyclerView.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
        }


        // Only the value 1 marks the post as praised. Every other value clears the selection.
        if (item.getIs_praise() == 1) {
            helper.getView(R.id.follow_bt).setSelected(true);
        } else {
            helper.getView(R.id.follow_bt).setSelected(false);
        }

        helper.setText(R.id.tv_follow_num, item.getPraise_num());
        helper.setText(R.id.tv_comment_num, item.getComment_num());
        helper.setText(R.id.g_like_id, item.getNickname());
        helper.setText(R.id.position_time, item.getPub_time());
        TextView textView = (TextView) helper.getView(R.id.trend_content);
        if (!TextUtils.isEmpty(item.getDescribe())) {
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.trend_content, item.getDescribe());
        } else {
            textView.setVisibility(View.GONE);
        }
        // These ids are re-registered on every bind. The host tells which control was tapped by
        // the view id in the child-click callback.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.follow_bt);
        helper.addOnClickListener(R.id.iv_btn_pop);
        helper.addOnClickListener(R.id.start);
        helper.addOnClickListener(R.id.one_image);
    }
}
