/*
 * Binds each ranking entry below the podium to a row: rank label, avatar, nickname and
 * contribution value.
 */
package com.yr.userinfo.business.contribution.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.profile.rank.ContributionUser;
import com.yr.userinfo.R;

public class ContributionListAdapter extends
    BaseQuickAdapter<ContributionUser, BaseViewHolder> {

  public ContributionListAdapter() {
    super(R.layout.userinfo_item_contribution_list_item);
  }


  @Override protected void convert(BaseViewHolder helper,
      ContributionUser item) {
    // The top three are shown in the header, so list rows start at No.4
    int index = helper.getAdapterPosition() + 4;
    // For example, adapter position 0 is labelled "No.4", and the sixth row (position 5) is
    // labelled "No.9".
    helper.setText(R.id.tv_index, "No." + index);
    ImageView imageView = helper.getView(R.id.iv_avatar);

    ImageLoader.loadImage(mContext, item.getIAvatarUrl(),imageView);
    helper.setText(R.id.tv_nickname, item.getINickName());
    helper.setText(R.id.tv_contribution_value, item.getIContributionMiBiNumber());
  }
}
