/*
 * Binds each TrumpetBean to a list row that shows an icon and the bean's name.
 */
package com.yr.agora.trumpet.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.TrumpetBean;
import com.yr.tool.ImageLoader;

public class TrumpetAdapter extends BaseQuickAdapter<TrumpetBean, BaseViewHolder> {

    public TrumpetAdapter() {
        super(R.layout.agora_layout_select_trumpet_pop_window_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrumpetBean item) {
        // The entry whose name equals this fixed label gets a bundled icon, and every other entry
        // loads its icon from the bean's image URL. Calling equals on the literal means a null
        // name goes to the URL branch without an exception.
        if ("普通发言".equals(item.getName())) {
            ImageLoader.loadResource(mContext, R.mipmap.agora_ic_trumpet_normal, helper.getView(R.id.iv_trumpet));
        } else {
            ImageLoader.loadUrl(mContext, item.getImg_url(), helper.getView(R.id.iv_trumpet));
        }
        helper.setText(R.id.tv_trumpet, item.getName());
    }
}
