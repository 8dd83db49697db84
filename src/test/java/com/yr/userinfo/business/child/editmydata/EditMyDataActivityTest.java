package com.yr.userinfo.business.child.editmydata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.yr.router.Router;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing my profile (U5), opened by its route: a new nickname is saved by the backend; an empty
 * one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyDataActivityTest extends MineScreensTest {

    /** Opens the nickname editor from the edit screen, types the text and confirms it. */
    private Intent typeNickname(EditMyDataActivity edit, String nickname) {
        click(edit, R.id.edit_nickname);
        Intent request = nextScreen(ModifyActivity.class);
        ModifyActivity modify = start(request);
        ((EditText) modify.findViewById(R.id.et_content)).setText(nickname);
        click(modify, R.id.tv_top_bar_right);
        if (shadowOf(modify).getResultCode() == Activity.RESULT_OK) {
            shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
            idle();
        }
        return request;
    }

    @Test
    public void aNewNicknameIsSavedAndAnEmptyOneIsNot() throws Exception {
        String me = loginWithMobile("13800000001");
        Router.getInstance().createRequest("exampleapp://m.app.example/user_info/edit_my_data").go(app);
        EditMyDataActivity edit = start(nextScreen(EditMyDataActivity.class));
        TextView name = edit.findViewById(R.id.edit_name);
        await("my data to load", () -> "小雨".contentEquals(name.getText()));

        typeNickname(edit, "");
        assertEquals("小雨", backend.state().users.get(me).nickname);

        typeNickname(edit, "小雨点");
        await("the backend to save it", () -> "小雨点".equals(backend.state().users.get(me).nickname));
        assertEquals("小雨点", name.getText().toString());
    }
}
