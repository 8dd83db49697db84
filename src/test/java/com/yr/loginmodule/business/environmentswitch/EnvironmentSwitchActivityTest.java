/*
 * Drives the debug environment switch from end to end. Debug mode is turned on before the app
 * starts, then the login screen's switch button is checked as visible and clicked. The environment
 * list is started from the recorded intent and its first row is clicked. The test checks the
 * stored module name and the restart toast.
 */
package com.yr.loginmodule.business.environmentswitch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.environment.ModuleSelectStorage;
import com.yr.loginmodule.LoginScreensTest;
import com.yr.loginmodule.R;
import com.yr.loginmodule.business.environmentswitch.view.EnvironmentSwitchActivity;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** L9: in debug, the login screen's server switch lists the environments and stores the choice. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchActivityTest extends LoginScreensTest {

    @Test
    public void choosingAnEnvironmentStoresItForTheNextStart() {
        startWithDebugSwitchOn();
        SelectLoginTypeActivity screen = openLoginScreen();
        View switchButton = screen.findViewById(R.id.btn_switch_server);
        assertEquals(View.VISIBLE, switchButton.getVisibility());

        click(screen, R.id.btn_switch_server);
        EnvironmentSwitchActivity switcher = start(nextScreen(EnvironmentSwitchActivity.class));

        // The shipped environment and this test's backend are listed; pick the shipped one.
        RecyclerView list = switcher.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView only creates view holders after it has been measured and laid out.
        // Without these two calls, findViewHolderForAdapterPosition(0) returns null and the click
        // throws. The exact 1080x1920 size gives both rows room to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Row 0 is the entry stored under the name "local". The toast says the change needs an app
        // restart, so the test checks what was stored rather than any live environment.
        assertEquals("local", ModuleSelectStorage.getSelectModuleName(app));
        assertEquals("切换域名之后必须重启app才能生效", ShadowToast.getTextOfLatestToast());
    }
}
