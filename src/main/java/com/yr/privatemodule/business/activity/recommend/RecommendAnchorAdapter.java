/*
 * Shows recommended anchors in a RecyclerView that appears endless: getItemCount reports
 * Integer.MAX_VALUE and onBindViewHolder maps each position back into the backing list with a
 * modulo, so the anchors repeat in a loop. Each row inflates one layout that holds both a portrait
 * and a landscape container, and layoutMode picks which one is visible on bind. Call
 * setScreenWidth and setLayoutMode before binding, because every row is sized from the stored
 * width. Taps on an anchor's image open their personal center, and the call icon goes to the
 * OnItemClickListener along with the bound anchor.
 */
package com.yr.privatemodule.business.activity.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendAnchorAdapter extends RecyclerView.Adapter<RecommendAnchorAdapter.AnchorViewHolder> {
    /**
     * 0 selects the portrait container and any other value selects landscape; it is read on each
     * bind, so a change only affects rows bound afterward.
     */
    private int layoutMode;
    private Context context;
    /**
     * Width in pixels from which each row takes one third; it stays 0 until setScreenWidth is
     * called, which would give zero-width rows.
     */
    private int screenWidth;
    /**
     * Call-icon taps are ignored while this is null.
     */
    private OnItemClickListener itemClickListener = null;

    /**
     * Must be non-empty once binding starts, because positions are reduced modulo its size.
     */
    private List<AnchorRecommendationData.ListBean> anchorList;

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public RecommendAnchorAdapter(Context context, List<AnchorRecommendationData.ListBean> list) {
        this.context = context;
        this.anchorList = list;
    }

    public void setLayoutMode(int orientationMode) {
        this.layoutMode = orientationMode;
    }

    public void setScreenWidth(int width) {
        this.screenWidth = width;
    }

    @Override
    @NotNull
    public AnchorViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The casts in onBindViewHolder rely on cl_portrait and cl_landscape sitting in a
        // LinearLayout, and on riv_img and ll_bot_bg sitting in a ConstraintLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.private_item_recommend_anchor_portrait, null);
        return new AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull AnchorViewHolder holder, int position) {
        // Wraps the huge position onto the list: with 5 anchors, position 12 binds
        // anchorList.get(2).
        final AnchorRecommendationData.ListBean anchor = anchorList.get(position % anchorList.size());
        if (layoutMode == 0) { //主播大头像，设置竖屏布局
            holder.portraitLayout.setVisibility(View.VISIBLE);
            holder.landscapeLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.portraitLayout.getLayoutParams();
            // The width is rewritten on every bind; for example, a screenWidth of 1080 gives a
            // 360-pixel row.
            layoutParams.width = screenWidth / 3;
            holder.portraitLayout.setLayoutParams(layoutParams);
            holder.portraitName.setText(anchor.getNickname());
            // An empty or null city or profession falls back to a fixed placeholder string, so the
            // view is never left blank.
            holder.portraitLocation.setText(TextUtils.isEmpty(anchor.getCity()) ? "暂无" : anchor.getCity());
            holder.portraitJob.setText(TextUtils.isEmpty(anchor.getProfession_tags()) ? "自由职业" : anchor.getProfession_tags());
            // In portrait mode the avatar goes into the circular head view, which is also the tap
            // target for the personal center.
            ImageLoader.loadImage(context, anchor.getAvatar(), holder.landscapeHead);
            // Listeners are reassigned on every bind, so a recycled holder acts on the anchor now
            // shown rather than on one bound earlier.
            holder.landscapeHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivateRouter.openPersonalCenter(context, anchor.getUser_id());
                }
            });
            holder.portraitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivateRouter.openPersonalCenter(context, anchor.getUser_id());
                }
            });
            holder.portraitCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, anchor);
                    }
                }
            });
        } else {  //主播大图片，设置横屏布局
            holder.portraitLayout.setVisibility(View.GONE);
            holder.landscapeLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.landscapeLayout.getLayoutParams();
            layoutParams.width = screenWidth / 3;
            holder.landscapeLayout.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) holder.landscapeImage.getLayoutParams();
            // The image is square: one third of the width minus a 30 dp margin. With screenWidth
            // 1080 and dpToPx returning 90 at density 3, both sides are 270 pixels.
            marginLayoutParams.width = screenWidth / 3 - CommonUtils.dpToPx(context, 30.0F);
            marginLayoutParams.height = screenWidth / 3 - CommonUtils.dpToPx(context, 30.0F);
            holder.landscapeImage.setLayoutParams(marginLayoutParams);
            // The bottom background strip takes the same reduced width so that it lines up under
            // the image.
            ConstraintLayout.LayoutParams marginLayoutParams2 = (ConstraintLayout.LayoutParams) holder.bottomBg.getLayoutParams();
            marginLayoutParams2.width = screenWidth / 3 - CommonUtils.dpToPx(context, 30.0F);
            holder.bottomBg.setLayoutParams(marginLayoutParams2);
            ImageLoader.loadImage(context, anchor.getAvatar(), holder.landscapeImage);
            holder.landscapeName.setText(anchor.getNickname());
            holder.landscapeLocation.setText(TextUtils.isEmpty(anchor.getCity()) ? "暂无" : anchor.getCity());
            // The signature is shown only in landscape mode, and an empty one gets its own
            // placeholder.
            holder.landscapeSign.setText(TextUtils.isEmpty(anchor.getPer_sign()) ? "暂无个性签名" : anchor.getPer_sign());
            holder.landscapeJob.setText(TextUtils.isEmpty(anchor.getProfession_tags()) ? "自由职业" : anchor.getProfession_tags());
            holder.portraitName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivateRouter.openPersonalCenter(context, anchor.getUser_id());
                }
            });
            holder.landscapeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivateRouter.openPersonalCenter(context, anchor.getUser_id());
                }
            });

            holder.landscapeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, anchor);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports a near-infinite count so the list keeps scrolling; the real size is used only in
        // the modulo inside onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    /**
     * Looks up the views of both containers once per holder, so a bind in either mode only toggles
     * visibility and reuses these references.
     */
    public class AnchorViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout bottomBg;
        public ConstraintLayout portraitLayout;
        public ConstraintLayout landscapeLayout;
        public RoundedImageView landscapeImage;
        public YRCircleImageView landscapeHead;
        public TextView portraitName;
        public TextView portraitJob;
        public TextView portraitLocation;
        public TextView landscapeName;
        public TextView landscapeSign;
        public TextView landscapeJob;
        public TextView landscapeLocation;
        public ImageView portraitCall;
        public ImageView landscapeCall;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            bottomBg = itemView.findViewById(R.id.ll_bot_bg);
            portraitLayout = itemView.findViewById(R.id.cl_portrait);
            landscapeLayout = itemView.findViewById(R.id.cl_landscape);
            landscapeImage = itemView.findViewById(R.id.riv_img);
            landscapeHead = itemView.findViewById(R.id.civ_head);
            portraitName = itemView.findViewById(R.id.tv_portrait_name);
            portraitJob = itemView.findViewById(R.id.tv_portrait_job);
            portraitLocation = itemView.findViewById(R.id.tv_portrait_location);
            landscapeName = itemView.findViewById(R.id.tv_landscape_name);
            landscapeSign = itemView.findViewById(R.id.tv_landscape_sign);
            landscapeJob = itemView.findViewById(R.id.tv_landscape_job);
            landscapeLocation = itemView.findViewById(R.id.tv_landscape_location);
            portraitCall = itemView.findViewById(R.id.iv_portrait_call);
            landscapeCall = itemView.findViewById(R.id.iv_landscape_call);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AnchorRecommendationData.ListBean list);
    }
}
