/*
 * View holder that shows a file message as one line of text, without a preview.
 */
package com.yr.messagecenter.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.yr.messagecenter.R;

import java.io.File;

/**
 * Row for a file that is neither a picture nor a video: shows the file's name.
 */
public class MsgViewHolderFile extends MsgViewHolderBase {

    private TextView tip_text;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        tip_text = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    protected void bindContentView() {
        // Every message routed here must carry a FileAttachment, or the cast throws
        // ClassCastException.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        // Example: a local path /sdcard/a/report.pdf shows report.pdf; with no local path, the
        // full remote URL shows instead.
        tip_text.setText(TextUtils.isEmpty(path) ? attachment.getUrl() : new File(path).getName());
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
