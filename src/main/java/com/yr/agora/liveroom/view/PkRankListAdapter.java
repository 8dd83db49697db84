/*
 * Renders one PK ranking row per user, showing its 1-based position on a red or blue badge with a
 * matching avatar border, chosen once in the constructor. An adapter-wide gray mode overrides
 * those colours and desaturates the avatar. An MVP uid swaps the position badge for an MVP icon on
 * the matching row. setGrayed and setMvpUid change that shared state and then redraw every row.
 */
package com.yr.agora.liveroom.view;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;

public class PkRankListAdapter extends BaseQuickAdapter<LiveRoomUserListInfo, BaseViewHolder> {

    /**
     * Fixed at construction: true picks the red badge, border and placeholder, false the blue
     * ones.
     */
    private boolean redStyle = true;
    private boolean grayStyle = false;

    /**
     * -1 means no MVP row.
     */
    private int mvpUid = -1;

    public PkRankListAdapter(boolean redStyle) {
        super(R.layout.agora_item_liveroom_rank_list);
        this.redStyle = redStyle;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomUserListInfo item) {
        // Visibility is reset on every bind because holders are recycled, so a reused former MVP
        // row would otherwise keep the icon and hide its number.
        helper.getView(R.id.im_pk_mvp_icon).setVisibility(View.GONE);
        helper.getView(R.id.tv_pk_rank_number).setVisibility(View.VISIBLE);
        if (redStyle) {
            helper.setText(R.id.tv_pk_rank_number, (helper.getAdapterPosition() + 1) + "");
            helper.setBackgroundRes(R.id.tv_pk_rank_number, R.drawable.agora_pk_number_red_bg);
            ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_pk_rank_avatar), R.mipmap.agora_pk_ic_sofared, R.mipmap.agora_pk_ic_sofared);
            YRCircleImageView circleImageView = ((YRCircleImageView) helper.getView(R.id.civ_pk_rank_avatar));
            circleImageView.setBorderColor(Color.parseColor("#FE3652"));
            // Saturation 1 restores full colour, which matters when this holder was desaturated by
            // gray mode in an earlier bind.
            applySaturation(circleImageView, 1);
        } else {
            helper.setText(R.id.tv_pk_rank_number, (helper.getAdapterPosition() + 1) + "");
            helper.setBackgroundRes(R.id.tv_pk_rank_number, R.drawable.agora_pk_number_blue_bg);
            ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_pk_rank_avatar), R.mipmap.agora_pk_ic_sofablue, R.mipmap.agora_pk_ic_sofablue);
            YRCircleImageView circleImageView = ((YRCircleImageView) helper.getView(R.id.civ_pk_rank_avatar));
            circleImageView.setBorderColor(Color.parseColor("#67CBFA"));
            applySaturation(circleImageView, 1);
        }
        // Runs after the side colours so gray wins: border, badge and placeholder are replaced,
        // and the avatar load is issued again with the gray placeholder.
        if (grayStyle) {
            ((YRCircleImageView) helper.getView(R.id.civ_pk_rank_avatar)).setBorderColor(Color.parseColor("#acacac"));
            applySaturation((YRCircleImageView) helper.getView(R.id.civ_pk_rank_avatar), 0);
            helper.setBackgroundRes(R.id.tv_pk_rank_number, R.drawable.agora_pk_number_gray_bg);
            ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_pk_rank_avatar), R.mipmap.agora_pk_ic_sofagray, R.mipmap.agora_pk_ic_sofagray);

        }
        // Example: mvpUid 42 and item uid 42 show the icon and hide the number; all other rows
        // keep their position badge.
        if (mvpUid == item.getUid()) {
            helper.getView(R.id.im_pk_mvp_icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pk_rank_number).setVisibility(View.GONE);
        }
        // Registers a child click on civ_portrait so the adapter's item-child click listener
        // receives it.
        helper.addOnClickListener(R.id.civ_portrait);
    }

    // 图片饱和度处理
    public void applySaturation(ImageView imageView, int saturation) {
//        创建一个色彩矩阵对象
        ColorMatrix colorMatrix = new ColorMatrix();
//        设置饱和度参数
        colorMatrix.setSaturation(saturation);
//        创建颜色滤镜
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
//        应用颜色滤镜
        imageView.setColorFilter(colorMatrixColorFilter);
    }

    //是否灰色
    public void setGrayed(boolean grayStyle) {
        // Only stored here; the rows repaint through the notifyDataSetChanged call.
        this.grayStyle = grayStyle;
        notifyDataSetChanged();
    }

    public void setMvpUid(int mvpUid) {
        // A uid of 0 is stored as -1, so passing 0 clears the MVP and a user whose uid is 0 never
        // gets the icon.
        if (mvpUid == 0) this.mvpUid = -1;
        else this.mvpUid = mvpUid;
        notifyDataSetChanged();
    }
}
