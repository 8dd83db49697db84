/*
 * Overlay view that is attached to its parent on demand. One button asks the page host to load its
 * data, and a close icon hides and detaches the overlay. showCover attaches the view before making
 * the layout visible, and hideCover makes it invisible before detaching. coverLayout is assigned
 * in initView, so both methods rely on initView having run first.
 */
package com.yr.main.tab.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.home.view.HomeView;
import com.yr.home.view.IndexView;
import com.yxxinglin.xzid191650.R;

public class CoverView extends BaseAttachableView<YRBaseActivity> {
    private RelativeLayout coverLayout;
    private IndexView pageHost;

    public CoverView(YRBaseActivity activity, ViewGroup parent, HomeView homeView, IndexView pageHost) {
        super(activity, parent);
        this.pageHost = pageHost;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_layout_cover_view;
    }

    @Override
    protected void initView() {
        coverLayout = (RelativeLayout)mView.findViewById(R.id.ll_close_no_disturb);
        mView.findViewById(R.id.btn_close_no_disturb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click only asks the host to reload and does not hide the overlay.
                CoverView.this.pageHost.loadData();
            }
        });
        mView.findViewById(R.id.iv_close_no_disturb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverView.this.hideCover();
            }
        });
    }

    public  void hideCover(){
        coverLayout.setVisibility(View.INVISIBLE);
        removeView();
    }

    public void showCover(){
        addView();
        coverLayout.setVisibility(View.VISIBLE);
    }


}
