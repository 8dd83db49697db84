/*
 * Binds a user's video records to grid cells and decides, for each item, whether to show a state
 * marker, a price label, and a blurred or plain cover. A price name of "0" counts as free. A
 * priced item whose pay status is not 1 gets a blurred cover. The price label appears only when
 * the session user's id equals the uid the adapter was built with.
 */
package com.yr.userinfo.ui.uservideo;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 用户视频
 * */

public class UserVideoAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {

    private String uid;

    public UserVideoAdapter(List<RecommendVideo> data,String uid) {
        super(R.layout.userinfo_item_video_user, data);
        this.uid=uid;
    }


    @Override
    protected void convert(BaseViewHolder helper, RecommendVideo item) {
        if ("0".equals(item.getPrice_name())){
            helper.setVisible(R.id.state,false);
        }else {
            helper.setVisible(R.id.state,true);
        }
        // Example: if the session user equals uid and the price is "10", the price text is shown;
        // for any other viewer, or a price of "0", the label is hidden.
        if (UserSession.getInstance(mContext).getUserId().equals(uid)&&!item.getPrice_name().equals("0")){
            helper.setVisible(R.id.my_video_price,true);
            helper.setText(R.id.price,item.getPrice_name());
        }else {
            helper.setGone(R.id.my_video_price,false);
        }
        String images = item.getImages();
        if (!TextUtils.isEmpty(images)) {
            // This overrides the state visibility set above. Price "10" with pay status 0 gives a
            // cover blurred at radius 30 and shows the state marker; pay status 1 loads the plain
            // cover.
            if (item.getPay_status()!=1&&!("0".equals(item.getPrice_name()))){
                helper.setVisible(R.id.state,true);
                RequestOptions options = new RequestOptions()
                        .transform(new BlurTransformation(30))
                        .placeholder(R.mipmap.userinfo_icon_img_place)
                        .error(R.mipmap.userinfo_icon_img_place);
                ImageLoader.loadImageWithOptions(mContext, images, (ImageView) helper.getView(R.id.my_img_a),options);
            }else {
                helper.setVisible(R.id.state,false);
                ImageLoader.loadImage(mContext, images, (ImageView) helper.getView(R.id.my_img_a));
            }

        }
    }

}
