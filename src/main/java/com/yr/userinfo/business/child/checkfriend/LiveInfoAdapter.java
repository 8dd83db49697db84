/*
 * Binds LiveInfoBean rows to a followed-user item layout. It loads the avatar and picks live or
 * chat badge images from the online and live status codes. Tapping the header opens the live room
 * for online status 4 and the user's personal center otherwise.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.bean.LiveInfoBean;

public class LiveInfoAdapter extends BaseQuickAdapter<LiveInfoBean, BaseViewHolder> {

    public LiveInfoAdapter() {
        super(R.layout.userinfo_layout_attentions);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveInfoBean item) {
        YRCircleImageView view = (YRCircleImageView) helper.getView(R.id.avatar);
        ImageLoader.display(mContext,item.getAvatar(),view);
        int online_status=item.getOnline_status();
        // Online status 4 takes priority, so both badges show the live images whatever live_status
        // holds.
        if(online_status==4) {            //直播状态
            helper.setGone(R.id.iv_live_state, true);
            helper.setGone(R.id.iv_state_live, true);
            helper.setImageResource(R.id.iv_state_live, R.drawable.userinfo_state_live_bg);
            helper.setImageResource(R.id.iv_live_state, R.drawable.userinfo_follow_tag_live);

        }else if(item.getLive_status()==1&&online_status==1) {    //闲聊状态
            helper.setGone(R.id.iv_live_state, true);
            helper.setGone(R.id.iv_state_live, true);
            helper.setImageResource(R.id.iv_state_live, R.drawable.userinfo_state_nolive_bg);
            helper.setImageResource(R.id.iv_live_state, R.drawable.userinfo_follow_tag_liao);
        }else{
            // Passing false hides both badge views; recycled holders need this so a badge from an
            // earlier row does not stay visible.
            helper.setGone(R.id.iv_live_state, false);
            helper.setGone(R.id.iv_state_live, false);
        }
        helper.setOnClickListener(R.id. rl_header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the bound item when the click happens, not from the
                // value taken at bind time.
                if(item.getOnline_status()==4){
                    RouteRequest request = Router.getInstance()
                            .createRequest("exampleapp://m.app.example/av_chat/live_room");
                    request.putString("record_id", String.valueOf(item.getRecord_id()));
                    // CLEAR_TOP brings an existing live-room activity forward and clears the
                    // activities above it, instead of stacking another instance.
                    request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    request.go(mContext);
                }else{
                    // Any status other than 4 opens the profile, with the numeric user id turned
                    // into text.
                    UserInfoNavigator.openPersonalCenter(mContext,""+item.getUser_id());
                }

            }
        });


    }

}
