/*
 * Shows a bottom-anchored, full-width dialog with a user's name, avatar and a follow button.
 * onCreate sizes the window and binds the stored name and avatar URL. Any click closes the dialog,
 * and a follow-button click also calls the optional ConfirmListener.
 */
package com.yr.agora.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.tool.ImageLoader;

public class FollowDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ConfirmListener confirmListener;
    private String avatarUrl;
    private String userName;

    public FollowDialog(Context context,String userName, String avatarUrl) {
        super(context, R.style.pop_base_dialog);
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Dismisses on every click before checking the id; only the follow button is wired to this
     * listener, and with no listener set the click just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.im_dialog_follow_button) {
            if (confirmListener != null) {
                confirmListener.onClickConfirm();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView; the framework rejects feature
        // requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // With no window, setup stops early and the name, avatar and button stay unbound.
        if (window == null) return;

        setCancelable(true);
        this.setContentView(R.layout.agora_dialog_liveroom_follow);
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        ImageView iv = (ImageView) findViewById(R.id.civ_portrait);
        TextView tvName = (TextView) findViewById(R.id.tv_dialog_follow_name);
        tvName.setText(userName);
        ImageLoader.load(context, avatarUrl, iv);
        findViewById(R.id.im_dialog_follow_button).setOnClickListener(this);
    }

    public interface ConfirmListener {
        void onClickConfirm();
    }
}
