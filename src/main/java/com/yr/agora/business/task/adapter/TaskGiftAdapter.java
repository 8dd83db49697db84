/*
 * Binds each reward entry of a task into one row of a reward list. Every row shows a label made of
 * title, "x" and count, and shows the reward's icon only when the adapter was built with showImage
 * true; TaskInfoAdapter builds one per task row, passing false for newbie tasks and true
 * otherwise.
 */
package com.yr.agora.business.task.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.tool.ImageLoader;

import java.util.List;

/**
 * 任务奖励列表
 */
public class TaskGiftAdapter extends BaseQuickAdapter<TaskInfoRespBean.TaskGiftEntity, BaseViewHolder> {

    /**
     * The default is always overwritten, because the only constructor assigns the passed flag.
     */
    private boolean showImage = true;

    public TaskGiftAdapter(List<TaskInfoRespBean.TaskGiftEntity> data, boolean showImage) {
        super(R.layout.agora_item_task_gift, data);
        this.showImage = showImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfoRespBean.TaskGiftEntity item) {
        // Visibility is set in both branches because recycled holders keep whatever state the
        // previous item left.
        if (showImage) {
            helper.getView(R.id.iv_gift_image).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_gift_image));
        } else {
            helper.getView(R.id.iv_gift_image).setVisibility(View.GONE);
        }
        // Parts are joined with no spaces, so a title "Gold" with num 5 shows "Goldx5".
        helper.setText(R.id.tv_gift_name, item.getTitle() + "x" + item.getNum());
    }
}
