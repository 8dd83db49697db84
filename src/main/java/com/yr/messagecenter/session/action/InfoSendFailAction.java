/*
 * A panel action whose plain tap does nothing; it acts only through onClick(type, prizeUnit). Type
 * 2 shows a membership dialog whose pay button routes to the recharge screen with the message
 * origin. Type 3 shows the given text as a toast, and any other type is ignored.
 */
package com.yr.messagecenter.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.widget.MiZuVipDialogPop;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ToastUtil;
import com.yr.user.type.LinkOrigin;

public class InfoSendFailAction extends BaseAction {

  public InfoSendFailAction() {
    super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_infosendfail);
  }

  /**
   * prizeUnit is reused by type: it is dialog content for 2 and toast text for 3.
   */
  @Override public void onClick(int type, String prizeUnit) {
    if (type == 2) {
      MiZuVipDialogPop recSuccessDialog =
          new MiZuVipDialogPop(getActivity(), prizeUnit, "开通演示族 免费畅聊", false, false,
              LinkOrigin.ORIGIN_BY_MESSAGE, 0, new MiZuVipDialogPop.OnCloseclick() {
            @Override public void payMoney() {
              RouteRequest routeRequest = Router.getInstance()
                  .createRequest("xdemoapp://m.demo.example/pay/recharge");
              // The recharge route carries the message origin with origin id 0, the same values
              // given to the dialog.
              routeRequest.putString("origin", LinkOrigin.ORIGIN_BY_MESSAGE.getType());
              routeRequest.putInt("origin_id", 0);
              routeRequest.go(InfoSendFailAction.this.getActivity());
            }

            // Closing the dialog takes no further action.
            @Override public void onCloseclick() {

            }
          });
      recSuccessDialog.show();
    } else if (type == 3) {
      ToastUtil.showToast(getActivity(), prizeUnit);
    }
  }

  @Override public void onClick() {

  }
}
