/*
 * Stand-in for RewardLayout (com.zhangyf.gift, the "gift combo" layout), which no registry serves:
 * a vertical list of at most max_gift rows, one per gift being sent. put() adds a row inflated from
 * the gift_item_layout attribute (GiftAdapter.onInit / addAnim), or updates the row of the same gift
 * (checkUnique / onUpdate) and keeps it longer. A row leaves getTheGiftStay() ms after its last
 * update (outAnim, then onComboEnd); when all rows are taken the oldest one is pushed out (onKickEnd).
 * Layout attributes: app:gift_item_layout (a layout) and app:max_gift (default 3).
 */
package com.zhangyf.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.zhangyf.gift.bean.GiftIdentify;

import java.util.HashMap;
import java.util.Map;

public class RewardLayout extends LinearLayout {

    private int maxGift = 3;
    private int giftItemRes;
    private GiftAdapter adapter;
    /** Each row's pending departure. */
    private final Map<View, Runnable> expiries = new HashMap<>();

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("gift_item_layout".equals(name)) {
                    giftItemRes = attrs.getAttributeResourceValue(i, 0);
                } else if ("max_gift".equals(name)) {
                    maxGift = attrs.getAttributeIntValue(i, maxGift);
                }
            }
        }
    }

    public void setGiftAdapter(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows a gift: updates the row of the same gift, or adds a row for it. */
    @SuppressWarnings("unchecked")
    public void put(GiftIdentify bean) {
        if (adapter == null || bean == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            GiftIdentify shown = (GiftIdentify) row.getTag();
            if (shown != null && row.getAnimation() == null && adapter.checkUnique(shown, bean)) {
                adapter.onUpdate(row, shown, bean);
                shown.setTheLatestRefreshTime(now);
                scheduleExpiry(row, shown);
                return;
            }
        }
        if (giftItemRes == 0) {
            return;
        }
        if (getChildCount() >= maxGift) {
            kickOldest();
        }
        GiftIdentify copy = (GiftIdentify) adapter.generateBean(bean);
        if (copy == null) {
            copy = bean;
        }
        copy.setTheLatestRefreshTime(now);
        View row = LayoutInflater.from(getContext()).inflate(giftItemRes, this, false);
        View shownRow = adapter.onInit(row, copy);
        if (shownRow != null) {
            row = shownRow;
        }
        row.setTag(copy);
        addView(row);
        adapter.addAnim(row);
        scheduleExpiry(row, copy);
    }

    @SuppressWarnings("unchecked")
    private void kickOldest() {
        View oldest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            GiftIdentify gift = (GiftIdentify) row.getTag();
            if (oldest == null || gift.getTheLatestRefreshTime()
                    < ((GiftIdentify) oldest.getTag()).getTheLatestRefreshTime()) {
                oldest = row;
            }
        }
        if (oldest != null) {
            oldest.clearAnimation();
            Runnable expiry = expiries.remove(oldest);
            if (expiry != null) {
                removeCallbacks(expiry);
            }
            removeView(oldest);
            adapter.onKickEnd((GiftIdentify) oldest.getTag());
        }
    }

    private void scheduleExpiry(final View row, final GiftIdentify gift) {
        Runnable previous = expiries.get(row);
        if (previous != null) {
            removeCallbacks(previous);
        }
        Runnable expiry = new Runnable() {
            @Override
            public void run() {
                expiries.remove(row);
                if (row.getParent() == RewardLayout.this) {
                    remove(row, gift);
                }
            }
        };
        expiries.put(row, expiry);
        postDelayed(expiry, Math.max(0, gift.getTheGiftStay()));
    }

    @SuppressWarnings("unchecked")
    private void remove(final View row, final GiftIdentify gift) {
        AnimationSet out = adapter.outAnim();
        if (out == null) {
            removeView(row);
            adapter.onComboEnd(gift);
            return;
        }
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (row.getParent() == RewardLayout.this) {
                            removeView(row);
                            adapter.onComboEnd(gift);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        row.startAnimation(out);
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Runnable expiry : expiries.values()) {
            removeCallbacks(expiry);
        }
        expiries.clear();
        super.onDetachedFromWindow();
    }

    public interface GiftAdapter<T extends GiftIdentify> {

        /** Binds a new row; returns the row to show. */
        View onInit(View view, T bean);

        /** The same gift came again while its row shows o; t is the new one. */
        View onUpdate(View view, T o, T t);

        /** The row was pushed out early to make room. */
        void onKickEnd(T bean);

        /** The row's time ran out and it left. */
        void onComboEnd(T bean);

        /** Plays the entry animation of a new row. */
        void addAnim(View view);

        /** The animation a row leaves with (null: none). */
        AnimationSet outAnim();

        /** Whether o and t are the same gift, shown in one row. */
        boolean checkUnique(T o, T t);

        /** A copy of the bean to keep in the row. */
        T generateBean(T bean);
    }
}
