/*
 * Dialog that shows the goddesses passed in as a two-column grid, with three controls that all
 * just close it. Tapping a row closes the dialog first and then routes to that user's personal
 * center. The list is read when onCreate runs, so it must be filled by then; the dialog holds the
 * caller's list itself rather than a copy.
 */
package com.yr.privatemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.tool.ImageLoader;

import java.util.List;

/**
 * The daily pop-up after a movie ends: the goddesses the movie recommends, each opening her
 * personal center.
 */
public class RecommendDialog extends Dialog {

    private final Context context;
    private final List<ImageInfoData.GoddessInfo> goddesses;

    public RecommendDialog(Context context, List<ImageInfoData.GoddessInfo> goddesses) {
        super(context);
        this.context = context;
        this.goddesses = goddesses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because setContentView below attaches it to the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.private_recreation_more_online_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // With a null or empty list, no layout manager or adapter is set, so the grid shows
        // nothing while the buttons still work; this also means the adapter never reads a null
        // list.
        if (goddesses != null && !goddesses.isEmpty()) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(new GoddessAdapter());
        }
        // One listener shared by im_button_cancel, tx_button_cancel and im_button_gotohome, and
        // each of them only dismisses.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.im_button_cancel).setOnClickListener(close);
        view.findViewById(R.id.tx_button_cancel).setOnClickListener(close);
        view.findViewById(R.id.im_button_gotohome).setOnClickListener(close);
        setContentView(view);
        // The window exists once setContentView has run. The transparent background lets the
        // layout's own shape show, and wrap-content sizing keeps the content at its natural size,
        // centred, instead of stretched to the default dialog width.
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touches outside do nothing, so only the buttons, a row tap or the back key close the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    private class GoddessAdapter extends RecyclerView.Adapter<GoddessAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.private_recreation_more_online_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The goddess is captured as final, so each bind's listener opens the user now shown
            // in this holder, even after the holder is recycled.
            final ImageInfoData.GoddessInfo goddess = goddesses.get(position);
            holder.nickname.setText(goddess.getNickname());
            holder.sign.setText(goddess.getPer_sign());
            ImageLoader.loadImage(context, goddess.getAvatar(), holder.avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before navigating, so the dialog is not left over the page that
                    // opens.
                    dismiss();
                    PrivateRouter.navigateToPersonalCenter(context, goddess.getUser_id());
                }
            });
        }

        @Override
        public int getItemCount() {
            return goddesses.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView nickname;
            final TextView sign;

            Holder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.im_avatar);
                nickname = itemView.findViewById(R.id.text_nickname);
                sign = itemView.findViewById(R.id.text_profession);
            }
        }
    }
}
