/*
 * Renders replies as a vertical stack of text lines, rebuilt from scratch on each showComments
 * call, with an optional last line that toggles between expanded and folded. The host sets
 * totalCount and position before showing comments, and both are read when lines are built or
 * clicked. Clicks go to one OnCommentItemClickListener together with position, so the host can
 * tell which of its rows was touched. The layout never changes its own expanded state; the host
 * must call showComments again after a toggle.
 */
package com.yr.privatemodule.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.privatemodule.bean.CommentInfo;

import java.util.List;

/**
 * The replies under one comment, one line each ("name: content"), with a closing line that
 * expands or folds the rest when there are more replies than shown.
 */
public class VerticalCommentLayout extends LinearLayout {

    /**
     * Total number of replies, which may exceed the list passed to showComments; it decides
     * whether the toggle line appears and is shown in its label.
     */
    private int totalCount;
    /**
     * Passed back unchanged to the listener so a host list can map a click to its row.
     */
    private int position;
    private OnCommentItemClickListener listener;

    public VerticalCommentLayout(Context context) {
        this(context, null);
    }

    public VerticalCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first count replies; with more replies than that, or when expanded, a last line
     * lets the user expand or fold them.
     */
    public void showComments(List<CommentInfo> comments, int count, boolean ignored, boolean expanded) {
        // Clearing first lets a recycled layout be refilled without keeping lines from a previous
        // comment.
        removeAllViews();
        // Caps the loop at the list length: count 3 with 2 replies builds 2 lines.
        int shown = Math.min(count, comments.size());
        for (int i = 0; i < shown; i++) {
            final CommentInfo comment = comments.get(i);
            TextView line = new TextView(getContext());
            line.setText(comment.nickname + ": " + comment.content);
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the lines are
                    // built.
                    if (listener != null) {
                        listener.onCommentClick(v, comment, position);
                    }
                }
            });
            addView(line);
        }
        // Example: totalCount 5 with 2 lines shown adds the expand line; when expanded, the line
        // appears even if every reply fits, so the user can fold again.
        if (expanded || totalCount > shown) {
            TextView more = new TextView(getContext());
            more.setText(expanded ? "收起" : "查看全部" + totalCount + "条回复");
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(v, position);
                    }
                }
            });
            addView(more);
        }
    }

    public interface OnCommentItemClickListener {

        void onMoreClick(View view, int position);

        void onCommentClick(View view, CommentInfo subComment, int position);
    }
}
