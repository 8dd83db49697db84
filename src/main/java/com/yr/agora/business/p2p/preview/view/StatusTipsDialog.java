/*
 * Shows a tip message with an optional three-column grid of goddess profiles, and reports when it
 * closes itself. newInstance stores the tip and the list in the fragment arguments.
 * initEventAndData reads them back, lets saved state override them, fills the views, and wires up
 * the avatar and cancel clicks. The owner learns of closing only through setOnClickListener,
 * because both close handlers call dismiss and then the DismissListener.
 */
package com.yr.agora.business.p2p.preview.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

import java.util.ArrayList;

public class StatusTipsDialog extends BaseDialogFragment {
    private String tip;
    private ArrayList<CheckCanAvChatResBean.GoddessInfo> goddessList;
    /**
     * This field is package-private and may be null, so both close handlers check it before
     * calling onDismiss.
     */
    DismissListener dismissListener;

    public static StatusTipsDialog newInstance(String tip, ArrayList<CheckCanAvChatResBean.GoddessInfo> goddessList){
        Bundle bundle = new Bundle();
        bundle.putString("tip", tip);
        // A null or empty list is allowed; initEventAndData then leaves the grid out.
        bundle.putSerializable("list", goddessList);
        StatusTipsDialog dialog = new StatusTipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avchat_status_tips_dialog;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle){
            tip = bundle.getString("tip");
            goddessList = (ArrayList<CheckCanAvChatResBean.GoddessInfo>) bundle.getSerializable("list");
        }
        // When savedInstanceState holds these keys, its values replace those read from the arguments.
        if (null != savedInstanceState && savedInstanceState.containsKey("tip")){
            tip = savedInstanceState.getString("tip");
            goddessList = (ArrayList<CheckCanAvChatResBean.GoddessInfo>) savedInstanceState.getSerializable("list");
        }

        TextView tipText = (TextView) mRootView.findViewById(R.id.tip_text);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);

        tipText.setText(tip);

        // Only a non-empty list sets up the grid and makes the RecyclerView visible. Otherwise the
        // RecyclerView keeps the visibility its layout declares.
        if (null != goddessList && goddessList.size() > 0){
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            GoddessInfoAdapter adapter = new GoddessInfoAdapter();
            adapter.setNewData(goddessList);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (R.id.avatar == view.getId()){
                        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                        // Appending an empty string turns the user id into the string value that
                        // the route parameter takes.
                        routeRequest.putString("uid", ((CheckCanAvChatResBean.GoddessInfo)adapter.getItem(position)).getUser_id() + "");
                        routeRequest.go(getContext());
                        // Opening the profile also closes the dialog and notifies the owner. In
                        // P2PAVChatPreviewActivity, that notification finishes the activity.
                        dismiss();
                        if (null != dismissListener){
                            dismissListener.onDismiss();
                        }
                    }
                }
            });
        }

        mRootView.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            if (null != dismissListener){
                dismissListener.onDismiss();
            }
        });
    }

    public void setOnClickListener(DismissListener listener){
        dismissListener = listener;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    /**
     * Returning false stops a tap outside the dialog from closing it. The dialog then closes
     * through the avatar or cancel handlers, which notify dismissListener.
     */
    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }


    public interface DismissListener{
        void onDismiss();
    }
}
