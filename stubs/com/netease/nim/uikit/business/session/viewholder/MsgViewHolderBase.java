/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * One row of a session screen: a content view (the subclass's layout) placed left for
 * received, right for sent, or in the middle, bound to one message at a time.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    private final BaseMultiItemFetchLoadAdapter adapter;
    /** The row. */
    protected View view;
    protected Context context;
    /** The message bound now. */
    protected IMMessage message;

    private FrameLayout contentContainer;
    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /**
     * Looks up the content's views, once, after the content layout was inflated.
     */
    protected abstract void inflateContentView();

    /**
     * Shows the bound message.
     */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /**
     * The bubble of received messages; 0 for none.
     */
    protected int leftBackground() {
        return 0;
    }

    /**
     * The bubble of sent messages; 0 for none.
     */
    protected int rightBackground() {
        return 0;
    }

    /**
     * Whether the row is centred (notices) rather than placed by direction.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Makes the row; its content is inflated when the first message is bound, since the content
     * layout may depend on the message.
     */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(context);
        row.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = row;
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        if (!inflated) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
            inflated = true;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        params.gravity = isMiddleItem() ? Gravity.CENTER_HORIZONTAL
                : isReceivedMessage() ? Gravity.START : Gravity.END;
        contentContainer.setLayoutParams(params);
        int background = isMiddleItem() ? 0 : isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        }
        contentContainer.setOnClickListener(v -> onItemClick());
        bindContentView();
    }
}
