/*
 * Grid adapter for profile media: it shows the held LocalMedia items and, while fewer than
 * maxCount are held, one trailing add slot. The slot count and view type are both derived from the
 * current list size, so callers must notify the adapter themselves after any of the three setters.
 * Each media cell picks a display path from the item's cut and compress flags and shows a duration
 * label with an audio or video icon. Taps go to OnItemClickListener with the live adapter
 * position.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料媒体列表，未满时末尾为添加按钮
 */

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {
    /**
     * Holds the list passed in by reference, not a copy, so outside changes to it appear on the
     * next bind.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Upper bound on media cells; once the list reaches it, the add slot disappears.
     */
    private int maxCount = 9;
    protected OnItemClickListener listener;
    private Context context;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Like setMaxCount, this does not refresh the list.
     */
    public void setList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;//图片
        TextView durationView;//时间
        LinearLayout deleteLayout;//删除按钮

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    public MediaGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds one slot for the add button while the list is below maxCount: with 3 items and maxCount
     * 9 this returns 4, and with 9 items it returns 9, leaving no add slot.
     */
    @Override
    public int getItemCount() {
        if (mediaList.size() < maxCount) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    /**
     * Type 1 marks the add slot and 2 a media cell; onBindViewHolder branches on the same values,
     * while onCreateViewHolder inflates one layout for both.
     */
    @Override
    public int getItemViewType(int position) {
        if (isAddButtonPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Both branches of the conditional yield the list size, so the add slot is the position right
     * after the last item; when the list is full, that position lies past getItemCount and is
     * never requested.
     */
    private boolean isAddButtonPosition(int position) {
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference exactly as setList does.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.userinfo_item_filter_image, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.mipmap.userinfo_add_img);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete control's space in the layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so earlier
                    // removals don't make it point at the wrong item; NO_POSITION during a pending
                    // layout change is ignored.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(index, v);
                    }
                }
            });
            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // Cut but not compressed uses the cut file, neither uses the original, and any
            // compressed item, cut or not, uses the compressed file; the second test reduces to
            // not compressed, since this first test already took the cut case.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                path = media.getPath();
            } else {
                // 压缩过,取压缩后的地址
                path = media.getCompressPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed size in whole kilobytes by integer division, so a file of
                // 250000 bytes logs as 244k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            // pictureType only decides whether the duration label starts out visible.
            int pictureType = com.luck.picture.lib.config.PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // This visibility is overridden just below whenever mimeType matches ofAudio().
            holder.durationView.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
            // The label icon is set on both branches, so a recycled holder never keeps the icon of
            // its previous item.
            if (mimeType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = context.getDrawable(R.drawable.select_pic_picture_audio);
                com.luck.picture.lib.tools.StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            } else {
                Drawable drawable = context.getDrawable(R.drawable.select_pic_video_icon);
                com.luck.picture.lib.tools.StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            }
            // The duration text is set on every media cell, even when the label is hidden.
            holder.durationView.setText(com.luck.picture.lib.tools.DateUtils.timeParse(duration));

            // Audio items get a fixed placeholder; all others load from the chosen path,
            // center-cropped, with a color placeholder and full disk caching.
            if (mimeType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.select_pic_audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                ImageLoader.loadImage(holder.itemView.getContext(),
                        path,
                        holder.imageView,
                        options);
            }

            // The row click is attached only if a listener exists at bind time, so setting one
            // later affects only rows bound afterwards.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        listener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Positions passed here index mediaList directly, because the add slot always comes after the
     * last media item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onDeleteClick(int position, View v);

        void onAddClick();
    }
}
