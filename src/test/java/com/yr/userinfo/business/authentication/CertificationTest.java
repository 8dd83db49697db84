package com.yr.userinfo.business.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.MineState;
import server.State;

/** Becoming an anchor: U26 choosing the type, U27 the 1v1 goddess certification, U28 the live one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest extends MineScreensTest {

    private String userId;

    /** The anchor entry of the MINE grid, by its route (10001 has real name and join type done). */
    private AuthSelectTypeActivity openAnchorEntry(String account) {
        logIn(account, false, false);
        RouteRequest route = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/auth_select_type");
        route.putString("phone_number", "13800000001");
        route.go(app);
        return start(nextScreen(AuthSelectTypeActivity.class));
    }

    /** The goddess certification page of a new woman account, from the entry's 交友女神, once its statuses show. */
    private AuthenticationActivity openCertificationOfANewWoman() {
        State.User user = backend.state().newUser();
        user.gender = 2;
        userId = user.user_id;
        click(openAnchorEntry(userId), R.id.rl_friend);
        AuthenticationActivity page = start(nextScreen(AuthenticationActivity.class));
        await("the statuses", () -> "未完成".contentEquals(((TextView) page.findViewById(R.id.tv_base_authentication)).getText()));
        return page;
    }

    @Test
    public void anchorTypeNeedsTheAgreement() {
        AuthSelectTypeActivity select = openAnchorEntry("10001");
        click(select, R.id.iv_agreement);
        click(select, R.id.rl_friend);
        assertEquals("请先阅读并同意平台服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        click(select, R.id.iv_agreement);
        click(select, R.id.rl_friend);
        nextScreen(AuthenticationActivity.class);
    }

    @Test
    public void realNameIsCertifiedWithTheThreeIdPhotos() throws IOException {
        AuthenticationActivity page = openCertificationOfANewWoman();
        click(page, R.id.ll_base_auth);
        Intent idScreen = nextScreen(SettingIDActivity.class);
        SettingIDActivity id = start(idScreen);
        click(id, R.id.iv_submit);
        assertEquals("国徽面图例上传失败，请重新上传", ShadowToast.getTextOfLatestToast());

        int[] photos = {R.id.image1, R.id.image2, R.id.image3};
        for (int i = 0; i < photos.length; i++) {
            click(id, photos[i]);
            pick(id, "id" + i + ".png");
            int toasts = i + 2;
            await("the photo upload", () -> ShadowToast.shownToastCount() == toasts);
        }
        edit(id, R.id.real_name, "林小鹿");
        edit(id, R.id.id_card, "110101199902020023");
        click(id, R.id.iv_submit);

        MineState.Cert cert = backend.state().mine.cert(userId);
        await("the certification", () -> cert.realname_status == 1);
        assertEquals("林小鹿", cert.name);
        await("the page to close", id::isFinishing);
        shadowOf(page).receiveResult(idScreen, Activity.RESULT_CANCELED, null);
        await("the new status", () -> page.findViewById(R.id.iv_base_ok).getVisibility() == View.VISIBLE);
        // The cover, photos, videos and join type are still missing: 提交审核 sends nothing.
        click(page, R.id.tv_commit);
        assertEquals(2, cert.goddess_status);
    }

    @Test
    public void coverAndJoinTypeRowsOpenTheirPages() throws IOException {
        AuthenticationActivity page = openCertificationOfANewWoman();
        click(page, R.id.ll_cover_rz);
        AuthUpdateActivity cover = start(nextScreen(AuthUpdateActivity.class));
        click(cover, R.id.iv_image);
        pick(cover, "cover.png");
        click(cover, R.id.iv_submit);
        await("the cover", () -> backend.state().mine.cert(userId).call_image_status == 1);

        click(page, R.id.ll_type_rz);
        AuthTypeActivity type = start(nextScreen(AuthTypeActivity.class));
        click(type, R.id.ll_personage);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_bind).performClick();
        await("the join type", () -> backend.state().mine.cert(userId).join_status == 1);
    }

    @Test
    public void liveCertificationIsSubmitted() {
        click(openAnchorEntry("10001"), R.id.rl_live);
        AuthLiveActivity live = start(nextScreen(AuthLiveActivity.class));
        await("the statuses", () -> live.findViewById(R.id.iv_type_ok).getVisibility() == View.VISIBLE);
        click(live, R.id.tv_commit);
        await("the application", () -> backend.state().mine.cert("10001").live_status == 3);
        await("the confirmation", () -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
    }

    /** Answers the text editor the row opened, as ModifyActivity does. */
    private void edit(Activity screen, int row, String text) {
        click(screen, row);
        Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", text));
    }

}
