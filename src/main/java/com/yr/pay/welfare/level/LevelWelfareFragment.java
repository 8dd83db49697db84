/*
 * Shows the user's wealth-level welfare page: a horizontal tab row of card names, a three-column
 * grid of the selected card's rewards, and a horizontal gallery of cards with claim buttons.
 * initView wires the views and adapters, and loadUserLevelInfo then fetches the level info.
 * showUserLevelInfo refills the shared lists cardNames, rewards and cards and fills in the user's
 * avatar, grade and experience bar. Choosing a tab swaps the reward grid for that card's rewards.
 * A card button either claims the card and reloads the whole page, or opens home. Running requests
 * are held in one CompositeDisposable and dropped in onDestroy.
 */
package com.yr.pay.welfare.level;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.PayRouter;
import com.yr.pay.R;
import com.yr.pay.api.TaskLevelApi;
import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.uikit.banner.GalleryRecyclerView;
import com.yr.uikit.shapeview.YRCircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 等级礼包
 */
public class LevelWelfareFragment extends BaseFragment {

    private RecyclerView levelTabList;
    private RecyclerView levelInfoList;
    private TextView currentLevelText;
    private TextView nextLevelText;
    /**
     * Stays null until the first successful load. The tab click handler reads it, so tabs only
     * have entries to click once it is set.
     */
    private GetUserLevelInfoRespBean userLevelInfo;
    private GalleryRecyclerView levelGallery;
    private LevelCardAdapter rewardAdapter;
    private LevelCardTabAdapter tabAdapter;
    private LevelGiftCardAdapter cardAdapter;
    /**
     * These three lists are handed to the adapters once and never replaced. They are only cleared
     * and refilled, so a notify call is enough for the adapters to show new contents.
     */
    private List<String> cardNames = new ArrayList<>();
    private List<LevelCardBean.RewardListEntity> rewards = new ArrayList<>();
    private List<LevelCardBean> cards = new ArrayList<>();
    private TextView remarksText;
    private RelativeLayout levelLayout;
    private TextView nowExpText;
    private ProgressBar expProgressBar;
    private View nowNumberView;
    private View lessNumberView;
    private YRCircleImageView headImage;
    private TextView nameText;
    private TextView gradeText;
    /** The requests still running, dropped when the fragment is destroyed. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_level_welfare_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views and adapters must exist before the load starts, because its result writes straight
        // into them.
        initView();
        loadUserLevelInfo();
    }

    @Override
    public void onDestroy() {
        // Disposes any request still in flight, so its callbacks do not touch the views of a
        // destroyed fragment.
        requests.clear();
        super.onDestroy();
    }

    private void initView() {
        headImage = (YRCircleImageView) mContentView.findViewById(R.id.civ_head);
        nameText = (TextView) mContentView.findViewById(R.id.tv_name);
        gradeText = (TextView) mContentView.findViewById(R.id.tv_user_grade);
        levelTabList = (RecyclerView) mContentView.findViewById(R.id.rl_level_card_tab);
        levelInfoList = (RecyclerView) mContentView.findViewById(R.id.rl_level_card_info);
        currentLevelText = (TextView) mContentView.findViewById(R.id.tv_current_level);
        nextLevelText = (TextView) mContentView.findViewById(R.id.tv_next_level);
        levelGallery = (GalleryRecyclerView) mContentView.findViewById(R.id.rv_list);//礼物盒子
        remarksText = (TextView) mContentView.findViewById(R.id.tv_card_level_remarks);
        levelLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_level);
        nowExpText = (TextView) mContentView.findViewById(R.id.tv_now_exp);
        nowNumberView = mContentView.findViewById(R.id.view_now_number);
        lessNumberView = mContentView.findViewById(R.id.view_less_number);



        //tab 的  adapter
        tabAdapter = new LevelCardTabAdapter(cardNames);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL.
        tabLayoutManager.setOrientation(0);
        levelTabList.setLayoutManager(tabLayoutManager);
        levelTabList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tab position indexes card_list directly. This works because cardNames is built
                // from card_list in the same order.
                tabAdapter.setSelectedPosition(position);
                rewards.clear();
                rewards.addAll(userLevelInfo.getCard_list().get(position).getReward_list());
                rewardAdapter.notifyDataSetChanged();
                LevelCardBean card = userLevelInfo.getCard_list().get(position);
                remarksText.setText("财富等级达到" + card.getLevel() + "级领取" + card.getName());
            }
        });

        //奖励的  adapter
        rewardAdapter = new LevelCardAdapter(rewards);
        // Three rewards per row.
        GridLayoutManager infoLayoutManager = new GridLayoutManager(getActivity(), 3);
        levelInfoList.setLayoutManager(infoLayoutManager);
        levelInfoList.setAdapter(rewardAdapter);
        rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing the decor padding and using MATCH_PARENT width makes the dialog span
                // the full screen width.
                Dialog dialog = new GiftDetailDialog(mActivity, rewardAdapter.getItem(position));
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                dialog.show();
            }
        });

        //当前礼包卡片 的  adapter   礼品卡片
        LinearLayoutManager galleryLayoutManager = new LinearLayoutManager(mActivity);
        galleryLayoutManager.setOrientation(0);
        levelGallery.setLayoutManager(galleryLayoutManager);
        cardAdapter = new LevelGiftCardAdapter(cards);
        levelGallery.setAdapter(cardAdapter);
        levelGallery.setFlingSpeed(5000)
                .setPageParams(-15, 40)
                .setAnimFactor(0.15F)
                .setAnimType(0);
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int
                    position) {
                // Status 1 claims the card by its id, and status 2 sends the user to home. Status
                // 3 (claimed) and any other value do nothing.
                LevelCardBean card = cardAdapter.getItem(position);
                if (card.getGet_status() == 1) {
                    claimReward(card.getId());
                } else if (card.getGet_status() == 2) {
                    PayRouter.openHome(mActivity);
                }
            }
        });

    }

    /**
     * 领取 奖品
     */
    @SuppressLint("CheckResult")
    public void claimReward(String cardId) {
        // The loading view is hidden again in both the success and error handlers.
        showLoadingView();
        // Passing requests to the observer tracks the subscription so onDestroy can drop it. The
        // returned card list is ignored.
        TaskLevelApi.getLevelCards(cardId).map(RespTransformers.dataCheck()).subscribeWith(new
                ResultObserver<List<LevelCardBean>>(null, requests) {
                    @Override
                    public void handleResult(List<LevelCardBean> levelCardBeans) {
                        hideLoadingView();
                        toastMessage("领取成功，可到我的-我的背包中查看");
                        // A full reload fetches fresh card statuses and experience instead of
                        // patching the current lists locally.
                        loadUserLevelInfo();//重新加载
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                        toastMessage(message);
                    }
                });

    }

