/*
 * Shows who did not answer an outgoing call, using the avatar, nickname, IM id and flag passed in
 * the Intent, and offers one follow-up action. initEventAndData reads the extras, or the saved
 * Bundle when the screen is recreated. It then binds views in initView and fills them in initData.
 * onSaveInstanceState writes the same four keys back, so a recreated screen looks the same.
 * Tapping the action opens a one-to-one chat with the stored IM id and closes this screen; back
 * just closes it.
 */
package com.yr.agora.business.hangup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yr.agora.R;
import com.yr.base.helper.PrefsHelper;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;

public class GoddessBusyOrRejectActivity extends YRBaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameText;
    private TextView backButton;
    private ImageView sendGiftView;
    private TextView busyRejectText;
    private String avatarUrl;
    private String nickname;
    /**
     * IM account id handed to the chat route as user_im_id; it stays null if the extra is absent.
     */
    private String yunxinId;
    /**
     * 0, which is also the default when the extra is missing, selects the gift variant of the
     * screen; any other value selects the chat variant.
     */
    private int goddessFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_supper_girl_busy_or_reject;
    }

    public void initData() {
        ImageLoader.load(mContext, avatarUrl, avatarView);
        nameText.setText(nickname);
        // Flag 0 shows the gift icon and its text, any other value the chat icon; onClick repeats
        // the same test to decide whether to set the home-page gift preference.
        if (goddessFlag == 0) {
            busyRejectText.setText("女神未接听");
            sendGiftView.setImageResource(R.mipmap.agora_call_wjt_gift);
        } else {
            busyRejectText.setText("用户未接听");
            sendGiftView.setImageResource(R.mipmap.agora_call_wjt_chat);
        }
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("avatar");
        nickname = intent.getStringExtra("nickname");
        yunxinId = intent.getStringExtra("yunxin_id");
        goddessFlag = intent.getIntExtra("is_goddess", 0);
        //处理状态恢复
        if (savedInstanceState != null) {
            avatarUrl = savedInstanceState.getString("avatar");
            nickname = savedInstanceState.getString("nickname");
            yunxinId = savedInstanceState.getString("yunxin_id");
            goddessFlag = savedInstanceState.getInt("is_goddess");
        }

        // Views must be bound before initData writes into them.
        initView();
        initData();
    }

    public void initView() {
        avatarView = findViewById(R.id.avatar_header);
        nameText = findViewById(R.id.name_text);
        backButton = findViewById(R.id.back);
        sendGiftView = findViewById(R.id.send_gift_ll);
        busyRejectText = findViewById(R.id.busy_reject_text);

        sendGiftView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_gift_ll) {
            if (goddessFlag == 0) {
                // Only the gift variant sets this preference before the chat is opened.
                PrefsHelper.setHomePageGift(mContext, true);
            }
            RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
            request.putString("user_im_id", yunxinId);
            request.go(GoddessBusyOrRejectActivity.this);
            // Finishing right after starting the chat means this screen is not left beneath it.
            finish();
        } else if (id == R.id.back) {
            finish();
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("avatar", avatarUrl);
        outState.putString("nickname", nickname);
        outState.putString("yunxin_id", yunxinId);
        outState.putInt("is_goddess", goddessFlag);
    }

    //============ ↓↓↓ MVP方法实现区start ============

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
