/*
 * Drives a new user's welfare centre through its pager tabs and checks each offer against the
 * backend's records. The setup logs a new user in on the MINE tab, and every test then reopens the
 * centre by its router URL. welfareTab moves the pager to the tab of a given fragment type. Each
 * test then works through the real views and checks the backend's result with balance(), pay() or
 * post(). Toasts, shown dialogs and routes are read back through Robolectric's shadows and the
 * shared helpers, so each step waits with await() or idle() before it reads what the UI shows.
 */
package com.yr.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.pay.firstrecharge.FirstRechargeFragment;
import com.yr.pay.welfare.WelfareActivity;
import com.yr.pay.welfare.level.LevelWelfareFragment;
import com.yr.pay.welfare.recharge.RechargeTaskFragment;
import com.yr.pay.welfare.sign.ShowContinuousSignInGiftActivity;
import com.yr.pay.welfare.sign.ShowGetGiftsActivity;
import com.yr.pay.welfare.sign.SignInFragment;
import com.yr.pay.welfare.task.TaskInfoFragment;
import com.yr.router.Router;
import com.yr.userinfo.business.child.backpack.BackpackActivity;
import com.yr.userinfo.index.PersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The welfare centre of a new user: its tabs (Y6), the first-recharge offer (Y2), sign-in (Y7),
 * tasks (Y8), recharge tasks (Y9), level gifts (Y10) that go into the backpack.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends PayScreensTest {

    /** The welfare centre at the tab of this type. */
    private <F extends Fragment> F welfareTab(Class<F> type) {
        // A fresh centre is opened on every call, so an earlier test step's pager position never
        // carries over.
        WelfareActivity screen = openWelfare();
        ViewPager pages = screen.findViewById(R.id.view_pager);
        // Tabs are matched by fragment type, not by index, because the settings decide which tabs
        // exist and in what order.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            if (type.isInstance(((FragmentPagerAdapter) pages.getAdapter()).getItem(i))) {
                // The pager is moved and the looper idled before the fragment is returned, since
                // callers read its view right away.
                pages.setCurrentItem(i);
                idle();
                return type.cast(((FragmentPagerAdapter) pages.getAdapter()).getItem(i));
            }
        }
        // Reached only when the settings leave this tab out, so the test fails naming the missing
        // tab.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** A new user on the MINE tab: the main screen took the switches from the backend's index settings. */
    @Before
    public void newUserOnTheMineTab() {
        // Runs before every test, so each one starts from a freshly created user.
        newUser();
        openTab("MINE", null, PersonalFragment.class);
    }

    /** The welfare centre, as the MINE tab's entry routes to it. */
    private WelfareActivity openWelfare() {
        // Goes through the router's URL, as the MINE tab's entry does, rather than starting the
        // activity directly.
        Router.getInstance().createRequest("exampleapp://m.app.example/pay/welfare").go(app);
        // Asserts the router resolved the URL to the welfare path before that screen is started.
        expectRoute("/pay/welfare");
        return start(routedScreen);
    }

    @Test
    public void welfareShowsTheTabsTheSettingsTurnOn() {
        WelfareActivity screen = openWelfare();
        // Sign-in, daily tasks, first recharge (never recharged), daily recharge, level gifts.
        ViewPager pages = screen.findViewById(R.id.view_pager);
        // Five tabs means every switch is on; first recharge counts only because the new user has
        // never recharged.
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("签到", pages.getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void firstRechargeTabPaysByAlipayAndStaysUnpaid() {
        FirstRechargeFragment tab = welfareTab(FirstRechargeFragment.class);
        // The offer text arrives from the backend asynchronously, so the test waits for it before
        // clicking.
        await("the offer", () -> "首充6元，得120米币".equals(text(tab.getView(), R.id.tv_tip)));

        tab.getView().findViewById(R.id.iv_request).performClick();
        idle();
        // Another tab's loading dialog may come after the pay ways' one.
        Dialog ways = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_buy2) != null).findFirst().get();
        assertEquals("支付宝", text(ways.getWindow().getDecorView(), R.id.tv_buy2));
        ways.findViewById(R.id.tv_buy2).performClick();
        // The billing answers 支付失败, so the order must remain open and no coins may be credited.
        await("the billing's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        unpaidOrder(4, "31");
        assertEquals(0, balance());
    }

    @Test
    public void signInWorksOnceADay() {
        SignInFragment tab = welfareTab(SignInFragment.class);
        RecyclerView days = tab.getView().findViewById(R.id.rv_sign_gift);
        // Converts ISO day-of-week (Monday 1 … Sunday 7) to a row index: on a Wednesday, 3 - 1 =
        // 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        View day = item(days, today);
        // The seven days lay out, each gift picture smaller than its cell, and today's 签到 shows on the page.
        await("the seven days' gifts", () -> {
            for (int i = 0; i < 7; i++) {
                View cell = days.getLayoutManager().findViewByPosition(i);
                // Only today's cell shows its gift in the animated view; the other six use the
                // still picture.
                ImageView gift = cell == null ? null : cell.findViewById(i == today ? R.id.im_qd_gift_gif : R.id.im_qd_gift);
                // Any missing cell, a partly hidden or empty picture, or one as tall as its cell's
                // width keeps the wait going.
                if (gift == null || !showsWhole(gift) || gift.getDrawable() == null || gift.getHeight() >= cell.getWidth()) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(showsWhole(day.findViewById(R.id.iv_sign_in)));

        day.findViewById(R.id.iv_sign_in).performClick();
        // Signing in opens the gift screen, which is started so its lifecycle runs like a real
        // launch.
        start(nextScreen(ShowGetGiftsActivity.class));
        // The reward grows by day of the week: a Wednesday (row 2) pays 10 × 3 = 30 coins.
        int reward = 10 * (today + 1);
        assertEquals(reward, balance());
        // The row is fetched again each time, since the list may rebind today's row to a new view
        // after the sign-in.
        await("the day to show signed", () -> "已签到".equals(text(item(days, today), R.id.tv_sign_in)));
        // Signed days offer nothing more.
        item(days, today).findViewById(R.id.tv_sign_in).performClick();
        idle();
        assertEquals(reward, balance());
        // Exactly one signed day on the backend proves the second click recorded nothing.
        assertEquals(1, pay().signedDaysOf(user.user_id).size());
        // 钱包 › 余额明细 › 获取明细 lists the reward.
        View got = balanceRecord(walletShowing(com.yr.userinfo.R.id.tv_mibi_number, String.valueOf(reward)), "获取明细", "签到奖励");
        assertEquals(String.valueOf(reward), text(got, com.yr.userinfo.R.id.account));
    }

    /** Y7: the continuous rewards step forward to the last one, where the forward arrow goes. */
    @Test
    public void continuousRewardsStepForwardToTheLastOne() {
        SignInFragment tab = welfareTab(SignInFragment.class);
        // Row 0 of the continuous rewards opens the reward screen.
        View first = item(tab.getView().findViewById(R.id.rv_continuous_sign_gift), 0);
        assertTrue(showsWhole(first));
        first.performClick();
        ShowContinuousSignInGiftActivity rewards = start(nextScreen(ShowContinuousSignInGiftActivity.class));
        View forward = rewards.findViewById(R.id.iv_add);
        assertTrue(showsWhole(forward));

        forward.performClick();
        idle();
        // One step already reaches the last reward here, so the forward arrow must be hidden.
        assertFalse(forward.isShown());
    }

    @Test
    public void aTaskJumpsToItsPageAndItsRewardIsClaimedOnce() throws Exception {
        RecyclerView todo = welfareTab(TaskInfoFragment.class).getView().findViewById(R.id.rv_daily);
        // The daily task of the seed (send an anchor a gift) is still to do: it opens its page.
        assertEquals("去完成", text(item(todo, 0), R.id.tv_item_task_receive));
        item(todo, 0).findViewById(R.id.tv_item_task_receive).performClick();
        // Going to the task leads to the main index route.
        expectRoute("/main/index");

        // Done there: 60 coins paid for (the billing provider's report, test only), a rose (10) sent
        // to 晴天 as the chat's gift button sends it; back in the welfare centre, the reward is claimed once.
        pay().pay(backend.state(), pay().newOrder(user.user_id, 1, pay().product(1, "1")).order_no);
        assertEquals(200, post("/v1/gift/reward", "gift_id", "1", "to_yunxin_accid", "yx10003", "num", "1").get("code").getAsInt());
        // The tab is opened again so the task list is reloaded after the gift was sent.
        RecyclerView daily = welfareTab(TaskInfoFragment.class).getView().findViewById(R.id.rv_daily);
        assertEquals("领取", text(item(daily, 0), R.id.tv_item_task_receive));
        item(daily, 0).findViewById(R.id.tv_item_task_receive).performClick();
        await("the claim", () -> "已领取".equals(text(item(daily, 0), R.id.tv_item_task_receive)));
        // 60 coins paid, minus the 10-coin rose, plus a 10-coin task reward, leaves 60.
        assertEquals(60 - 10 + 10, balance());
        // A second claim through the API is refused, and the balance that follows stays at 60.
        assertEquals("奖励已领取", post("/v1/task/reward", "scene", "1", "task_id", "3").get("message").getAsString());
        assertEquals(60, balance());
    }

    @Test
    public void aRechargeTaskPaysOutOnceTodaysRechargesReachIt() {
        // Paid today: 6 yuan for 60 coins (the billing provider's report, test only).
        pay().pay(backend.state(), pay().newOrder(user.user_id, 1, pay().product(1, "1")).order_no);
        RechargeTaskFragment tab = welfareTab(RechargeTaskFragment.class);
        RecyclerView tasks = tab.getView().findViewById(R.id.rv_task_list);
        // Today's 6-yuan recharge already reaches the first task, so that task can be claimed.
        assertEquals("领取", text(item(tasks, 0), R.id.tv_record_status));

        item(tasks, 0).findViewById(R.id.tv_record_status).performClick();
        await("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first task pays 20 coins on top of the 60 bought.
        assertEquals(60 + 20, balance());
        // The next task still lacks 24 yuan: with 6 paid today, it needs 30.
        assertEquals("还差24.0元可领", text(item(tasks, 1), R.id.tv_record_status));
    }

    @Test
    public void levelGiftCardsOfReachedLevelsAreClaimedOnce() throws Exception {
        // The grade is set before the tab opens, so the level cards load for grade 5.
        user.user_grade = 5;
        LevelWelfareFragment tab = welfareTab(LevelWelfareFragment.class);
        RecyclerView cards = tab.getView().findViewById(R.id.rv_list);
        assertEquals("领取", text(item(cards, 0), R.id.tv_get_button));

        item(cards, 0).findViewById(R.id.tv_get_button).performClick();
        await("the claim", () -> "领取成功，可到我的-我的背包中查看".equals(ShadowToast.getTextOfLatestToast()));
        await("the card to show claimed", () -> "已领取".equals(text(item(cards, 0), R.id.tv_get_button)));
        // A repeat claim of card 1 through the API is refused, proving the claim was recorded
        // once.
        assertEquals("礼包已领取", post("/v1/user-level/reward", "a_id", "1").get("message").getAsString());
        // The card of level 10 stays out of reach.
        assertEquals("财富等级不足", post("/v1/user-level/reward", "a_id", "3").get("message").getAsString());

        // The claimed card's avatar frame is in the backpack (MINE › 我的背包), on its 头像框 page.
        BackpackActivity backpack = start(new Intent(app, BackpackActivity.class));
        ((View) findText(backpack.findViewById(com.yr.userinfo.R.id.tab_bar), "头像框").getParent()).performClick();
        // The label's parent is the clickable tab, so clicking it switches the backpack's pager.
        idle();
        ViewPager pages = backpack.findViewById(com.yr.userinfo.R.id.view_pager);
        // The page is taken at the pager's current index, which the tab click has just set.
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        RecyclerView frames = page.getView().findViewById(com.yr.userinfo.R.id.rv_list);
        // The claimed card's frame is the first, and only checked, row of the backpack's frame
        // list.
        assertEquals("新人头像框", text(item(frames, 0), com.yr.userinfo.R.id.tv_name));
    }
}
