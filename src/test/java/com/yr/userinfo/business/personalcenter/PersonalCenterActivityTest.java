package com.yr.userinfo.business.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.yr.router.Router;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's profile page (U3), opened by its route: follow and block through the backend; the
 * viewer's own page refuses actions on themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest extends MineScreensTest {

    private PersonalCenterActivity open(String uid) {
        Router.getInstance().createRequest("exampleapp://m.app.example/user_info/personal_center").putString("uid", uid).go(app);
        PersonalCenterActivity page = start(nextScreen(PersonalCenterActivity.class));
        TextView name = page.findViewById(R.id.user_name);
        await("the profile to load", () -> name.getText().length() > 0 && !"".contentEquals(name.getText()));
        return page;
    }

    @Test
    public void followAndBlockAGoddess() throws Exception {
        String me = loginWithMobile("13800000001");
        // The greeting a goddess's page shows needs her avatar (without one the page stops filling).
        backend.state().users.get("10003").avatar = "http://127.0.0.1:" + backend.port() + "/upload/avatar/10003.png";
        PersonalCenterActivity page = open("10003");
        assertEquals("晴天", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        assertTrue("10001 follows 10003 in the seed", page.findViewById(R.id.btn_follow).isSelected());
        click(page, R.id.btn_follow);
        await("the unfollow", () -> !backend.state().userInfo.of(me).follows.contains("10003"));
        await("the button to show it", () -> !page.findViewById(R.id.btn_follow).isSelected());
        click(page, R.id.btn_follow);
        await("the follow", () -> backend.state().userInfo.of(me).follows.contains("10003"));

        click(page, R.id.menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.into_blacklist).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        await("the block", () -> backend.state().userInfo.of(me).blacklist.contains("10003"));
    }

    @Test
    public void ownPageRefusesToChatWithOneself() throws Exception {
        String me = loginWithMobile("13800000001");
        PersonalCenterActivity page = open(me);
        click(page, R.id.ivChat);
        assertEquals("不能对自己发消息", ShadowToast.getTextOfLatestToast());
    }
}
