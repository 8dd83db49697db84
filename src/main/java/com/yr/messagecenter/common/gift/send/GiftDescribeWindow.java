/*
 * Popup describing one gift with its image, name and remark, sized 208×95 dp and closed by an
 * outside touch. The background bubble is chosen from the item's column in a four-column grid, so
 * the pointer lines up with the tapped cell.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;

public class GiftDescribeWindow extends PopupWindow {
    private View mRootView;


    public GiftDescribeWindow(Context context, AvchatGiftData item, int position) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.msgcenter_window_gift_description, null);
        setContentView(mRootView);
        setOutsideTouchable(true);

        ImageView iv_gift_pic = mRootView.findViewById(R.id.iv_gift_pic);
        ImageLoader.load(context, item.getImages(), iv_gift_pic);
        TextView tv_gift_name = mRootView.findViewById(R.id.tv_gift_name);
        TextView tv_gift_describe = mRootView.findViewById(R.id.tv_gift_describe);
        RelativeLayout rl_gift_window = mRootView.findViewById(R.id.rl_gift_window);
        tv_gift_name.setText(item.getName());
        tv_gift_describe.setText(item.getRemark());

        // Maps the item's position in the page to its column: positions 0, 1, 2, 3 give 1, 2, 3,
        // 0, and position 4 wraps back to 1.
        int index = (position + 1) % 4;

        switch (index) {
            case 0:
            case 3: {
                rl_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_right);
                break;
            }
            case 1:
            case 2: {
                rl_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_left);
                break;
            }
        }

        // This chain runs last and sets the background that remains: index 0 (last column) uses
        // right, index 1 (first column) uses left, and indexes 2 and 3 (middle columns) use mid.
        if (index == 0) {

            rl_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_right);
        } else if (index == 1) {

            rl_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_left);
        } else if (index == 2 || index == 3) {

            rl_gift_window.setBackgroundResource(R.mipmap.msgcenter_giftdetail_bg_mid);

        }
        setWidth(DensityUtil.dpToPx(context, 208));
        setHeight(DensityUtil.dpToPx(context, 95));
        setFocusable(true);
        // With clipping off, the popup may extend past the screen edge when shown with the large
        // negative offsets GiftPagerAdapter uses.
        setClippingEnabled(false);
        // A transparent background drawable leaves only the layout's bubble visible.
        setBackgroundDrawable(new ColorDrawable(0));

    }

}
