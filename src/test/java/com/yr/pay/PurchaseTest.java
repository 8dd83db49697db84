/*
 * Walks the purchase screens as a new user against the local backend, whose billing answers unpaid
 * unless a test marks an order paid. Each test opens a screen through PayRouter or a router URL,
 * takes the started intent with nextScreen and starts it, taps the buy button and waits for the
 * 支付失败 toast. It then uses unpaidOrder to check that the backend made exactly one order with the
 * expected scene and product id, and that the balance or levels did not change. The paid-recharge
 * test instead pays the order in the backend and simulates the return to the screen.
 */
package com.yr.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.yr.pay.bemizuvip.MiZuVipActivity;
import com.yr.pay.bevip.VipActivity;
import com.yr.pay.firstrecharge.FirstRechargeActivity;
import com.yr.pay.luckrecharge.LuckUserChargeActivity;
import com.yr.pay.recharge.RechargeActivity;
import com.yr.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PayState;

/**
 * Buying as a new user: coins (Y1) and the recharge page's service chat, the first-recharge offer (Y2), the lucky package (Y3), VIP
 * (Y4), Mizu VIP (Y5), and the prompt after a payment went through (Y11). Billing answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends PayScreensTest {

    private RechargeActivity openRecharge() {
        // The user is created first so the recharge screen loads for a logged-in account; the
        // router call only leaves an intent, which nextScreen takes and start launches.
        newUser();
        PayRouter.openRecharge(app, 1, 0);
        return start(nextScreen(RechargeActivity.class));
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaid() {
        RechargeActivity screen = openRecharge();
        RecyclerView amounts = screen.findViewById(R.id.recharge_recycle);
        // item waits for the first amount's row before clicking it, which selects that amount.
        item(amounts, 0).performClick();
        assertEquals(3, amounts.getAdapter().getItemCount());
        assertEquals("支付宝", text(screen, R.id.tv_second_name));
        assertEquals("60", text(item(amounts, 0), R.id.rmb_num));

        // Submitting with the first amount selected must create an order for product 1 in scene 1.
        click(screen, R.id.iv_submit);
        await("the billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        unpaidOrder(1, "1");
        assertEquals("0", text(screen, R.id.tv_balance));
        // The shown balance and the backend balance both stay 0 because the order was never paid.
        assertEquals(0, balance());
    }

    @Test
    public void rechargeServiceIconOpensTheServiceChat() {
        RechargeActivity screen = openRecharge();
        nextRoute("/pay/recharge");
        click(screen, R.id.iv_top_bar_right);
        // The service icon must route to the one-to-one chat, passing the service's IM id
        // my_service_msg as user_im_id.
        assertEquals("my_service_msg", expectRoute("/message_center/p2p_session_chat").getExtras().getString("user_im_id"));
    }

    @Test
    public void aPaidRechargeShowsThePaySuccessPrompt() {
        RechargeActivity screen = openRecharge();
        // Only the adapter is awaited and no item is clicked, so the submit uses the package the
        // screen selects by itself, which the order below shows to be product 2.
        await("the packages", () -> ((RecyclerView) screen.findViewById(R.id.recharge_recycle)).getAdapter() != null);
        click(screen, R.id.iv_submit);
        // The recommended package is chosen; the billing provider reports the payment (test only).
        PayState.Order order = unpaidOrder(1, "2");
        // The order is marked paid directly in the backend, in place of the billing provider's
        // report.
        pay().pay(backend.state(), order.order_no);
        // Back from the payment app, the screen reloads.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        await("the new balance", () -> "330".equals(text(screen, R.id.tv_balance)));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("充值成功", text(prompt.getWindow().getDecorView(), R.id.tv_title));
        // Its bind-phone button closes it (the bind-phone route stands blank).
        prompt.findViewById(R.id.iv_bind).performClick();
        // Tapping the bind button must dismiss the prompt.
        assertFalse(prompt.isShowing());
    }

    @Test
    public void firstRechargeOfferMakesAnUnpaidOrder() {
        newUser();
        Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/first_recharge").go(app);
        FirstRechargeActivity screen = start(nextScreen(FirstRechargeActivity.class));
        await("the offer", () -> "首充6元，得120米币".equals(text(screen, R.id.tv_tip)));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp_viewpager)).getAdapter().getCount());

        click(screen, R.id.iv_request);
        // The buy tap opens a dialog of payment ways, and the second one is tapped.
        Dialog ways = ShadowDialog.getLatestDialog();
        assertEquals("微信支付", text(ways.getWindow().getDecorView(), R.id.tv_buy1));
        assertEquals("支付宝", text(ways.getWindow().getDecorView(), R.id.tv_buy2));
        ways.findViewById(R.id.tv_buy2).performClick();
        await("the billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The first-recharge offer orders in scene 4 with product 31; the lucky package below uses
        // scene 4 as well, with product 41.
        unpaidOrder(4, "31");
        assertEquals(0, balance());
    }

    @Test
    public void luckyPackageIsOfferedAgainOnClose() {
        newUser();
        Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/luck_user_recharge").go(app);
        LuckUserChargeActivity screen = start(nextScreen(LuckUserChargeActivity.class));
        assertEquals("30", text(item(screen.findViewById(R.id.rv_luck_package), 0), R.id.tv_num));

        // Closing offers the package once more; paying from there makes the order.
        click(screen, R.id.iv_close_btn);
        // Closing the screen shows a dialog offering the package again; its button opens the
        // payment-way dialog, whose second entry then pays.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_send_gift).performClick();
        // idle lets the payment-way dialog show before it is fetched as the latest dialog.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy2).performClick();
        await("the billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        unpaidOrder(4, "41");
        assertEquals(0, balance());
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        newUser();
        Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_vip").go(app);
        VipActivity screen = start(nextScreen(VipActivity.class));
        await("the packages", () -> "78".equals(text(screen, R.id.tv_price)));
        assertEquals("开通会员，畅享超多权益", text(screen, R.id.tv_vip_info));

        click(screen, R.id.tv_submit);
        await("the billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        unpaidOrder(2, "12");
        // The backend's VIP level must still be 1, so the unpaid order changed nothing.
        assertEquals(1, backend.state().userInfo.of(user.user_id).vip_level);
    }

    @Test
    public void mizuVipPurchaseStaysUnpaidAndPrivilegesOpen() {
        newUser();
        Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip").go(app);
        MiZuVipActivity screen = start(nextScreen(MiZuVipActivity.class));
        RecyclerView packages = screen.findViewById(R.id.recycler);
        // item waits for position 1 to exist and be laid out before its name is read.
        assertEquals("季卡", text(item(packages, 1), R.id.tv_pay_name));
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());

        // A privilege of the shown package explains itself.
        RecyclerView powers = screen.findViewById(R.id.viewpager).findViewById(R.id.recycler_power);
        item(powers, 0).performClick();
        idle();
        Dialog privilege = ShadowDialog.getLatestDialog();
        assertEquals("米族标识", text(privilege.getWindow().getDecorView(), R.id.im_mizu_dialog_title));
        // The privilege dialog is dismissed so that the submit below acts on the screen itself.
        privilege.dismiss();

        click(screen, R.id.submit);
        await("the billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        unpaidOrder(3, "21");
        // rice_level stays 0 because the order stays unpaid.
        assertEquals(0, backend.state().userInfo.of(user.user_id).rice_level);
    }
}
