/*
 * Shows one income tab. A header shows the balance, the clearing mode, the minimum clearing
 * amount, the percentage and a month label. Below it, a nested pager holds an IncomeDetailFragment
 * and a JsDetailFragment, whose tabs live in the header. On creation the fragment reads its tab
 * type, builds the header and pages, and requests the current month's clearing details through
 * UserApi.getJsDetail, with a loading view that becomes a retryable failure view on error. Picking
 * a month updates the header label and currentMonth and posts a LevelInfo event. The pending
 * request is disposed in onDestroy.
 */
package com.yr.userinfo.business.mypacket.child.mili;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.uikit.datepicker.DateTimePickerDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.MiLiJSDetailBean;
import com.yr.userinfo.business.mypacket.income.detail.IncomeDetailFragment;
import com.yr.userinfo.business.mypacket.milijsdetail.JsDetailFragment;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.model.LevelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 米粒收益明细
 */
public class MiLiIncomeDetailFragment extends BaseFragment {
    private EntranceType tabType;
    private MiLiIncomeHeader header;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private MiLiIncomePagerAdapter pagerAdapter;
    private IncomeDetailFragment incomeDetailFragment;
    private JsDetailFragment jsDetailFragment;
    private LoadingView loadingView;
    private Disposable disposable;
    private String currentMonth;  // 例如----2018-05

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_mili_income_detail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            tabType = (EntranceType) args.getSerializable("tab_type");
        }
        // Saved state wins over the arguments only when it actually holds a "tab_type", so a
        // bundle without that key keeps the value set by newInstance.
        if (null != savedInstanceState && null != savedInstanceState.getSerializable("tab_type")) {
            tabType = (EntranceType) savedInstanceState.getSerializable("tab_type");
        }
        // initView must run before loadData, because loadData writes to the header and the loading
        // view created there.
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending request on destroy stops its callbacks from touching the views of
        // a destroyed fragment.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void initView() {
        loadingView = mContentView.findViewById(R.id.loading_init);
        viewPager = mContentView.findViewById(R.id.view_pager);
        FrameLayout headerContainer = mContentView.findViewById(R.id.fl_header);
        // The header inflates its own view using the fragment's activity. attach() then inserts it
        // into the fl_header container.
        header = new MiLiIncomeHeader(this, headerContainer);
        header.attach();
        incomeDetailFragment = IncomeDetailFragment.newInstance(tabType);
        jsDetailFragment = JsDetailFragment.newInstance(tabType);
        fragments = new ArrayList<>();
        fragments.add(incomeDetailFragment);
        fragments.add(jsDetailFragment);
        // The child fragment manager is used because these pages are nested inside this fragment
        // rather than hosted by the activity.
        pagerAdapter = new MiLiIncomePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        header.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Opens a month-only picker. A choice changes the header label and currentMonth and posts them
     * as a LevelInfo, but it does not call loadData, so the header figures stay as loaded.
     */
    public void showDatePicker() {
        DateTimePickerDialog.Builder builder = new DateTimePickerDialog.Builder(mActivity);
        builder.setTitle("注册时间选择");
        builder.setType(DateTimePickerDialog.PickerMode.MONTH);
        String minDateStr = "1978-05-12 12:00:00";
        String maxDateStr = "2042-01-18 16:23:39";
        builder.setDateRange(minDateStr, maxDateStr);
        builder.setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int min) {
                month += 1;  //接收的是月, 需转为真实的月份
                String monthString;
                // Pads to two digits. For example, a picker value of 4 becomes 5 and then "05",
                // giving the label "2018年05月" and currentMonth "2018-05".
                if (month > 9) {
                    monthString = "" + month;
                } else {
                    monthString = "0" + month;
                }
                header.setTime(year + "年" + monthString + "月");
                currentMonth = year + "-" + monthString;

                LevelInfo levelInfo = new LevelInfo();
                levelInfo.setName(currentMonth);
                levelInfo.setLevel(tabType);
                // The event pairs the chosen month, in name, with this fragment's tab type, in
                // level, on the default EventBus.
                EventBus.getDefault().post(levelInfo);

            }
        });
        builder.create().show();
    }

    /**
     * The "tab_type" key must match the one read back in initEventAndData.
     */
    public static MiLiIncomeDetailFragment newInstance(EntranceType tabType) {
        MiLiIncomeDetailFragment detailFragment = new MiLiIncomeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("tab_type", tabType);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * Always resets to the current month, including when called from the retry button, then
     * requests that month's clearing details for this tab and passes them to the header.
     */
    private void loadData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月");
        Date date = new Date(System.currentTimeMillis());
        // Both formats read the same instant, so the request key, such as "2018-05", and the
        // label, such as "2018年05月", always agree.
        currentMonth = format.format(date);
        String time = format2.format(date);
        header.setTime(time);

        showInitLoadingView();
        ResultObserver<MiLiJSDetailBean> resultObserver = new ResultObserver<MiLiJSDetailBean>(null) {
            @Override
            public void handleResult(MiLiJSDetailBean data) {
                hideInitLoadingView();
                header.bindData(data);
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                showInitFailedView(msg);
            }
        };
        // dataCheck is mapped over the response before the observer sees it. The observer itself
        // is kept as the Disposable, a cast that relies on ResultObserver implementing that
        // interface.
        UserApi.getJsDetail(tabType, currentMonth).map(RespTransformers.dataCheck()).subscribeWith(resultObserver);
        disposable = (Disposable) resultObserver;
    }

    private void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    private void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    private void showInitFailedView(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        // The failure view shows the server message, and tapping it reruns loadData from the
        // start.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
