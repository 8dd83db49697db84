/*
 * Covers the 编辑资料 screen: it is opened by route or from MINE's avatar, its rows are edited, and
 * the backend must hold the saved values. type, pick and the inherited file pick each start the
 * child page for a result. Robolectric does not deliver results on its own, so each helper hands
 * the child's result back with receiveResult and then idles before anything is checked. open waits
 * for the loaded nickname and editFromMine waits for the weight row, so no row is tapped before
 * the user's data is shown.
 */
package com.yr.userinfo.business.child.editmydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.router.Router;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.tag.MyTagsActivity;
import com.yr.userinfo.business.child.tag.TagsActivity;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.userinfo.index.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.PayState;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editing my profile (U5), opened by its route, its rows showing their words: a new nickname is saved by the backend; an empty
 * one is not sent; an occupation and two tags picked from the backend's lists are saved; a saved height shows on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyDataActivityTest extends MineScreensTest {

    /** Opens the editor of a row (the nickname's, the height's) from the edit screen, types the text and confirms it. */
    private Intent type(EditMyDataActivity edit, int row, String text) {
        // The tapped row opens ModifyActivity, and nextScreen supplies its intent.
        click(edit, row);
        Intent request = nextScreen(ModifyActivity.class);
        ModifyActivity modify = start(request);
        ((EditText) modify.findViewById(R.id.et_content)).setText(text);
        click(modify, R.id.tv_top_bar_right);
        // A result is passed back only when the editor finished with RESULT_OK. An empty entry
        // that is refused leaves the edit screen, and so the backend, untouched.
        if (shadowOf(modify).getResultCode() == Activity.RESULT_OK) {
            shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
            idle();
        }
        return request;
    }

    /**
     * Routes to the edit screen and waits until the nickname shows as "小雨", the sign that this
     * user's data has loaded.
     */
    private EditMyDataActivity open() {
        Router.getInstance().createRequest("exampleapp://m.app.example/user_info/edit_my_data").go(app);
        EditMyDataActivity edit = start(nextScreen(EditMyDataActivity.class));
        TextView name = edit.findViewById(R.id.edit_name);
        await("my data to load", () -> "小雨".contentEquals(name.getText()));
        return edit;
    }

    /** The picker the edit screen opened, once its tags show: taps these, saves, hands the answer back. */
    private List<String> pick(EditMyDataActivity edit, Intent request, String... titles) {
        Activity picker = start(request);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // Waits for at least one laid-out tag. The shown titles are then read in grid order,
        // before any tap changes them.
        await("the tags to show", () -> laidOut(grid).getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        for (String title : titles) {
            // Tags are found by their text, so a title the backend does not offer fails at
            // findText.
            findText(grid, title).performClick();
            idle();
        }
        View save = picker.findViewById(R.id.tv_top_bar_right);
        // Save is checked to be visible before it is tapped, once the picks are made.
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        await("the picker to close", picker::isFinishing);
        // The picker's result goes back under the edit screen's original request intent.
        shadowOf(edit).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return shown;
    }

    @Test
    public void anOccupationAndTwoTagsArePickedAndSaved() throws Exception {
        String me = loginWithMobile("13800000001");
        EditMyDataActivity edit = open();

        assertNotNull(findText(edit.findViewById(R.id.edit_occupation), "职业"));
        click(edit, R.id.edit_occupation);
        List<String> occupations = pick(edit, nextScreen(TagsActivity.class), "模特");
        // The four occupations appear in the backend's order. The second one, 模特, is saved as
        // profession_tag "2".
        assertEquals(Arrays.asList("学生", "模特", "主播", "白领"), occupations);
        await("the backend to save it", () -> "2".equals(backend.state().userInfo.of(me).profession_tag));
        assertEquals("模特", ((TextView) edit.findViewById(R.id.occupation_text)).getText().toString());

        click(edit, R.id.rl_tags);
        pick(edit, nextScreen(MyTagsActivity.class), "爱笑", "旅行");
        // The two picked tags are saved as the id list "11", "15", in the order they were tapped.
        await("the backend to save them", () -> Arrays.asList("11", "15").equals(backend.state().userInfo.of(me).my_tags));
    }

    @Test
    public void aNewNicknameIsSavedAndAnEmptyOneIsNot() throws Exception {
        String me = loginWithMobile("13800000001");
        EditMyDataActivity edit = open();
        TextView name = edit.findViewById(R.id.edit_name);
        // The row shows its word beside the value it edits.
        assertNotNull(findText(edit.findViewById(R.id.edit_nickname), "昵称"));
        assertEquals(edit.findViewById(R.id.edit_nickname), name.getParent());

        // An empty nickname is refused, so the stored nickname must still be the old one.
        type(edit, R.id.edit_nickname, "");
        assertEquals("小雨", backend.state().users.get(me).nickname);

        type(edit, R.id.edit_nickname, "雨后彩虹");
        await("the backend to save it", () -> "雨后彩虹".equals(backend.state().users.get(me).nickname));
        // The row shows the new name after the result has been handed back.
        assertEquals("雨后彩虹", name.getText().toString());
    }

    @Test
    public void aSavedHeightShowsWhenTheScreenOpensAgain() throws Exception {
        String me = loginWithMobile("13800000001");
        EditMyDataActivity edit = open();
        // The height is typed as a bare number. It is saved as "168", and the row later shows it
        // with "cm" added.
        type(edit, R.id.edit_height, "168");
        await("the backend to save it", () -> "168".equals(backend.state().userInfo.of(me).height));
        // Leaving and reopening proves the row is filled from the backend, not from the earlier
        // screen.
        edit.onBackPressed();
        idle();

        // Her weight stays unset; the height row shows the height.
        EditMyDataActivity again = open();
        assertEquals("168cm", ((TextView) again.findViewById(R.id.height_text)).getText().toString());
        assertEquals("未填写", ((TextView) again.findViewById(R.id.weight_text)).getText().toString());
    }

    /** 编辑资料 opened from MINE's avatar, once my data shows. */
    private EditMyDataActivity editFromMine() {
        openTab("MINE", null, PersonalFragment.class).getView().findViewById(R.id.iv_avatar).performClick();
        EditMyDataActivity edit = start(nextScreen(EditMyDataActivity.class));
        // For this new account the weight row shows 未填写 once the data has loaded, so that text is
        // used as the ready signal.
        await("my data to load", () -> "未填写".contentEquals(((TextView) edit.findViewById(R.id.weight_text)).getText()));
        return edit;
    }

    /** Native graphics: the editor shows the picked file at once (setImageURI), which the legacy ImageDecoder cannot open. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAvatarShowsInMineAndInTheRankingOfHerGift() throws Exception {
        String me = loginWithMobile("13800000077");
        EditMyDataActivity edit = editFromMine();
        click(edit, R.id.edit_avatar);
        // Named as WeChat saves a picture: the app sends the name URL-encoded.
        pick(edit, "微信图片_20261215093012.png");
        // The backend stores the name URL-encoded after a slash, so the avatar address must end
        // with this exact encoded string.
        String sent = "/" + URLEncoder.encode("微信图片_20261215093012.png", "UTF-8");
        await("the upload", () -> backend.state().users.get(me).avatar.endsWith(sent));
        ImageView header = openTab("MINE", null, PersonalFragment.class).getView().findViewById(R.id.iv_avatar);
        await("my avatar in MINE", () -> showsPicked(header));
        ImageView reopened = editFromMine().findViewById(R.id.my_avatar);
        await("my avatar in 编辑资料 reopened", () -> showsPicked(reopened));

        // With a recharge paid, she gives 晴天 a rose in her room: 晴天's 资料 shows her avatar in its 贡献 row.
        PayState pay = backend.state().pay;
        // Creates and pays an order for the user, so the gift below can be paid for.
        pay.pay(backend.state(), pay.newOrder(me, 1, pay.product(1, "1")).order_no);
        // Sends the gift straight to the backend as this user, without going through a screen.
        postAs(me, "/v1/live/gift", "record_id", "5003", "gift_id", "1", "num", "1");
        Router.getInstance().createRequest("exampleapp://m.app.example/user_info/personal_center").putString("uid", "10003").go(app);
        RecyclerView givers = dataRow(start(nextScreen(PersonalCenterActivity.class))).findViewById(R.id.rv_header);
        // The 贡献 row must hold exactly one giver, and that giver's avatar must show the picked
        // file.
        await("my avatar in her 贡献 row", () -> givers.getChildCount() == 1 && showsPicked(givers.getChildAt(0).findViewById(R.id.iv_avatar)));
    }
}
