/*
 * Splits a gift list into pages of eight, each page a four-column GridView backed by a
 * GiftGridViewAdapter. The created grids are kept in list_GridViews by page number, so a tap on
 * one page can clear the selection on every other page. A long press opens a GiftDescribeWindow
 * placed according to the cell's column, and any touch-up on the grid dismisses it. An accepted
 * selection is reported to OnItemClickListener with the gift taken from the full list.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.DensityUtil;
import com.yr.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int ITEM_COUNT_PER_GRID_VIEW = 8;//每页显示的数量
    private final int gridViewCount;//页数
    private final List<AvchatGiftData> actions;
    private boolean mIsSendLiveGift;

    private GiftDescribeWindow popWindow;

    public GiftPagerAdapter(Context context, List<AvchatGiftData> actions,boolean isSendLiveGift) {
        // Copies the list, so later changes to the caller's list do not shift the page slices.
        this.actions = new ArrayList<>(actions);
        this.context = context;
        this.mIsSendLiveGift = isSendLiveGift;
        // Ceiling division: 17 gifts give (17+7)/8 = 3 pages, and an empty list gives 0.
        this.gridViewCount = (actions.size() + ITEM_COUNT_PER_GRID_VIEW - 1) / ITEM_COUNT_PER_GRID_VIEW;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return gridViewCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected OnItemClickListener mItemClickListener;
    private List<GridView> list_GridViews = new ArrayList<GridView>();

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int start = position * ITEM_COUNT_PER_GRID_VIEW;
        // Clamps the last page, e.g. page 2 of 17 gifts covers 16 to 17, which is one item.
        int end = Math.min((position + 1) * ITEM_COUNT_PER_GRID_VIEW, actions.size());
        //拿到当前页的内容
        final List<AvchatGiftData>  subBaseActions = actions.subList(start, end);
        GridView gridView = new GridView(context);
        gridView.setAdapter(new GiftGridViewAdapter(context, subBaseActions,mIsSendLiveGift));
        gridView.setNumColumns(4);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(event.toString());
                // A touch-up anywhere on the grid, including the end of a long press, closes the
                // description. Returning false lets click handling continue.
                if(event.getAction() == MotionEvent.ACTION_UP && popWindow != null) {
                    popWindow.dismiss();
                }
                return false;
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View item, int position, long id) {
                LogUtil.d("setOnItemLongClickListener");

                // Here position is the index within this page, which is what GiftDescribeWindow
                // uses to pick the column.
                popWindow = new GiftDescribeWindow(context, subBaseActions.get(position),position);

                //默认x偏移：向左20dp
                int defaultX = -DensityUtil.dpToPx(context, 20);
                //y偏移：向上190dp
                int defaultY = -DensityUtil.dpToPx(context, 190);

                // Column offsets to the left: index 1 (first column) 20 dp, indexes 2 and 3
                // (middle columns) 75 dp, index 0 (last column) 120 dp. The y offset of -190 dp
                // lifts the popup above the cell.
                int index = (position + 1) % 4;

                switch (index) {
                    case 0: {
                        defaultX = -DensityUtil.dpToPx(context, 120);
                        break;
                    }
                    case 1: {
                        defaultX = -DensityUtil.dpToPx(context, 20);
                        break;
                    }
                    case 2:
                    case 3: {
                        defaultX = -DensityUtil.dpToPx(context, 75);
                        break;
                    }
                }
                popWindow.showAsDropDown(item, defaultX, defaultY);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        gridView.setSelector(R.color.transparent);//去掉点击背景
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // The page index stored here is read back by onItemClick and GiftGridViewAdapter.getView.
        gridView.setTag(position);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionGrid, long id) {
                int currentGridViewPagerPosition = (Integer) parent.getTag();
                // Converts to an index in the full list, e.g. page 1 and cell 3 give 8+3 = 11.
                int selectIndex = currentGridViewPagerPosition * ITEM_COUNT_PER_GRID_VIEW + positionGrid;


                // Assumes list position equals page number. The tapped page tries to select the
                // cell, and every other page is cleared with (-1, -1). The listener hears only
                // about selections the grid adapter accepted.
                for (int i = 0; i < list_GridViews.size(); i++) {
                    GiftGridViewAdapter giftGridViewAdapter = (GiftGridViewAdapter) list_GridViews.get(i).getAdapter();
                    int tag = (int) parent.getTag();
                    LogUtil.d("GiftPagerAdapter.currentGridViewPagerPosition == " + tag);
                    if (i == tag) {
                        boolean setSelect = giftGridViewAdapter.setSelectedPosition(positionGrid, currentGridViewPagerPosition);
                        if(setSelect) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(actions.get(selectIndex));
                            }
                        }
                    } else {
                        giftGridViewAdapter.setSelectedPosition(-1, -1);
                    }
                }

            }
        });

        container.addView(gridView);
        // A re-instantiated page replaces its old grid in the list, and a new page is appended.
        if (position < list_GridViews.size()) {
            list_GridViews.set(position, gridView);
        } else {
            list_GridViews.add(gridView);
        }
        return gridView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The argument order (page, index) is the reverse of GiftGridViewAdapter's. Does nothing when
     * no grid exists yet, and the page must already have been instantiated.
     */
    public void setSelectedPosition(int currentGridViewPagerPosition, int selectIndex) {
        if (list_GridViews == null || list_GridViews.size() == 0) return;
        GridView gridView = list_GridViews.get(currentGridViewPagerPosition);
        GiftGridViewAdapter giftGridViewAdapter = (GiftGridViewAdapter) gridView.getAdapter();
        giftGridViewAdapter.setSelectedPosition(selectIndex, currentGridViewPagerPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(AvchatGiftData baseAction);
    }

    /**
     * POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
