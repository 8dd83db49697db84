/*
 * Shows a dialog with a header icon, title, remarks and level text above a three-column grid of
 * LevelIcon entries drawn by PowerDetailAdapter. The constructor only stores the values, onCreate
 * builds the views from them, and the confirm button dismisses the dialog.
 */
package com.yr.userinfo.business.level;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.tool.ImageLoader;
import com.yr.userinfo.constant.LevelIcon;
import com.yr.userinfo.R;

import java.util.ArrayList;
import java.util.List;

public class PowerDetailDialog extends Dialog {
    private List<LevelIcon> powers = new ArrayList<>();
    private int iconRes;
    private String title;
    private String remarks;
    private String level;
    private PowerDetailAdapter adapter;
    /**
     * Keeps the caller's list itself in place of the empty default, so the grid shows exactly
     * those entries.
     */
    public PowerDetailDialog(Context context, List<LevelIcon> powers, int iconRes, String title, String remarks, String level) {
        super(context, R.style.pop_base_dialog);
        this.powers = powers;
        this.iconRes = iconRes;
        this.title = title;
        this.remarks = remarks;
        this.level = level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not close it; the confirm button below does.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.userinfo_dialog_power_details);
        RecyclerView powerList = findViewById(R.id.rv_power_details);
        // Three icons per row.
        powerList.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new PowerDetailAdapter(powers);
        powerList.setAdapter(adapter);

        ImageView icon = (ImageView)findViewById(R.id.iv_icon);
        ImageLoader.loadImage(getContext(),iconRes,icon);
        TextView mTitle = (TextView)findViewById(R.id.tv_title);
        TextView mRemarks = (TextView)findViewById(R.id.tv_remarks);
        TextView mSmall = (TextView)findViewById(R.id.tv_level);
        mTitle.setText(title);
        mRemarks.setText(remarks);
        mSmall.setText(level);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerDetailDialog.this.dismiss();
            }
        });
    }
}
