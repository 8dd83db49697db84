/*
 * Shows an untitled dialog asking the user to accept the user agreement and privacy policy. Its
 * agree and cancel buttons forward clicks to an optional AgreementListener and then close the
 * dialog. The explanatory text embeds two tappable links, each opening a web page whose URL joins
 * the app's H5 server address with a fixed path. All views and spans are set up once, in the
 * constructor.
 */
package com.yr.loginmodule.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yr.base.BaseBizAppLike;
import com.yr.base.helper.LinkOpener;
import com.yr.loginmodule.R;

import org.jetbrains.annotations.NotNull;

public class PersonalInfoProtectionDialog extends Dialog {

    /**
     * Stays null until setListener is called; both button handlers check for null, so the dialog
     * still closes without one.
     */
    private AgreementListener listener;

    public PersonalInfoProtectionDialog(@NotNull Context context) {
        super(context, R.style.pop_base_dialog);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked. Cancelable keeps its default, so the back key can
        // still close the dialog, and that path calls neither onAgree nor onCancel.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loginmodule_dialog_personal_info_protection);
        TextView info = findViewById(R.id.tv_info);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView agree = findViewById(R.id.tv_agree);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and dismiss second, so the callback sees the dialog
                // still showing.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
            }
        });
        // The text is assembled as prefix, link, connector, link and suffix. Each link is its own
        // SpannableString, so its span offsets count from that string's start.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder
                .append("更多详细信息，欢迎您点击查看");
        SpannableString userAgreement = new SpannableString("《用户协议》");
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                // The URL is built on each tap, so it uses the value getServerH52 returns at that
                // moment.
                String url = BaseBizAppLike.getInstance().getServerH52() + "/agree_user.html";
                LinkOpener.openLink(context, url);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                // After the default link styling, the color is replaced, the underline removed and
                // any shadow cleared.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.login_main_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(userAgreement);
        stringBuilder.append("和");
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                String url = BaseBizAppLike.getInstance().getServerH52() + "/agree_privacy.html";
                LinkOpener.openLink(context, url);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.login_main_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(privacyPolicy);
        stringBuilder.append("，感谢您的信任!");

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // neither link would open.
        info.setMovementMethod(LinkMovementMethod.getInstance());
        info.setText(stringBuilder);
    }

    /**
     * The handlers read the field at click time, so this can be called before or after show().
     */
    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onAgree();

        void onCancel();
    }
}
