/*
 * Popup that shows a carousel of recommended videos plus a header image. It can only be left
 * through its close icon, because cancelling and outside touches are disabled. Tapping a banner
 * page opens the video detail route with that item's movie_id and reports a click event. Closing
 * reports the current page's movie, dismisses the dialog, then notifies an optional close
 * listener. The window is centered and stretched to full width, and a page-view event is reported
 * each time onCreate runs.
 */
package com.yr.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.stx.xhb.xbanner.XBanner;
import com.yr.base.BaseBizAppLike;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.ObjectType;
import com.yr.event.model.TrackPage;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.List;

public class WonderfulRecommendDialog extends Dialog {

    /**
     * Backing data for the banner, also indexed by banner position in the close and item-click
     * handlers.
     */
    private List<WonderfulRecommendBean> recommendations;
    private ImageView                    recommendImage;
    private OnCloseClickListener         closeListener;
    private XBanner                      banner;

    public WonderfulRecommendDialog(Context context, List<WonderfulRecommendBean> list) {
        super(context, R.style.UikitAlertDialogStyle);
        recommendations = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(com.yxxinglin.xzid191650.R.layout.main_dialog_wonderful_recommend);
        banner = findViewById(com.yxxinglin.xzid191650.R.id.xbanner);
        recommendImage = findViewById(com.yxxinglin.xzid191650.R.id.im_jctj);
        findViewById(com.yxxinglin.xzid191650.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = banner.getBannerCurrentItem();
                // The bounds check covers a null, empty or shorter list; for example, position 0
                // with an empty list reports nothing but still closes the dialog.
                if (recommendations != null && currentPosition < recommendations.size()) {
                    String movieId = String.valueOf(recommendations.get(currentPosition).getMovie_id());
                    EventReporter.reportEventWithObject(EventPage.Action, TrackPage.jctj_clickgb, ObjectType.Video, movieId);
                }
                // Dismiss runs before the listener, so a dismiss listener such as the queue's
                // fires before onCloseClick.
                dismiss();
                if (closeListener != null) {
                    closeListener.onCloseClick();
                }
            }
        });
        initBanner();
        // The header image loads only when the init data carries the sf image group; otherwise the
        // view keeps its layout default.
        AppImageInfoBean imageInfoBean = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        if(imageInfoBean != null && imageInfoBean.getSf() != null) {
            ImageLoader.load(getContext(), imageInfoBean.getSf().getJctj(), recommendImage);
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        EventReporter.reportEvent(EventPage.Page, TrackPage.jctj_jctjtc);
    }

    /**
     * The method is package-private, so only classes in this package can register the listener.
     */
    void setOnCloseClick(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public void initBanner() {
        // This must run after banner is looked up in onCreate; calling it earlier would
        // dereference a null banner.
        banner.setBannerData(recommendations);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                WonderfulRecommendBean recommendBean = (WonderfulRecommendBean) model;
                new RequestOptions();
                // Each page image is drawn with its corners rounded by 18 pixels.
                final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(18));
                ImageLoader.load(getContext(), recommendBean.getImages(), (ImageView) view, options);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // This reads from recommendations rather than the model argument, so it relies on
                // the banner holding the same list that initBanner set.
                WonderfulRecommendBean recommendBean = recommendations.get(position);
                RouteRequest request = Router
                        .getInstance()
                        .createRequest("miyueapp://m.miyue.com/private_room/video_detail");
                request.putInt("movie_id", recommendBean.getMovie_id());
                request.go(getContext());
                String movieId = String.valueOf(recommendBean.getMovie_id());
                EventReporter.reportEventWithObject(EventPage.Action, TrackPage.jctj_clicksp, ObjectType.Video, movieId);
            }
        });
    }


    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
