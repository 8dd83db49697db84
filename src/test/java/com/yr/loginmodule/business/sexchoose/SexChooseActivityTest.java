/*
 * Walks a new account through profile completion. A guest login from a new device opens
 * SexChooseActivity. A generated PNG is returned from the gallery pick and uploaded. Then a gender
 * and a space-padded nickname are submitted through a confirmation dialog. The test checks the
 * backend's user record and the saved session, with picture making the image and clickText
 * choosing the action-sheet item.
 */
package com.yr.loginmodule.business.sexchoose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yr.loginmodule.LoginScreensTest;
import com.yr.loginmodule.R;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.user.UserSession;
import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.State;

/** L8: a new account completes its profile (avatar, gender, nickname) and goes on to the main page. */
@RunWith(RobolectricTestRunner.class)
public class SexChooseActivityTest extends LoginScreensTest {

    @Test
    public void aNewAccountCompletesItsProfile() throws IOException {
        // A guest login from a new device makes a new account.
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);
        click(screen, R.id.ll_login_wechat);
        // start creates the profile screen from the recorded intent, so it gets the extras the
        // login passed. The user id is read from the session the login saved.
        SexChooseActivity profile = start(nextScreen(SexChooseActivity.class));
        String userId = UserSession.getInstance(app).getUserId();

        // The avatar: pick a picture from the gallery; it is uploaded at once.
        click(profile, R.id.iv_avatar);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The action-sheet items are plain TextViews found by their text. This one starts the
        // ACTION_GET_CONTENT pick checked below.
        clickText(sheet.findViewById(R.id.ll_action_sheet_items), "从相机中选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // getNextStartedActivity also takes the gallery intent off the queue, so later nextScreen
        // calls do not see it.
        assertEquals(pick.intent, shadowOf(app).getNextStartedActivity());
        // receiveResult delivers RESULT_OK with a file Uri to the profile screen's result
        // handling, which starts the upload. The stored avatar is expected to end with the file's
        // name.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("me.png"))));
        await("the avatar upload", () -> backend.state().users.get(userId).avatar.endsWith("/me.png"));

        click(profile, R.id.rb_sex_girl);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("  小鹿  ");
        // The nickname was typed with spaces on both sides, and the assertion below expects the
        // backend to store it trimmed.
        click(profile, R.id.submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Submit only opens a confirmation dialog; the profile is sent once its positive button is
        // clicked.
        confirm.findViewById(R.id.tv_dialog_positive).performClick();

        nextScreenIsMainIndex();
        State.User user = backend.state().users.get(userId);
        // The girl button gives gender 2, shown in the session as Gender.WuMan.
        // perfect_info_status goes from 0 to 1, shown in the session as HaveSelectSex.
        assertEquals(2, user.gender);
        assertEquals("小鹿", user.nickname);
        assertEquals(1, user.perfect_info_status);
        assertEquals(PerfectInfoStatus.HaveSelectSex, UserSession.getInstance(app).getPerfectInfoStatus2());
        assertEquals(Gender.WuMan, UserSession.getInstance(app).getUserInfo().getLoginGender());
    }

    /** A small PNG in the gallery. */
    private File picture(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        // Makes an 8x8 ARGB bitmap and compresses it to PNG at quality 100, giving a small valid
        // image in the cache dir. The try-with-resources block closes the stream even if compress
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Clicks the first direct TextView child whose text equals the label, then idles so the
     * click's effects run. Nested views are not searched, and finding no match fails the test.
     */
    private void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
