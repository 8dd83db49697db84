/*
 * Shows a popup that lists TrumpetBean entries through a TrumpetAdapter and reports the tapped
 * entry to a TrumpetSelectListener. The constructor builds the content view, the list and the
 * window size from the given data. setOnItemClickListener can be called at any point afterwards,
 * because the click handler reads the listener field only when a row is tapped.
 */
package com.yr.agora.trumpet.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.TrumpetBean;
import com.yr.tool.DensityUtil;

import java.util.List;

public class TrumpetPopupWindow extends PopupWindow {

    private TrumpetSelectListener listener;
    //弹出窗口
    private View contentView;
    private TrumpetAdapter adapter;

    public TrumpetPopupWindow(Context context, List<TrumpetBean> dataList) {
        super(context);
        // With null or empty data the constructor returns before any content view is set, so
        // contentView and adapter stay null.
        if (dataList == null || dataList.isEmpty()) {
            dismiss();
            return;
        }
        //初始化popWindow样式
        contentView = LayoutInflater.from(context).inflate(R.layout.agora_layout_select_trumpet_pop_window, null);
        setContentView(contentView);
        // 初始化Adapter
        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TrumpetAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The callback's adapter parameter hides the field of the same name, so the
                    // field is reached through TrumpetPopupWindow.this. Both refer to the same
                    // adapter here.
                    listener.onSelect(TrumpetPopupWindow.this.adapter.getItem(position));
                }
            }
        });
        rvList.setAdapter(adapter);
        adapter.setNewData(dataList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height grows with the row count: 10 dp plus 36 dp per entry, converted to pixels. Three
        // entries give 10 + 108 = 118 dp.
        setHeight(DensityUtil.dp2px(context, 10 + dataList.size() * 36));
        setFocusable(true);
        // Disabling clipping lets the window extend past the screen edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AgoraSelectTrumpetPopStyle);
        setBackgroundDrawable(context.getDrawable(R.drawable.agora_bg_select_trumpet_pop_window));
    }

    /**
     * With no listener set, taps are ignored.
     */
    public void setOnItemClickListener(TrumpetSelectListener listener) {
        this.listener = listener;
    }

    public interface TrumpetSelectListener {
        void onSelect(TrumpetBean bean);
    }
}
