/*
 * Binds one page of gifts in a grid, showing each gift's image, name, price, optional tip,
 * optional icon badge and count. It keeps one selected index together with the page number it
 * belongs to. getView highlights and animates a cell only when both match the grid's tag.
 * setSelectedPosition refuses gifts of type "3" outside live-gift mode.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<AvchatGiftData> mListData;
    /**
     * A value of -1 means nothing is selected; a selection is valid only together with
     * currentGridViewPagerPosition.
     */
    private int mSelectIndex = -1;
    private int currentGridViewPagerPosition = -1;
    private boolean mIsSendLiveGift;
    public GiftGridViewAdapter(Context context, List<AvchatGiftData> list,boolean isSendLiveGift) {
        this.context = context;
        mListData = list;
        mIsSendLiveGift = isSendLiveGift;
    }

    public int getCount() {
        return mListData.size();
    }

    public Object getItem(int index) {
        return mListData.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // Views are recycled, so every visibility below is set in both directions to clear what a
        // previous item left behind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.msgcenter_send_gift_item, null);
        }
        AvchatGiftData giftBean = mListData.get(index);

        ImageView gift_img = (ImageView) view.findViewById(R.id.gift_img);
        ImageLoader.load(context, giftBean.getImages(), gift_img);

        TextView gift_name = (TextView) view.findViewById(R.id.gift_name);
        gift_name.setText(giftBean.getName());

        TextView gift_price = (TextView) view.findViewById(R.id.gift_price);
        gift_price.setText(giftBean.getPrice_text());

        ((TextView)view.findViewById(R.id.tv_gift_tip)).setVisibility(View.GONE);
        // Type "3" gifts show the tip only when not sending a live gift, which matches the refusal
        // in setSelectedPosition.
        if ("3".equals(giftBean.getGift_type())) {
            if (!mIsSendLiveGift) {
                ((TextView)view.findViewById(R.id.tv_gift_tip)).setVisibility(View.VISIBLE);
            } else {
                ((TextView)view.findViewById(R.id.tv_gift_tip)).setVisibility(View.GONE);
            }
        }


        ImageView tv_gift_type = (ImageView) view.findViewById(R.id.tv_gift_type);
        if(!TextUtils.isEmpty(giftBean.getIcon())) {
            tv_gift_type.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_gift_type.getLayoutParams();
            // An icon_type of 2 gets a 40 dp wide badge; any other type gets 30 dp.
            if(giftBean.getIcon_type()==2) {
                lp.width = CommonUtils.dpToPx(context,40);
            }else {
                lp.width = CommonUtils.dpToPx(context,30);
            }

            tv_gift_type.setLayoutParams(lp);
            ImageLoader.load(context, giftBean.getIcon(), tv_gift_type);
        }else{
            tv_gift_type.setVisibility(View.GONE);
        }

        TextView tv_gift_num = (TextView) view.findViewById(R.id.tv_gift_num);
        // A count label takes the place of the v_gift_type_base view, and the two are never shown
        // together.
        if(!TextUtils.isEmpty(giftBean.getGift_num())) {
            tv_gift_num.setVisibility(View.VISIBLE);
            tv_gift_num.setText(giftBean.getGift_num());
            view.findViewById(R.id.v_gift_type_base).setVisibility(View.GONE);
        }else{
            tv_gift_num.setVisibility(View.GONE);
            view.findViewById(R.id.v_gift_type_base).setVisibility(View.VISIBLE);

        }

        ImageView ivAnimation = view.findViewById(R.id.gift_img);
        // Stops an animation left on a recycled view before deciding whether this item animates.
        if (ivAnimation.getAnimation() != null) {
            ivAnimation.clearAnimation();
        }
        // The parent's tag is the page index that GiftPagerAdapter sets, and it must be an
        // Integer. For example, a selection of (page 1, index 2) lights up only cell 2 of the grid
        // tagged 1.
        if (currentGridViewPagerPosition == (Integer) parent.getTag() && index == mSelectIndex) {
            view.findViewById(R.id.gift_item_layout).setSelected(true);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.msgcenter_animation_select_gift_online);
            ivAnimation.startAnimation(anim);
        } else {
            view.findViewById(R.id.gift_item_layout).setSelected(false);
        }

        return view;
    }


    /**
     * select is an index within this page, and -1 clears the selection. For a type "3" gift
     * outside live mode, it shows a toast and returns false, leaving the old selection unchanged.
     * Otherwise it stores both values and redraws every cell.
     */
    public boolean setSelectedPosition(int select, int currentGridViewPagerPosition) {
        if(select >= 0) {
            if ("3".equals(mListData.get(select).getGift_type())) {
                if (!mIsSendLiveGift) {
                    ToastUtil.show(context, "该礼物暂不可用");
                    return false;
                }
            }
        }

        this.mSelectIndex = select;
        this.currentGridViewPagerPosition = currentGridViewPagerPosition;
        notifyDataSetChanged();
        return true;
    }
}
