/*
 * Confirm dialog that asks whether to spend a given price on a number of charms and reports a yes
 * to a listener. The values arrive as newInstance arguments and are carried across recreation
 * through saved state. After the first layout, the prompt is rewrapped by hand to fit the view's
 * width and two ranges are tinted. Only the video_talk button calls the listener; the other two
 * buttons just close the dialog.
 */
package com.yr.userinfo.business.personal.knight;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.userinfo.R;

public class KnightConfirmDialog extends BaseDialogFragment {


    /**
     * Used both in the prompt and for span lengths, so it must be non-null by the time the layout
     * callback runs.
     */
    private String mibiNumber;

    private String giftNumber;

    private TextView tipText;

    private OnConfirmListener onConfirmListener;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_dialog_kinght_be_knight;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 通过bundle传值
        Bundle bundle = getArguments();
        if (bundle != null) {
            mibiNumber = bundle.getString("mibi_number");
            giftNumber = bundle.getString("gift_number");
        }
        // After recreation, the saved values replace the arguments; onSaveInstanceState writes the
        // same two keys.
        if(savedInstanceState != null){
            mibiNumber = savedInstanceState.getString("mibi_number");
            giftNumber = savedInstanceState.getString("gift_number");
        }
        tipText = mRootView.findViewById(R.id.tip_text);
        String text = "是否愿意花费"+mibiNumber+"米币，购买"+giftNumber+"个守护符守护TA?";
        tipText.setText(text);
        // Wrapping needs the TextView's real width, which is only known after layout, so the work
        // waits for the global layout callback.
        tipText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stayed registered, so each setText below laid the text out again
                // and ran it once more, without end: it colours the text once.
                tipText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // wrapText reads the plain prompt set just above and adds line breaks wherever the
                // width runs out.
                SpannableString spannableString = new SpannableString(wrapText(tipText));
                // Offset 6 is the length of the fixed text before the price, so this span covers
                // the price. For example, price "30" tints indexes 6 and 7.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F6AC19")),6,6+mibiNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This range starts 9 characters before the end of the unwrapped prompt and is as
                // long as giftNumber.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F6AC19")),text.length() - 9,text.length() - 9+giftNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(spannableString);
            }
        });

        mRootView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.video_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the listener only if one was set.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mibi_number",mibiNumber);
        // The String is stored through putSerializable, and getString reads it back as the same
        // String object.
        outState.putSerializable("gift_number",giftNumber);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; the dialog works only from its arguments and its listener.
        return null;
    }

    /**
     * The listener lives only in this field and not in the arguments or saved state, so a
     * recreated dialog has none until it is set again.
     */
    public void setOnClickListener(OnConfirmListener onClickListener) {
        this.onConfirmListener = onClickListener;
    }

    /**
     * The values travel in the arguments Bundle so the framework can rebuild the fragment with
     * them.
     */
    public static KnightConfirmDialog newInstance(String mibiNumber,String giftNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("mibi_number", mibiNumber);
        bundle.putString("gift_number",giftNumber);
        KnightConfirmDialog fragment = new KnightConfirmDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Greedy character-by-character wrap. Each line of the text is kept whole if it fits in the
     * view width minus padding. Otherwise characters are added until the next one would pass the
     * width, and a newline is inserted before it.
     */
    private String wrapText(TextView tv) {//自动换行
        String text = tv.getText().toString();
        Paint textPaint = tv.getPaint();
        float mTextWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        String[] blocks = text.replaceAll("\r", "").split("\n");
        StringBuilder tmp = new StringBuilder();
        for (String block : blocks) {
            if (textPaint.measureText(block) <= mTextWidth) {
                tmp.append(block);
            } else {
                float width = 0;
                char[] chars = block.toCharArray();
                for (int i = 0; i != chars.length; i++) {
                    char c = chars[i];
                    float cw = textPaint.measureText(String.valueOf(c));
                    width += cw;
                    if (width <= mTextWidth) {
                        tmp.append(c);
                    } else {
                        tmp.append("\n");
                        width = 0;//换行之后重置宽度总和的值
                        // Stepping i back makes the loop revisit the character that did not fit,
                        // so it opens the new line. For example, with width 100 and characters 30
                        // wide, three fit (90), the fourth makes 120, a newline is added, and the
                        // fourth character starts the next line at 30.
                        --i;
                    }
                }
            }
            // Each block ends with a newline, restoring the breaks removed by split.
            tmp.append("\n");
        }
        // Remove the last newline
        if (!text.endsWith("\n")) {
            tmp.deleteCharAt(tmp.length() - 1);
        }
        text = tmp.toString();
        return text;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
