/*
 * Shows a list of images from the launching Intent in a full-screen viewer, and lets the profile's
 * own user delete the image on screen after confirming. start packs the list, the start index and
 * the owner id into the Intent. initEventAndData reads them back, binds views through initView,
 * builds a URL list parallel to imageList and configures the ImageViewer. The delete icon opens
 * showDeleteDialog, whose positive button calls deleteImage. On a 200 response that method removes
 * the same position from imageList and imageUrls, then reloads the viewer, or closes the screen
 * once no image remains.
 */
package com.yr.userinfo.business.personal;

import io.reactivex.Observer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.ImageLoader;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.liyi.viewer.ImageViewer;
import com.yr.uikit.liyi.viewer.ViewerImageLoader;
import com.yr.uikit.liyi.viewer.listener.OnItemClickListener;
import com.yr.uikit.liyi.viewer.model.ViewerConfig;
import com.yr.uikit.liyi.viewer.scimgv.PhotoView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.ImageInfo;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.user.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImageListShowActivity extends YRBaseActivity {
    private ImageViewer imageViewer;

    /**
     * ImageInfo items from the Intent, index-aligned with imageUrls, so any removal must hit both
     * lists at the same position.
     */
    private ArrayList<ImageInfo> imageList;

    /**
     * Source URL of each imageList item in the same order; this is the data handed to the viewer.
     */
    private ArrayList<String> imageUrls;

    /**
     * Position the viewer opens on; defaults to 0 when the Intent has no "index" extra.
     */
    private int index;

    /**
     * Owner of the images, compared with the session user id to decide whether deleting is
     * offered.
     */
    private String uid;

    private PhotoView photoView;

    private FrameLayout contentLayout;

    private ImageView deleteIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_personal_image_list_show;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        uid = intent.getStringExtra("uid");
        imageList = (ArrayList<ImageInfo>) intent.getSerializableExtra("image_list");
        // Must run before the lines below, since it binds deleteIcon and imageViewer, which are
        // used right after.
        initView();
         //本人才显示删除按钮,其他用户过来的不提供删除
        if(UserSession.getInstance(this).getUserId2().equals(uid)){
            deleteIcon.setVisibility(View.VISIBLE);
        }else{
            deleteIcon.setVisibility(View.GONE);
        }
        imageUrls = new ArrayList<>();
        // One URL per ImageInfo, in order, so a viewer position is also an imageList index; three
        // items give positions 0 to 2.
        for (int i = 0; i < imageList.size(); i++) {
            imageUrls.add(imageList.get(i).getSource_url());
        }
        if (imageUrls == null) {
            finish();
            return;
        }

        // Entry animation, drag-to-close, double-tap zoom and scrolling are all turned off; the
        // loader draws each item through the app's ImageLoader.
        imageViewer
                .setPlayEnterAnim(false)
                .setDragToClose(false)
                .setDoubleTapZoom(false)
                .setImageData(imageUrls)
                .setScrollable(false)
                .setConfig((ViewerConfig) null)
                .setImageLoader(new ViewerImageLoader() {
                    @Override
                    public void displayImage(Object item, ImageView imageView, ViewerImageLoader.ViewState imageViewHolder) {
                        // The cast holds because setImageData was given imageUrls, a list of
                        // Strings.
                        String path = (String) item;
                        ImageLoader.loadImage(ImageListShowActivity.this, path, imageView);
                    }
                });

        imageViewer.setStartPosition(index);

        // Item taps have no effect here: the listener returns true and does nothing else.
        imageViewer.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemClick(final int position, final ImageView imageView) {
                return true;
            }
        });
    }

    /**
     * Shows the loading view, then passes the item's album id as a string to UserApi.sendSms and
     * updates local state from the response.
     */
    private void deleteImage(int position){
        showLoadingView();
        UserApi.sendSms(String.valueOf(imageList.get(position).getAlbum_id())).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull final BaseRespBean resultBean) {
                hideLoadingView();
                toastMessage(resultBean.getMessage());
                // Only code 200 changes local state; the server message is toasted whatever the
                // code.
                if(resultBean.getCode()==200){
                    // The position is read before removal, and the viewer restarts one image
                    // earlier, floored at 0: deleting at 2 reopens at 1, deleting at 0 stays at 0.
                    int index=imageViewer.getCurrentPosition();
                    imageList.remove(position);
                    imageUrls.remove(position);
                    if(imageUrls.size()>0) {
                        imageViewer.setImageData(imageUrls).setStartPosition(Math.max(index-1, 0));
                    }else{
                        //如果影集无照片了，则关闭影集详情
                        finish();
                    }
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NotNull final Throwable t) {
                // On failure only the loading view is hidden; lists and viewer stay as they were
                // and no message is shown.
                hideLoadingView();

            }

            @Override
            public void onSubscribe(@NotNull final io.reactivex.disposables.Disposable d) {

            }
        });
    }

    /**
     * Binds the views, shows the viewer's container in place of the single PhotoView, and wires
     * the back icon to finish.
     */
    private void initView() {
        photoView = findViewById(R.id.show_image);
        contentLayout = findViewById(R.id.fl_content);
        deleteIcon=findViewById(R.id.bottom_right_delete_icon);
        contentLayout.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        findViewById(R.id.head_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the viewer's current position at tap time and passes it to the
                // confirmation dialog.
                if(imageViewer.getCurrentPosition()>=0&&
                        imageViewer.getCurrentPosition()<=imageList.size()) {
                    showDeleteDialog(ImageListShowActivity.this, imageViewer.getCurrentPosition());
                }

            }
        });
        // Binding this last works because the listener above reads imageViewer only when tapped.
        imageViewer = findViewById(R.id.imageViewer);
    }

    /**
     * The cast throws ClassCastException if the given List implementation is not Serializable; an
     * ArrayList passes.
     */
    public static void start(Context context, List<ImageInfo> imageList, int index, String uid) {
        Intent intent = new Intent(context, ImageListShowActivity.class);
        intent.putExtra("image_list", (Serializable) imageList);
        intent.putExtra("index", index);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
    /**
     * Builds a centred confirmation dialog; only the positive button acts, calling deleteImage
     * with the position captured when the icon was tapped.
     */
    public void showDeleteDialog(final Context context, final int position) {
        final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setContent("是否确认删除");
        builder.setContentGravity(Gravity.CENTER);
        builder.setNegativeText("取消");
        builder.setPositiveText("确定");
        builder.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                deleteImage(position);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

}
