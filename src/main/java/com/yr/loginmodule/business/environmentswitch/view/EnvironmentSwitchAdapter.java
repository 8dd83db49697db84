/*
 * Binds each ModuleConfig into a row showing its module name, a mark on the selected entry, and a
 * nested list of the config's server URLs. The selected entry is the one whose module name equals
 * currentDomain; setCurrentDomain stores that name and redraws every row.
 */
package com.yr.loginmodule.business.environmentswitch.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.environment.ModuleConfig;
import com.yr.loginmodule.R;

public class EnvironmentSwitchAdapter extends BaseQuickAdapter<ModuleConfig, BaseViewHolder> {
    private String currentDomain;

    public EnvironmentSwitchAdapter() {
        super(R.layout.loginmodule_environment_switcher_item_environment);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleConfig item) {
        String moduleName = item.getModuleName();
        helper.setText(R.id.tv_environment_type_name, item.getModuleName());

        // Without a current domain the first entry is marked
        if (TextUtils.isEmpty(currentDomain)) {
            // For example, with currentDomain null only position 0 shows iv_mark.
            helper.setVisible(R.id.iv_mark, helper.getAdapterPosition() == 0);
        } else {
            // Exact match via TextUtils.equals, which also accepts a null module name; if no row
            // matches, none is marked.
            helper.setVisible(R.id.iv_mark, TextUtils.equals(moduleName, currentDomain));
        }
        LinearLayout urlList = helper.getView(R.id.ll_urlTypeList);

        // Holders are recycled, so rows added in an earlier bind must be cleared or URL rows would
        // pile up with each rebind.
        urlList.removeAllViews();
        // One row per server address in fixed order: API, statistics, new API, H5.
        addUrlRow(urlList, "", item.getServerApi());
        addUrlRow(urlList, "", item.getServerStatistics());
        addUrlRow(urlList, "", item.getServerNewApi());
        addUrlRow(urlList, "", item.getServerH5());
    }

    private void addUrlRow(LinearLayout urlList, String urlType, String url) {
        // Inflated against the parent for layout params but not attached, then added explicitly
        // below.
        View rowItem = LayoutInflater.from(mContext).inflate(R.layout.loginmodule_environment_switcher_item_url, urlList, false);
        ((TextView) rowItem.findViewById(R.id.tv_urlType)).setText(urlType);
        ((TextView) rowItem.findViewById(R.id.tv_url)).setText(url);
        urlList.addView(rowItem);
    }

    public void setCurrentDomain(String currentDomain) {
        this.currentDomain = currentDomain;
        // A full refresh is needed because the mark can move between any two rows.
        this.notifyDataSetChanged();
    }
}
