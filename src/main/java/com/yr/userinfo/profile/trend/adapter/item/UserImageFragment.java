/*
 * Shows one user's posts in a vertical list and turns taps on each row's child views into praise
 * toggles, navigation or a delete confirmation. The user id comes from the fragment arguments and
 * goes both to the adapter and to the presenter's first-page load. The presenter calls back
 * through UserImageView to show the loading view, the empty text or the list. Praise taps update
 * the row's flag and count locally at once and then ask the presenter to send the change, while
 * the delete dialog's confirm button hands the post id to the presenter.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.tool.DensityUtil;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class UserImageFragment extends BaseFragment<UserImageActions> implements UserImageView {

    private RecyclerView recyclerView;
    private TrendAdapter adapter;
    RoundedCornersTransformation transformation;
    /**
     * Backing list handed to the adapter at construction; showDynamicList clears and refills it
     * with each loaded page.
     */
    List<GetUserDynamicDataRespBean.UserDynamicData> dynamicList = new ArrayList<>();

    private LoadingView loadingView;

    /**
     * Id of the profile being viewed, read from the "uid" argument; praise taps compare it with
     * the signed-in user's id.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_userimage;
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // getArguments() must hold a bundle here or this line throws; a missing "uid" key leaves
        // uid null.
        uid = getArguments().getString("uid");
        // Converts 5 dp to pixels for the current screen density, so at density 3.0 the corner
        // radius would be 15 px.
        int radius = DensityUtil.dp2px(getActivity(), 5.0F);
        transformation = new RoundedCornersTransformation(radius, 0);
        new MultiTransformation<>(new CenterCrop(), transformation);

        loadingView = mContentView.findViewById(R.id.loading_init);
        recyclerView = getView().findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets this same list instance and the profile uid; loaded data later arrives
        // through showDynamicList.
        adapter = new TrendAdapter(dynamicList, uid);
        recyclerView.setAdapter(adapter);
        // One listener handles every child click in the rows and branches on the clicked view's
        // id; position indexes the adapter's current data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                if (R.id.follow_bt == id) { //  点赞
                   // Praising one's own post is refused with a toast before any state changes, so
                   // nothing is sent.
                   String id2 = UserSession.getInstance(getActivity()).getUserId2();
                    if (id2.equals(uid)) {
                        toastMessage("自己不能对自己点赞");
                        return;
                    }
                    GetUserDynamicDataRespBean.UserDynamicData item = UserImageFragment.this.adapter.getItem(position);
                    // -1 marks a praise count that could not be parsed, so the counter is left
                    // alone while the flag still toggles.
                    int num = -1; // 是否解析失败 ？
                    try {
                        num = Integer.parseInt(item.getPraise_num());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // is_praise 1 is treated as praised: tapping sets it to 2, lowers the count
                    // and calls updateCommentCount, while any other value sets 1, raises the count
                    // and calls updateFollowState. For a praised row with count "12", the row ends
                    // with is_praise 2 and "11".
                    if (item.getIs_praise() == 1) { // 取消点赞
                        item.setIs_praise(2);
                        if (num != -1) num--;
                        mPresenter.updateCommentCount(item.getDynamic_id(), position);
                    } else {                         // 点赞
                        item.setIs_praise(1);
                        if (num != -1) num++;
                        mPresenter.updateFollowState(item.getDynamic_id(), position);
                    }
                    // Only non-negative results are written back: a failed parse stays -1, and
                    // un-praising at "0" gives -1, so the text stays "0".
                    if (num >= 0) {
                        item.setPraise_num(String.valueOf(num));
                    }
                    // The whole list is redrawn rather than one row; the presenter's failure
                    // callbacks only hide the loading view, leaving the flipped flag and count in
                    // place.
                    adapter.notifyDataSetChanged();

                } else if (R.id.iv_btn_pop == id) {
                    GetUserDynamicDataRespBean.UserDynamicData item = UserImageFragment.this.adapter.getItem(position);
                    // Routes by detail_type: 1 opens openDynamicVideoShow with the whole item, 2
                    // opens openDynamicImageShow by dynamic_id, and any other value opens
                    // openAllComment with 3. The trailing 1 passed here differs from the 0 used by
                    // the start and image taps.
                    if (item.getDetail_type() == 1){
                        UserInfoNavigator.openDynamicVideoShow(getActivity(),UserImageFragment.this.adapter.getItem(position),1);
                    }else if (item.getDetail_type() == 2){
                        UserInfoNavigator.openDynamicImageShow(getActivity(),0,1,UserImageFragment.this.adapter.getItem(position).getDynamic_id());
                    }else {
                        UserInfoNavigator.openAllComment(mActivity, 3, UserImageFragment.this.adapter.getItem(position).getDynamic_id());
                    }

                } else if (R.id.tv_delete == id || R.id.iv_delete == id) {
                    // 删除确认框
                    showDeleteConfirm(getActivity(), position, UserImageFragment.this.adapter.getItem(position).getDynamic_id());

                }else if (R.id.start == id) {
                        // The start button always goes to openDynamicVideoShow with 0, without
                        // checking detail_type.
                        UserInfoNavigator.openDynamicVideoShow(getActivity(),UserImageFragment.this.adapter.getItem(position),0);
                }else if (R.id.one_image == id) {

                    // Same routing as the pop button but with 0; for a detail_type other than 1 or
                    // 2 this tap does nothing.
                    if (UserImageFragment.this.adapter.getItem(position).getDetail_type() == 1){
                        UserInfoNavigator.openDynamicVideoShow(getActivity(),UserImageFragment.this.adapter.getItem(position),0);
                    }else if (UserImageFragment.this.adapter.getItem(position).getDetail_type() == 2){
                        UserInfoNavigator.openDynamicImageShow(getActivity(),0,0,UserImageFragment.this.adapter.getItem(position).getDynamic_id());

                    }
                }
            }
        });

        // Requests page 1 for this uid; the presenter shows the loading view first and later calls
        // showDynamicList or showDataEmpty.
        mPresenter.updateNickname(1, uid);
    }

    @Override
    public void showDataEmpty() {
        // Reached both for an empty result and for a failed request, so the same text covers
        // errors.
        loadingView.showEmptyText("暂无动态内容");
    }

    @Override
    public void showInitLoadingView() {
        // Visibility must be restored first, since hideInitLoadingView sets the view to GONE.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    /**
     * 删除动态确认框
     */
    public void showDeleteConfirm(Context context, int position, int dynamic_id) {
        // Builds a centred two-button dialog; position and dynamic_id are captured by the click
        // listener, so they refer to the row tapped when the dialog opened.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setTitle("是否确认删除");
        builder.setGravity(Gravity.CENTER);
        builder.setNegativeText("取消");
        builder.setPositiveText("确定");
        builder.setClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Confirming sends the post id through updatePraiseCount; the negative button
                // makes no call.
                mPresenter.updatePraiseCount(dynamic_id, position);
            }

            @Override
            public void onNegClick() {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show();
    }


    @Override
    protected UserImageActions initPresenter() {
        // The presenter receives this fragment as its UserImageView, which is how its callbacks
        // reach the methods above.
        return new UserImagePresenter(mActivity, this);
    }

    @Override
    public void showDynamicList(List<GetUserDynamicDataRespBean.UserDynamicData> list) {
        // dynamicList is emptied and refilled with the new page, while the adapter is given the
        // response list itself through setNewData.
        dynamicList.clear();
        dynamicList.addAll(list);
        adapter.setNewData(list);
    }
}
