/*
 * Shows picked media in a grid and adds one extra "add" tile after the last item while fewer than
 * maxCount items are held. getItemViewType marks the slot at index medias.size() as type 1 (add)
 * and all other slots as type 2 (media), and onBindViewHolder branches on that type. A media tile
 * picks its image path from the crop and compress state, shows a duration label with an audio or
 * video icon, and loads the picture through ImageLoader. Taps are passed to OnMediaClickListener:
 * the add tile calls onAddClick, the delete area calls onItemPreview, and the whole tile calls
 * onItemClick. setMedias only swaps the list reference and does not refresh the view itself.
 */
package com.yr.discovermodule.adapter;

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
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.discovermodule.R;
import com.yr.tool.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {
    /**
     * Starts empty, so before setMedias is called getItemCount returns 1 and only the add tile
     * appears.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    protected OnMediaClickListener clickListener;
    /**
     * With the default of 9, a list of 9 or more items shows no add tile.
     */
    private int maxCount = 9;

    public MediaGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     *  添加图片选择
     * */
    private boolean isAddPosition(int position) {
        // The add slot is the index just past the last media item; both arms of the ternary give
        // the list size.
        int size = medias.size() == 0 ? 0 : medias.size();
        return position == size;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 如果相簿中的相片数量小于最大相片上限，则相簿中的最後一个相片为 + 按钮，数量由maxCount限制，其他为相片
     */
    @Override
    public int getItemCount() {
        // Example: 3 items with maxCount 9 gives 4 rows, and row 3 is the add tile. With 9 items
        // there are 9 rows and no add tile.
        return (medias.size() < maxCount) ? medias.size() + 1 : medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        }
        return 2;
    }

    public void setOnItemClickListener(OnMediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, so the type only changes how the row is bound.
        View v = inflater.inflate(R.layout.discover_item_public_trend, parent, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.mipmap.discover_add_img);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onAddClick is called without a null check, so a listener is expected to be
                    // set before this tile is tapped.
                    clickListener.onAddClick();
                }
            });
            // Holders are recycled across both types, so each branch must set the delete area's
            // visibility. INVISIBLE hides it but keeps its space in the layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);

        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row is bound,
                    // because rows can shift after binding. NO_POSITION is skipped for a holder
                    // that is being removed.
                    int position = holder.getAdapterPosition();
                    if (position!=RecyclerView.NO_POSITION) {
                        clickListener.onItemPreview(position,v);
                    }
                }
            });
            LocalMedia media = medias.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // Priority: the compressed path wins whenever the item is compressed. The cut path is
            // used only when the item is cut and not compressed. Otherwise the original path is
            // used. Example: cut and compressed gives getCompressPath().
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            if (media.isCompressed()) {
                // Integer division gives whole kilobytes, so 2,500 bytes logs as "2k".
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());

            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }

            long duration = media.getDuration();

            // The label shows when pictureType is 2. When mimeType equals PictureMimeType.ofAudio(),
            // the next branch shows it regardless and uses the audio drawable.
            holder.durationText.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = context.getDrawable(R.drawable.select_pic_picture_audio);
                // The icon drawable is chosen by type, so a recycled holder never keeps the
                // previous item's icon.
                StringUtils.modifyTextViewDrawable(holder.durationText,drawable, 0);
            } else {
                Drawable drawable = context.getDrawable(R.drawable.select_pic_video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText,drawable, 0);
            }

            // The text is set even when the label is hidden, so the label is correct whenever it
            // is shown.
            holder.durationText.setText(DateUtils.timeParse(duration));

            // Audio items get a fixed placeholder image. Other items are loaded with a center
            // crop, a colour placeholder and full disk caching.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.select_pic_audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                ImageLoader.loadImage(holder.itemView.getContext(), path, holder.image, options);
            }

            // The item click is attached only if a listener exists at bind time. Rows bound before
            // setOnItemClickListener get it only when they are bound again.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        clickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Caches the tile's image, delete area and duration label so they are looked up once per
     * holder.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout deleteLayout;
        TextView durationText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    public  interface OnMediaClickListener {

        void onAddClick();

        void onItemClick(int position, View v);
        void onItemPreview(int position, View v);
    }

}
