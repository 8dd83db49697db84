/*
 * Shows the streamer's own live hub with the fan-group name and fan count, and links to starting a
 * live, renaming the fan group and the fan list. The name and count come from
 * AgoraApi.getFansMainPage for the current user's id. The request runs in onStart, so the page
 * refreshes each time it becomes visible again, for example after returning from ModifyActivity.
 * Click handlers are wired once in initEventAndData.
 */
package com.yr.agora.business.mylive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseNewRespBean;

import org.jetbrains.annotations.NotNull;

public class MyLiveActivity extends YRBaseActivity {


    TextView nameView;
    TextView fansCountView;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_my_live;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        nameView = findViewById(R.id.tv_fan_name);
        fansCountView = findViewById(R.id.tv_fun_num);
        findViewById(R.id.ll_start_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a live goes through the router to the live-room setting route.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the back stack and drops
                // the screens above it.
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/open_liveroom_setting");
                request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                request.go(mContext);
            }
        });
        findViewById(R.id.ll_modify_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ModifyActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FansListActivity.class);
                // The fan list is opened for the signed-in user's own id, passed as the
                // "anchor_id" extra.
                intent.putExtra("anchor_id", UserSession.getInstance(mContext).getUserId2());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request runs on each onStart rather than once at creation, so a new name saved on
        // the rename page appears on return.
        AgoraApi.getFansMainPage(UserSession.getInstance(this).getUserId2()).subscribe(new Observer<BaseNewRespBean<FansMainPageRespBean>>() {
            @Override
            public void onNext(@NotNull BaseNewRespBean<FansMainPageRespBean> t) {
                // The views are only updated for code 200 with non-null data. Other codes toast
                // the server message, and errors are only logged, leaving the previous text in
                // place.
                if (t.getCode() == 200) {
                    FansMainPageRespBean data = t.getData();
                    if (data != null) {
                        showFansPage(data);
                    }

                } else {
                    toastMessage(t.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });
    }

    private void showFansPage(FansMainPageRespBean data) {
        // An empty name leaves whatever text the view already shows, such as the layout default or
        // an earlier value.
        if (!TextUtils.isEmpty(data.getShort_name())) {
            nameView.setText(data.getShort_name());
        }
        // The count is shown with the "位" suffix and is always overwritten, unlike the name.
        fansCountView.setText(data.getFans_count() + "位");
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
