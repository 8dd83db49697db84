/*
 * Shows continuous sign-in entries one at a time and lets the user claim the reward for the
 * current one. Entries, a start index and a per-entry status list arrive as intent extras, or from
 * saved state after recreation. The subtract and add arrows move currentPos, and each move
 * rebuilds the week grid, the progress bar, the gift row and the button from the two parallel
 * lists. The radios set signType, which picks the get_$1 or get_$2 gifts to display. The button
 * either routes a non-member on the vip radio to the membership screen, or, for an entry with
 * status 1, posts the claim through PaymentApi.signTask and on success opens ShowGetGiftsActivity
 * with rewardGifts and closes.
 */
package com.yr.pay.welfare.sign;

import android.annotation.SuppressLint;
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

public class ShowContinuousSignInGiftActivity extends YRBaseActivity implements View.OnClickListener {

    /**
     * Entries indexed by currentPos, in the same order as weekdayStatusList; the list is replaced
     * as a whole from the extras or saved state, so this initial empty list never reaches the
     * refresh methods.
     */
    private List<SignInfoBean.ContinuousDatalistBean> dataList = new ArrayList<>();
    /**
     * Index of the entry on screen, read by every refresh method; the arrows are hidden at index 0
     * and at the last index so clicks cannot move it past either end.
     */
    private int currentPos;
    /**
     * Rebuilt from weekdayStatusList on each refresh; every item carries the same currentPos so
     * WeekdayAdapter can tell which cell is the current one.
     */
    List<WeekdayBean> weekdayList = new ArrayList<>();
    private WarpLinearLayout giftContainer;
    /**
     * Gifts for currentPos under the chosen signType; refreshGiftList clears and refills it, and
     * renderGifts draws it into giftContainer.
     */
    private List<SignGiftInfo> giftList = new ArrayList<>();
    /**
     * Gifts sent to ShowGetGiftsActivity after a successful claim; they follow the user's
     * membership, not signType.
     */
    private List<SignGiftInfo> rewardGifts = new ArrayList<>();
    /**
     * 签到一周的状态集合
     */
    private List<Integer> weekdayStatusList = new ArrayList<>();
    WeekdayAdapter weekAdapter;
    private SignGiftAdapter giftAdapter;
    RelativeLayout contentLayout;
    private Button signButton;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_show_continuous_sign_in_gift;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must supply default_datalist and weekday_status_list as Serializable lists of
        // matching order; current_pos falls back to 0 when absent.
        dataList = (List<SignInfoBean.ContinuousDatalistBean>) bundle.getSerializable("default_datalist");
        currentPos = bundle.getInt("current_pos", 0);
        weekdayStatusList = (List<Integer>) bundle.getSerializable("weekday_status_list");
        // Saved state, when present, overrides the extras, so an entry the user reached with the
        // arrows survives recreation; onSaveInstanceState writes the same three keys.
        if (savedInstanceState != null) {
            dataList = (List<SignInfoBean.ContinuousDatalistBean>) savedInstanceState.getSerializable("default_datalist");
            // current_pos is saved with putSerializable as a boxed Integer, so it is read back
            // with getSerializable and unboxed here.
            currentPos = (int) savedInstanceState.getSerializable("current_pos");
            weekdayStatusList = (List<Integer>) savedInstanceState.getSerializable("weekday_status_list");
        }
        subtractButton = findViewById(R.id.iv_subtract);
        subtractButton.setOnClickListener(this);
        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        contentLayout = findViewById(R.id.rl_content);
        contentLayout.setOnClickListener(this);
        // rewardGifts is filled here and again for the claimed entry: get_$1 for non-members,
        // get_$2 for members. This list is handed to the received-gifts screen whichever radio
        // the user picks later.
        if (!UserSession.getInstance(mContext)
                .getUserInfo()
                .isMiZuVip()) {
            if (dataList.get(currentPos)
                    .getReward_list()
                    .get_$1() != null) {
                for (int i = 0; i < dataList.get(currentPos)
                        .getReward_list()
                        .get_$1()
                        .size(); i++) {
                    rewardGifts.add(new SignGiftInfo(dataList.get(currentPos)
                            .getReward_list()
                            .get_$1()
                            .get(i)
                            .getIcon(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$1()
                            .get(i)
                            .getTitle(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$1()
                            .get(i)
                            .getNum()));
                }
            }
        } else {
            if (dataList.get(currentPos)
                    .getReward_list()
                    .get_$2() != null) {
                for (int i = 0; i < dataList.get(currentPos)
                        .getReward_list()
                        .get_$2()
                        .size(); i++) {
                    rewardGifts.add(new SignGiftInfo(dataList.get(currentPos)
                            .getReward_list()
                            .get_$2()
                            .get(i)
                            .getIcon(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$2()
                            .get(i)
                            .getTitle(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$2()
                            .get(i)
                            .getNum()));
                }
            }
        }
        giftContainer = findViewById(R.id.wll_gift);
        weekProgressBar = findViewById(R.id.progress_bar_week);
        // Progress is currentPos*100+90 out of 400: entry 0 shows 90 and entry 2 shows 290, while
        // the full 400 is used only when the current entry is the last one and its status is 3.
        weekProgressBar.setMax(400);
        for (int i = 0; i < weekdayStatusList.size(); i++) {
            int weekAbsid = weekdayStatusList.get(i);
        }
        if (weekdayStatusList.size() == currentPos + 1 && weekdayStatusList.get(currentPos) == 3) {
            weekProgressBar.setProgress(400);
        } else {
            weekProgressBar.setProgress((currentPos) * 100 + 90);
        }
        weekRecyclerView = findViewById(R.id.rv_week);
        // Each WeekdayBean pairs one status with currentPos; WeekdayAdapter enlarges the cell
        // whose adapter position equals that value.
        for (int i = 0; i < weekdayStatusList.size(); i++) {
            weekdayList.add(new WeekdayBean(weekdayStatusList.get(i), currentPos));
        }
        weekAdapter = new WeekdayAdapter();
        weekAdapter.setNewData(weekdayList);
        // Four columns, so the status list wraps onto a new row after every four entries.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(mContext,
                4));
        weekRecyclerView.setAdapter(weekAdapter);

        giftAdapter = new SignGiftAdapter();
        giftAdapter.setNewData(giftList);

        userRadio = findViewById(R.id.rg_user);
        userRadio.setOnClickListener(this);
        vipRadio = findViewById(R.id.rg_vip);
        vipRadio.setOnClickListener(this);
        // The starting radio follows membership: members start on signType 2 and see get_$2 gifts,
        // others on 1 and see get_$1; signType must be set before refreshGiftList, which reads it.
        if (UserSession.getInstance(mContext)
                .getUserInfo()
                .isMiZuVip()) {
            signType = 2;
            vipRadio.setChecked(true);
            userRadio.setChecked(false);
            refreshGiftList();
        } else {
            signType = 1;
            userRadio.setChecked(true);
            vipRadio.setChecked(false);
            refreshGiftList();
        }
        signButton = findViewById(R.id.btn_sign_status);
        signButton.setOnClickListener(this);
        // signButton must be looked up before this call, since updateSignButton writes to it.
        updateSignButton();
        // Arrow visibility at the ends of the list; with a single entry both arrows are hidden.
        if (this.currentPos == 0) {
            subtractButton.setVisibility(View.INVISIBLE);
        }
        if (this.currentPos + 1 == weekdayStatusList.size()) {
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each list is copied into an ArrayList so the bundle always receives a Serializable type.
        outState.putSerializable("default_datalist", new ArrayList<>(dataList));
        outState.putSerializable("current_pos", currentPos);
        outState.putSerializable("weekday_status_list", new ArrayList<>(weekdayStatusList));
    }

    private RadioButton userRadio;
    private RadioButton vipRadio;
    public int signType = 1;
    private RecyclerView weekRecyclerView;
    private ProgressBar weekProgressBar;
    private ImageView subtractButton;
    private ImageView addButton;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_subtract) {
            // currentPos has to change before the refresh calls, because each of them reads it;
            // stepping back always leaves a later entry, so add is shown again.
            this.currentPos--;
            if (currentPos <= 0) {
                subtractButton.setVisibility(View.INVISIBLE);
            }
            refreshWeekdays();
            updateSignButton();
            refreshGiftList();
            addButton.setVisibility(View.VISIBLE);
            // Same progress rule as at startup; for example, stepping from entry 2 to entry 1 sets
            // 190.
            if (weekdayStatusList.size() == currentPos + 1 && weekdayStatusList.get(currentPos) == 3) {
                weekProgressBar.setProgress(800);
            } else {
                weekProgressBar.setProgress((currentPos) * 100 + 90);
            }
        } else if (id == R.id.iv_add) {
            this.currentPos++;
            // The add arrow is hidden once currentPos reaches the last index (size - 1).
            if (currentPos + 1 >= weekdayStatusList.size()) {
                addButton.setVisibility(View.INVISIBLE);
            }
            refreshWeekdays();
            refreshGiftList();
            updateSignButton();
            subtractButton.setVisibility(View.VISIBLE);
            if (weekdayStatusList.size() == currentPos + 1 && weekdayStatusList.get(currentPos) == 3) {
                weekProgressBar.setProgress(800);
            } else {
                weekProgressBar.setProgress((currentPos) * 100 + 90);
            }
        } else if (id == R.id.rg_user) {
            // A radio tap only changes signType; the gifts and the button label are recomputed for
            // the same entry.
            signType = 1;
            refreshGiftList();
            updateSignButton();
        } else if (id == R.id.rg_vip) {
            signType = 2;
            refreshGiftList();
            updateSignButton();
        } else if (id == R.id.btn_sign_status) {
            // A non-member on the vip radio is sent to the membership route instead of claiming;
            // updateSignButton shows the matching prompt under the same condition.
            if (!UserSession.getInstance(mContext)
                    .getUserInfo()
                    .isMiZuVip() && signType == 2) {
                RouteRequest request = Router.getInstance()
                        .createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
                request.putInt("origin", 7);
                request.putInt("origin_id", 0);
                request.go(mContext);
            } else {
                // Only status 1 starts a claim, and taps on other statuses do nothing; rewardGifts
                // is rebuilt right before the request so it matches the entry being claimed, not
                // the start entry.
                if (weekdayStatusList.get(currentPos) == 1) {
                    collectRewardGifts();
                    receiveReward(3, dataList.get(currentPos)
                            .getSign_id());
                }
            }
        } else if (id == R.id.rl_content) {
            // A tap on the content root closes the screen.
            onBackPressed();
        }
    }


