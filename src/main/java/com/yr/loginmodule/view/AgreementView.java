/*
 * A login-screen widget that inflates a layout with an agree checkbox and two link texts into
 * itself. It exposes the checkbox state through isAgreed and setIfAgreeUserAgreement. All four
 * constructors call initView, so the checkbox reference is set however the view is built. Each
 * link text, when clicked, opens a page under the base returned by getServerH52 through
 * LinkOpener.
 */
package com.yr.loginmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.yr.base.BaseBizAppLike;
import com.yr.base.helper.LinkOpener;
import com.yr.loginmodule.R;

public class AgreementView extends FrameLayout{
    public AgreementView(Context context) {
        super(context);
        initView(context);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Assigned only in initView; isAgreed and setIfAgreeUserAgreement read it directly with no
     * null check of their own.
     */
    private CheckBox agreeCheckBox;

    private void initView(final Context context) {
        // Passing this as the parent attaches the inflated layout as this view's child, so the
        // returned root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.loginmodule_layout_agreement_view, this);
        agreeCheckBox = root.findViewById(R.id.cb_login_agree);
        findViewById(R.id.tv_userprivacy_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is built at click time, so a base address that changes after the view is
                // created is still picked up.
                String url = BaseBizAppLike.getInstance().getServerH52() + "/agree_privacy.html";
                LinkOpener.openLink(context, url);
            }
        });

        findViewById(R.id.tv_userlogin_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = BaseBizAppLike.getInstance().getServerH52() + "/agree_user.html";
                LinkOpener.openLink(context, url);
            }
        });
    }

    public boolean isAgreed() {
        return agreeCheckBox.isChecked();
    }

    public void setIfAgreeUserAgreement(boolean checked) {
        agreeCheckBox.setChecked(checked);
    }
}
