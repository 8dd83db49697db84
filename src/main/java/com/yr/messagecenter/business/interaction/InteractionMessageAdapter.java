/*
 * Binds each interaction notice into a row with an unread marker, sender, time, content and a
 * label chosen by message type. Every bind first restores the default colours and shows the
 * content block. The empty-content check and the type switch then override them, so a recycled row
 * never keeps an earlier row's styling. Taps on the details area and the nickname are registered
 * for the hosting screen's child-click listener.
 */
package com.yr.messagecenter.business.interaction;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;

public class InteractionMessageAdapter extends BaseQuickAdapter<GetInteractionMessageItemResp.InteractionMessageItem,BaseViewHolder> {

    private Context context;
    public InteractionMessageAdapter(Context context) {
        super(R.layout.megcenter_item_interaction_message);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInteractionMessageItemResp.InteractionMessageItem item) {
        // The marker is visible only when read_status is 2; the screen sets 1 once an item is
        // opened, which hides it.
        helper.setVisible(R.id.inter_read_status,item.getRead_status() == 2);
        helper.setText(R.id.inter_user_nickname,item.getFrom_nickname());
        helper.setText(R.id.inter_message_time,item.getUpdate_time());
        helper.addOnClickListener(R.id.inter_message_details);
        helper.addOnClickListener(R.id.inter_user_nickname);

        helper.setTextColor(R.id.inter_content, Color.parseColor("#15161A"));
        helper.setTextColor(R.id.inter_user_nickname, Color.parseColor("#15161A"));

        RelativeLayout relativeLayout = helper.getView(R.id.rl_inter_content);
        relativeLayout.setVisibility(View.VISIBLE);

        // Null or empty content shows a deleted-content placeholder in #8C8E97 instead.
        if(TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.inter_content,"内容已删除");
            helper.setTextColor(R.id.inter_content, Color.parseColor("#8C8E97"));
        } else {
            helper.setText(R.id.inter_content,item.getContent());
        }

        // 30 hides the content block entirely; 33 and 34 replace the content with a
        // deleted-comment placeholder and grey the nickname too; 31, 32 and 35 only set the label.
        // Any other value leaves the label text as it was.
        switch (item.getMsg_type()){
            case 30:
                helper.setText(R.id.inter_messagetype,"点赞了您的动态");
                relativeLayout.setVisibility(View.GONE);
                break;
            case 31:
                helper.setText(R.id.inter_messagetype,"评论了您的动态");
                break;
            case 32:
                helper.setText(R.id.inter_messagetype,"回复了您的评论");
                break;
            case 33:
                helper.setText(R.id.inter_messagetype,"评论了您的动态");
                helper.setText(R.id.inter_content,"评论内容已删除");
                helper.setTextColor(R.id.inter_content, Color.parseColor("#8C8E97"));
                helper.setTextColor(R.id.inter_user_nickname, Color.parseColor("#8C8E97"));
                break;
            case 34:
                helper.setText(R.id.inter_messagetype,"回复了您的动态");
                helper.setText(R.id.inter_content,"评论内容已删除");
                helper.setTextColor(R.id.inter_content, Color.parseColor("#8C8E97"));
                helper.setTextColor(R.id.inter_user_nickname, Color.parseColor("#8C8E97"));
                break;
            case 35:
                helper.setText(R.id.inter_messagetype,"点赞了您的评论");
                break;
        }

    }

}