    /**
     * 刷新转圈显示
     */
    private void refreshWeekdays() {
        // The list, adapter and layout manager are all rebuilt, so every cell binds again against
        // the new currentPos.
        weekdayList.clear();
        for (int i = 0; i < weekdayStatusList.size(); i++) {
            weekdayList.add(new WeekdayBean(weekdayStatusList.get(i), currentPos));
        }
        weekAdapter = new WeekdayAdapter();
        weekAdapter.setNewData(weekdayList);
        weekRecyclerView.setLayoutManager(new GridLayoutManager(mContext,
                4));
        weekRecyclerView.setAdapter(weekAdapter);
    }

    private void updateSignButton() {
        // Statuses 0, 1 and 2 set the background, colour and label; any other value leaves the
        // button as it was last set.
        switch (weekdayStatusList.get(currentPos)) {
            case 0:
                signButton.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("待领取");
                break;
            case 1:
                signButton.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("立即领取");
                break;
            case 2:
                signButton.setBackgroundResource(R.drawable.pay_rect_corner_20_db);
                signButton.setTextColor(Color.WHITE);
                signButton.setText("已领取");
                break;
        }
        // Runs after the switch, so for a non-member on the vip radio the membership prompt
        // overrides the status label, and onClick then routes instead of claiming.
        if (!UserSession.getInstance(mContext)
                .getUserInfo()
                .isMiZuVip() && signType == 2) {
            signButton.setBackgroundResource(R.drawable.pay_immediately_sign_in_bg);
            signButton.setTextColor(Color.WHITE);
            signButton.setText("开通米族获得更多福利");
        }
    }

