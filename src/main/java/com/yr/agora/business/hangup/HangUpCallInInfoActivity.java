/*
 * Displays the summary of a finished incoming call from a JSON string passed as the "data" extra.
 * initView binds the views and the back button. loadInfo then parses the JSON into InfoData and
 * copies its fields into the text views. onNewIntent swaps in the new Intent and reloads, so a
 * newer summary replaces the shown one without starting another screen.
 */
package com.yr.agora.business.hangup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.yr.agora.R;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;

public class HangUpCallInInfoActivity extends YRBaseActivity implements View.OnClickListener {

    private TextView nicknameText;
    private TextView durationText;
    private TextView goldText;
    private TextView goldNameText;
    private TextView textAText;
    private ImageView titleBack;
    private TextView hangUpTagsText;
    private LinearLayout llTip;
    private InfoData info;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_chat_service_comment_in;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        initView();
        loadInfo();
    }

    private void loadInfo() {
        try {
            // A missing extra gives null, Gson then returns null and the first getter throws; the
            // catch below leaves the views as laid out.
            String infoStr = getIntent().getStringExtra("data");
            info = new Gson().fromJson(infoStr, InfoData.class);
            nicknameText.setText(info.getNickname());
            durationText.setText(info.getDuration());
            goldText.setText(info.getGold());
            goldNameText.setText(info.getGold_name());
            textAText.setText(info.getText_a());
            // Any non-zero hang_up reveals the hang-up tag text and the tip. A value of 0 leaves
            // their layout visibility alone, so a later reload never hides them again.
            if (info.getHang_up() != 0) {
                hangUpTagsText.setText(info.getHang_up_tags());
                hangUpTagsText.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView() {
        nicknameText = findViewById(R.id.nickname);
        durationText = findViewById(R.id.duration);
        goldText = findViewById(R.id.gold);
        goldNameText = findViewById(R.id.gold_name);
        textAText = findViewById(R.id.text_a);
        titleBack = findViewById(R.id.title_back);
        hangUpTagsText = findViewById(R.id.hang_up_tags);
        llTip = findViewById(R.id.ll_tip);
        titleBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because loadInfo reads getIntent(); without it the old data would be parsed
        // again.
        setIntent(intent);
        loadInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //============ ↓↓↓ MVP方法实现区start ============

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
