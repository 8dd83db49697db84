/*
 * Binds one WeekdayBean to each cell of pay_item_show_week. The cell shows its 1-based adapter
 * position, and the cell whose position equals the bean's pos uses the big views instead of the
 * small ones. Status 0 draws the number in #FF408D, status 1 in white on the pay_weekday_sign
 * background, status 2 in white, and status 3 hides the numbers and shows a signed image. In
 * statuses 0 to 2 both signed images are hidden.
 */
package com.yr.pay.welfare.sign;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.WeekdayBean;

public class WeekdayAdapter extends BaseQuickAdapter<WeekdayBean, BaseViewHolder> {

    public WeekdayAdapter() {
        super(R.layout.pay_item_show_week);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekdayBean item) {
        // Labels are 1-based, so position 0 shows "1" and position 3 shows "4".
        int currentIndex = helper.getAdapterPosition() + 1;
        switch (item.getStatus()) {
            case 0:
                helper.setVisible(R.id.iv_signed, false);
                // getPos holds the activity's currentPos, the same value in every item, so at most
                // one cell gets the big number.
                if (item.getPos() == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.tv_big_weekday, true);
                    helper.setVisible(R.id.tv_weekday, false);
                } else {
                    helper.setVisible(R.id.tv_big_weekday, false);
                    helper.setVisible(R.id.tv_weekday, true);
                }
                helper.setText(R.id.tv_weekday, "" + currentIndex);
                helper.setTextColor(R.id.tv_weekday, Color.parseColor("#FF408D"));
                helper.setText(R.id.tv_big_weekday, "" + currentIndex);
                helper.setTextColor(R.id.tv_big_weekday, Color.parseColor("#FF408D"));
                helper.setVisible(R.id.iv_big_signed, false);
                break;
            case 1:
                helper.setVisible(R.id.iv_signed, false);
                if (item.getPos() == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.tv_big_weekday, true);
                    helper.setVisible(R.id.tv_weekday, false);
                } else {
                    helper.setVisible(R.id.tv_big_weekday, false);
                    helper.setVisible(R.id.tv_weekday, true);
                }
                // Only status 1 sets a background drawable on the two labels.
                helper.setBackgroundRes(R.id.tv_weekday, R.drawable.pay_weekday_sign);
                helper.setBackgroundRes(R.id.tv_big_weekday, R.drawable.pay_weekday_sign);
                helper.setText(R.id.tv_weekday, "" + currentIndex);
                helper.setTextColor(R.id.tv_weekday, Color.parseColor("#FFFFFF"));
                helper.setText(R.id.tv_big_weekday, "" + currentIndex);
                helper.setTextColor(R.id.tv_big_weekday, Color.parseColor("#FFFFFF"));
                helper.setVisible(R.id.iv_big_signed, false);
                break;
            case 2:
                if (item.getPos() == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.tv_big_weekday, true);
                    helper.setVisible(R.id.tv_weekday, false);
                } else {
                    helper.setVisible(R.id.tv_big_weekday, false);
                    helper.setVisible(R.id.tv_weekday, true);
                }
                helper.setVisible(R.id.iv_signed, false);
                helper.setText(R.id.tv_weekday, "" + currentIndex);
                helper.setTextColor(R.id.tv_weekday, Color.parseColor("#FFFFFF"));
                helper.setText(R.id.tv_big_weekday, "" + currentIndex);
                helper.setTextColor(R.id.tv_big_weekday, Color.parseColor("#FFFFFF"));
                helper.setVisible(R.id.iv_big_signed, false);
                break;
            case 3:
                // Status 3 replaces both numbers with a signed image, the big one for the current
                // cell and the small one elsewhere.
                if (item.getPos() == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.iv_big_signed, true);
                    helper.setVisible(R.id.iv_signed, false);
                } else {
                    helper.setVisible(R.id.iv_signed, true);
                    helper.setVisible(R.id.iv_big_signed, false);
                }
                helper.setVisible(R.id.tv_weekday, false);
                helper.setVisible(R.id.tv_big_weekday, false);
                break;

        }
    }
}
