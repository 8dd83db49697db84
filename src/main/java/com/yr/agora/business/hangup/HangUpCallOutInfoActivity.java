/*
 * Shows the summary of a finished outgoing call from a JSON "data" extra. Unless the call was cut
 * short, it also lets the caller rate it and pick tags before posting the rating. loadInfo parses
 * the JSON into InfoData, fills the views and chooses between the rating layout and the hang-up
 * layout. The star listener and showTags then keep selectedScore, selectedTags and the tag grid in
 * step. submitComment sends call id, score, user id and tag ids as multipart fields and closes the
 * screen when the server answers code 200.
 */
package com.yr.agora.business.hangup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.widget.RatingBar;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HangUpCallOutInfoActivity extends YRBaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView durationText;
    private ImageView backView;
    private TextView goldText;
    private TextView goldNameText;
    private TextView textAText;
    private ImageView submitButton;
    private TextView complaintButton;
    private TextView hangUpTagsText;
    private LinearLayout llTip, llGoddessTip, llPingjia;
    private RecyclerView recyclerView;
    /**
     * Parsed call summary; it stays null until loadInfo parses it, which submitComment checks
     * before posting.
     */
    private InfoData info;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    private RatingBar ratingBar;
    private RecyclerView tagsRecycler;
    /**
     * Created on the first showTags call and reused afterwards, with only its data swapped.
     */
    HangUpTagAdapter tagAdapter;
    private TextView flagContentText;
    private HangUpUserAdapter goddessAdapter;
    /**
     * Current star score, starting at 5 to match the five stars set on the bar in initView; posted
     * as the score field.
     */
    private int selectedScore = 5;
    /**
     * Ids of the chosen tags in selection order, at most 3. Cleared whenever the score changes,
     * because different scores can show a different tag group.
     */
    private List<Integer> selectedTags;
    private TextView realGoldText;
    private TextView riceContentText;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_chat_service_comment;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        initView();
        loadInfo();
    }

    private void showGoddessList(List<GoddessItem> goddessItems) {
        // Goddess entries are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        goddessAdapter = new HangUpUserAdapter(goddessItems, mContext);
        recyclerView.setAdapter(goddessAdapter);
        goddessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an entry closes this summary and opens that user's profile, passing the
                // numeric user id as a string.
                finish();
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                request.putString("uid", goddessAdapter.getItem(position).getUserId() + "");
                request.go(HangUpCallOutInfoActivity.this);
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void loadInfo() {
        try {
            String infoStr = getIntent().getStringExtra("data");

            info = new Gson().fromJson(infoStr, InfoData.class);
            // The JSON is parsed a second time as a tree because the tag groups arrive under
            // tag_lists, a key that does not match the tag_list field Gson fills.
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(infoStr);
            JsonArray tag_lists = jsonObject.getAsJsonArray("tag_lists");
            List<List<InfoData.TagItem>> tagLists = new Gson().fromJson(tag_lists, new TypeToken<List<List<InfoData.TagItem>>>() {
            }.getType());
            // A missing tag_lists key yields a null array and then a null list, in which case
            // whatever Gson put into tag_list is kept.
            if (tagLists != null) {
                info.tag_list = tagLists;
            }

            String avatar = info.getAvatar();
            ImageLoader.load(mContext, avatar, avatarView);
            nicknameView.setText(info.getNickname());
            durationText.setText(info.getDuration());
            // goldText shows the original amount, while realGoldText below shows the gold field.
            goldText.setText(info.getOriginal_gold());
            goldNameText.setText(info.getGold_name());
            textAText.setText(info.getText_a());
            realGoldText.setText(info.getGold());
            // Without the open flag only the discount text is shown. With it, a coloured HTML
            // suffix is appended and the text becomes a link to the pay route, carrying origin 6
            // and the other user's id.
            if (!info.isShow_rice_open()) {
                riceContentText.setText(info.getDiscount_gold_text());
            } else {
                String text = info.getDiscount_gold_text() + " <font color='#FFE117'>" + "   立即开通>></font>";
                riceContentText.setText(Html.fromHtml(text));
                riceContentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
                        request.putInt("origin", 6);
                        request.putInt("origin_id", info.getUser_id());
                        request.go(HangUpCallOutInfoActivity.this);
                    }
                });

            }

            // hang_up 1 or 2 hides the rating section, stars, score text and submit button and
            // shows the hang-up tags instead; 2 also lists goddesses in a grid. Any other value
            // keeps rating enabled and shows tag group 0, which the rating listener uses for the
            // default 5 stars.
            if (info.getHang_up() == 1 || info.getHang_up() == 2) {
                hangUpTagsText.setText(info.getHang_up_tags());
                hangUpTagsText.setVisibility(View.VISIBLE);
                llPingjia.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                flagContentText.setVisibility(View.GONE);
                llTip.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
                if (info.getHang_up() == 2) {
                    llGoddessTip.setVisibility(View.VISIBLE);
                    showGoddessList(info.getGoddess_list());
                }
            } else {
                if (info.tag_list != null && info.tag_list.size() > 0) {

                    showTags(info.tag_list.get(0));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView() {

        // The list is created before the star listener is attached, since the listener clears it.
        selectedTags = new ArrayList<>();
        ratingBar = findViewById(R.id.rb);
        ratingBar.setStar(5f);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(float ratingCount) {
                // Repeating the current score does nothing, so the chosen tags survive. Otherwise
                // the rating is truncated to int, for example 3.5 becomes 3, and the tag choices
                // reset.
                if (selectedScore == ratingCount) {
                    return;
                }
                selectedScore = (int) ratingCount;
                selectedTags.clear();
                // Scores map to groups by band: 1–2 use group 2, 3–4 use group 1 and 5 uses group
                // 0. With fewer than three groups, neither the text nor the grid changes, though
                // the new score still gets posted. A score outside 1–5 matches no case and leaves
                // the text and grid as they were.
                if (info == null || info.tag_list == null || info.tag_list.size() <= 2) {
                    return;
                }
                switch (selectedScore) {
                    case 1:
                        flagContentText.setText("非常不满意，各方面都很差");
                        showTags(info.getTag_list().get(2));
                        break;
                    case 2:
                        flagContentText.setText("不满意，比较差");
                        showTags(info.tag_list.get(2));
                        break;
                    case 3:
                        flagContentText.setText("一般，还需改善");
                        showTags(info.tag_list.get(1));
                        break;
                    case 4:
                        flagContentText.setText("比较满意，仍可改善");
                        showTags(info.tag_list.get(1));
                        break;
                    case 5:
                        flagContentText.setText("非常满意，无可挑剔");
                        showTags(info.tag_list.get(0));
                        break;
                }
            }
        });
        flagContentText = findViewById(R.id.tv_flg_conetnt);
        tagsRecycler = findViewById(R.id.rcy_tags);
        avatarView = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        durationText = findViewById(R.id.duration);
        backView = findViewById(R.id.title_back);
        goldText = findViewById(R.id.gold);
        goldNameText = findViewById(R.id.gold_name);
        textAText = findViewById(R.id.text_a);
        submitButton = findViewById(R.id.submit);
        complaintButton = findViewById(R.id.complaint);
        hangUpTagsText = findViewById(R.id.hang_up_tags);
        llTip = findViewById(R.id.ll_tip);
        recyclerView = findViewById(R.id.recycler_view);
        llGoddessTip = findViewById(R.id.ll_goddess_tip);
        llPingjia = findViewById(R.id.ll_pingjia);
        realGoldText = findViewById(R.id.real_gold);
        riceContentText = findViewById(R.id.tv_rice_content);


        submitButton.setOnClickListener(this);
        complaintButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private void showTags(List<InfoData.TagItem> tagItems) {
        // A null or empty group leaves the current grid as it is.
        if (tagItems == null || tagItems.size() == 0) {
            return;
        }
        // The first call makes the grid visible and builds the adapter with its click handler;
        // later calls only replace the data and redraw.
        if (tagAdapter == null) {
            tagsRecycler.setVisibility(View.VISIBLE);
            tagsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            tagAdapter = new HangUpTagAdapter(tagItems);
            tagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.textView) {
                        // The clicked view carries its tag id as an Integer, so remove(Object) is
                        // chosen and the id itself is removed rather than the element at that
                        // index.
                        Integer tag = (Integer) view.getTag();
                        if (selectedTags.contains(tag)) {
                            selectedTags.remove(tag);
                            tagAdapter.setSelectedTagIds(selectedTags);
                        } else {
                            // A fourth pick is refused with a toast; for example, with ids 4, 7
                            // and 9 chosen, tapping 12 changes nothing.
                            if (selectedTags.size() >= 3) {
                                toastMessage("最多只能选择3个标签");
                            } else {
                                selectedTags.add(tag);
                                tagAdapter.setSelectedTagIds(selectedTags);
                            }
                        }
                    }
                }
            });
            tagsRecycler.setAdapter(tagAdapter);
        } else {
            tagAdapter.setNewData(tagItems);
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            submitComment();
        } else if (id == R.id.complaint) {
            // Opens the report route for the other user of the call.
            AppRoutes.openUserReport(this, String.valueOf(info.getUser_id()));
        } else if (id == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadInfo();
    }

    /*
     * 提交评价
     * */
    private void submitComment() {
        if (info == null) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("call_id", info.getCall_id()));
        parts.add(MultipartBody.Part.createFormData("score", String.valueOf(selectedScore)));
        parts.add(MultipartBody.Part.createFormData("uid", String.valueOf(info.getUser_id())));
        // With no tags chosen a single empty tags[0] field is still sent, so the tags field is
        // always present. Otherwise tags[0] to tags[n-1] follow selection order, for example
        // tags[0]=7 and tags[1]=4.
        if (selectedTags.size() == 0) {
            parts.add(createParam("tags[0]", ""));
        } else {
            for (int i = 0; i < selectedTags.size(); i++) {
                parts.add(createParam("tags[" + i + "]", String.valueOf(selectedTags.get(i))));
            }
        }
        AgoraApi.submitComment(parts).subscribe(new Observer<BaseNewRespBean>() {
            @Override
            public void onNext(@NotNull BaseNewRespBean baseNewRespBean) {
                toastMessage(baseNewRespBean.getMessage());
                // The server message is toasted either way, but only code 200 closes the screen;
                // other codes leave it open so the user can submit again.
                if (baseNewRespBean.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Network or parse failures are only logged and the screen stays open.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });
    }

    /**
     * Builds one plain text form field from a key and a value.
     */
    private MultipartBody.Part createParam(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //============ ↓↓↓ MVP方法实现区start ============

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
