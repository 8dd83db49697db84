/*
 * Lets the user step through a row of sign-in days, see the selected day's rewards for signMode 1
 * or 2, and sign in on that day. Launch extras (or saved state) supply signInfoList,
 * weekdayStatusList and currentPos. Arrow clicks move currentPos and re-run refreshWeekdays,
 * updateSignButton and loadRewards, then reset the progress bar. Radio clicks change signMode and
 * re-run loadRewards and updateSignButton. Both lists are read at index currentPos, so the code
 * relies on them lining up by index and on currentPos staying inside them. A status-1 or status-2
 * day leads to requestSign, whose success opens ShowGetGiftsActivity with the received gifts and
 * closes this screen.
 */
package com.yr.pay.welfare.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.R;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.pay.bean.SignInfoBean;
import com.yr.pay.bean.SignRespBean;
import com.yr.pay.bean.WeekdayBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.WarpLinearLayout;
import com.yr.user.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowSignInGiftActivity extends YRBaseActivity implements View.OnClickListener {

    WeekdayAdapter weekdayAdapter;
    /**
     * Index of the selected day in both signInfoList and weekdayStatusList. The arrow buttons are
     * hidden at either end, which keeps it between 0 and size - 1.
     */
    private int currentPos;
    private List<SignInfoBean.DefaultDatalistBean> signInfoList = new ArrayList<>();
    private RecyclerView weekRecyclerView;
    List<WeekdayBean> weekdayList = new ArrayList<>();

    private List<SignGiftInfo> giftList = new ArrayList<>();
    private List<SignGiftInfo> receivedGiftList = new ArrayList<>();
    private SignGiftAdapter giftAdapter;
    private RadioButton userRadio, vipRadio;

    /**
     * Per-day status codes. updateSignButton styles codes 0 to 3, and the sign click acts only on
     * 1 and 2.
     */
    private List<Integer> weekdayStatusList = new ArrayList<>();
    private ProgressBar weekProgressBar;
    private RetroactiveDialog retroactiveDialog;

    private ImageView subtractButton, addButton;
    private Button signButton;
    private WarpLinearLayout giftContainer;
    RelativeLayout contentLayout;
    /**
     * Chooses which reward list loadRewards reads: 1 reads get_$1, and any other value reads
     * get_$2.
     */
    public int signMode = 1; //1普通用户 2米族用户

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_show_sign_in_gift;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Extras come first. When savedInstanceState exists, all three values are read again from
        // it, under the keys onSaveInstanceState writes.
        signInfoList = (List<SignInfoBean.DefaultDatalistBean>) bundle.getSerializable("default_datalist");
        currentPos = bundle.getInt("current_pos",0);
        weekdayStatusList = (List<Integer>) bundle.getSerializable("weekday_status_list");
        if (savedInstanceState != null) {
            signInfoList = (List<SignInfoBean.DefaultDatalistBean>) savedInstanceState.getSerializable("default_datalist");
            currentPos = (int) savedInstanceState.getSerializable("current_pos");
            weekdayStatusList = (List<Integer>) savedInstanceState.getSerializable("weekday_status_list");
        }

        subtractButton = (ImageView) findViewById(R.id.iv_subtract);
        subtractButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentLayout.setOnClickListener(this);
        giftContainer = (WarpLinearLayout) findViewById(R.id.wll_gift);

        weekProgressBar = findViewById(R.id.progress_bar_week);
        weekProgressBar.setMax(800);
        for (int i = 0; i < weekdayStatusList.size(); i++) {
            int type = weekdayStatusList.get(i);
        }
        // The bar fills to its 800 maximum only when the selected day is the last entry and its
        // status is 3. Otherwise progress is currentPos*100 + 90, so currentPos 2 gives 290 of
        // 800.
        if (weekdayStatusList.size() == (currentPos + 1) && weekdayStatusList.get(currentPos) == 3) {
            weekProgressBar.setProgress(800);
        } else {
            weekProgressBar.setProgress(currentPos*100 + 90);
        }

        weekRecyclerView = findViewById(R.id.rv_week);
        for (int i = 0; i < weekdayStatusList.size(); i++) {
            // Each WeekdayBean gets its own status plus the shared selected index currentPos.
            weekdayList.add(new WeekdayBean(weekdayStatusList.get(i), currentPos));
        }
        weekdayAdapter = new WeekdayAdapter();
        weekdayAdapter.setNewData(weekdayList);
        // Eight columns per grid row.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 8));
        weekRecyclerView.setAdapter(weekdayAdapter);

        giftAdapter = new SignGiftAdapter();
        giftAdapter.setNewData(giftList);

        userRadio = findViewById(R.id.rg_user);
        userRadio.setOnClickListener(this);
        vipRadio = findViewById(R.id.rg_vip);
        vipRadio.setOnClickListener(this);
        // The initial signMode follows the user's isMiZuVip flag, and the matching radio is
        // checked before loadRewards fills the gift row.
        if (UserSession.getInstance(mContext).getUserInfo().isMiZuVip()) {
            signMode = 2;
            vipRadio.setChecked(true);
            userRadio.setChecked(false);
            loadRewards();
        } else {
            signMode = 1;
            userRadio.setChecked(true);
            vipRadio.setChecked(false);
            loadRewards();
        }

        signButton = (Button) findViewById(R.id.btn_sign_status);
        signButton.setOnClickListener(this);
        updateSignButton();

        // The subtract arrow is hidden on the first day and the add arrow on the last entry, using
        // the same bounds the click handler checks.
        if (currentPos == 0) {
            subtractButton.setVisibility(View.INVISIBLE);
        }
        if ((currentPos + 1) == weekdayStatusList.size()) {
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the button background and label from the selected day's status code; a code outside 0
     * to 3 leaves the button as it was. Then, for signMode 2 with a user whose isMiZuVip is false,
     * it replaces that with the prompt label, which the click handler turns into the VIP route.
     */
    private void updateSignButton() {
        switch (weekdayStatusList.get(currentPos)) {
            case 0:
                signButton.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("签到");
                break;
            case 1:
                signButton.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("立即签到");
                break;
            case 2:
                signButton.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("立即补签");
                break;
            case 3:
                signButton.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("已签到");
                break;
        }

        // The empty branch keeps the status styling. Only the else case, signMode 2 with isMiZuVip
        // false, replaces it.
        if (UserSession.getInstance(mContext).getUserInfo().isMiZuVip() || signMode != 2) {
        } else {
            signButton.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
            signButton.setTextColor(Color.WHITE);
            signButton.setText("开通米族获得更多福利");
        }
    }

    /**
     * Inflates one item view per giftList entry into giftContainer, showing its name, "X" plus the
     * count, and the icon loaded from its picture URL.
     */
    private void refreshGiftViews() {
        // The container is always cleared, so an empty list shows no gifts.
        giftContainer.removeAllViews();
        if (giftList != null && giftList.size() > 0) {
            for (SignGiftInfo giftInfo : giftList) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.pay_item_dialog_sign_gift, null);
                TextView giftName = itemView.findViewById(R.id.tv_gift_name);
                TextView giftNum = itemView.findViewById(R.id.tv_gift_num);
                ImageView giftIcon = itemView.findViewById(R.id.iv_gift);
                giftName.setText(giftInfo.getGiftName());
                giftNum.setText("X" + giftInfo.getGiftNum());
                ImageLoader.loadImage(mContext, giftInfo.getPicUrl(), giftIcon);
                giftContainer.addView(itemView);
            }
        }
    }

    /**
     * Rebuilds giftList from the selected day's rewards for the current signMode. A null reward
     * list leaves giftList empty, so no gifts are shown.
     */
    private void loadRewards() {
        giftList.clear();
        if (signMode == 1) { //普通福利标识为_$1
            if (signInfoList.get(currentPos).getReward_list().get_$1() != null) {
                for (int i = 0; i < signInfoList.get(currentPos).getReward_list().get_$1().size(); i++) {
                    giftList.add(new SignGiftInfo(signInfoList.get(currentPos).getReward_list().get_$1().get(i).getIcon(), signInfoList.get(currentPos).getReward_list().get_$1().get(i).getTitle(), signInfoList.get(currentPos).getReward_list().get_$1().get(i).getNum()));
                }
            }
        } else if (signInfoList.get(currentPos).getReward_list().get_$2() != null) {
            for (int i = 0; i < signInfoList.get(currentPos).getReward_list().get_$2().size(); i++) {
                giftList.add(new SignGiftInfo(signInfoList.get(currentPos).getReward_list().get_$2().get(i).getIcon(), signInfoList.get(currentPos).getReward_list().get_$2().get(i).getTitle(), signInfoList.get(currentPos).getReward_list().get_$2().get(i).getNum()));
            }
        }
        refreshGiftViews();
    }

    /**
     * Rebuilds every WeekdayBean with the new currentPos. It then attaches a fresh adapter and
     * eight-column layout manager, so the grid reflects the moved selection.
     */
    private void refreshWeekdays() {
        weekdayList.clear();
        for (int i = 0; i < weekdayStatusList.size(); i++) {
            weekdayList.add(new WeekdayBean(weekdayStatusList.get(i), currentPos));
        }
        weekdayAdapter = new WeekdayAdapter();
        weekdayAdapter.setNewData(weekdayList);
        weekRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 8));
        weekRecyclerView.setAdapter(weekdayAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_subtract) {
            // The index is decremented before the visibility check, so subtract hides once index 0
            // is reached. Add is shown again because a later day now exists.
            currentPos--;
            if (currentPos <= 0) {
                subtractButton.setVisibility(View.INVISIBLE);
            }
            refreshWeekdays();
            updateSignButton();
            loadRewards();
            addButton.setVisibility(View.VISIBLE);

            // Same progress rule as in initEventAndData, recomputed for the new index.
            if (weekdayStatusList.size() == (currentPos + 1) && weekdayStatusList.get(currentPos) == 3) {
                weekProgressBar.setProgress(800);
            } else {
                weekProgressBar.setProgress(currentPos*100 + 90);
            }
        } else if (id == R.id.iv_add) {
            currentPos++;
            // Moving forward, the last entry of weekdayStatusList is taken as the last day.
            if ((currentPos + 1) >= weekdayStatusList.size()) {
                addButton.setVisibility(View.INVISIBLE);
            }
            refreshWeekdays();
            loadRewards();
            updateSignButton();
            // Subtract reappears because a previous day now exists.
            subtractButton.setVisibility(View.VISIBLE);

            if (weekdayStatusList.size() == (currentPos + 1) && weekdayStatusList.get(currentPos) == 3) {
                weekProgressBar.setProgress(800);
            } else {
                weekProgressBar.setProgress(currentPos*100 + 90);
            }
        } else if (id == R.id.rg_user) {
            // Radio clicks only switch the reward set and the button; the weekday grid and
            // progress do not depend on signMode.
            signMode = 1;
            loadRewards();
            updateSignButton();
        } else if (id == R.id.rg_vip) {
            signMode = 2;
            loadRewards();
            updateSignButton();
        } else if (id == R.id.btn_sign_status) {
            // Users whose isMiZuVip is false, while in signMode 2, are sent to the VIP route with
            // origin 7 and origin_id 0, and no sign request is made. Everyone else falls through
            // to the status check.
            if (UserSession.getInstance(mContext).getUserInfo().isMiZuVip() || signMode != 2) {
            } else {
                RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
                routeRequest.putInt("origin", 7);
                routeRequest.putInt("origin_id", 0);
                routeRequest.go(mContext);
                return;
            }

            // Status 1 signs at once with mode 1 and the selected day's sign_id. Status 2 goes
            // through the dialog. Statuses 0 and 3 do nothing on click.
            if (weekdayStatusList.get(currentPos) == 1) {
                requestSign(1, signInfoList.get(currentPos).getSign_id());
            } else if (weekdayStatusList.get(currentPos) == 2) {
                // The dialog is created once and reused. Its listeners are set again each time it
                // is shown, and a click while it is already showing does nothing.
                if (retroactiveDialog == null) {
                    retroactiveDialog = new RetroactiveDialog(mContext);
                }
                if (!retroactiveDialog.isShowing()) {
                    retroactiveDialog.show();
                    retroactiveDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retroactiveDialog.dismiss();
                        }
                    });
                    retroactiveDialog.findViewById(R.id.btn_retroactive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retroactiveDialog.dismiss();
                            //非米族用户补签时跳转到米族开通页
                            if (!UserSession.getInstance(mContext).getUserInfo().isMiZuVip()) {
                                RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
                                routeRequest.putInt("origin", 7);
                                routeRequest.putInt("origin_id", 0);
                                routeRequest.go(mContext);
                                return;
                            }
                            //补签传2
                            requestSign(2, signInfoList.get(currentPos).getSign_id());
                        }
                    });
                }
            }
        } else if (id == R.id.rl_content) {
            onBackPressed();
        }
    }


    /**
     * Sends sign_mode (1 from a status-1 day, 2 from the dialog) and sign_id through
     * PaymentApi.signTask. RespTransformers.dataCheck maps the response before ResultObserver
     * passes it to handleResult or handleException.
     */
    private void requestSign(int sign_mode, int sign_id) {
        PaymentApi.signTask(sign_mode, sign_id).map(RespTransformers.dataCheck()).subscribe(new ResultObserver<SignRespBean>(null) {
            @Override
            public void handleResult(SignRespBean result) {
                Toast.makeText(mContext, "签到成功", Toast.LENGTH_SHORT).show();

                receivedGiftList.clear();
                // The received gifts follow the user's isMiZuVip flag, not signMode. For example,
                // a user with isMiZuVip true who is viewing signMode 1 still receives the get_$2
                // list.
                if (!UserSession.getInstance(mContext).getUserInfo().isMiZuVip()) {
                    if (signInfoList.get(currentPos).getReward_list().get_$1() != null) {
                        for (int i = 0; i < signInfoList.get(currentPos).getReward_list().get_$1().size(); i++) {
                            receivedGiftList.add(new SignGiftInfo(signInfoList.get(currentPos).getReward_list().get_$1().get(i).getIcon(), signInfoList.get(currentPos).getReward_list().get_$1().get(i).getTitle(), signInfoList.get(currentPos).getReward_list().get_$1().get(i).getNum()));
                        }
                    }
                } else if (signInfoList.get(currentPos).getReward_list().get_$2() != null) {
                    for (int i = 0; i < signInfoList.get(currentPos).getReward_list().get_$2().size(); i++) {
                        receivedGiftList.add(new SignGiftInfo(signInfoList.get(currentPos).getReward_list().get_$2().get(i).getIcon(), signInfoList.get(currentPos).getReward_list().get_$2().get(i).getTitle(), signInfoList.get(currentPos).getReward_list().get_$2().get(i).getNum()));
                    }

                }
                Intent intent = new Intent(ShowSignInGiftActivity.this, ShowGetGiftsActivity.class);
                Bundle bundle = new Bundle();
                // Uses the "gift_datalist" key that ShowGetGiftsActivity reads its list from.
                bundle.putSerializable("gift_datalist", (Serializable) receivedGiftList);
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen closes right after the gift screen is started.
                onBackPressed();
            }

            @Override
            public void handleException(Throwable e, String errorCode, String msg) {
                // On failure only the server message is shown; currentPos, signMode and the views
                // stay as they were.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the launch extras, so initEventAndData restores these values the
        // same way it reads the intent.
        outState.putSerializable("default_datalist", (Serializable) signInfoList);
        outState.putInt("current_pos", currentPos);
        outState.putSerializable("weekday_status_list", (Serializable) weekdayStatusList);
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
