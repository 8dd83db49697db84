package com.yr.userinfo.business.youngpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.router.Router;
import com.yr.user.UserSession;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.youngpeople.view.OpenYoungPeopleActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeoplePasswordActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeopleUpdatePasswordActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeopleVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.UserState;

/** U29 youth mode: setting its password, changing it, the teen videos and their time limit. */
@RunWith(RobolectricTestRunner.class)
public class YouthModeTest extends MineScreensTest {

    private UserState.Profile profile;

    @Before
    public void logInAsXiaoYu() {
        logIn("10001", false, false);
        profile = backend.state().userInfo.of("10001");
    }

    @After
    public void realClock() {
        RxJavaPlugins.reset();
    }

    /** The youth-mode page by its route, then its button: the password page it opens. */
    private YoungPeoplePasswordActivity openPasswordPage() {
        Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/open_young_people").go(app);
        OpenYoungPeopleActivity open = start(nextScreen(OpenYoungPeopleActivity.class));
        click(open, R.id.goto_youngpeople_password);
        return start(nextScreen(YoungPeoplePasswordActivity.class));
    }

    private static void type(YoungPeoplePasswordActivity page, String code) {
        ViewGroup input = page.findViewById(R.id.password_input);
        ((EditText) input.getChildAt(0)).setText(code);
    }

    @Test
    public void passwordIsSetTwiceAndTurnsTheModeOn() {
        YoungPeoplePasswordActivity first = openPasswordPage();
        // Setting a password offers no copy of the account or customer service.
        assertFalse(first.findViewById(R.id.copy_button).isShown());
        type(first, "2468");
        Intent again = nextScreen(YoungPeoplePasswordActivity.class);
        assertEquals(2, again.getIntExtra("pass_type", 0));
        YoungPeoplePasswordActivity confirm = start(again);
        type(confirm, "8642");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(confirm, "");
        type(confirm, "2468");

        nextScreen(YoungPeopleVideoListActivity.class);
        assertEquals("2468", profile.young_password);
        assertEquals(1, profile.young_status);
        assertEquals(true, UserSession.getInstance(app).getUserInfo().isIsyoungsters());
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        profile.young_password = "2468";
        YoungPeoplePasswordActivity page = openPasswordPage();
        View field = page.findViewById(R.id.password_input);
        assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        click(page, R.id.btn_update_password);
        YoungPeopleUpdatePasswordActivity update = start(nextScreen(YoungPeopleUpdatePasswordActivity.class));
        fill(update, "1111", "1357");
        await("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(update, "2468", "1357");
        await("the new password", () -> "1357".equals(profile.young_password));
        await("the page to close", update::isFinishing);
    }

    private void fill(YoungPeopleUpdatePasswordActivity page, String old, String changed) {
        ((EditText) page.findViewById(R.id.old_password)).setText(old);
        ((EditText) page.findViewById(R.id.new_password)).setText(changed);
        ((EditText) page.findViewById(R.id.check_new_password)).setText(changed);
        click(page, R.id.bt_update_submit);
    }

    @Test
    public void teenVideosStopAfterFortyMinutes() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/young_people_video_list").go(app);
        YoungPeopleVideoListActivity videos = start(nextScreen(YoungPeopleVideoListActivity.class));
        RecyclerView list = videos.findViewById(R.id.rv_user_list);
        await("the videos", () -> laidOut(list).getChildCount() == 2);
        assertEquals("认识星空", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        clock.advanceTimeBy(40, TimeUnit.MINUTES);
        String tip = "真棒！你已经使用40分钟了，休息一下吧~";
        final Fragment[] dialog = new Fragment[1];
        await("the time-limit tip", () -> (dialog[0] = tipShowing(videos, tip)) != null);
        dialog[0].requireView().findViewById(R.id.btn_goon).performClick();
        assertEquals(3, nextScreen(YoungPeoplePasswordActivity.class).getIntExtra("pass_type", 0));
    }

    /** The tip dialog with this text (a night-time tip may show beside it). */
    private Fragment tipShowing(YoungPeopleVideoListActivity screen, String text) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && findText(fragment.getView(), text) != null) {
                return fragment;
            }
        }
        return null;
    }
}
