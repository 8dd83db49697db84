/*
 * Shows one user's profile as a single RecyclerView row whose content comes from two independent
 * sources. initEventAndData sets up the outer list and, with the "uid" argument, requests the
 * contribution ranking; its callback appends up to three avatar URLs to avatarUrls. updateUserInfo
 * is called from outside with the profile and re-binds the row, and binding draws nothing until a
 * profile has arrived. The bind fills the text fields and builds nested grids for own tags and
 * comment tags, plus a horizontal avatar strip over the shared avatarUrls list, so either source
 * may arrive first.
 */
package com.yr.userinfo.personal.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 个人中心
 */
public class PersonalInfoFragment extends BaseFragment {

    /**
     * Outer adapter with exactly one row; it is created in initEventAndData, so updateUserInfo
     * skips the refresh while it is still null.
     */
    private PersonalInfoAdapter adapter;
    /**
     * Latest profile from updateUserInfo; while it is null the row binds as empty.
     */
    private UserInfo userInfo;
    /**
     * Avatar URLs shared by the fragment and every avatar strip adapter: loadContributions appends
     * to this list and the strip reads it.
     */
    List<String>avatarUrls = new ArrayList<>();
    /**
     * Strip adapter from the most recent bind; it is null until the row is first bound, which is
     * why the contribution callback checks it.
     */
    private AvatarHeaderAdapter contributionAdapter;
    private String uid;

    RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_list_personal;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView=mContentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter =new PersonalInfoAdapter();
        recyclerView.setAdapter(adapter);
        // The fragment must be created with arguments, since they are read without a null check;
        // the "uid" value drives the contribution request.
        uid = getArguments().getString("uid");
        loadContributions(uid);
    }

    private void loadContributions(String uid) {
        // The response passes through RespTransformers.dataCheck before it reaches the observer,
        // which is bound to this fragment.
        UserApi.getContributionList(1,uid,"")
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<ContributionListRespBean>(this) {

                    @Override
                    public void handleResult(ContributionListRespBean data) {
                        // Only the top three ranks are kept: with 5 entries count stays 3, with 2
                        // entries it becomes 2, and with none the loop does not run.
                        int rankSize = data.getRank_list().size();
                        int count = 3;
                        if (rankSize <= 3){
                            count = data.getRank_list().size();
                        }
                        for (int i = 0; i < count; i++) {
                            avatarUrls.add(data.getRank_list().get(i).getIAvatarUrl());
                        }
                        // The 资料 row may already show the list: it learns of the new avatars.
                        if (contributionAdapter != null) {
                            contributionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String exceptionCode, String exceptionMsg) {

                    }
                });
    }

    public void updateUserInfo(UserInfo data, boolean isRefresh, boolean fromCache) {
        // Null data is ignored so the last shown profile stays; otherwise the profile is stored
        // and the single row is re-bound.
        if(data==null) return;

        userInfo=data;
        // adapter is null before initEventAndData runs, so a profile delivered earlier is kept and
        // drawn at the first bind.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Renders the whole profile as one row; it reads userInfo, avatarUrls and mActivity from the
     * enclosing fragment, so it has to stay an inner class.
     */
    public class PersonalInfoAdapter extends RecyclerView.Adapter<PersonalInfoAdapter.PersonalInfoViewHolder> {
        @Override
        public PersonalInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userinfo_fragment_personal_info, parent, false);
            PersonalInfoFragment.PersonalInfoAdapter.PersonalInfoViewHolder viewHolder = new PersonalInfoFragment.PersonalInfoAdapter.PersonalInfoViewHolder(view);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Always one row, even before a profile exists; binding then returns early and leaves
            // the inflated layout untouched.
            return 1;
        }

        @Override
        public void onBindViewHolder(final PersonalInfoViewHolder holder, int position) {
            //数据渲染
            if(userInfo==null) return;
            List<String> myTags=userInfo.getMy_tags();

            if (myTags == null || myTags.isEmpty()) {
                holder.noTagsTip.setVisibility(View.VISIBLE);
                holder.tagsRecycler.setVisibility(View.GONE);
            } else {
                holder.tagsRecycler.setVisibility(View.VISIBLE);
                // Own tags sit in a four-column grid with a fresh MyTagAdapter on every bind, so
                // the grid shows the current list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                holder.tagsRecycler.setLayoutManager(gridLayoutManager);
                MyTagAdapter myTagAdapter = new MyTagAdapter(myTags);
                holder.tagsRecycler.setAdapter(myTagAdapter);

            }

            List<UserInfo.TagInfo> commentTagList=userInfo.getComment_tag_list();
            if(commentTagList==null||commentTagList.isEmpty()){
                holder.noCommitTagsTip.setVisibility(View.VISIBLE);
                holder.commitTagsRecycler.setVisibility(View.GONE);
            }else{
                holder.commitTagsRecycler.setVisibility(View.VISIBLE);
                // Comment tags use a three-column grid, again with a new adapter on each bind.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                holder.commitTagsRecycler.setLayoutManager(gridLayoutManager);
                CommentTagAdapter myTagAdapter = new CommentTagAdapter(commentTagList);
                holder.commitTagsRecycler.setAdapter(myTagAdapter);
                // Touches on the tag grid are also dispatched to the all-comments layout, so a tap
                // on a tag can reach that layout's click handler and open the comment list;
                // returning false lets the grid handle the event as usual.
                holder.commitTagsRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        holder.allCommitLayout.dispatchTouchEvent(event);
                        return false;
                    }
                });
                holder.noCommitTagsTip.setVisibility(View.GONE);
            }
            holder.cityView.setText(userInfo.getCity());
            if(!TextUtils.isEmpty(userInfo.getCity())){
                holder.cityView.setText(userInfo.getCity());
            }else{
                holder.cityView.setText("");
            }
            // An age of zero or below is treated as unknown and shows an empty field.
            if (userInfo.getAge()>0){
                holder.ageView.setText(userInfo.getAge()+"");
            } else{
                holder.ageView.setText("");
            }
            if(!TextUtils.isEmpty(userInfo.getHeight())){
                holder.heightView.setText(userInfo.getHeight()+"");
            }else{
                holder.heightView.setText("");
            }
            if(!TextUtils.isEmpty(userInfo.getWeight())){
                holder.weightView.setText(userInfo.getWeight()+"");
            }else{
                holder.weightView.setText("");
            }
            if(!TextUtils.isEmpty(userInfo.getProfession_tags())){
                holder.professionView.setText(userInfo.getProfession_tags());
            }else{
                holder.professionView.setText("");
            }

            holder.sexView.setText(userInfo.getGender() == 1 ? "" : "");
            // For any role other than 3, the height, weight, occupation, flag and comment rows are
            // hidden.
            if (userInfo.getUser_roles()!=3){
                holder.heightLayout.setVisibility(View.GONE);
                holder.weightLayout.setVisibility(View.GONE);
                holder.professionLayout.setVisibility(View.GONE);
                holder.flagLayout.setVisibility(View.GONE);
                holder.commitLayout.setVisibility(View.GONE);
            }

            // The comment list opens for the user id inside the profile, not for the uid argument.
            holder.allCommitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全部点评页
                    UserInfoNavigator.openCommitList(mActivity, String.valueOf(userInfo.getUser_id()));
                }
            });

            LinearLayoutManager ms = new LinearLayoutManager(getActivity());
            ms.setOrientation(RecyclerView.HORIZONTAL);
            holder.headerRecycler.setLayoutManager(ms);
            // Each bind wraps the shared avatarUrls list in a new strip adapter and replaces
            // contributionAdapter, so a later contribution result notifies the adapter on screen;
            // results that came in earlier are already in the list.
            contributionAdapter = new AvatarHeaderAdapter(avatarUrls);
            holder.headerRecycler.setAdapter(contributionAdapter);
            holder.contributionListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoNavigator.openContributionList(mActivity, String.valueOf(userInfo.getUser_id()));
                }
            });
            // The strip opens the contribution list on ACTION_DOWN, the same target as the
            // surrounding layout's click; returning false lets the strip keep handling the rest of
            // the gesture.
            holder.headerRecycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
                        UserInfoNavigator.openContributionList(mActivity, String.valueOf(userInfo.getUser_id()));
                    }
                    return false;
                }
            });
        }

        /**
         * Holds the views of the profile row, each looked up once when the row is inflated.
         */
        public class PersonalInfoViewHolder extends BaseViewHolder {
            public TextView sexView;
            public TextView heightView;
            public TextView cityView;
            public TextView weightView;
            public TextView ageView;
            public TextView professionView;
            public RecyclerView tagsRecycler;
            public TextView noTagsTip;
            public LinearLayout heightLayout;
            public LinearLayout weightLayout;
            public LinearLayout professionLayout;
            public LinearLayout flagLayout;
            public LinearLayout commitLayout;
            public RecyclerView commitTagsRecycler;
            public TextView noCommitTagsTip;
            public RelativeLayout allCommitLayout;
            public RelativeLayout contributionListLayout;
            public RecyclerView headerRecycler;

            public PersonalInfoViewHolder(View itemView) {
                super(itemView);
                sexView = itemView.findViewById(R.id.tv_sex);
                heightView = itemView.findViewById(R.id.tv_height);
                cityView = itemView.findViewById(R.id.tv_city);
                weightView = itemView.findViewById(R.id.tv_weight);
                ageView = itemView.findViewById(R.id.tv_age);
                TextView allCommitsView = itemView.findViewById(R.id.tv_all_commits);
                professionView =itemView.findViewById(R.id.tv_occupation);
                tagsRecycler = itemView.findViewById(R.id.rcv_tags);
                noTagsTip = itemView.findViewById(R.id.tip_no_tags);
                heightLayout = itemView.findViewById(R.id.ll_height);
                weightLayout =  itemView.findViewById(R.id.ll_weight);
                professionLayout =itemView.findViewById(R.id.ll_occupation);
                flagLayout =itemView.findViewById(R.id.ll_flag);
                commitLayout =itemView.findViewById(R.id.ll_commit);
                commitTagsRecycler = itemView.findViewById(R.id.rcv_commit_tags);
                noCommitTagsTip=itemView.findViewById(R.id.tip_no_commit_tags);
                allCommitLayout = itemView.findViewById(R.id.rl_all_commit);
                contributionListLayout = itemView.findViewById(R.id.rl_contribution_list);
                headerRecycler = itemView.findViewById(R.id.rv_header);
            }
        }
    }

    /**
     * Returns null: data is fetched directly through UserApi here and pushed in from outside
     * through updateUserInfo.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }


}
