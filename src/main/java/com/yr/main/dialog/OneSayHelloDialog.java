/*
 * Shows a grid of profiles, three per row, lets the user tick profiles, and sends one greeting
 * request for all of the ticked ones. The dialog owns both the profile list and the list of
 * selected adapter positions. The nested adapter reads and writes that selection list while
 * binding and on item taps, and the send button reads it. Sending needs at least three selections,
 * closes the dialog first, and then shows the server's message or the error text as a toast. A
 * caller can register a listener that is told when the back key is pressed.
 */
package com.yr.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.yr.api.ApiHelper;
import com.yr.base.BaseBizAppLike;
import com.yr.base.observer.ResultObserver;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

public class OneSayHelloDialog extends Dialog {

    /**
     * Background image, loaded from the app's init data when that data has the needed entry;
     * otherwise it keeps whatever the layout sets.
     */
    private ImageView backgroundView;

    public interface HelloCloseListener {
        public void onCloseClick();
    }
    /**
     * Told about back key presses; it is set through setOnCloseClick and stays null if that is
     * never called, which is why the key handler checks it.
     */
    private HelloCloseListener  closeListener;


    /**
     * The list is kept by reference and is not read until onCreate builds the views; the adapter
     * shows it and the send button looks up ids in it.
     */
    public OneSayHelloDialog(Context context, List<HelloGoddessRespBean.DataBean> goddesses) {
        super(context, R.style.UikitAlertDialogStyle);
        this.goddesses = goddesses;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //调用requestWindowFeature(Window.FEATURE_NO_TITLE)方法设置窗口没有标题。
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before initViews, since every findViewById there looks up views
        // in it.
        setContentView(com.yxxinglin.xzid191650.R.layout.main_dialog_one_say_hello);
        this.setCanceledOnTouchOutside(false);
        //监听返回键的处理
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (closeListener != null) {
                        closeListener.onCloseClick();
                    }
                }
                // Returning false leaves the event unconsumed, so the dialog's normal back
                // handling still runs after the listener is told.
                return false;
            }
        });

        initViews();
    }

    void setOnCloseClick(HelloCloseListener listener) {
        closeListener = listener;
    }

    private void initViews() {
        RecyclerView rcyGoddess = (RecyclerView) findViewById(com.yxxinglin.xzid191650.R.id.rcy_goddess);
        backgroundView = (ImageView) findViewById(com.yxxinglin.xzid191650.R.id.iv_background);
        AppImageInfoBean imageInfo = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        // If either imageInfo or getJy() is null, no image is loaded.
        if (imageInfo != null && imageInfo.getJy() != null) {
            ImageLoader.load(getContext(), imageInfo.getJy().getYjdzh(), backgroundView);
        }
        rcyGoddess.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcyGoddess.setAdapter(new HelloGoddessAdapter(this, goddesses));

        findViewById(com.yxxinglin.xzid191650.R.id.iv_hit_them_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three default picks count toward this minimum, so the user can send right
                // away but must not untick below three.
                if (selectedPositions.size() < 3) {
                    ToastUtil.show(getContext(), "最少选择三个哦~");
                    return;
                }
                // Each id is prepended, so the result lists ids in reverse selection order with
                // one trailing comma, which the next step trims. For example, picks with ids 7, 8
                // and 9 in that order build "7,", then "8,7,", then "9,8,7,", and end as "9,8,7".
                String id = "";
                for (int position : selectedPositions) {
                    id = goddesses.get(position).getId() + "," + id;
                }
                if (id.endsWith(",")) {
                    id = id.substring(0, id.length() - 1);
                }
                // The dialog is closed before the request goes out; the result toasts still use
                // this dialog's context.
                dismiss();
                ApiHelper.sayHello(id)
                        .subscribeWith(new ResultObserver<BaseRespBean>(null) {
                            @Override
                            public void handleResult(BaseRespBean data) {
                                // A null response or an empty message shows nothing.
                                if (data == null) {
                                    return;
                                }
                                String message = data.getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    return;
                                }
                                ToastUtil.show(OneSayHelloDialog.this.getContext(), message);
                            }

                            @Override
                            public void handleException(Throwable throwable, String type, String msg) {
                                ToastUtil.show(OneSayHelloDialog.this.getContext(), msg);
                            }
                        });

            }
        });
    }

    /**
     * Shared with the adapter, which shows items from this same list; the entries of
     * selectedPositions index into it.
     */
    List<HelloGoddessRespBean.DataBean> goddesses;

    /**
     * Adapter positions that are currently ticked, in the order they were added. The adapter adds
     * and removes entries and the send button reads them; because the entries are Integer objects,
     * removal must be by value.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Binds one grid cell per profile: name, online-state icon, avatar and a tick mark whose
     * visibility mirrors the dialog's selection list.
     */
    public static class HelloGoddessAdapter extends BaseQuickAdapter<HelloGoddessRespBean.DataBean, BaseViewHolder> {

        OneSayHelloDialog dialog;

        /**
         * Positions among the first three that were already auto-selected, so that rebinding a
         * recycled cell does not select it again after the user cleared it.
         */
        private final List<Integer> defaultedPositions = new ArrayList<>();

        public HelloGoddessAdapter(OneSayHelloDialog dialog, List<HelloGoddessRespBean.DataBean> data) {
            super(com.yxxinglin.xzid191650.R.layout.main_dialog_one_say_hello_list_item, data);
            this.dialog = dialog;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final HelloGoddessRespBean.DataBean item) {
            // The position is read at bind time and captured by the click listener below.
            final int position = holder.getAdapterPosition();
            // 前三项默认选中
            if (position <= 2 && !defaultedPositions.contains(position)) {
                defaultedPositions.add(position);
                holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_selected, true);
                dialog.selectedPositions.add(position);
            }
            if (item != null) {
                holder.setText(com.yxxinglin.xzid191650.R.id.tv_name, item.getNickname());
                // State 1 shows the free icon, state 3 shows the busy icon, and any other value
                // hides the icon.
                if (item.getOnline_status() == 1) {
                    holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_state, true);
                    holder.setImageResource(com.yxxinglin.xzid191650.R.id.iv_state, com.yxxinglin.xzid191650.R.mipmap.main_ic_state_free);
                } else if (item.getOnline_status() == 3) {
                    holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_state, true);
                    holder.setImageResource(com.yxxinglin.xzid191650.R.id.iv_state, com.yxxinglin.xzid191650.R.mipmap.main_ic_state_busy);
                } else {
                    holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_state, false);
                }
            }
            ImageLoader.loadWithPlaceholder(mContext, item.getAvator(), (ImageView) holder.getView(com.yr.messagecenter.R.id.iv_icon), com.yr.messagecenter.R.mipmap.uikit_ic_default_user_header_01, com.yr.messagecenter.R.mipmap.uikit_ic_default_user_header_01);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.selectedPositions.contains(position)) {
                        // The cast to Integer makes remove drop the matching value; with a plain
                        // int it would remove by index instead.
                        dialog.selectedPositions.remove((Integer) position);
                        holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_selected, false);
                    } else {
                        dialog.selectedPositions.add(position);
                        holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_selected, true);
                    }
                }
            });

            // The tick is set from the selection list on every bind, so a recycled cell does not
            // keep the tick of the item it showed before.
            if (dialog.selectedPositions.contains(position)) {
                holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_selected, true);
            } else {
                holder.setVisible(com.yxxinglin.xzid191650.R.id.iv_selected, false);
            }
        }
    }
}
