/*
 * Binds each guard entry to a row: avatar, a gender-coloured age tag, nickname, count and rank.
 * The rank comes from the row's adapter position. The first three rows get badge images and every
 * later row gets a number.
 */
package com.yr.userinfo.business.personal.knight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetGuardListRespBean;
import com.yr.userinfo.widget.DrawLeftView;

public class KnightAdapter extends BaseQuickAdapter<GetGuardListRespBean.GuardBean, BaseViewHolder> {

    public KnightAdapter(){
        super(R.layout.userinfo_knight_list_item_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGuardListRespBean.GuardBean item) {

        ImageView knightImg = helper.getView(R.id.knight_img);
        ImageView knightNoImage = helper.getView(R.id.knight_no_image);
        DrawLeftView age = helper.getView(R.id.age);
        TextView knightNoText = helper.getView(R.id.knight_no_text);
        TextView name = helper.getView(R.id.name);
        TextView number = helper.getView(R.id.number);



        String avatar = item.getAvatar();
        ImageLoader.loadImage(mContext,avatar,knightImg);
        // Only gender 1 gets the blue male style; every other value, including 0, falls through to
        // the pink female style.
        if (item.getGender() == 1) {
            //男
            age.setBG("#6da2ff");
            age.setLeftDraw(R.mipmap.uikit_ic_sex_man);
        } else {
            //女
            age.setBG("#e95383");
            age.setLeftDraw(R.mipmap.uikit_ic_sex_wuman);
        }

        age.setLeftText(String.valueOf(item.getAge()));
        number.setText(String.valueOf(item.getNum()));

        name.setText(item.getNickname());
        // Rank follows the order of the list as set on the adapter; nothing here sorts it.
        int position = helper.getAdapterPosition();

        // Every case sets both rank views because rows are reused. Without this, a row that showed
        // "6" at position 5 would keep that text after being rebound at position 0.
        switch (position) {
            case 0:
                knightNoText.setVisibility(View.GONE);
                knightNoImage.setVisibility(View.VISIBLE);
                knightNoImage.setImageResource(R.drawable.userinfo_icon_knight_no_1);
                break;
            case 1:
                knightNoText.setVisibility(View.GONE);
                knightNoImage.setVisibility(View.VISIBLE);
                knightNoImage.setImageResource(R.drawable.userinfo_icon_knight_no_2);
                break;
            case 2:
                knightNoText.setVisibility(View.GONE);
                knightNoImage.setVisibility(View.VISIBLE);
                knightNoImage.setImageResource(R.drawable.userinfo_icon_knight_no_3);
                break;
            default:
                knightNoImage.setVisibility(View.GONE);
                knightNoText.setVisibility(View.VISIBLE);
                // Converts the zero-based position to a one-based rank, so position 3 shows "4".
                knightNoText.setText(String.valueOf(position + 1));
                break;
        }
    }

}
