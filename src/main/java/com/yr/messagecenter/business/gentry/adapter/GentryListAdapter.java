/*
 * Binds each user entry into a row with name, level badge, avatar, gender icon, two status flags,
 * signature and two buttons. The badge is the level icon, squeezed by imageScale to 30×13dp and
 * wrapped in a ChatImageSpan that paints the level number over it. Clicks on the message button,
 * video button and avatar are only registered here. They reach whatever item-child listener the
 * owner sets.
 */
package com.yr.messagecenter.business.gentry.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;

public class GentryListAdapter extends BaseQuickAdapter<GetGentryListRespBean.GentryData, BaseViewHolder> {

    /**
     * Set by the caller; 1 labels the second button with the invitation text, any other value with
     * the video text.
     */
    private int type;

    public GentryListAdapter(int type) {
        super(R.layout.msgcenter_gentry_list_item);
        this.type = type;
    }

    /**
     * Scales to exactly dst_w×dst_h with separate horizontal and vertical factors, so aspect ratio
     * is not kept; e.g. 60×26 to 30×13 uses 0.5 on both axes, while 60×60 to 30×13 squashes it
     * vertically. Returns a new filtered bitmap.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        //缩放比例
        float scaleWidth = ((float) dst_w) / src_w;
        float scaleHeight = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();//矩阵
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        return dstbmp;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGentryListRespBean.GentryData item) {
        helper.setText(R.id.tv_dynamic_name, item.getNickname());
        Bitmap bm_vip_level = BitmapFactory.decodeResource(mContext.getResources(),
                BitmapUtils.getLevelIcon(item.getVip_level(), false));
        // A single space gives the span one character, 0 to 1, to replace with the image.
        SpannableStringBuilder textSpan2 = new SpannableStringBuilder(" ");
        ChatImageSpan imageSpan2 = new ChatImageSpan(mContext, imageScale(bm_vip_level,
                ScreenUtil.dip2px(30), ScreenUtil.dip2px(13)), item.getVip_level() + "");
        textSpan2.setSpan(imageSpan2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_garde, textSpan2);

        ImageView imageView = helper.getView(R.id.ig_dynamic_avatar);
        ImageLoader.loadImage(mContext, item.getAvatar(), imageView);
        // Each branch below sets both states because rows are recycled and would otherwise keep
        // the previous item's icon or visibility.
        if (item.getGender() == 1) {
            helper.setImageResource(R.id.im_sex_icon, R.mipmap.msgcenter_ic_boy);
        } else {
            helper.setImageResource(R.id.im_sex_icon, R.mipmap.msgcenter_ic_girl);
        }

        // The VIP icon shows only from level 2 upward, while the flag below shows for any non-zero
        // rice level.
        if (item.getVip_level() > 1) {
            helper.setVisible(R.id.im_vip_icon, true);
        } else {
            helper.setVisible(R.id.im_vip_icon, false);
        }

        if (item.getRice_level() != 0) {
            helper.setVisible(R.id.im_mizuvip_flg, true);
        } else {
            helper.setVisible(R.id.im_mizuvip_flg, false);
        }
        if (!TextUtils.isEmpty(item.getPer_sign())) {
            helper.setText(R.id.tv_content, item.getPer_sign());
        } else {
            helper.setText(R.id.tv_content, "这个人很懒什么都没有留下");
        }

        if (this.type == 1) {
            helper.setText(R.id.im_video_bt, "邀约");
        } else {
            helper.setText(R.id.im_video_bt, "视频");
        }
        helper.addOnClickListener(R.id.im_message_bt);
        helper.addOnClickListener(R.id.im_video_bt);
        helper.addOnClickListener(R.id.ig_dynamic_avatar);
    }

}