    /**
     * 加载  用户的等级详情
     */
    @SuppressLint("CheckResult")
    public void loadUserLevelInfo() {
        // Called on start and after every successful claim. Each result replaces everything shown
        // on the page.
        showLoadingView();
        TaskLevelApi.getUserLevelInfo().map(RespTransformers.dataCheck()).subscribeWith(new
                ResultObserver<GetUserLevelInfoRespBean>(null, requests) {
                    @Override
                    public void handleResult(GetUserLevelInfoRespBean getUserLevelInfoRespBean) {
                        hideLoadingView();
                        showUserLevelInfo(getUserLevelInfoRespBean);

                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                        toastMessage(message);
                    }
                });
    }


    public void showUserLevelInfo(GetUserLevelInfoRespBean getUserLevelInfoRespBean) {
        // All three lists are cleared first so that a reload does not append duplicates.
        cardNames.clear();
        rewards.clear();
        cards.clear();
        for (LevelCardBean levelCardBean : getUserLevelInfoRespBean.getCard_list()) {
            cardNames.add(levelCardBean.getName());
        }
        userLevelInfo = getUserLevelInfoRespBean;
        // card_list must not be empty, because get(0) throws on an empty list. This first fill is
        // replaced a few lines below by the rewards of the card at first_key.
        rewards.addAll(getUserLevelInfoRespBean.getCard_list().get(0).getReward_list());
        cards.addAll(getUserLevelInfoRespBean.getCard_list());
        // first_key is used as the index for the gallery, the tab selection and the reward grid,
        // so it must lie within card_list's range.
        levelGallery.setSelectedPosition(userLevelInfo.getFirst_key());
        cardAdapter.notifyDataSetChanged();
        rewardAdapter.notifyDataSetChanged();

        tabAdapter.setSelectedPosition(getUserLevelInfoRespBean.getFirst_key());
        rewards.clear();
        rewards.addAll(userLevelInfo.getCard_list().get(getUserLevelInfoRespBean.getFirst_key()).getReward_list());
        rewardAdapter.notifyDataSetChanged();
        LevelCardBean card = userLevelInfo.getCard_list().get(getUserLevelInfoRespBean.getFirst_key());
        remarksText.setText("财富等级达到" + card.getLevel() + "级领取" + card.getName());

        ImageLoader.load(mActivity, getUserLevelInfoRespBean.getAvatar(), headImage);
        nameText.setText(getUserLevelInfoRespBean.getNickname());
        // Appending "" turns the int into text. setText with a bare int would be read as a string
        // resource id.
        gradeText.setText(getUserLevelInfoRespBean.getUser_grade() + "");
        // The experience still needed for the next level. For example, a level exp of 1000 with a
        // current exp of 300 gives 700, shown as "Lv.(grade+1)(needs 700 more wealth to upgrade)".
        int lessExp = getUserLevelInfoRespBean.getUser_level_exp() - getUserLevelInfoRespBean.getUser_current_exp();
        currentLevelText.setText("Lv." + getUserLevelInfoRespBean.getUser_grade());
        nextLevelText.setText("Lv." + (getUserLevelInfoRespBean.getUser_grade() + 1) + "(升级还需" + lessExp + "财富值)");
        levelLayout.setBackgroundResource(BitmapUtils.getLevelIcon(getUserLevelInfoRespBean.getUser_grade(), false));
        // The progress bar is looked up here on every load rather than in initView. The bar's max
        // is the level's total exp and its progress is the current exp.
        expProgressBar = (ProgressBar) mContentView.findViewById(R.id.progress_bar_exp);
        expProgressBar.setMax(getUserLevelInfoRespBean.getUser_level_exp());
        expProgressBar.setProgress(getUserLevelInfoRespBean.getUser_current_exp());

        // Width 0 with a weight lets the parent share the row by weight. The current exp and
        // lessExp give the two views' shares, so 300 and 700 split the row 30% to 70%.
        LinearLayout.LayoutParams nowLayoutParams = new LinearLayout.LayoutParams
                (0, ViewGroup.LayoutParams.WRAP_CONTENT, getUserLevelInfoRespBean.getUser_current_exp());
        nowNumberView.setLayoutParams(nowLayoutParams);

        LinearLayout.LayoutParams lessLayoutParams = new LinearLayout.LayoutParams
                (0, ViewGroup.LayoutParams.WRAP_CONTENT, lessExp);
        lessNumberView.setLayoutParams(lessLayoutParams);
        // Appending "" again, so the number is shown as text rather than used as a resource id.
        nowExpText.setText(getUserLevelInfoRespBean.getUser_current_exp() + "");
    }

    @Override
    public String getTitle() {
        return "等级福利";
    }

    @Override
    protected IPresenter initPresenter() {
        // There is no presenter; the fragment calls TaskLevelApi directly.
        return null;
    }

}
