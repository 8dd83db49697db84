/*
 * Checks the beauty setting screen's toggle, its save and its guard on leaving. The toggle's label
 * flips with each tap, and leaving with an unsaved change brings up a confirm dialog. Saving shows
 * a toast and lets the screen finish, and a second opening shows the saved state.
 */
package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.beauty.BeautyCameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A20: beauty switched on is saved and kept; leaving with a change not saved asks first. */
@RunWith(RobolectricTestRunner.class)
public class BeautyCameraSettingTest extends AnchorTest {

    @Test
    public void aChangeIsSavedAndAnUnsavedOneAsksBeforeLeaving() {
        newAnchor();
        BeautyCameraSettingActivity screen = openRoute("/av_chat/beauty_camera_setting");
        TextView toggle = screen.findViewById(R.id.tv_switch_beauty_on_off);
        // The label names the action, so with beauty off it offers to turn it on; after the tap it
        // offers to turn it off.
        assertEquals("开启美颜", toggle.getText().toString());

        click(screen, R.id.tv_switch_beauty_on_off);
        assertEquals("关闭美颜", toggle.getText().toString());
        screen.onBackPressed();
        // Dismissing the dialog keeps the screen open, so the same screen can then save.
        awaitDialog("还没保存新设置的美颜数据，确定退出吗？").dismiss();

        click(screen, R.id.iv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // The saved setting is kept: the screen opens again with beauty on.
        BeautyCameraSettingActivity again = openRoute("/av_chat/beauty_camera_setting");
        // A new screen instance shows the turn-off label, so the saved on-state was read back
        // rather than kept by the first screen.
        assertEquals("关闭美颜", ((TextView) again.findViewById(R.id.tv_switch_beauty_on_off)).getText().toString());
    }
}
