/*
 * Owns the header view of a MiLiIncomeDetailFragment: it inflates the layout, holds the tab strip
 * that drives the fragment's nested pager, and fills the figures from a MiLiJSDetailBean. The
 * fragment creates it, calls attach to place it in its container, then binds the pager, the month
 * label and the data. Tapping the month label calls back into the fragment's date picker.
 */
package com.yr.userinfo.business.mypacket.child.mili;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.MiLiJSDetailBean;

import java.text.DecimalFormat;

public class MiLiIncomeHeader {
    private Activity activity;
    private MiLiIncomeDetailFragment fragment;
    private ViewGroup container;
    private View headerView;

    private PagerSlidingTabStripUser tabStrip;
    private TextView miliNumberView;
    private TextView jsTypeView;
    private TextView minJsMiliNumberView;
    private TextView jsPercentView;
    private TextView timeView;

    MiLiIncomeHeader(MiLiIncomeDetailFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        // The activity is taken from the fragment at construction, so the fragment must already be
        // attached for the inflater to get a context.
        this.activity = fragment.getActivity();
        this.container = container;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false, so the container only supplies layout params, and the
        // view is not shown until attach() adds it.
        this.headerView = LayoutInflater.from(activity).inflate(R.layout.userinfo_layout_mili_income_detail_list_header, container, false);
        tabStrip = headerView.findViewById(R.id.tab_view);
        miliNumberView = headerView.findViewById(R.id.tv_mili_number);
        jsTypeView = headerView.findViewById(R.id.tv_js_type);
        minJsMiliNumberView = headerView.findViewById(R.id.tv_min_js_mili_number);
        jsPercentView = headerView.findViewById(R.id.tv_js_percent);
        timeView = headerView.findViewById(R.id.tv_time);

        tabStrip.setIndicatorRound(CommonUtils.dpToPx(activity, 2.0F));
        tabStrip.setTabSelectTextColor(Color.parseColor("#333333"));

        // The month label delegates to the fragment's picker, which later calls setTime back on
        // this header.
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showDatePicker();
            }
        });
    }

    public void attach() {
        // The indexOfChild check makes repeated calls harmless, since adding a view that already
        // has a parent would throw. A null container simply skips the add.
        if (null != container && -1 == container.indexOfChild(headerView)) {
            container.addView(headerView);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.setViewPager(viewPager);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    /**
     * clearing_way maps "day", "week" and "month" to their labels. Any other value, including
     * null, leaves the type text empty, and clearing_credit is shown exactly as received.
     */
    public void bindData(MiLiJSDetailBean data) {
        long credit = data.getCredit();
        String clearingWay = data.getClearing_way();
        int percent = data.getPercent();
        String clearingCredit = data.getClearing_credit();

        String miliNumberSt = String.valueOf(credit);
        String jsTypeSt = "";
        if ("day".equals(clearingWay)) {
            jsTypeSt = "日结";
        }
        if ("week".equals(clearingWay)) {
            jsTypeSt = "周结";
        }
        if ("month".equals(clearingWay)) {
            jsTypeSt = "月结";
        }
        // percent is an int, so the decimal is always zero: for example, 15 becomes "15.0%".
        String jsPercentSt = new DecimalFormat("0.0").format(percent) + "%";

        miliNumberView.setText(miliNumberSt);
        jsTypeView.setText(jsTypeSt);
        minJsMiliNumberView.setText(clearingCredit);
        jsPercentView.setText(jsPercentSt);
    }
}
