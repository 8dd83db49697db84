/*
 * Shows one requested gift (price with currency name, image, count and name) in a dialog and lets
 * the user send it to the remote IM user or close it. getInstance packs the remote id and gift
 * into the fragment arguments. initEventAndData reads them back, with saved state taking
 * precedence, binds the views and then fills them. sendGift posts the gift and shows a loading
 * view until the request finishes. On success it dismisses; on failure it shows a balance popup or
 * opens the first-recharge page, depending on the error code.
 */
package com.yr.messagecenter.common.gift.receive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.router.Router;
import com.yr.tool.ImageLoader;

public class ReceiveQuestGiftInfoDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String EXTRA_KEY_REMOTE_IM_ID = "remote_im_id";
    private static final String EXTRA_KEY_GIFT_INFO = "gift_info";
    private String mRemoteIMId;
    private OneGiftData mGiftData;
    private TextView mTvTitle;
    private ImageView mIvGift;
    private TextView mTvGiftNumber;
    private TextView tv_gift_name;
    ShowBalanceOutPop mSShowBalanceOutPop;
    /**
     * Both values travel in the arguments Bundle, so a recreated fragment can read them again;
     * OneGiftData must be Serializable for putSerializable.
     */
    public static ReceiveQuestGiftInfoDialog getInstance(String remoteImId, OneGiftData giftInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_REMOTE_IM_ID, remoteImId);
        bundle.putSerializable(EXTRA_KEY_GIFT_INFO, giftInfo);
        ReceiveQuestGiftInfoDialog receiveQuestedGiftInfoDialog = new ReceiveQuestGiftInfoDialog();
        receiveQuestedGiftInfoDialog.setArguments(bundle);
        return receiveQuestedGiftInfoDialog;
    }

    /**
     * Needs initView to have bound the views and mGiftData to be non-null. The title puts the
     * integer price directly before the gold name with no space, e.g. 100 and the name "coins"
     * give "...100coins".
     */
    private void iniData() {
        int gift_price = mGiftData.getGift_price();
        String gold_name = mGiftData.getGold_name();
        String gift_images = mGiftData.getGift_images();
        String gift_num = mGiftData.getGift_num();
        String gift_name = mGiftData.getGift_name();
        // %d expects an int, which getGift_price returns; a gold_name of null would print as
        // "null".
        mTvTitle.setText(String.format("赠送该礼物需要%d%s",gift_price,gold_name));
        ImageLoader.load(mActivity,gift_images,mIvGift);
        mTvGiftNumber.setText(gift_num);
        tv_gift_name.setText(gift_name);
    }

    private void initView() {
         mTvTitle = mRootView.findViewById(R.id.tv_title);
         mIvGift = mRootView.findViewById(R.id.iv_gift);
         mTvGiftNumber = mRootView.findViewById(R.id.tv_gift_number);
         tv_gift_name = mRootView.findViewById(R.id.tv_gift_name);
          mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
          mRootView.findViewById(R.id.iv_send_gift).setOnClickListener(this);
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_dialog_receive_request_gift_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRemoteIMId = getArguments().getString(EXTRA_KEY_REMOTE_IM_ID);
            mGiftData = (OneGiftData) getArguments().getSerializable(EXTRA_KEY_GIFT_INFO);
        }
        // Read after the arguments, so a restored state overrides them when the fragment is
        // recreated.
        if (savedInstanceState != null) {
            mRemoteIMId = savedInstanceState.getString(EXTRA_KEY_REMOTE_IM_ID);
            mGiftData = (OneGiftData) savedInstanceState.getSerializable(EXTRA_KEY_GIFT_INFO);
        }
        // Order matters: iniData writes into the views that initView looks up.
        initView();
        iniData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.iv_send_gift) {
            sendGift();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores under the same keys that initEventAndData reads, so a restore path and a fresh
        // path look alike.
        outState.putString(EXTRA_KEY_REMOTE_IM_ID, mRemoteIMId);
        outState.putSerializable(EXTRA_KEY_GIFT_INFO, mGiftData);
    }

    /**
     * Sends the gift's id and count to mRemoteIMId; both callbacks below hide the loading view
     * shown here.
     */
    public void sendGift() {
        showLoadingView();
        int gift_id = mGiftData.getGift_id();
        String gift_num = mGiftData.getGift_num();
        MsgApi.postSendGift(0,gift_id,mRemoteIMId, gift_num,false)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<SendGiftResp>(this){
                    @Override
                    public void handleResult(SendGiftResp resp) {
                        hideLoadingView();
                         dismiss();
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        hideLoadingView();
                        // The balance popup is built on the first balance error and reused
                        // afterwards, so it keeps the message from that first error.
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                            // An empty message shows nothing at all for a balance error.
                            if (!TextUtils.isEmpty(msg)) {
                                if (mSShowBalanceOutPop == null) {
                                    mSShowBalanceOutPop = new ShowBalanceOutPop(mActivity, msg, 6 ,0);
                                }
                                mSShowBalanceOutPop.show();
                            }
                        } else if (NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {
                            Router.getInstance().createRequest("exampleapp://m.app.example/pay/first_recharge").start(mActivity);
                        }
                    }

                    @Override
                    public boolean isToastCommError() {
                        return super.isToastCommError();
                    }

                    // Returning false keeps business errors from being toasted here; the codes
                    // handled above get their own UI instead.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                });

    }
}
