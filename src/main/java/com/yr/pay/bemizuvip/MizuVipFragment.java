/*
 * Renders one membership package page: the perk grid, the level badge, and either the current
 * member's card or an offer to buy with the expected saving. newInstance packs the payment, member
 * info and package position into arguments. initEventAndData reads them, binds the views and
 * creates the adapter in initView, then builds perks and fills the header in initData. That order
 * matters because initPowers uses both the adapter and the payment. Tapping a clickable perk opens
 * MizuPowerDialog, and its confirm button calls submitPay on the host, which must be a
 * MiZuVipActivity.
 */
package com.yr.pay.bemizuvip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.pay.R;
import com.yr.pay.bean.MizuInfo;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.bean.VipPowerBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MizuVipFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private List<VipPowerBean> powers;
    private VipPowerAdapter powerAdapter;
    private RecyclerView powerList;
    private RiceInfoBean.Payment payment;
    private MizuInfo mizuInfo;
    /**
     * Number of perks in this package, shown as a count out of 9 and in the buy prompt; initPowers
     * recomputes it.
     */
    private int powerCount;
    /**
     * Package position, from 1 to 4 in the switches; it chooses the level and package icons and is
     * compared with the member's level.
     */
    private int mizuPosition;

    private YRCircleImageView avatar;
    private TextView endTimeText;
    private TextView nicknameText;
    private ImageView levelIcon;
    private TextView powerNumText;
    private ConstraintLayout levelLayout;
    private LinearLayout tipLayout;
    private TextView tipPowerNumText;
    private TextView saveText;
    private ImageView packageIcon;
    private ImageView rechargeIcon;

    /**
     * Perks 1 to 5 are always listed and counted. For perks 6 to 9, a payment flag equal to 2
     * builds the bean with the normal icon and the four-argument constructor with false, and adds
     * nothing to the count. Any other value uses the _normal icon and adds one. Example: if only
     * online_notice and gift_notice are 2, powerCount is 5 + 2 = 7 and the label reads "专属特权 7/9".
     */
    private void initPowers(){
        // Reset on each call so the count never carries over from an earlier run.
        powerCount = 5;
        powers = new ArrayList<>();
        powers.add(new VipPowerBean(1,"米族标识", R.mipmap.pay_ic_mz_power_vip));
        powers.add(new VipPowerBean(2,"私信畅聊", R.mipmap.pay_ic_mz_power_about));
        powers.add(new VipPowerBean(3,"赠送米币", R.mipmap.pay_ic_mz_power_mi));
        powers.add(new VipPowerBean(4,"女神视频", R.mipmap.pay_ic_mz_power_video));
        powers.add(new VipPowerBean(5, "通话折扣", R.mipmap.pay_ic_mz_power_call));

        if(payment.getOnline_notice() == 2){
            powers.add(new VipPowerBean(6,"上线通知",R.mipmap.pay_ic_mz_power_notice,false));
        }else{
            powerCount++;
            powers.add(new VipPowerBean(6,"上线通知",R.mipmap.pay_ic_mz_power_notice_normal));
        }

        if(payment.getRecharge_notice() == 2){
            powers.add(new VipPowerBean(7,"充值隐身",R.mipmap.pay_ic_mz_power_up,false));
        }else{
            powerCount++;
            powers.add(new VipPowerBean(7,"充值隐身",R.mipmap.pay_ic_mz_power_up_normal));
        }

        if(payment.getGift_notice() == 2){
            powers.add(new VipPowerBean(8,"礼物隐身",R.mipmap.pay_ic_mz_power_gift,false));
        }else{
            powerCount++;
            powers.add(new VipPowerBean(8,"礼物隐身",R.mipmap.pay_ic_mz_power_gift_normal));
        }

        if(payment.getHide_notice() == 2){
            powers.add(new VipPowerBean(9,"上线隐身",R.mipmap.pay_ic_mz_power_online,false));
        }else{
            powerCount++;
            powers.add(new VipPowerBean(9,"上线隐身",R.mipmap.pay_ic_mz_power_online_normal));
        }


        // powerAdapter is created in initView, which must run first.
        powerAdapter.setNewData(powers);
        powerAdapter.setOnItemClickListener(this);
        powerNumText.setText("专属特权 "+powerCount+"/9");
    }

    private void initData(){
        initPowers();
        // Positions outside 1 to 4, including the default 0, fall back to the level-1 icon.
        switch (mizuPosition) {
            case 1:
                ImageLoader.display(getActivity(),R.mipmap.uikit_ic_mizu_level_1,levelIcon);
                break;

            case 2:
                ImageLoader.display(getActivity(),R.mipmap.uikit_ic_mizu_level_2,levelIcon);
                break;

            case 3:
                ImageLoader.display(getActivity(),R.mipmap.uikit_ic_mizu_level_3,levelIcon);
                break;

            case 4:
                ImageLoader.display(getActivity(),R.mipmap.uikit_ic_mizu_level_4,levelIcon);
                break;

            default:
                ImageLoader.display(getActivity(),R.mipmap.uikit_ic_mizu_level_1,levelIcon);
                break;
        }
        // This runs after initPowers because the buy prompt displays powerCount.
        showMizuInfo(mizuInfo);
    }

    private void readArguments() {
        // The arguments come from newInstance; without them getArguments returns null and the next
        // line fails.
        Bundle bundle = getArguments();
        payment = bundle.getParcelable("payment");
        mizuInfo = bundle.getParcelable("mizu_info");
        mizuPosition = bundle.getInt("mizu_position",0);
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private  void initView() {
        setTitle(payment.getName());
        powerList = mContentView.findViewById(R.id.recycler_power);
        avatar = mContentView.findViewById(R.id.iv_avatar);
        endTimeText = mContentView.findViewById(R.id.tv_end_time);
        nicknameText = mContentView.findViewById(R.id.tv_nickname);
        levelIcon = mContentView.findViewById(R.id.iv_level);
        powerNumText = mContentView.findViewById(R.id.tv_power_num);
        levelLayout = mContentView.findViewById(R.id.cl_level_layout);
        tipLayout = mContentView.findViewById(R.id.ll_tip_layout);
        tipPowerNumText = mContentView.findViewById(R.id.tv_tip_power_num);
        saveText = mContentView.findViewById(R.id.tv_tip_save);
        packageIcon = mContentView.findViewById(R.id.iv_package);
        rechargeIcon = mContentView.findViewById(R.id.im_mzcz);
        powerAdapter = new VipPowerAdapter();
        powerList.setAdapter(powerAdapter);

        // The recharge banner is optional and is skipped when the image info or its recharge entry
        // is missing.
        AppImageInfoBean imageInfoBean = BaseBizAppLike.getInstance().getAppInitData().getAppImageInfoBean();
        if(imageInfoBean != null && imageInfoBean.getRecharge() != null){
            ImageLoader.display(getActivity(),imageInfoBean.getRecharge().getMzcz(),rechargeIcon);
        }
    }

    public void showPowerDialog(int type){
        MizuPowerDialog mizuPowerDialog = MizuPowerDialog.newInstance(type);
        // The cast requires the host activity to be MiZuVipActivity; confirming in the dialog
        // starts payment there.
        mizuPowerDialog.setOnClickListener(new MizuPowerDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ((MiZuVipActivity)mActivity).submitPay();
            }
        });
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        mizuPowerDialog.show(getChildFragmentManager(), MizuPowerDialog.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_mizu_vip;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        readArguments();

        //初始化控件
        initView();

        //初始化数据
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VipPowerBean bean = powerAdapter.getItem(position);
        // A dialog opens only for beans whose isClickable is true; the flag comes from the
        // constructor choice in initPowers.
        if(bean.isClickable()){
            showPowerDialog(bean.getType());
        }
    }

    public static MizuVipFragment newInstance(RiceInfoBean.Payment payment, MizuInfo mizuInfo, int position) {
        MizuVipFragment mizuVipFragment = new MizuVipFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("payment", payment);
        bundle.putParcelable("mizu_info", mizuInfo);
        bundle.putInt("mizu_position",position);
        mizuVipFragment.setArguments(bundle);
        return mizuVipFragment;
    }

    public void showMizuInfo(MizuInfo mizuInfo){
        // The member card shows only when this package's position equals the member's level and an
        // end time exists. Example: a level-2 member viewing position 3 sees the buy prompt.
        if(mizuPosition == mizuInfo.getLevel() && !TextUtils.isEmpty(mizuInfo.getEndTime())){
            //会员信息
            levelLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
            ImageLoader.display(getActivity(),mizuInfo.getAvatar(),avatar);
            nicknameText.setText(mizuInfo.getNickname());
            endTimeText.setText("有效期至 "+mizuInfo.getEndTime());
        }else{
            //立即开通
            levelLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tipPowerNumText.setText(String.valueOf(powerCount));

            if (!TextUtils.isEmpty(payment.getOriginal_price())) {
                // The saving is original minus current price as doubles. Example: "300" and "198"
                // give 102.0, shown as "年预计可省102.0元"; a missing price string would fail to parse.
                double save = Double.parseDouble(payment.getOriginal_price()) - Double.parseDouble(payment.getPrice());
                saveText.setText("年预计可省"+save+"元");
            }

            // For positions outside 1 to 4, the layout's own package icon is kept.
            switch (mizuPosition) {
                case 1:
                    packageIcon.setImageResource(R.mipmap.pay_ic_mizu_package_month);
                    break;

                case 2:
                    packageIcon.setImageResource(R.mipmap.pay_ic_mizu_package_quarter);
                    break;

                case 3:
                    packageIcon.setImageResource(R.mipmap.pay_ic_mizu_package_half_year);
                    break;

                case 4:
                    packageIcon.setImageResource(R.mipmap.pay_ic_mizu_package_year);
                    break;
            }
        }
    }
}
