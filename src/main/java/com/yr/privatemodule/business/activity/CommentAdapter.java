/*
 * Binds each comment row: badge, name, time, level tag, text, like count and avatar, plus a nested
 * VerticalCommentLayout for sub-comments. The host sets the comment type, which chooses the badge
 * rule, and a reply listener that receives taps on sub-comments together with the parent comment's
 * id. Taps on the like and delete icons go to the adapter's item-child listener. Delete is
 * registered only on the current user's own rows.
 */
package com.yr.privatemodule.business.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.widgit.VerticalCommentLayout;
import com.yr.tool.ImageLoader;
import com.yr.user.UserSession;

import java.util.List;

public class CommentAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CommentInfo, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Holds the sub-comment layout of whichever row was bound last. It is reassigned on every
     * convert().
     */
    private VerticalCommentLayout commentLayout;

    private OnReplyClickListener replyListener;

    /**
     * Read in convert(). Rows already bound are not redrawn when the setter changes it.
     */
    private int commentType;

    public CommentAdapter(List<CommentInfo> comments) {
        super(R.layout.private_comment_item, comments);
        setHeaderAndEmpty(true);
    }

    public void setCommentType(int type) {
        this.commentType = type;
    }

    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, final CommentInfo item) {

        // In this library setGone(id, true) keeps the view visible. So for types 1 and 2 the VIP
        // badge shows only when vip_level is 2, and for other types the other badge shows only
        // when rice_level is 1.
        if (commentType == 1 || commentType == 2) {
            holder.setImageResource(R.id.iv_vip, R.drawable.private_icon_vip);
            if (item.vip_level == 2) {
                holder.setGone(R.id.iv_vip, true);
            }else {
                holder.setGone(R.id.iv_vip, false);
            }
        }else {
            holder.setImageResource(R.id.iv_vip, R.drawable.private_ic_mizu);
            if (item.rice_level == 1) {
                holder.setGone(R.id.iv_vip, true);
            }else {
                holder.setGone(R.id.iv_vip, false);
            }
        }

        holder.setText(R.id.tv_time, item.create_time);
        holder.setText(R.id.tv_name, item.nickname);

        // The grade picks the level background in bands: up to 10, 11–20, 21–30 and above 30, with
        // zero and negatives in the first band. Example: grade 25 gets the 21–30 drawable.
        final int user_grade = item.user_grade;
        if (user_grade<=10) {
            holder.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv1_10);
        }else if (10<user_grade&&user_grade <=20) {
            holder.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv11_20);
        }else if (20<user_grade&&user_grade <=30) {
            holder.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv21_30);
        }else if (30<user_grade) {
            holder.getView(R.id.rl_level).setBackgroundResource(R.drawable.private_user_lv31_35);
        }
        holder.setText(R.id.tv_level, user_grade + "");
        holder.setText(R.id.tv_comment, item.content);
        holder.setText(R.id.tv_follow_num, item.praise_num);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.uikit_ic_default_user_header_01)
                .error(R.mipmap.uikit_ic_default_user_header_01);
        ImageLoader.loadImage(mContext, item.avatar, holder.getView(R.id.rim_user_portrait), options);
        ImageView followView = holder.getView(R.id.iv_follow);
        if (item.is_praise == 1) {
            followView.setSelected(true);
        } else {
            followView.setSelected(false);
        }

        // Delete is shown and made clickable only when the comment's uid, as text, equals the
        // session user id.
        if (UserSession.getInstance(mContext).getUserId().equals(item.uid + "")) {
            holder.setGone(R.id.iv_delete, true);
            holder.addOnClickListener(R.id.iv_delete);
        }else {
            holder.setGone(R.id.iv_delete, false);
        }

        // Like is clickable on every row; self-likes are refused by the activity.
        holder.addOnClickListener(R.id.iv_follow);

        commentLayout = holder.getView(R.id.verticalCommentLayout);
        List<CommentInfo> subComments = item.sub_comment_list;
        // Collapsed rows show 2 sub-comments and expanded rows show all of them. isShowMore lives
        // on the item, so the choice survives rebinding, and notifyDataSetChanged redraws every
        // row after a toggle.
        if (subComments != null && subComments.size() > 0) {
            commentLayout.setVisibility(View.VISIBLE);
            final int count = item.sub_comment_list.size();
            commentLayout.setTotalCount(count);
            commentLayout.setPosition(holder.getAdapterPosition());
            commentLayout.setOnCommentItemClickListener(new VerticalCommentLayout.OnCommentItemClickListener() {
                @Override
                public void onMoreClick(View view, int position) {
                    item.isShowMore = !item.isShowMore;
                    notifyDataSetChanged();
                }

                @Override
                public void onCommentClick(View view, CommentInfo subComment, int position) {
                    if (replyListener != null) {
                        // Passes the parent comment's id so that a reply to a sub-comment is
                        // attached to its parent.
                        replyListener.onReply(view, subComment, item.id);
                    }
                }
            });

            if (item.isShowMore) {
                commentLayout.showComments(item.sub_comment_list, count, false, true);
            } else {
                commentLayout.showComments(item.sub_comment_list, 2, false, false);
            }
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    public interface OnReplyClickListener {

        void onReply(View view, CommentInfo subComment, int commentId);
    }
}
