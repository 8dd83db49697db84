/*
 * Shows a centered dialog listing online users in a two-column grid, built from the list passed to
 * the constructor. onCreate inflates the layout, loads a background image from the app's init
 * data, wires the buttons, sizes the window and reports a page event. The inner adapter binds each
 * user's nickname, signature and avatar. The text cancel button, the go-home button and each
 * avatar dismiss the dialog and also finish the hosting Activity; the image cancel button only
 * dismisses. Go-home then routes to the main index tab, and an avatar opens a one-to-one call with
 * that user.
 */
package com.yr.privatemodule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.BaseBizAppLike;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.List;

/*
 * 更多在线用户对话框
 */
public class GoddessDialog extends Dialog {

    /**
     * Used for inflating, image loading and routing, and cast to Activity in several click
     * handlers, so it must be an Activity.
     */
    Context  context;
    /**
     * Shared with the inner adapter; may be null or empty, in which case no grid is set up.
     */
    List<ImageInfoData.GoddessInfo> goddesses;

    public GoddessDialog(Context context, List<ImageInfoData.GoddessInfo> goddesses) {
        super(context);
        this.context = context;
        this.goddesses = goddesses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.private_recreation_more_online_dialog,null);

        ImageView gotohome = view.findViewById(R.id.im_button_gotohome);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        ImageView background = view.findViewById(R.id.image_recreation_bg);
        ImageView cancelButton = view.findViewById(R.id.im_button_cancel);

        // Both the bean and its sf section are null-checked, so missing config just leaves the
        // layout's own background.
        AppImageInfoBean navi = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        if (navi != null && navi.getSf() != null){
            ImageLoader.loadImage(context,navi.getSf().getTjjyzb(),background);
        }

        // Only a non-empty list attaches the two-column grid and makes the RecyclerView visible;
        // otherwise no adapter is set and visibility stays as the layout declares.
        if (goddesses != null && goddesses.size() > 0) {
            GridLayoutManager glm = new GridLayoutManager(context,2);
            recyclerView.setLayoutManager(glm);
            GoddessAdapter goddessAdapter = new GoddessAdapter(goddesses);
            recyclerView.setAdapter(goddessAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        }

        TextView cancel = view.findViewById(R.id.tx_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and its host Activity together, unlike the image cancel button
                // below, which only dismisses.
                dismiss();
                ((Activity)context).finish();
            }
        });

        //关闭当前窗口
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //返回首页
        gotohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host before routing, yet still passes it as the route context; the
                // tab_type extra of INDEX selects the tab on the main screen.
                dismiss();
                ((Activity)context).finish();
                EventReporter.reportEvent(EventPage.Action, TrackPage.spbf_clikctxgd);
                RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/main/index");
                routeRequest.putString("tab_type", "INDEX");
                routeRequest.go(context);
            }
        });
        setContentView(view);
        //设置弹出窗的宽高
        Window dialogWindow = getWindow();
        // A transparent window background lets only the inflated layout's own shape show;
        // WRAP_CONTENT on both axes sizes the centered window to that layout.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        EventReporter.reportEvent(EventPage.Page, TrackPage.spbf_tctc);

        // Outside touches do not close the dialog, but back still can, because cancelable is left
        // at the Dialog default.
        setCanceledOnTouchOutside(false);
    }



    /**
     * A non-static inner class, so its click handlers can call the outer dialog's dismiss and use
     * its context.
     */
    public class GoddessAdapter extends RecyclerView.Adapter<GoddessAdapter.GoddessViewHolder> {

        private List<ImageInfoData.GoddessInfo> goddesses;

        public GoddessAdapter(List<ImageInfoData.GoddessInfo> goddesses) {
            this.goddesses = goddesses;
        }

        @Override
        public void onBindViewHolder(GoddessViewHolder holder, int position) {
            ImageInfoData.GoddessInfo goddessInfo = goddesses.get(position);
            holder.nicknameView.setText(goddessInfo.getNickname());

            // Clears the signature when it is empty, so a recycled holder never keeps the previous
            // user's text.
            if (!TextUtils.isEmpty(goddessInfo.getPer_sign())){
                holder.signView.setText(goddessInfo.getPer_sign());
            } else {
                holder.signView.setText("");
            }

            ImageLoader.loadImage(context, goddessInfo.getAvatar(), holder.avatarView);
            // A fresh listener is set on every bind and captures this position's user, so a
            // recycled holder always routes to the user it currently shows; the call route gets
            // type 1 and that user's id as remote_uid.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((Activity)context).finish();
                    RouteRequest message = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    message.putInt("type", 1);
                    message.putString("remote_uid", goddessInfo.getUser_id());
                    message.go(context);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Assumes a non-null list, which holds because the dialog creates the adapter only
            // after its null and size check.
            return goddesses.size();
        }

        @Override
        public GoddessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_recreation_more_online_item, parent, false);
            GoddessViewHolder viewHolder = new GoddessViewHolder(view);
            return viewHolder;
        }


        /**
         * Looks up the three item views once per inflated row; the signature goes into the view
         * with the text_profession id.
         */
        public class GoddessViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarView;
            TextView nicknameView;
            TextView signView;

            public GoddessViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.im_avatar);
                nicknameView = itemView.findViewById(R.id.text_nickname);
                signView = itemView.findViewById(R.id.text_profession);
            }
        }
    }
}
