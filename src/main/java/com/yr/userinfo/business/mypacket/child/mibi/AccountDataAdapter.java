/*
 * Adapter that renders each AccountData as one balance-details row: amount, content text and time
 * go into their own views, and every row gets the same fixed unit label.
 */
package com.yr.userinfo.business.mypacket.child.mibi;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.AccountData;

public class AccountDataAdapter extends BaseQuickAdapter<AccountData, BaseViewHolder> {
    /**
     * Only the row layout goes to the base class; the rows start empty and are filled later
     * through setNewData or addData.
     */
    public AccountDataAdapter(Context mContext,RecyclerView view) {
        super(R.layout.userinfo_item_balancedetails);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountData item) {
        helper.setText(R.id.account,item.getAmount()).
                setText(R.id.tv_title,item.getContent()).
                setText(R.id.time,item.getTime()).
                setText(R.id.account_unit,"米币");
    }
}
