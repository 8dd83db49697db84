/*
 * Lets the user pick up to three tags from a server-fetched list and saves them as the user's
 * "my_tags" field. The launching intent supplies the currently chosen titles under "taglist".
 * loadTags fetches the tags, builds a three-column grid and marks those titles as selected. Taps
 * in TagAdapter add or remove adapter positions in selectedPositions, which the adapter,
 * submitTags and the save callback all share. The text menu sends the selected tag ids, and on a
 * 200 response the activity returns the chosen titles under "content" and finishes.
 */
package com.yr.userinfo.business.child.tag;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.net.rx.ResponseTransformer;
import com.yr.base.observer.ResultObserver;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.Tags;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyTagsActivity extends YRBaseActivity {
    private TopBarView topBar;
    private RecyclerView recyclerView;
    /**
     * Set by loadTags from the server response. submitTags and its callback look tags up here by
     * the positions held in selectedPositions.
     */
    private List<Tags> tagList;
    /**
     * Adapter positions of the selected tags, kept in the order they were chosen. That order
     * decides both the value[i] index sent by submitTags and the order of the titles returned to
     * the caller. The positions index into tagList, so they only mean something once loadTags has
     * set it.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Titles passed in by the caller. loadTags matches them against the fetched tag titles to
     * preselect cells.
     */
    private ArrayList<String> selectedTitles;

    /**
     * Renders each tag as a TextView cell and toggles its position in the activity's
     * selectedPositions. It keeps no selection state of its own.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        private List<Tags> tags;

        public TagAdapter(List<Tags> tags) {
            this.tags = tags;
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyTagsActivity.this).inflate(R.layout.userinfo_item_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            // A cell's style comes only from selectedPositions, so every rebind repaints the cell
            // to match the current selection.
            if (selectedPositions.contains(position)) {
                holder.title.setBackgroundResource(R.drawable.userinfo_tags_bg_04);
                holder.title.setTextColor(Color.parseColor("#643007"));
            } else {
                holder.title.setBackgroundResource(R.drawable.userinfo_tags_bg_05);
                holder.title.setTextColor(Color.parseColor("#8C8E97"));
            }
            holder.title.setText(tags.get(position).getTitle());
            // A new listener is set on each bind, and it captures this bind's position.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPositions.contains(position)) {
                        // Removes the entry by value with an iterator, because
                        // selectedPositions.remove(position) would call remove(int) and drop the
                        // element at that index instead. The Integer is unboxed, so == compares
                        // values, and every copy of the position is removed.
                        for (Iterator<Integer> iterator = selectedPositions.iterator(); iterator.hasNext(); ) {
                            Integer ta = iterator.next();
                            if (ta == position) iterator.remove();
                        }
                    } else {
                        // At most three tags can be selected
                        if (selectedPositions.size() >= 3) {
                            // A fourth tap only shows the toast. It leaves both the selection and
                            // the view unchanged.
                            toastMessage("最多可选择3个 ");
                            return;
                        }
                        selectedPositions.add(position);
                    }
                    // Rebinds every cell, so the tapped one picks up its new style.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public TagViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.textView);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_tags;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Read before loadTags runs, because its callback calls contains on this list.
        selectedTitles = getIntent().getStringArrayListExtra("taglist");
        topBar = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.recyclerView);

        topBar.setTitle("自我标签");
        topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // Saving is skipped while nothing is selected, so any request carries at least one
                // value.
                if (selectedPositions.size() > 0) submitTags();
            }

            @Override
            public void onClickImageMenu() {
            }
        });

        loadTags();
    }

    /**
     * Sends field=my_tags plus the selected ids in selection order. On success it returns the
     * matching titles.
     */
    private void submitTags() {
        List<MultipartBody.Part> params = new ArrayList<>();
        params.add(createParam("field", "my_tags"));
        // Each selected tag is sent by id as value[0], value[1], ...
        for (int i = 0; i < selectedPositions.size(); i++) {
            // Example: after tapping positions 4 then 1, i=0 adds the id of tagList[4] and i=1
            // adds the id of tagList[1].
            Integer index = selectedPositions.get(i);
            params.add(createParam("value[" + i + "]", String.valueOf(tagList.get(index).getId())));
        }
        UserApi.uploadImageList(params)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean bean) {
                        // The server message is shown whatever the code is. Only code 200 closes
                        // the screen; otherwise the user stays and can retry.
                        toastMessage(bean.getMessage());
                        if (bean.getCode() == 200) {
                            Intent data = new Intent();
                            // Titles are gathered in the same order as the ids that were sent,
                            // walking selectedPositions again.
                            ArrayList<String> listData = new ArrayList<>();
                            for (int i = 0; i < selectedPositions.size(); i++) {
                                Integer index = selectedPositions.get(i);
                                listData.add(tagList.get(index).getTitle());
                            }
                            data.putStringArrayListExtra("content", listData);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadTags() {
        // Requests the tag list with argument 2. dataCheck maps the response before ResultObserver
        // hands the data to handleResult.
        UserApi.getTags(2)
                .map(ResponseTransformer.dataCheck())
                .subscribeWith(new ResultObserver<List<Tags>>(this) {
                    @Override
                    public void handleResult(List<Tags> dataInfo) {
                        // A null list leaves the grid empty and tagList unset. The text menu then
                        // never submits, because no position can be selected.
                        if (dataInfo != null) {
                            tagList = dataInfo;
                            TagAdapter adapter = new TagAdapter(dataInfo);
                            // Lays the tags out three cells per row.
                            recyclerView.setLayoutManager(new GridLayoutManager(MyTagsActivity.this, 3));
                            recyclerView.setAdapter(adapter);
                            // Each fetched tag whose title appears in selectedTitles is
                            // preselected, in tag-list order. This runs after the adapter is
                            // attached, so the notify that follows repaints those cells.
                            for (int i = 0; i < tagList.size(); i++) {
                                if (selectedTitles.contains(tagList.get(i).getTitle())) {
                                    selectedPositions.add(i);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }

    private MultipartBody.Part createParam(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }


    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
