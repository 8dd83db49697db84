/*
 * Bottom-anchored dialog that lists PK games. Each entry is shown only when the app's init data
 * enables it. Tapping an entry closes the dialog and then notifies the listener the host set
 * through setListener. Without a listener, a tap only closes the dialog.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.yr.agora.R;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.usermanager.model.AppInitDataBean;

public class PkGameListDialog extends BaseDialogFragment implements View.OnClickListener {

    private GameListListener listener;

    private void initView() {
        mRootView.findViewById(R.id.ll_game_lottery).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_game_mzbx).setOnClickListener(this);

        // Visibility is decided once, during view setup, so later changes to the init data are not
        // reflected while the dialog stays open.
        AppInitDataBean appInitDataBean = BaseBizAppLike.getInstance().getAppInitData();
        int turntableStatus = appInitDataBean.getTurntableStatus();
        int openBox = appInitDataBean.getOpenBox();
        // A status of 1 shows the lottery entry and any other value hides it; the box entry
        // follows the same rule using openBox.
        if (turntableStatus == 1) {
            mRootView.findViewById(R.id.ll_game_lottery).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.ll_game_lottery).setVisibility(View.GONE);
        }

        if (openBox == 1) {
            mRootView.findViewById(R.id.ll_game_mzbx).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.ll_game_mzbx).setVisibility(View.GONE);
        }
    }

    public void setListener(GameListListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_game_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_game_lottery) {
            // The dialog closes whether or not a listener is set.
            closeCurrPage();
            if (listener != null) {
                listener.onLotteryClick();
            }

        } else if (id == R.id.ll_game_mzbx) {
            closeCurrPage();
            if (listener != null) {
                listener.onMzbxClick();
            }
        }
    }

    /**
     * 保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected float getDimAmount() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }

    /**
     * Callbacks for the two entries; each one is invoked after the dialog has already been closed.
     */
    public interface GameListListener {
        void onLotteryClick();

        void onMzbxClick();
    }
}
