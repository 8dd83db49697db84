/*
 * Shows a notice that a snap-chat item is gone: type 1 shows a "picture destroyed" message and
 * type 2 a "video destroyed" message. The type is passed through actionStart as an int extra.
 */
package com.yr.messagecenter.business.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.R;

public class WatchSnapChatPictureActivity3 extends YRBaseActivity {

    private TextView tip_text;
    private int mType;
    public static void actionStart(Context context, int type) {
        Intent in = new Intent(context, WatchSnapChatPictureActivity3.class);
        // The "type" key must match the key initData reads.
        in.putExtra("type", type);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_glx_watch_snapchat_activity_destory;
    }
    public void initData() {
        // A missing extra defaults to 1, the picture message; any value other than 1 or 2 leaves
        // tip_text with whatever the layout gives it.
        mType = getIntent().getIntExtra("type", 1);
        switch (mType){
            case 1:
                tip_text.setText("图片已销毁");
                break;
            case 2:
                tip_text.setText("视频已销毁");
                break;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // tip_text is looked up before initData so the switch can set its text.
        tip_text = findViewById(R.id.tip_text);
        initData();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
