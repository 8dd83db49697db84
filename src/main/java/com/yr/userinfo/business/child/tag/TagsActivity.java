/*
 * Lets the user pick a single tag from a server-fetched list and saves it as the "profession_tags"
 * field. The launching intent may pass a current title under "content", which loadTags uses to
 * preselect the matching tag once the list arrives. Both taps in TagAdapter and that preselection
 * write selectedPosition, tagId and tagTitle, which the text menu and saveProfession then read. On
 * a 200 response the chosen title is returned under "content" and the activity finishes.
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
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TagsActivity extends YRBaseActivity {
    private TopBarView topBar;
    private RecyclerView recyclerView;
    /**
     * Title passed in by the caller. Null means nothing is preselected.
     */
    private String initialTitle;
    /**
     * -1 means no tag has been chosen yet. The text menu does nothing until this changes.
     */
    private int selectedPosition = -1;
    /**
     * tagId and tagTitle are set together with selectedPosition at every assignment, always from
     * the same tag.
     */
    private int tagId;
    private String tagTitle;

    /**
     * Draws each tag as a cell and makes a tap the single selection. Tapping the already selected
     * cell again keeps it selected rather than clearing it.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        private List<Tags> tags;

        public TagAdapter(List<Tags> tags) {
            this.tags = tags;
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TagsActivity.this).inflate(R.layout.userinfo_item_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            // Only the cell whose position equals selectedPosition gets the selected style, so
            // rebinding all cells clears the previous selection.
            if (selectedPosition == position) {
                holder.title.setBackgroundResource(R.drawable.userinfo_tags_bg_04);
                holder.title.setTextColor(Color.parseColor("#643007"));
            } else {
                holder.title.setBackgroundResource(R.drawable.userinfo_tags_bg_05);
                holder.title.setTextColor(Color.parseColor("#8C8E97"));
            }
            holder.title.setText(tags.get(position).getTitle());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position, id and title are copied here, so saving does not need the
                    // adapter's list.
                    selectedPosition = position;
                    tagId = tags.get(position).getId();
                    tagTitle = tags.get(position).getTitle();
                    // A full rebind repaints both the old and the new selected cell.
                    notifyDataSetChanged();
                }
            });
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
        initialTitle = getIntent().getStringExtra("content");
        topBar = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.recyclerView);

        topBar.setTitle("职业");
        topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // Saving requires a chosen tag and passes the stored tagId.
                if (selectedPosition > -1)
                    saveProfession(1, tagId);
            }

            @Override
            public void onClickImageMenu() {
            }
        });

        loadTags();
    }

    private void loadTags() {
        // Requests tags with argument 1. dataCheck maps the response before handleResult receives
        // it.
        UserApi.getTags(1)
                .map(ResponseTransformer.dataCheck())
                .subscribeWith(new ResultObserver<List<Tags>>(this) {
                    @Override
                    public void handleResult(List<Tags> dataInfo) {
                        if (dataInfo != null) {
                            TagAdapter adapter = new TagAdapter(dataInfo);
                            recyclerView.setLayoutManager(new GridLayoutManager(TagsActivity.this, 3));
                            recyclerView.setAdapter(adapter);
                            // Preselect the tag whose title was passed in
                            if (initialTitle != null)
                                for (int i = 0; i < dataInfo.size(); i++) {
                                    if (initialTitle.equals(dataInfo.get(i).getTitle())) {
                                        selectedPosition = i;
                                        tagId = dataInfo.get(i).getId();
                                        tagTitle = dataInfo.get(i).getTitle();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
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

    /**
     * Sends field=profession_tags with the single id as value[0]. For example, tagId 7 sends
     * value[0]=7.
     */
    private void saveProfession(int type, int tagId) {
        List<MultipartBody.Part> params = new ArrayList<>();
        params.add(createParam("field", "profession_tags"));
        params.add(createParam("value[0]", String.valueOf(tagId)));
        UserApi.uploadImageList(params)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean bean) {
                        // The message is shown whatever the code is. Only 200 returns tagTitle
                        // under "content" and finishes; otherwise the screen stays open so the
                        // user can try again.
                        toastMessage(bean.getMessage());
                        if (bean.getCode() == 200) {
                            Intent data = new Intent();
                            data.putExtra("content", tagTitle);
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

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
