/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * The thumbnail of an image or video message.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MsgThumbImageView extends ImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
