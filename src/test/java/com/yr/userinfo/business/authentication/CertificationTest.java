/*
 * Tests that drive the anchor certification screens against the test backend. Each test logs in,
 * or registers through the SMS login, and reaches 选择类型 either by route or from the MINE grid. From
 * there it opens the 认证 page or the live one. Each part of the 认证 page is opened for a result, and
 * once the part's page finishes, the test hands its result back to the page itself through
 * receiveResult. The tests seed and check what was sent through backend.state().
 */
package com.yr.userinfo.business.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.loginmodule.business.mobilelogin.MobileLoginActivity;
import com.yr.loginmodule.business.sexchoose.SexChooseActivity;
import com.yr.network.NetworkManager;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi2;
import com.yr.userinfo.bean.GetAuthRealNameUserinfoRespBean;
import com.yr.userinfo.business.child.editmydata.ModifyActivity;
import com.yr.userinfo.index.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.State;

/** Becoming an anchor: U26 choosing the type, U27 the 1v1 goddess certification, U28 the live one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest extends MineScreensTest {

    /** The anchor entry of the MINE grid, by its route (10001 has real name and join type done). */
    private AuthSelectTypeActivity openAnchorEntry(String account) {
        // The login comes first, so the route opens the screen for that account.
        logIn(account, false, false);
        // The route reaches 选择类型 directly, without going through the MINE grid.
        RouteRequest route = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/auth_select_type");
        route.putString("phone_number", "13800000001");
        route.go(app);
        // nextScreen takes the Intent the route started, and start brings that screen up.
        return start(nextScreen(AuthSelectTypeActivity.class));
    }

    /** 选择类型's 交友女神: the 认证 page it opens. */
    private AuthenticationActivity openCertification(AuthSelectTypeActivity select) {
        // rl_friend is the 交友女神 row.
        click(select, R.id.rl_friend);
        return start(nextScreen(AuthenticationActivity.class));
    }

    @Test
    public void anchorTypeNeedsTheAgreement() {
        AuthSelectTypeActivity select = openAnchorEntry("10001");
        // The agreement starts out accepted, so this first tap clears it and the 交友女神 tap is
        // refused with a toast.
        click(select, R.id.iv_agreement);
        click(select, R.id.rl_friend);
        assertEquals("请先阅读并同意平台服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The second tap accepts the agreement again; nextScreen then demands that 交友女神 opened the
        // 认证 page.
        click(select, R.id.iv_agreement);
        click(select, R.id.rl_friend);
        nextScreen(AuthenticationActivity.class);
    }

    @Test
    public void theIdPageAndTheSubmitAskForWhatIsMissing() {
        // A fresh backend user, so none of the page's parts is done yet.
        State.User user = backend.state().newUser();
        user.gender = 2;
        AuthenticationActivity page = openCertification(openAnchorEntry(user.user_id));
        // Waiting for the statuses to load keeps the commit tap from landing before the page knows
        // what is missing.
        await("the statuses", () -> "未完成".contentEquals(((TextView) page.findViewById(R.id.tv_base_authentication)).getText()));
        // No part is done: 提交审核 sends nothing.
        click(page, R.id.tv_commit);
        // The backend's goddess status still reads 2, so no application arrived.
        assertEquals(2, backend.state().mine.cert(user.user_id).goddess_status);
        click(page, R.id.ll_base_auth);
        SettingIDActivity id = start(nextScreen(SettingIDActivity.class));
        // Submitting with no photo picked names the first missing one, the 国徽面.
        click(id, R.id.iv_submit);
        assertEquals("国徽面图例上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
    }

    /**
     * U27 from the app's start: a new user registers with her phone number as 女, finds 女神认证 in
     * 我的, completes every part the 认证 page lists on the part's own page, submits, and finds the
     * application in review.
     */
    @Test
    public void aNewWomanAppliesToBeAGoddessFromMine() throws IOException {
        MobileLoginActivity phoneLogin = openPhoneLogin();
        // A number the backend has not seen, so the login registers a new user.
        String code = requestCode(phoneLogin, "13900000027");
        ((EditText) phoneLogin.findViewById(R.id.input_resist_code)).setText(code);
        click(phoneLogin, R.id.login_bt);
        SexChooseActivity profile = start(nextScreen(SexChooseActivity.class));
        click(profile, R.id.rb_sex_girl);
        click(profile, R.id.submit);
        // Confirms the dialog that the sex choice's submit shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        nextScreenIsMainIndex();

        AuthSelectTypeActivity select = openFromMine();
        AuthenticationActivity page = openCertification(select);
        await("the statuses", () -> "未完成".contentEquals(((TextView) page.findViewById(R.id.tv_base_authentication)).getText()));

        SettingIDActivity id = openPart(page, R.id.ll_base_auth, SettingIDActivity.class);
        for (int photo : new int[]{R.id.image1, R.id.image2, R.id.image3}) {
            // Each upload ends with a toast, so the count one past the current one marks it done;
            // with 5 toasts shown so far, the loop waits for the 6th.
            int toasts = ShadowToast.shownToastCount() + 1;
            click(id, photo);
            pick(id, "id.png");
            await("the photo upload", () -> ShadowToast.shownToastCount() == toasts);
        }
        // Each text row opens ModifyActivity for a result; edit fills it in and feeds the result
        // back.
        edit(id, R.id.real_name, "林小鹿");
        edit(id, R.id.id_card, "110101199902020023");
        click(id, R.id.iv_submit);
        partDone(page, id, R.id.iv_base_ok);
        // The answer's addresses of the photos, as SettingIDActivity shows them, load the picture sent.
        GetAuthRealNameUserinfoRespBean sent = NetworkManager.getInstance().getService(UserApi2.class).getRealNameAuthResult().blockingFirst().getData();
        // The hand-held ID photo address from the backend's answer must serve the bytes of id.png.
        assertServesPicked("id.png", sent.getHand_ident_photo_abs());

        AuthUpdateActivity cover = openPart(page, R.id.ll_cover_rz, AuthUpdateActivity.class);
        click(cover, R.id.iv_image);
        pick(cover, "cover.png");
        // Offline, the failed upload leaves the screen free to send again.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(cover, R.id.iv_submit);
        // The progress dialog closing marks the failed upload's end.
        await("the failed upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, the same screen sends again and succeeds.
        click(cover, R.id.iv_submit);
        partDone(page, cover, R.id.iv_cover_ok);

        AuthUpdateActivity mouth = openPart(page, R.id.ll_mouth_rz, AuthUpdateActivity.class);
        click(mouth, R.id.iv_image);
        // This part takes a video, not a photo.
        pick(mouth, "hello.mp4");
        click(mouth, R.id.iv_submit);
        partDone(page, mouth, R.id.iv_mouth_rz);

        // The picked photos show in the page's grid; a tap on one picks anew, and the new pick replaces them.
        AuthImage6UpdateActivity photos = openPart(page, R.id.ll_images_rz, AuthImage6UpdateActivity.class);
        click(photos, R.id.iv_image);
        pick(photos, "me1.png", "me2.png", "me3.png", "me4.png");
        RecyclerView picked = photos.findViewById(R.id.rcv_images);
        // The grid fills in asynchronously, so the test waits for it.
        await("four pictures", () -> picturesShow(picked, R.id.iv_image, 4));
        // Tapping the fourth picture starts a new pick rather than opening that picture.
        picked.getChildAt(3).findViewById(R.id.iv_image).performClick();
        pick(photos, "me5.png", "me6.png", "me7.png");
        // Three pictures now, not seven: the new pick replaced the old four.
        await("the new three", () -> picturesShow(picked, R.id.iv_image, 3));
        click(photos, R.id.iv_submit);
        partDone(page, photos, R.id.iv_images_rz);

        AuthUpdateVideoActivity videos = openPart(page, R.id.ll_talent_rz, AuthUpdateVideoActivity.class);
        click(videos, R.id.iv_image1);
        pick(videos, "dance.mp4");
        // Each video uploads as soon as it is picked, so the test waits for that dialog to close
        // before picking the next one.
        await("the first upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(videos, R.id.iv_image2);
        pick(videos, "song.mp4");
        await("the second upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(videos, R.id.iv_submit);
        partDone(page, videos, R.id.iv_talent_rz);

        AuthTypeActivity type = openPart(page, R.id.ll_type_rz, AuthTypeActivity.class);
        click(type, R.id.ll_personage);
        // This first iv_bind confirms the join type in the dialog that opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_bind).performClick();
        await("the join type's 提交成功", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
        // The second iv_bind belongs to the 提交成功 dialog and closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_bind).performClick();
        partDone(page, type, R.id.iv_type_ok);

        // Every part is done now, so 提交审核 sends the application.
        click(page, R.id.tv_commit);
        await("the application's 提交成功", () -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_bind).performClick();
        // Confirming the 提交成功 dialog closes the 认证 page.
        await("the 认证 page to close", page::isFinishing);

        // Back on 选择类型, 交友女神 opens the 认证 page again: the application is in review.
        TextView commit = openCertification(select).findViewById(R.id.tv_commit);
        // The button's text comes from the backend status, so the test waits for it to load.
        await("审核中", () -> "审核中".contentEquals(commit.getText()));
    }

    /** 晴天, a goddess, finds both her certifications done, with nothing to submit. */
    @Test
    public void aGoddessIsToldSheIsCertified() {
        // 10003 is a goddess with both certifications done.
        logIn("10003", false, false);
        AuthSelectTypeActivity select = openFromMine();
        AuthenticationActivity page = openCertification(select);
        await("她的认证", () -> "亲爱的女神大人，您已完成女神认证~".contentEquals(((TextView) page.findViewById(R.id.tv_authen_title)).getText()));
        // A fully certified user gets no submit button.
        assertFalse(page.findViewById(R.id.tv_commit).isShown());
        // 选择类型 is still open beneath the 认证 page, so the live row can be tapped on it.
        click(select, R.id.rl_live);
        AuthLiveActivity live = start(nextScreen(AuthLiveActivity.class));
        await("her live certification", () -> "亲爱的女神大人，您已完成女神认证~".contentEquals(((TextView) live.findViewById(R.id.tv_authen_title)).getText()));
    }

    @Test
    public void liveCertificationIsSubmitted() {
        // The route entry for 10001, whose real name and join type are already done.
        click(openAnchorEntry("10001"), R.id.rl_live);
        AuthLiveActivity live = start(nextScreen(AuthLiveActivity.class));
        // The join type's done icon showing means the statuses have loaded.
        await("the statuses", () -> live.findViewById(R.id.iv_type_ok).getVisibility() == View.VISIBLE);
        click(live, R.id.tv_commit);
        // The backend's live status reaching 3 shows that the submit reached it.
        await("the application", () -> backend.state().mine.cert("10001").live_status == 3);
        await("the confirmation", () -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
    }

    /** MINE's 女神认证: the 选择类型 page it opens. */
    private AuthSelectTypeActivity openFromMine() {
        // The MINE tab's function grid, where 女神认证 appears once its items load.
        RecyclerView grid = openTab("MINE", null, PersonalFragment.class).getView().findViewById(R.id.rv_function);
        await("女神认证 in 我的", () -> findText(grid, "女神认证") != null);
        ((View) findText(grid, "女神认证").getParent()).performClick();
        return start(nextScreen(AuthSelectTypeActivity.class));
    }

    /** Taps a row of the 认证 page: the part's own page, which the row opened for a result. */
    private <T extends Activity> T openPart(AuthenticationActivity page, int row, Class<T> part) {
        click(page, row);
        Intent request = nextScreen(part);
        // Also takes the matching record from the page's for-result queue, so it is not left
        // behind for a later read.
        shadowOf(page).getNextStartedActivityForResult();
        return start(request);
    }

    /** The part's page closes once its upload is taken; the 认证 page, given its result, shows the part done. */
    private void partDone(AuthenticationActivity page, Activity part, int doneIcon) {
        await("the part's page to close", part::isFinishing);
        // Delivers the part's result code and data to the page as the reply to the part's own
        // Intent.
        shadowOf(page).receiveResult(part.getIntent(), shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());
        // The part's done icon showing means the page took the result in.
        await("the part done", () -> page.findViewById(doneIcon).getVisibility() == View.VISIBLE);
    }

    /** Types the text into the editor the row opened (ModifyActivity) and confirms it. */
    private void edit(Activity screen, int row, String text) {
        click(screen, row);
        Intent request = nextScreen(ModifyActivity.class);
        // As in openPart, the for-result record is taken from the queue.
        shadowOf(screen).getNextStartedActivityForResult();
        ModifyActivity editor = start(request);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        click(editor, R.id.tv_top_bar_right);
        // The editor's result goes back to the screen as the reply to the request that opened it.
        shadowOf(screen).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Runs the main looper so that the screen shows the edited text before the next step.
        idle();
    }
}
