/*
 * Fetches the level reply over HTTP with the session's authorization header and unwraps its data
 * object into UserGradeInfo. It hands that object to the screen as the user_level_info extra.
 * After checking the current and next level labels, it rebuilds the activity with recreate. This
 * shows that the labels come back from the intent alone, with no second request.
 */
package com.yr.userinfo.business.level;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.yr.user.UserSession;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.index.UserGradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * My level (U12): the grade the backend counts, and the experience still missing to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLevelActivityTest extends MineScreensTest {

    @Test
    public void showsMyGradeAndWhatTheNextOneNeeds() throws Exception {
        loginWithMobile("13800000001");
        // The MINE tab hands the reply of /v1/user/level-exp to the screen (UserInfoNavigator.openMyLevel).
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/v1/user/level-exp")
                .header("Authorization", UserSession.getInstance(app).getUserInfo().getAuthorization()).build();
        UserGradeInfo grade;
        // try-with-resources closes the response; the reply is an envelope whose data field holds
        // the grade, so only that subtree is parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            grade = new Gson().fromJson(JsonParser.parseString(response.body().string()).getAsJsonObject().get("data"), UserGradeInfo.class);
        }
        Intent intent = new Intent(app, MyLevelActivity.class).putExtra("user_level_info", grade);
        MyLevelActivity screen = start(intent);
        assertEquals("Lv.3", ((TextView) screen.findViewById(R.id.tv_current_level)).getText().toString());
        // The amount missing to the next level comes from the parsed reply, so this label checks
        // how the screen formats it.
        assertEquals("Lv.4(升级还需600财富值)", ((TextView) screen.findViewById(R.id.tv_next_level)).getText().toString());

        // Turning the phone builds the screen again from its intent; it shows the same grade.
        MyLevelActivity turned = Robolectric.buildActivity(MyLevelActivity.class, intent).setup().recreate().get();
        // Posted work runs before the recreated label is read.
        idle();
        assertEquals("Lv.3", ((TextView) turned.findViewById(R.id.tv_current_level)).getText().toString());
    }
}
