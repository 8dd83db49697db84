/*
 * Shows a user's comment tags in a three-column grid, with a shared LoadingView for the loading,
 * empty and failed states. The uid comes from the Intent or from saved state; without one the
 * screen closes. CommitListPresenterImpl fetches the tags and drives the view methods, and the
 * failure view's retry calls the same load again.
 */
package com.yr.userinfo.business.personal.commit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetCommentTagListRespBean;

import java.util.List;

public class CommitListActivity extends YRBaseActivity<CommitListPresenter> implements CommitListView {

    private LoadingView loadingView;

    private RecyclerView recyclerView;

    private String uid;

    private CommitTagAdapter adapter = new CommitTagAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_personal_center_commit_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("uid");
        // Saved state wins over the Intent, so a recreated screen keeps the uid stored in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
        }
        // An empty or null uid leaves nothing to load, so the screen closes before views or the
        // presenter are used.
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }

        loadingView = findViewById(R.id.loading_init);
        recyclerView = findViewById(R.id.rv_user_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);

        mPresenter.loadCommitList(uid);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored here so the recreated activity can read it back in initEventAndData.
        outState.putString("uid", uid);
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showDataEmpty() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmpty();
    }

    @Override
    public void showCommitTags(List<GetCommentTagListRespBean.TagBean> tagBeans) {
        adapter.setNewData(tagBeans);
    }

    @Override
    public void showInitFailedView(final String message) {
        loadingView.setVisibility(View.VISIBLE);
        // The retry button reloads with the same uid, which shows the loading state again.
        loadingView.showFail(message, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mPresenter.loadCommitList(uid);
            }
        });
    }

    @Override
    public void hideInitLoadingView() {
        // Hides the shared view and stops its animation; showDataEmpty may make it visible again
        // right after.
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected CommitListPresenter initPresenter() {
        return new CommitListPresenterImpl(this, this);
    }
}
