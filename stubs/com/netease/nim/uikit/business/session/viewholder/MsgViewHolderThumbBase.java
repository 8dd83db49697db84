/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * The row of a message with a picture (image or video): its thumbnail and transfer progress.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected View progressCover;
    protected TextView progressLabel;
    protected ProgressBar progressBar;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * The thumbnail to show for the file at path; null when none can be made.
     */
    protected abstract String thumbFromSourceFile(String path);

    /**
     * Shows the thumbnail (made from the file when there is none yet) and the progress while the
     * message is being sent.
     */
    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String thumbPath = attachment.getThumbPath();
        if (TextUtils.isEmpty(thumbPath) || !new File(thumbPath).exists()) {
            thumbPath = TextUtils.isEmpty(attachment.getPath()) ? null : thumbFromSourceFile(attachment.getPath());
        }
        Object source = thumbPath != null ? thumbPath : attachment.getUrl();
        if (source != null) {
            Glide.with(context).load(source).into(thumbnail);
        } else {
            downloadAttachment();
        }
        boolean busy = message.getStatus() == MsgStatusEnum.sending
                || message.getAttachStatus() == AttachStatusEnum.transferring;
        progressCover.setVisibility(busy ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the attachment's file. In this process every attachment keeps its local file, so
     * there is nothing to fetch: the transfer counts as done.
     */
    protected void downloadAttachment() {
        // In the UIKit this asks the SDK's MsgService to download the attachment of a
        // FileAttachment message. Here it only records the progress as full, and no file is
        // fetched.
        getMsgAdapter().putProgress(message, 1f);
    }
}
