/*
 * Shows BackpackBean entries from UserApi.getBackpackList(6) in a three-column pull-to-refresh
 * grid; tapping a cell highlights it and opens a MountsInfoDialog for that entry. The dialog's use
 * action sends the id to UserApi.deleteRecord and closes the dialog, and its preview action
 * decodes the entry's animation URL with SVGAParser and plays it in svgaImage over the svgaBg
 * overlay. The isPlaying flag is shared between the preview callback and the SVGA finish callback
 * to block a new preview while one runs. Closing the dialog resets the grid selection to -1.
 * Requests end in hideInitLoadingView, and useItem reloads the list after success or failure.
 */
package com.yr.userinfo.business.child.backpack.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.business.child.backpack.adapter.MyGiftAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MountFragment extends BaseFragment {

    /**
     * Backing list given to MyGiftAdapter; refilled in place so getItem(position) and the grid
     * stay consistent.
     */
    private List<BackpackBean> items = new ArrayList<>();
    private YRRefreshLayout refreshLayout;
    private MyGiftAdapter adapter;
    /**
     * The last dialog opened; kept so a new cell tap can dismiss it and so the use action can
     * close it.
     */
    private MountsInfoDialog previewDialog;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private SVGAImageView svgaImage;
    private RelativeLayout svgaBg;
    /**
     * True from the moment an animation starts until its onFinished callback; onPreview returns
     * early while it is set.
     */
    private boolean isPlaying = false;
    private SVGAParser svgaParser;

    /**
     * Shows the base loading view; both success and failure reload the list, and failure also
     * toasts errMsg after hiding the indicators.
     */
    public void useItem(int id) {
        showLoadingView();
        UserApi.deleteRecord(id)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        hideInitLoadingView();
                        toastMessage(errMsg);
                        loadItems();
                    }

                    @Override
                    public void handleResult(Void result) {
                        loadItems();
                    }
                });
    }

    /**
     * Called on first display, on pull-to-refresh and after each useItem.
     */
    public void loadItems() {
        UserApi.getBackpackList(6)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<BackpackBean>>(this) {
                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        // A failed load only hides indicators and keeps the current grid.
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(List<BackpackBean> result) {
                        hideInitLoadingView();
                        // Clear then addAll keeps the list object the adapter was built with.
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Resets the initial spinner, the base loading view and any active refresh in one call for
     * every outcome.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        hideLoadingView();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Needs mContentView to hold the inflated layout, including the SVGA views found below.
        loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        recyclerView = mContentView.findViewById(R.id.rv_list);
        svgaImage = mContentView.findViewById(R.id.svga_gift_image);
        svgaBg = mContentView.findViewById(R.id.rl_svga_bg);

        adapter = new MyGiftAdapter(items);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadItems();
            }
        });

        // One parser per view setup, reused by every preview.
        svgaParser = new SVGAParser(getContext());

        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own parameter is also named adapter, so
                // MountFragment.this.adapter is used to reach the field.
                MountFragment.this.adapter.setSelectedPosition(position);
                // Only one dialog stays open: an earlier one is dismissed before the field is
                // overwritten.
                if (previewDialog != null) {
                    previewDialog.dismiss();
                }
                previewDialog = new MountsInfoDialog(getContext(), MountFragment.this.adapter.getItem(position));
                previewDialog.setOnOkClickListener(new MountsInfoDialog.OnMountsActionListener() {
                    @Override
                    public void onToggleUse(BackpackBean item) {
                        useItem(item.getId());
                        // The id is read before dismissing, and dismissing triggers the listener
                        // that clears the highlight.
                        previewDialog.dismiss();
                    }

                    @Override
                    public void onPreview(BackpackBean item) {
                        try {
                            // ignore while a preview animation is still running
                            if (isPlaying) return;
                            // The overlay is shown before decoding, so onError and the
                            // MalformedURLException catch both hide it again.
                            svgaBg.setVisibility(View.VISIBLE);
                            // new URL throws MalformedURLException for an unparsable animation
                            // string; decoding then reports asynchronously through
                            // ParseCompletion.
                            svgaParser.decodeFromURL(new URL(item.getAnimation()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
                                    svgaImage.setImageDrawable(drawable);
                                    svgaImage.startAnimation();
                                    // Set only after the animation has started, not when decoding
                                    // begins; onFinished clears it.
                                    isPlaying = true;
                                    svgaImage.setCallback(new SVGACallback() {
                                        @Override
                                        public void onStep(int frame, double percentage) {
                                        }

                                        @Override
                                        public void onFinished() {
                                            // INVISIBLE hides the overlay while keeping its layout
                                            // space.
                                            svgaBg.setVisibility(View.INVISIBLE);
                                            isPlaying = false;
                                        }

                                        @Override
                                        public void onRepeat() {
                                        }

                                        @Override
                                        public void onPause() {
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    svgaBg.setVisibility(View.INVISIBLE);
                                }
                            });
                        } catch (MalformedURLException e) {
                            svgaBg.setVisibility(View.INVISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
                previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // -1 clears the highlighted cell however the dialog is closed.
                        MountFragment.this.adapter.setSelectedPosition(-1);
                    }
                });
                previewDialog.show();
            }
        });

        // Adapter, listeners and parser are all set up before the first load.
        loadItems();
    }

    @Override
    public String getTitle() {
        return "坐骑";
    }
}
