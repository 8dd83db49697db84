package com.yr.userinfo.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.webview.WebScreenTest;
import com.yr.base.webview.WebViewActivity;
import com.yr.router.PageNotFoundActivity;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The MINE tab: the signed-in user's summary, grades, wallet and function grid (U1), the
 * do-not-disturb switch of the grid (U2), and the grid's web test entry of a debug app.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends MineScreensTest {

    @Test
    public void myPageShowsProfileLevelWalletAndGrid() throws Exception {
        loginWithMobile("13800000001");
        View screen = openTab("MINE", null, PersonalFragment.class).getView();

        TextView nickname = screen.findViewById(R.id.user_nickname);
        await("the profile to load", () -> "小雨".contentEquals(nickname.getText()));
        assertEquals("ID: 10001", text(screen, R.id.user_id));
        assertEquals("3", text(screen, R.id.tv_level));
        assertEquals("120", text(screen, R.id.balance));
        assertEquals("2", text(screen, R.id.tv_follow_number));
        assertEquals("2", text(screen, R.id.tv_fans_number));
        assertEquals("3", text(screen, R.id.tv_visit_number));
        assertEquals("1", text(screen, R.id.tv_foot_number));
        // A plain user: VIP and calls, no goddess certification, no own live room.
        List<String> grid = gridLabels(screen);
        assertTrue(grid.toString(), grid.contains("私房会员"));
        assertTrue(grid.toString(), grid.contains("勿扰模式"));
        assertFalse(grid.toString(), grid.contains("女神认证"));
        assertFalse(grid.toString(), grid.contains("我的直播"));

        // The VIP entry asks for the route pay/be_vip.
        clickGrid(screen, "私房会员");
        nextScreen(routeTarget("com.yr.pay.bevip.VipActivity"));
    }

    @Test
    public void noDisturbCanBeSwitchedOnFromTheGrid() throws Exception {
        String userId = loginWithMobile("13800000001");
        View screen = openTab("MINE", null, PersonalFragment.class).getView();
        await("the grid to load", () -> gridLabels(screen).contains("勿扰模式"));

        clickGrid(screen, "勿扰模式");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.tv_open).performClick();

        await("the backend to switch it on", () -> backend.state().userInfo.of(userId).is_disturb == 2);
        await("the grid to show it on", () -> shadowOf(gridIcon(screen, "勿扰模式").getDrawable()).getCreatedFromResId()
                == R.mipmap.userinfo_star_icon_nodisturb_select);
        assertEquals("勿扰模式已开启", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void lockedNoDisturbCannotBeChanged() throws Exception {
        String userId = loginWithMobile("13800000002");
        View screen = openTab("MINE", null, PersonalFragment.class).getView();
        await("the grid to load", () -> gridLabels(screen).contains("勿扰模式"));

        clickGrid(screen, "勿扰模式");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_close).performClick();
        idle();

        assertEquals("暂不可更改关闭勿扰，可联系客服处理", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.state().userInfo.of(userId).is_disturb);
        assertTrue(popup.isShowing());
    }

    @Test
    @Config(shadows = WebScreenTest.PageLoadingWebView.class)
    public void webTestEntryOfADebugAppShowsItsPage() throws Exception {
        startWithDebugSwitchOn();
        loginWithMobile("13800000001");
        View screen = openTab("MINE", null, PersonalFragment.class).getView();
        await("the grid to load", () -> gridLabels(screen).contains("网页测试"));

        clickGrid(screen, "网页测试");
        expectRoute("/web_view/index");
        WebViewActivity page = start(WebViewActivity.class, routedScreen);
        assertEquals("网页测试", text(page.getWindow().getDecorView(), com.yr.uikit.R.id.tv_top_bar_title));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The class a route opens: its target once in the build, until then the router's fallback. */
    private static String routeTarget(String target) {
        try {
            Class.forName(target);
            return target;
        } catch (ClassNotFoundException e) {
            return PageNotFoundActivity.class.getName();
        }
    }

    private static List<String> gridLabels(View screen) {
        RecyclerView grid = screen.findViewById(R.id.rv_function);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_function)).getText().toString());
        }
        return labels;
    }

    private static View gridItem(View screen, String label) {
        RecyclerView grid = screen.findViewById(R.id.rv_function);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (label.contentEquals(((TextView) item.findViewById(R.id.tv_function)).getText())) {
                return item;
            }
        }
        throw new AssertionError("no grid entry " + label + " in " + gridLabels(screen));
    }

    private static ImageView gridIcon(View screen, String label) {
        return gridItem(screen, label).findViewById(R.id.iv_function);
    }

    private void clickGrid(View screen, String label) {
        gridItem(screen, label).findViewById(R.id.ll_function).performClick();
        idle();
    }
}
