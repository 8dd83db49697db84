/*
 * Popup listing the quantity choices for a gift in a vertical RecyclerView, 175 dp tall. Tapping a
 * row passes its number as a string to OnItemSelectListener, then dismisses the popup. Tapping the
 * content frame also dismisses it. The inner GiftItemAdapter binds each Quantities row and reads
 * the enclosing window's listener at click time.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.DensityUtil;

import java.util.List;

public class SelectGiftNumberPopWindow extends PopupWindow {
    private View mRootView;
    public static final int Default_X = 20;
    /**
     * Given in dp and converted to pixels in the constructor.
     */
    public static final int Height = 175;
    private  OnItemSelectListener mOnItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(String num);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public SelectGiftNumberPopWindow(Context context, List<AvchatGiftData.Quantities> quantities) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.msgcenter_select_giftnumber_popwindow, null);
        setContentView(mRootView);
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_number);
        View fl_content = mRootView.findViewById(R.id.fl_content);
        // A tap on the frame around the list closes the popup without selecting anything.
        fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new GiftItemAdapter(quantities,this));
        // Width follows the content, while height is fixed, so a long list scrolls inside the 175
        // dp.
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = DensityUtil.dpToPx(context,Height);
        setWidth(width);
        setHeight(height);
        // Focusable together with a non-null background lets a touch outside the popup or the back
        // key dismiss it.
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * An inner, non-static class, so it sees mOnItemSelectListener as it is when clicked; a
     * listener set after construction still takes effect.
     */
    public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {
        private List<AvchatGiftData.Quantities> itemList;
        SelectGiftNumberPopWindow mPopWindow;

        public GiftItemAdapter(List<AvchatGiftData.Quantities> itemList, SelectGiftNumberPopWindow popWindow) {
            this.itemList = itemList;
            mPopWindow = popWindow;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgcenter_select_gift_number_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AvchatGiftData.Quantities item = itemList.get(position);

            // The number is shown with an "x" prefix, e.g. 10 becomes "x10".
            holder.gift_number.setText("x"+item.getNum());
            holder.number_desc.setText(item.getDesc());
            // Only an animation value of 1 shows the marker. INVISIBLE keeps the row's layout the
            // same either way.
            if(item.getAnimation() == 1) {
                holder.tv_animation.setVisibility(View.VISIBLE);
            }else{
                holder.tv_animation.setVisibility(View.INVISIBLE);
            }

            holder.ll_gift_select.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (mOnItemSelectListener != null) {
                        // The listener is called before dismiss, and the number is turned into a
                        // string by concatenation, e.g. 10 becomes "10".
                        mOnItemSelectListener.onItemSelect(item.getNum()+"");
                    }
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                }

            });
        }



        @Override
        public int getItemCount() {
            return itemList.size();
        }

        /**
         * Looks up the row's views once, so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView gift_number;
            TextView number_desc;
            LinearLayout ll_gift_select;
            ImageView tv_animation;
            public ViewHolder(View itemView) {
                super(itemView);
                gift_number = itemView.findViewById(R.id.gift_number);
                number_desc = itemView.findViewById(R.id.number_desc);
                ll_gift_select = itemView.findViewById(R.id.ll_gift_select);
                tv_animation = itemView.findViewById(R.id.tv_animation);
            }
        }
    }
}
