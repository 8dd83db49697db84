/*
 * Drives three screens against the hosted backend: feedback, the customer-service chat and the
 * report screen, each with account 10001 logged in before the test. The feedback and report flows
 * first submit an empty form and check the validation toast. They then fill the form and pick a
 * picture through pick, submit, and wait until the backend has recorded the request in
 * mine.feedback or mine.reports. Last, they check the fields that were sent and that the screen
 * finishes.
 */
package com.yr.userinfo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.chat.ChatWithCustomerActivity;
import com.yr.userinfo.business.feedback.FeedbackActivity;
import com.yr.userinfo.business.personal.complaint.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** U20 feedback with a picture, U21 customer service, U22 reporting a user. */
@RunWith(RobolectricTestRunner.class)
// The report screen shows the picked picture with setImageURI, which decodes it natively.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceScreensTest extends MineScreensTest {

    /**
     * Runs before every test, so each screen opens with 10001's session already saved.
     */
    @Before
    public void logInAsXiaoYu() {
        logIn("10001", false, false);
    }

    @Test
    public void feedbackWithAPictureReachesTheService() throws IOException {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        click(feedback, R.id.iv_submit);
        // An empty submit shows only this toast. The later await on mine.feedback shows that the
        // first request is the one sent after the form was filled.
        assertEquals("请输入填写10-100字问题描述", ShadowToast.getTextOfLatestToast());

        RecyclerView images = feedback.findViewById(R.id.rcy_images);
        // At first the list holds only the add tile. Tapping that tile opens the picker that pick
        // answers.
        await("the add tile", () -> laidOut(images).getChildCount() == 1);
        images.getChildAt(0).performClick();
        pick(feedback, "bug.png");
        ((EditText) feedback.findViewById(R.id.et_import)).setText("视频通话时画面经常卡住不动");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000001");
        click(feedback, R.id.iv_submit);

        // The backend stores each feedback as a map of its form fields. Entry 0 is this test's
        // feedback, because the list was empty before.
        await("the feedback", () -> !backend.state().mine.feedback.isEmpty());
        Map<String, String> sent = backend.state().mine.feedback.get(0);
        assertEquals("视频通话时画面经常卡住不动", sent.get("other_reason"));
        // The images field must end with the picked file's name and must match a path the backend
        // recorded as uploaded. This shows the picture went through the upload before the form was
        // sent.
        assertTrue(sent.get("images").endsWith("bug.png") && backend.state().mine.uploads.contains(sent.get("images")));
        await("the page to close", feedback::isFinishing);
    }

    @Test
    public void customerServiceOpensTheServiceChat() {
        ChatWithCustomerActivity chat = start(ChatWithCustomerActivity.class, new Intent(app, ChatWithCustomerActivity.class));
        click(chat, R.id.ll_chat_with_qq);
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        click(chat, R.id.ll_chat_services);
        // expectRoute returns the request sent to the p2p chat route. Its user_im_id extra must
        // name the service account's IM id.
        assertEquals("my_service_msg", expectRoute("/message_center/p2p_session_chat").getExtras().getString("user_im_id"));
    }

    @Test
    public void reportWithAReasonAndAPictureReachesTheService() throws IOException {
        // The report screen is opened by its route, as the app opens it, and carries the reported
        // user's uid. nextScreen then picks up the activity that the route started.
        RouteRequest route = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/report");
        route.putString("uid", "10002");
        route.go(app);
        ReportActivity report = start(nextScreen(ReportActivity.class));
        RecyclerView reasons = report.findViewById(R.id.rv_system_reason);
        // The four reason rows come from the backend. Waiting for them also means the list has
        // been laid out before a row is tapped.
        await("the reasons", () -> laidOut(reasons).getChildCount() == 4);
        click(report, R.id.tv_submit);
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());

        // Child index 1 is the second reason. It reaches the backend as system_reason_ids "2", as
        // checked below.
        reasons.getChildAt(1).performClick();
        click(report, R.id.iv_report);
        pick(report, "proof.png");
        // Both conditions must hold: the backend has an upload, and the latest dialog is closed.
        // Only then is the upload's round trip over, and submit is pressed after that.
        await("the picture upload", () -> !backend.state().mine.uploads.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        click(report, R.id.tv_submit);

        await("the report", () -> !backend.state().mine.reports.isEmpty());
        Map<String, String> sent = backend.state().mine.reports.get(0);
        assertEquals("10002", sent.get("to_user_id"));
        assertEquals("2", sent.get("system_reason_ids"));
        assertTrue(sent.get("images").endsWith("proof.png"));
        await("the page to close", report::isFinishing);
    }

    /**
     * This private overload is more specific than the inherited generic laidOut, so calls in this
     * class with a RecyclerView resolve here. It advances the clock by the same 20 ms.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list;
    }
}
