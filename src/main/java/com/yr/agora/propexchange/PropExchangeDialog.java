/*
 * Bottom-anchored, full-width dialog that lists exchangeable gift props in a three-column grid and
 * lets the user trade fragments for the selected one. The presenter loads the list and drives the
 * loading, failure and list views through the PropExchangeView callbacks, while the adapter tracks
 * the tapped cell as the current selection. Pressing submit asks for confirmation with the gift
 * name and fragment cost, then passes the chosen prop's id to the presenter, whose result updates
 * the remaining-count text.
 */
package com.yr.agora.propexchange;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.PropExchangeBean;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;

public class PropExchangeDialog extends BaseDialogFragment<PropExchangePresenter> implements PropExchangeView, View.OnClickListener {

    private LoadingView loadingView;

    private RecyclerView propList;

    private PropListAdapter adapter;

    /**
     * Passed to the presenter on the first load and on retry; it is never set to true in this
     * class.
     */
    private boolean reloadOnInit = false;

    /**
     * Shows the user's fragment count, set from prop_num both after the list loads and after each
     * successful exchange.
     */
    private TextView propNumberText;

    private void initView() {
        TextView tvBalance = mRootView.findViewById(R.id.tv_balance);
        ImageView submit = mRootView.findViewById(R.id.iv_submit);
        loadingView = mRootView.findViewById(R.id.loading);
        propList = mRootView.findViewById(R.id.rv_prop_list);
        propNumberText = mRootView.findViewById(R.id.tv_prop_number);
        mRootView.findViewById(R.id.iv_submit).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_prop_exchange_dialog;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        adapter = new PropListAdapter();
        // Three props per row; a tap only records the selection, and nothing is exchanged until
        // submit is pressed.
        propList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        propList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PropExchangeDialog.this.adapter.selectPosition(position);
            }
        });
        // initView must run first so the loading view exists when the presenter's first callback
        // shows it.
        mPresenter.init(reloadOnInit);
    }

    @Override
    protected PropExchangePresenter initPresenter() {
        return new PropExchangePresenterImpl(mActivity, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_submit == id) {
            // -1 is the adapter's no-selection value, so pressing submit without a tapped cell
            // only shows a toast asking the user to choose a gift.
            if (adapter.getSelectedPosition() == -1) {
                toastMessage("请先选择兑换的礼物");
                return;
            }
            PropExchangeBean.PropEntity prop = adapter.getItem(adapter.getSelectedPosition());
            // Builds the confirmation text from the gift name and its cost in fragments, e.g. a
            // cost of 10 reads as consuming 10 fragments.
            String message = "兑换" + prop.getGift_name() + ",会消耗" + prop.getNum() + "碎片";
            CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(getContext());
            commonDialogBuilder.setMessage(message);
            commonDialogBuilder.setMessageGravity(Gravity.CENTER);
            commonDialogBuilder.setPositiveText("立即兑换");
            commonDialogBuilder.setNegativeText("取消");
            commonDialogBuilder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {

                }

                @Override
                public void onPosClick() {
                    int id = prop.getId();
                    mPresenter.exchangeProp(id);
                }
            });
            commonDialogBuilder.create().show();
        } else if (R.id.iv_close == id) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showInitFailedView(String errMsg) {
        // The failure view offers a retry that reruns loadProps, which shows the loading view
        // again.
        loadingView.showFail(errMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadProps(reloadOnInit);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showTextPrice(String str) {
        propNumberText.setText(str);
    }

    @Override
    public void showProps(PropExchangeBean propExchangeBean) {
        adapter.setNewData(propExchangeBean.getList());
        propNumberText.setText(propExchangeBean.getProp_num() + "");
    }
}
