/*
 * Binds each search hit into a result row: the avatar image, the nickname with the first
 * occurrence of the current keyword colored, profession tags with a fixed fallback text, the
 * personal signature or blank, and a live badge shown only for online status 4. The keyword comes
 * from setKeyword, which the activity calls before handing over each new page, so it must be set
 * before rows bind.
 */
package com.yr.makefriend.business.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.tool.ImageLoader;

public class SearchResultAdapter extends BaseQuickAdapter<GetSearchDataRespBean.SearchData, BaseViewHolder> {

    private String keyword;

    public SearchResultAdapter(Context context, RecyclerView searchResult) {
        super(R.layout.makefriend_item_search_result);
        // The context is kept in the base adapter's mContext for image loading.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetSearchDataRespBean.SearchData item) {
        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.avatar));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF408D"));
        SpannableStringBuilder spaStr = new SpannableStringBuilder(item.getNickname());
        // indexOf finds only the first, case-sensitive match. With keyword "an" in "banana",
        // fIndex is 1 and lastIndex is 3, so only characters 1 and 2 are colored.
        int fIndex = item.getNickname().indexOf(keyword);
        if (fIndex != -1) {
            int lastIndex = fIndex + keyword.length();
            // Exclusive at both ends, so text inserted at either edge of the match is not colored.
            spaStr.setSpan(colorSpan, fIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.nickname, spaStr);
        } else {
            holder.setText(R.id.nickname, item.getNickname());
        }
        if (TextUtils.isEmpty(item.getProfession_tags())){
            holder.setText(R.id.profession,"自由职业");
        }else{
            holder.setText(R.id.profession, item.getProfession_tags());
        }

        if(!TextUtils.isEmpty(item.getPer_sign())) {
            holder.setText(R.id.content, item.getPer_sign());
        } else {
            holder.setText(R.id.content, "");
        }

        // Status 4 is the same live status the activity uses to open a live room instead of a
        // profile.
        if (item.getOnline_status()==4) {
            holder.getView(R.id.itv_live).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.itv_live).setVisibility(View.GONE);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
