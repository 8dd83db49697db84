package com.yr.userinfo.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.user.UserSession;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.index.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, opened from the MINE grid: the account's data shows, and logout ends the session and
 * shows the login-type screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MineScreensTest {

    @Test
    public void logoutEndsSessionAndShowsLoginTypeScreen() throws Exception {
        loginWithMobile("13800000001");
        View mine = openTab("MINE", null, PersonalFragment.class).getView();
        await("the grid to load", () -> gridEntry(mine, "系统设置") != null);
        gridEntry(mine, "系统设置").findViewById(R.id.ll_function).performClick();

        SettingActivity settings = start(nextScreen(SettingActivity.class));
        TextView mobile = settings.findViewById(R.id.mobile_text);
        await("the account data to load", () -> "13800000001".contentEquals(mobile.getText()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.contact_layout).getVisibility());
        assertEquals("已绑定", ((TextView) settings.findViewById(R.id.wei_bind_state)).getText().toString());

        click(settings, R.id.setting_exit_current);

        assertFalse(UserSession.getInstance(app).isLogin());
        nextScreen(SelectLoginTypeActivity.class);
    }

    private static View gridEntry(View screen, String label) {
        RecyclerView grid = screen.findViewById(R.id.rv_function);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (label.contentEquals(((TextView) item.findViewById(R.id.tv_function)).getText())) {
                return item;
            }
        }
        return null;
    }
}