    /**
     * 显示到底有哪些礼物
     */
    private void refreshGiftList() {
        // get_$1 is used for signType 1 and get_$2 for anything else; a null list leaves giftList
        // empty.
        giftList.clear();
        if (signType == 1) {
            if (dataList.get(currentPos)
                    .getReward_list()
                    .get_$1() != null) {
                for (int i = 0; i < dataList.get(currentPos)
                        .getReward_list()
                        .get_$1()
                        .size(); i++) {
                    giftList.add(new SignGiftInfo(dataList.get(currentPos)
                            .getReward_list()
                            .get_$1()
                            .get(i)
                            .getIcon(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$1()
                            .get(i)
                            .getTitle(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$1()
                            .get(i)
                            .getNum()));
                }
            }
        } else {
            if (dataList.get(currentPos)
                    .getReward_list()
                    .get_$2() != null) {
                for (int i = 0; i < dataList.get(currentPos)
                        .getReward_list()
                        .get_$2()
                        .size(); i++) {
                    giftList.add(new SignGiftInfo(dataList.get(currentPos)
                            .getReward_list()
                            .get_$2()
                            .get(i)
                            .getIcon(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$2()
                            .get(i)
                            .getTitle(), dataList.get(currentPos)
                            .getReward_list()
                            .get_$2()
                            .get(i)
                            .getNum()));
                }
            }
        }
        // The gifts on screen come from renderGifts, which inflates views straight into
        // giftContainer.
        giftAdapter = new SignGiftAdapter();
        giftAdapter.setNewData(giftList);
        renderGifts();
    }

    private void renderGifts() {
        // The container is always cleared, so an empty list shows no gifts.
        giftContainer.removeAllViews();
        if (giftList != null && giftList.size() > 0) {
            for (SignGiftInfo giftInfo : giftList) {
                // Each gift gets its own inflated item, added to the wrapping container in list
                // order; the count is prefixed with "X", so a num of 3 shows "X3".
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.pay_item_dialog_sign_gift,
                                null);
                TextView giftName = view.findViewById(R.id.tv_gift_name);
                TextView giftCount = view.findViewById(R.id.tv_gift_num);
                ImageView giftIcon = view.findViewById(R.id.iv_gift);
                giftName.setText(giftInfo.getGiftName());
                giftCount.setText("X" + giftInfo.getGiftNum());
                ImageLoader.loadImage(mContext,
                        giftInfo.getPicUrl(),
                        giftIcon);
                giftContainer.addView(view);
            }
        }
    }

    /**
     * Membership, not signType, chooses between get_$1 and get_$2, the same rule used at startup;
     * clearing first keeps a repeated claim from duplicating gifts.
     */
    private void collectRewardGifts() {
        rewardGifts.clear();
        SignInfoBean.ContinuousDatalistBean item = dataList.get(currentPos);
        if (!UserSession.getInstance(mContext).getUserInfo().isMiZuVip()) {
            if (item.getReward_list().get_$1() != null) {
                for (int i = 0; i < item.getReward_list().get_$1().size(); i++) {
                    rewardGifts.add(new SignGiftInfo(item.getReward_list().get_$1().get(i).getIcon(),
                            item.getReward_list().get_$1().get(i).getTitle(),
                            item.getReward_list().get_$1().get(i).getNum()));
                }
            }
        } else if (item.getReward_list().get_$2() != null) {
            for (int i = 0; i < item.getReward_list().get_$2().size(); i++) {
                rewardGifts.add(new SignGiftInfo(item.getReward_list().get_$2().get(i).getIcon(),
                        item.getReward_list().get_$2().get(i).getTitle(),
                        item.getReward_list().get_$2().get(i).getNum()));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void receiveReward(int type, int signId) {
        showLoadingView();
        PaymentApi.signTask(type, signId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<SignRespBean>(null) {
                    @Override
                    public void handleResult(SignRespBean signRespBean) {
                        ShowContinuousSignInGiftActivity.this.hideLoadingView();
                        Toast.makeText(ShowContinuousSignInGiftActivity.this.mContext,
                                "领取成功",
                                Toast.LENGTH_SHORT)
                                .show();
                        // On success, the gifts collected for the claimed entry (rewardGifts) are
                        // passed to ShowGetGiftsActivity, and this screen closes.
                        Intent intent = new Intent(ShowContinuousSignInGiftActivity.this,
                                ShowGetGiftsActivity.class);
                        Bundle bundle = new Bundle();
                        // rewardGifts is only ever an ArrayList, which is Serializable, so the
                        // cast holds.
                        bundle.putSerializable("gift_datalist", (Serializable) rewardGifts);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closes this screen after starting the next one, so going back from the
                        // gifts screen skips it.
                        onBackPressed();
                    }

                    @Override
                    public void handleException(Throwable e,
                                                String code,
                                                String msg) {
                        ShowContinuousSignInGiftActivity.this.hideLoadingView();
                        Toast.makeText(ShowContinuousSignInGiftActivity.this.mContext,
                                msg,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }
}
