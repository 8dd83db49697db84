/*
 * Defines the view and presenter pair for the point-to-point gift dialog. The presenter's init and
 * getGiftList load either live or non-live gifts, and sendRequestGift sends one gift. The view is
 * then told to show loading, failure, empty, list, balance and level states, and to apply
 * post-send results through updateList.
 */
package com.yr.messagecenter.common.gift.send;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.IView;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;

/**
 * 点对点发送礼物(求礼物)
 */

public interface SendRequestGiftContract {

    interface View extends IView {

        void setBtnSendImageRes(int resId);

        void showEmptyView();

        void showInitFailedView(String msg);

        void showInitLoadingView();

        void showLevel(int userCurrentExp, int userLevelExp, int userGrade);

        void showGiftListInfo(GiftListResp info);

        void showTextPrice(String textPrice);

        void hideInitLoadingView();

        void updateList(SendGiftResp body);

        void showToastMessage(String message);
    }

    interface Presenter extends IPresenter {

        void getGiftList(boolean isLiveGift);

        /**
         * The dialog passes its sendType here (0 for ordinary tabs, 1 for bag tabs) and the chosen
         * quantity as text in pay_num.
         */
        void sendRequestGift(int type, int gift_id, String to_im_id, String pay_num, boolean isLiveGift);

        void init(boolean isLiveGift);
    }
}
