/*
 * Dialog shown when young-people mode interrupts use, with two variants picked by an integer type:
 * 1 shows the 40-minute usage message, any other value the 22:00–6:00 sleep-time message. Type and
 * pass type arrive as fragment arguments from newInstance and are written back in
 * onSaveInstanceState, so a recreated dialog keeps them. The close button finishes every activity
 * in ActivityStack and exits the process. The other button opens the password screen with the
 * stored pass type.
 */
package com.yr.userinfo.business.youngpeople.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.base.mvp.ActivityStack;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.R;

public class YoungPeopleLongTimeDialog extends BaseDialogFragment {
    private int type;
    private int passType;
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_dialog_youngpeople_longtime;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle!=null){
            type = bundle.getInt("type");
            passType = bundle.getInt("pass_type");
        }
        // Saved state is read after the arguments, so when both exist the restored values win.
        // With neither, both fields stay 0, which selects the sleep-time variant.
        if(savedInstanceState!=null){
            type = savedInstanceState.getInt("type");
            passType = savedInstanceState.getInt("pass_type");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("pass_type", passType);
    }


    /**
     * Packs both values under the same keys that initEventAndData and onSaveInstanceState use;
     * renaming a key in one place breaks reading it back.
     */
    public static YoungPeopleLongTimeDialog newInstance(int type, int pass_type) {
        YoungPeopleLongTimeDialog dialog = new YoungPeopleLongTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("pass_type", pass_type);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initView(){

        TextView tipText = (TextView) mRootView.findViewById(R.id.tip_text);
        TextView tipContent = (TextView) mRootView.findViewById(R.id.tip_content);
        TextView btnColse = (TextView) mRootView.findViewById(R.id.btn_close);
        TextView btnGoon = (TextView) mRootView.findViewById(R.id.btn_goon);
        // type 1: usage time limit reached; otherwise: night-time rest period
        if(type==1){
            tipText.setText("");
            tipContent.setText("真棒！你已经使用40分钟了，休息一下吧~");
            btnColse.setText("");
            btnGoon.setText("");
        }else{
            tipText.setText("");
            tipContent.setText("每天22点至6点是睡觉时间，睡醒后，再来继续观看哦！");
            btnColse.setText("");
            btnGoon.setText("关闭青少年模式");
        }
        btnColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.finishAll();
                System.exit(0);
            }
        });
        btnGoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only type 2 dismisses the dialog before navigating. For any other type it stays
               // open beneath the password screen.
               if(type==2){
                   dismiss();
               }
                UserInfoNavigator.openYoungPeoplePassword(mActivity,passType,"");
            }
        });
    }
}
