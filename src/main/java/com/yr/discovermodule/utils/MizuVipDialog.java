/*
 * A themed dialog that prompts the user about a VIP membership. Constructor values are kept in
 * fields and applied to the views in onCreate, which runs when the dialog is first shown. It
 * offers three actions. The open button routes to a payment page carrying the origin type and id.
 * The confirm action calls payListener.payMoney(), and the close action calls
 * payListener.onCloseclick(). Confirm and close can also finish the host Activity.
 */
package com.yr.discovermodule.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.BaseBizAppLike;
import com.yr.discovermodule.R;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.user.type.LinkOrigin;
import com.yr.usermanager.model.AppImageInfoBean;

public class MizuVipDialog extends Dialog {
    private TextView contentView;
    private String content;
    private String openButtonText;
    private boolean showConfirm;
    private ImageView vipImage;
    private TextView openVipButton;
    /**
     * When true, the confirm and close actions finish hostContext, which then must be an Activity
     * or the cast fails.
     */
    boolean finishOnAction ;
    int origin = 0;
    int originId = 0;
    Context hostContext;
    PayListener payListener;
    public MizuVipDialog(Context context, String content, String openButtonText, boolean showConfirm, boolean finishOnAction, LinkOrigin origin,int originId, PayListener payListener) {
        super(context, R.style.pop_base_dialog);
        this.finishOnAction = finishOnAction;
        hostContext = context;
        this.payListener = payListener;
        this.content = content;
        this.openButtonText = openButtonText;
        this.showConfirm = showConfirm;
        // The LinkOrigin is reduced to its int type here, so origin must not be null.
        this.origin = origin.getType();
        this.originId = originId;
    }
    /**
     * Views exist only after onCreate, so calling this before the first show does nothing. It also
     * does not update the content field, so onCreate will still display the constructor text.
     */
    public void setContent(String content){
        if(contentView != null){
            contentView.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.discover_dialog_mizuvip);
        contentView = findViewById(R.id.tx_content);
        vipImage = findViewById(R.id.im_mzcztc);
        AppImageInfoBean appImageInfoBean = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        // The header image loads only when the app init data has recharge info. Otherwise the
        // layout's default image stays.
        if(appImageInfoBean != null && appImageInfoBean.getRecharge() != null){
            ImageLoader.loadImage(hostContext,appImageInfoBean.getRecharge().getMzcztc(),vipImage);
        }
        contentView.setText(content);
        openVipButton = findViewById(R.id.tv_open_mizuvip);
        openVipButton.setText(openButtonText);
        openVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The origin and origin_id extras let the payment page know where the request came
                // from. This path neither calls payListener nor finishes the host.
                RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/pay/be_mizu_vip");
                request.putInt("origin", origin);
                request.putInt("origin_id", originId);
                request.go(getContext());
                dismiss();
            }
        });
        // Hiding only removes the button from view. The listener below is still attached.
        if(!showConfirm){
            findViewById(R.id.iv_ok).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Dismissal, and finishing the host when finishOnAction
                // is set, happen either way.
                if(payListener != null) {
                    payListener.payMoney();
                }
                dismiss();
                if(finishOnAction ){
                    ((Activity)hostContext).finish();
                }
            }
        });
        // Mirrors the confirm handler, but notifies onCloseclick instead of payMoney.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payListener != null) {
                    payListener.onCloseclick();
                }
                dismiss();
                if(finishOnAction ){
                    ((Activity)hostContext).finish();
                }
            }
        });

    }
    /**
     * Callbacks for the confirm (payMoney) and close (onCloseclick) actions.
     */
    public interface PayListener{
        void payMoney();
        void onCloseclick();
    }
}
