/*
 * Binds a feed of user posts, each with star rating, level, online tag, text, like and comment
 * counts, and media. convert fills one row in a fixed order: header and status first, then
 * counters and clickable children, then media, which is reset before a branch on detail type
 * chooses video, a single image or a grid. Multi-image posts get a fresh NineImageAdapter over
 * their image list in a three-column grid. Taps on child views are only registered here and
 * handled by whoever listens to the adapter.
 */
package com.yr.makefriend.home.focus;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.usermanager.model.GetUserDynamicDataRespBean.UserDynamicData;

public class DynamicAdapter extends BaseQuickAdapter<UserDynamicData, BaseViewHolder> {
    /**
     * Constructor context, used for the grid layout manager and the nested image adapters.
     */
    private Context context;

    /**
     * Feeds one post's image list into the grid; a new instance is made each time a multi-image
     * post is bound.
     */
    public class NineImageAdapter extends RecyclerView.Adapter<NineImageAdapter.ImageViewHolder> {
        private UserDynamicData data;
        private Context context;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ImageViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.my_img_a);
            }
        }

        public NineImageAdapter(Context context, UserDynamicData userDynamicData) {
            this.data = userDynamicData;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The count follows getImages_all() directly, so the grid shows every image in the
            // list with no cap at nine.
            return this.data.getImages_all().size();
        }

        @Override
        public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
            ImageLoader.load(DynamicAdapter.this.mContext, (String) this.data.getImages_all().get(i), imageViewHolder.image);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final ImageViewHolder imageViewHolder = new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discover_item_nine_image, viewGroup, false));
            // The position is read at tap time, not creation, because the holder is reused for
            // other positions; it opens the image viewer at that index for this post's dynamic id.
            imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MakeFriendRouter.openDynamicImageShow(NineImageAdapter.this.context, imageViewHolder.getAdapterPosition(), 0, NineImageAdapter.this.data.getDynamic_id());
                }
            });
            return imageViewHolder;
        }
    }

    public DynamicAdapter(Context context) {
        super(R.layout.makefriend_item_dynamic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDynamicData userDynamicData) {
        // Ratings 1 to 6 each pick a star drawable; any other value sets no image here.
        switch (userDynamicData.getStar_rating()) {
            case 1:
                helper.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                break;
            case 6:
                helper.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                break;
        }
        // The grade picks the level background and is also shown as text.
        int anchor_grade = userDynamicData.getAnchor_grade();
        helper.setBackgroundRes(R.id.rl_level, BitmapUtils.getLevelIcon(anchor_grade, true));
        helper.setText(R.id.tv_level, "" + anchor_grade);
        int online_status = userDynamicData.getOnline_status();
        // Status 1 shows the free tag, 3 busy, 4 live; any other status hides iv_state, since
        // setGone with false means GONE.
        if (online_status != 1) {
            if (online_status != 3) {
                if (online_status != 4) {
                    helper.setGone(R.id.iv_state, false);
                } else {
                    helper.setImageResource(R.id.iv_state, R.mipmap.makefriend_dt_tag_live);
                    helper.setGone(R.id.iv_state, true);
                }
            } else {
                helper.setImageResource(R.id.iv_state, R.mipmap.makefriend_dt_tag_busy);
                helper.setGone(R.id.iv_state, true);
            }
        } else {
            helper.setImageResource(R.id.iv_state, R.mipmap.makefriend_dt_tag_free);
            helper.setGone(R.id.iv_state, true);
        }
        // When both audio and video status are 2, this overrides the tag set above: it stays only
        // for live users (status 4) and is hidden even for free or busy ones.
        if (userDynamicData.getAudio_status() == 2 && userDynamicData.getVideo_status() == 2) {
            if (userDynamicData.getOnline_status() == 4) {
                helper.setGone(R.id.iv_state, true);
            } else {
                helper.setGone(R.id.iv_state, false);
            }
        }
        helper.setText(R.id.tv_dynamic_name, userDynamicData.getNickname());
        helper.setText(R.id.position_time, userDynamicData.getPub_time());
        ImageLoader.load(this.mContext, userDynamicData.getAvatar(), (ImageView) helper.getView(R.id.ig_dynamic_avatar));
        TextView textView = (TextView) helper.getView(R.id.dynamic_content);
        // An empty description hides the text view so it takes no space in the row.
        if (!TextUtils.isEmpty(userDynamicData.getDescribe())) {
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_content, userDynamicData.getDescribe());
        } else {
            textView.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.follow_bt);
        // is_praise 1 selects the like button and tints its count pink; any other value clears the
        // selection and uses grey.
        if (userDynamicData.getIs_praise() == 1) {
            imageView.setSelected(true);
            helper.setTextColor(R.id.tv_follow_num, Color.parseColor("#FF53A4"));
        } else {
            imageView.setSelected(false);
            helper.setTextColor(R.id.tv_follow_num, Color.parseColor("#929699"));
        }
        helper.setText(R.id.tv_follow_num, userDynamicData.getPraise_num());
        helper.setText(R.id.tv_comment_num, userDynamicData.getComment_num());
        // Registering these children routes their taps to the adapter's item-child click listener
        // set by the owner.
        helper.addOnClickListener(R.id.iv_btn_pop);
        helper.addOnClickListener(R.id.ig_dynamic_avatar);
        ImageView imageView2 = (ImageView) helper.getView(R.id.one_image);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.layout_nine_grid);
        // Media views are reset first because the holder may still show a previous post's media;
        // each branch below then shows only what its type needs.
        helper.setGone(R.id.one_image_card, false);
        helper.setVisible(R.id.layout_nine_grid, false);
        helper.addOnClickListener(R.id.one_image);
        helper.addOnClickListener(R.id.follow_bt);
        helper.addOnClickListener(R.id.iv_say_hi);
        ImageView imageView3 = (ImageView) helper.getView(R.id.start);
        // Detail type 1 is a video, 2 is one or more images.
        if (userDynamicData.getDetail_type() == 1) {
            // Video posts reuse the single-image card: the play overlay is shown and the video URL
            // is passed to ImageLoader as the cover.
            helper.setGone(R.id.one_image_card, true);
            recyclerView.setVisibility(View.GONE);
            imageView3.setVisibility(View.VISIBLE);
            ImageLoader.load(this.mContext, userDynamicData.getVideo(), imageView2);
            return;
        } else if (userDynamicData.getDetail_type() == 2) {
            imageView3.setVisibility(View.GONE);
            // Exactly one image uses the single card, loaded from getImages rather than
            // images_all; if that string is empty the card stays hidden and the post shows no
            // media.
            if (userDynamicData.getImages_all().size() == 1) {
                recyclerView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userDynamicData.getImages())) {
                    helper.setGone(R.id.one_image_card, true);
                    ImageLoader.load(this.mContext, userDynamicData.getImages(), imageView2);
                    return;
                }
                helper.setGone(R.id.one_image_card, false);
                return;
            }
            // Any other count, including zero, uses the grid: three columns, so five images fill
            // one row and two cells of the next.
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
            recyclerView.setAdapter(new NineImageAdapter(this.context, userDynamicData));
            helper.setGone(R.id.one_image_card, false);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        } else {
            // Any other detail type shows no media at all.
            imageView3.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            helper.setGone(R.id.one_image_card, false);
            return;
        }
    }
}
