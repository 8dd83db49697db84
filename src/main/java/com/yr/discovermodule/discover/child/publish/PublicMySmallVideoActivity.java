/*
 * Lets the user publish a short video with a text description and a chosen price. On start it
 * wires up the views and fetches the price list into a three-column grid, whose first entry
 * becomes the default price. Tapping the cover opens a gallery picker; a video of at most 50 MB is
 * previewed and uploaded at once, and the name the server returns is kept in videoUrl. The top
 * bar's image menu publishes the description, videoUrl and the selected price, and closes the
 * screen when the server answers with code 200. The fields price, videoUrl and progressDialog are
 * shared by all these callbacks.
 */
package com.yr.discovermodule.discover.child.publish;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.discovermodule.utils.LoadingDialogUtil;
import com.yr.tool.ImageLoader;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.model.BaseRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PublicMySmallVideoActivity extends YRBaseActivity implements View.OnClickListener {


    private TextView numberText;
    private ImageView syncImage;
    private EditText contentEdit;
    private ImageView coverImage;
    private TopBarView topBar;
    private RecyclerView priceList;
    /**
     * Price sent when publishing. It starts at "100", is replaced by the first fetched entry, and
     * then by whichever grid item is tapped.
     */
    private String price = "100";
    /**
     * Flipped by the sync icon. Here it only chooses the icon image; it is not passed to
     * publishSmallVideo.
     */
    private boolean syncChecked = true;
    /**
     * Video name taken from the upload response, not the local path. Publishing refuses to go
     * ahead while it is empty.
     */
    private String videoUrl;
    /**
     * Remembers the publish icon's last state so setRightIconActive can skip repeated calls with
     * the same value.
     */
    private boolean publishIconActive = false;
    /**
     * Shared by the upload and publish loading dialogs. Each new dialog replaces the reference, so
     * callbacks dismiss whichever dialog was created last.
     */
    private Dialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_public_small_video;
    }

    public void initData() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the character count out of 100, so "hello" gives "5/100".
                // Clearing the text turns the icon off only if no video name is held, so an
                // uploaded video keeps publishing available.
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    numberText.setText(value.length() + "/100");
                    setRightIconActive(true);
                } else {
                    numberText.setText("0/100");
                    if (TextUtils.isEmpty(videoUrl)) {
                        setRightIconActive(false);
                    }
                }
            }
        });

        // 加载视频价格
        loadPrices();

    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run first, because the text watcher and the price loader use views it
        // finds.
        initView();
        initData();
    }

    public void initView() {
        numberText = findViewById(R.id.tv_num);
        contentEdit = findViewById(R.id.content);
        syncImage = findViewById(R.id.iv_sync);
        syncImage.setOnClickListener(this);
        coverImage = findViewById(R.id.image1);
        coverImage.setOnClickListener(this);
        topBar = findViewById(R.id.title);
        priceList = findViewById(R.id.recharge_recycle);
        // Shows three price options per row.
        priceList.setLayoutManager(new GridLayoutManager(this, 3));

        topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // 不处理
            }

            @Override
            public void onClickImageMenu() {
                // 发表
                publishVideo();
            }
        });

    }

    // 加载视频价格
    @SuppressLint("CheckResult")
    private void loadPrices() {
        // dataCheck turns the response into its data list before handleResult runs. The first
        // item's price becomes the default, which matches the adapter's starting selectedPosition
        // of 0.
        DiscoverApi.fetchSmallPriceList().map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetSmallPriceRespBean.PriceItemData>>(this) {
                    @Override
                    public void handleResult(List<GetSmallPriceRespBean.PriceItemData> result) {
                        price = result.get(0).getPrice();
                        PriceAdapter priceAdapter = new PriceAdapter(result);
                        priceList.setAdapter(priceAdapter);
                    }

                    @Override
                    public void handleException(Throwable e, String msg, String type) {
                        // On failure the grid stays empty and price keeps its earlier value.
                        Toast.makeText(PublicMySmallVideoActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 相册选择
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (R.id.image1 == id) {

            // Request code 2 is matched by case 2 in onActivityResult. The picker takes exactly
            // one video of 5 to 20 seconds, and recording is limited to 20 seconds.
            PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofVideo());
            pictureSelectionModel.previewVideo(true);
            pictureSelectionModel.videoMaxSecond(20);
            pictureSelectionModel.videoMinSecond(5);
            pictureSelectionModel.recordVideoSecond(20);
            pictureSelectionModel.minSelectNum(1);
            pictureSelectionModel.maxSelectNum(1);
            pictureSelectionModel.forResult(2);

        } else if (R.id.iv_sync == id) {
            // The icon is chosen from the old value and then the flag is inverted, so a checked
            // box shows the "no" icon after a tap.
            if (syncChecked) {
                syncImage.setImageResource(R.mipmap.discover_select_icon_check_no);
            } else {
                syncImage.setImageResource(R.mipmap.discover_select_icon_check_yes);
            }
            syncChecked = !syncChecked;
        }
    }

    // 调用上传视频接口
    @SuppressLint("CheckResult")
    private void uploadVideo(String url) {
        // The dialog is shown before the request starts and is dismissed in both the success and
        // the error handler.
        progressDialog = LoadingDialogUtil.createLoadingDialog(this, "正在上传中...");
        progressDialog.show();
        File videoFile = new File(url);

        // 将file 转成 MultipartBody.Part
        String filename = videoFile.getName();
        try {
            // The name is URL-encoded as UTF-8 so that non-ASCII names fit the multipart header.
            // If encoding throws, the unencoded name set just before is kept.
            filename = URLEncoder.encode(videoFile.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The file is sent as raw octet-stream bytes under the form field "video".
        DiscoverApi.uploadSmallVideo(MultipartBody.Part.createFormData("video", filename, RequestBody.create(MediaType.parse("application/octet-stream"), videoFile)))
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetVideoFileNameDataRespBean>(this) {
                    @Override
                    public void handleResult(GetVideoFileNameDataRespBean res) {
                        progressDialog.dismiss();
                        if (res == null) {
                            Toast.makeText(PublicMySmallVideoActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(PublicMySmallVideoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        // Only this success path sets videoUrl. A failed upload leaves any earlier
                        // value in place.
                        videoUrl = res.getVideo();
                    }

                    @Override
                    public void handleException(Throwable e, String msg, String type) {
                        progressDialog.dismiss();
                        Toast.makeText(PublicMySmallVideoActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    // 回调 相册选择视频
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 视频结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    List<LocalMedia> resultVideo = PictureSelector.obtainMultipleResult(data);
                    if (resultVideo != null) {
                        File videoFile = new File(resultVideo.get(0).getPath());
                        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A larger file only
                        // shows a toast, with no preview and no upload.
                        if (videoFile.length() > 50 * 1024 * 1024) {
                            Toast.makeText(this, "视频大小不能超过50M", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The local file path is used to load a preview into the cover image.
                        ImageLoader.loadImage(this, videoFile.toString(), coverImage);

                        // 调用上传视频接口
                        uploadVideo(resultVideo.get(0).getPath());
                        // The icon is turned on as soon as the upload starts, before videoUrl is
                        // set. publishVideo still checks videoUrl itself.
                        setRightIconActive(true);
                    }
                    break;

            }

        }

    }

    // 发表
    @SuppressLint("CheckResult")
    private void publishVideo() {
        try {
            String contentDesc = contentEdit.getText().toString();
            // Publishing always needs an uploaded video name. The description may be empty and is
            // then sent as an empty string.
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "请先上传视频", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(contentDesc)) {
                Toast.makeText(this, "内容不能为空，请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }

            progressDialog = LoadingDialogUtil.createLoadingDialog(this, "正在上传中...");
            progressDialog.show();
            // 调用接口
            DiscoverApi.publishSmallVideo(contentDesc, videoUrl, price)
                    .subscribe(new Observer<BaseRespBean>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NotNull BaseRespBean baseRespBean) {
                            progressDialog.dismiss();
                            Toast.makeText(PublicMySmallVideoActivity.this, baseRespBean.getMessage(), Toast.LENGTH_SHORT).show();
                            if (baseRespBean.getCode() == 200){
                                finish();
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            progressDialog.dismiss();
                            Toast.makeText(PublicMySmallVideoActivity.this, "接口错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            e.printStackTrace();
        }


    }


    /**
     * An inner class, so a tapped item can write the activity's price field directly.
     */
    class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {
        private List<GetSmallPriceRespBean.PriceItemData> prices;
        /**
         * Index of the highlighted item. It starts at 0 to match the default price taken from the
         * first entry.
         */
        private int selectedPosition = 0;

        public class PriceViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView priceText;

            public PriceViewHolder(final View itemView) {
                super(itemView);
                rootView = itemView;
                priceText = itemView.findViewById(R.id.price_text);
            }
        }

        public PriceAdapter(List<GetSmallPriceRespBean.PriceItemData> prices) {
            this.prices = prices;
        }

        @Override
        public int getItemCount() {
            return prices.size();
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_item_public_mysmallvideo_price_layout, parent, false);
            final PriceViewHolder holder = new PriceViewHolder(itemView);
            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it stays correct after rows are rebound. notifyDataSetChanged then rebinds every row
            // to move the highlight.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    price = prices.get(holder.getAdapterPosition()).getPrice();
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, int position) {
            // The row shows the item's name rather than its price value. The selected row is
            // coloured #FF1E00 and the others #999999, and the root's selected state lets a
            // state-based background follow the same choice.
            GetSmallPriceRespBean.PriceItemData priceItem = prices.get(position);
            holder.priceText.setText(priceItem.getName());
            if (selectedPosition == position) {
                holder.priceText.setTextColor(Color.parseColor("#FF1E00"));
            } else {
                holder.priceText.setTextColor(Color.parseColor("#999999"));
            }
            holder.rootView.setSelected(selectedPosition == position);

        }


    }


    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; this screen calls DiscoverApi directly.
        return null;
    }

    private void setRightIconActive(boolean active) {
        // Returns early when the state is unchanged. Otherwise it records the new state and sets
        // the top bar's right icon.
        if (publishIconActive == active) {
            return;
        }
        if (active) {
            publishIconActive = true;
            topBar.setRightIcon(R.mipmap.discover_btn_fb);
        } else {
            publishIconActive = false;
            topBar.setRightIcon(R.mipmap.discover_btn_fb);
        }
    }
}
