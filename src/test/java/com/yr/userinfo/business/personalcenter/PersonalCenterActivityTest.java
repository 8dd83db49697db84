/*
 * Tests the profile page of uid 10003 as reached from the follow list under the MINE tab.
 * openFromMyFollowList clicks through the tab, finds the followed user's row by nickname and
 * clicks it. It returns the page only after loaded sees a name. The tests then read the data tab
 * and the contribution podium, and toggle follow while checking the backend's follows list. They
 * also copy the ID to the clipboard, reach the report screen, confirm a block, and check that a
 * priced video hides its price from a visitor. The last follows 私信 through the router into the IM
 * chat and then to the conversation list.
 */
package com.yr.userinfo.business.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.yr.messagecenter.business.message.view.MsgCenterFragment;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.checkfriend.AttentionListActivity;
import com.yr.userinfo.business.contribution.view.ContributionListActivity;
import com.yr.userinfo.business.personal.commit.CommitListActivity;
import com.yr.userinfo.business.personal.complaint.ReportActivity;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.userinfo.index.PersonalFragment;
import com.yr.userinfo.personal.adapter.AvatarHeaderAdapter;
import com.yr.userinfo.ui.uservideo.UserVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

/**
 * A user's profile page (U3): opened from MINE › 关注 it shows the followed user's 资料 tab with
 * the data the backend holds and her videos without their price, and follows, blocks, reports and
 * copies the ID through the page; its 私信 opens the chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest extends MineScreensTest {

    /** MINE › 关注, then the row of this followed goddess. */
    private PersonalCenterActivity openFromMyFollowList(String uid) {
        openTab("MINE", null, PersonalFragment.class).getView().findViewById(R.id.u_mylike_container).performClick();
        AttentionListActivity list = start(nextScreen(AttentionListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rcv_items);
        // The nickname is read from backend state, so the row search follows whatever name the
        // backend holds for the uid.
        String nickname = backend.state().users.get(uid).nickname;
        // A one-element array lets the lambda passed to await store the row it found, because a
        // lambda may only read effectively final locals.
        final View[] row = new View[1];
        await("the row of " + nickname, () -> (row[0] = findText(laidOut(rows), nickname)) != null);
        // findContainingItemView climbs from the nickname view to the whole row, so the click goes
        // to the row and not to the text.
        rows.findContainingItemView(row[0]).performClick();
        return loaded(start(nextScreen(PersonalCenterActivity.class)));
    }

    private PersonalCenterActivity loaded(PersonalCenterActivity page) {
        TextView name = page.findViewById(R.id.user_name);
        // Waits until the nickname view has text, which the tests treat as the profile being
        // loaded.
        await("the profile to load", () -> name.getText().length() > 0 && !"".contentEquals(name.getText()));
        return page;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aFollowedGoddessShowsHerDataTab() throws Exception {
        loginWithMobile("13800000001");
        // 小雨 gives 晴天 a rose in her room.
        postAs("10001", "/v1/live/gift", "record_id", "5003", "gift_id", "1", "num", "1");
        PersonalCenterActivity page = openFromMyFollowList("10003");
        assertEquals("晴天", text(page.getWindow().getDecorView(), R.id.user_name));
        View row = dataRow(page);
        assertEquals("杭州", text(row, R.id.tv_city));
        // The expected age is the number of whole years from the backend birth date to today,
        // computed the same way on whatever day the test runs.
        assertEquals(String.valueOf(Period.between(LocalDate.parse("2000-05-20"), LocalDate.now()).getYears()), text(row, R.id.tv_age));
        assertEquals("165", text(row, R.id.tv_height));
        // The code's words for the sexes are blank strings.
        assertEquals("", text(row, R.id.tv_sex));
        // She has no tags of her own; her call comments are the backend's three.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tip_no_tags).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rcv_tags).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tip_no_commit_tags).getVisibility());
        assertEquals(3, ((RecyclerView) row.findViewById(R.id.rcv_commit_tags)).getAdapter().getItemCount());

        row.findViewById(R.id.rl_all_commit).performClick();
        // The click starts an intent, and its uid extra must carry her id to the comment list.
        assertEquals("10003", nextScreen(CommitListActivity.class).getStringExtra("uid"));
        assertNotNull(findText(row.findViewById(R.id.rl_contribution_list), "贡献榜"));
        // Her 贡献榜 shows the giver's avatar, with a size.
        RecyclerView givers = row.findViewById(R.id.rv_header);
        // Requiring a height above zero waits for the avatar cell to be laid out, not just
        // created.
        await("小雨's avatar", () -> givers.getChildCount() == 1 && givers.getChildAt(0).findViewById(R.id.iv_avatar).getHeight() > 0);
        // The adapter item is the giver's avatar value exactly as the backend stores it for 10001.
        assertEquals(backend.state().users.get("10001").avatar, ((AvatarHeaderAdapter) givers.getAdapter()).getItem(0));
        row.findViewById(R.id.rl_contribution_list).performClick();
        // Her 贡献榜: 小雨 on the podium, her avatar with a size; 日榜, 月榜 and the list below it show on the screen.
        ContributionListActivity rank = start(nextScreen(ContributionListActivity.class));
        View screen = rank.getWindow().getDecorView();
        await("小雨 on the podium", () -> "小雨".equals(text(screen, R.id.tv_first_nickname)));
        for (int shown : new int[]{R.id.iv_first, R.id.refresh_view, R.id.rg_day_list, R.id.rg_month_list}) {
            // Each of the four views must show whole on the ranking screen.
            assertTrue(showsWhole(rank.findViewById(shown)));
        }
    }

    @Test
    public void followCopyReportAndBlockAGoddess() throws Exception {
        String me = loginWithMobile("13800000001");
        PersonalCenterActivity page = openFromMyFollowList("10003");
        // 10001 follows 10003 from the start, so the button begins selected and the first click
        // unfollows.
        assertTrue("10001 follows 10003 in the seed", page.findViewById(R.id.btn_follow).isSelected());
        click(page, R.id.btn_follow);
        await("the unfollow", () -> !backend.state().userInfo.of(me).follows.contains("10003"));
        // The backend change and the button state are awaited separately, so a button that flips
        // without the request taking effect fails the first wait.
        await("the button to show it", () -> !page.findViewById(R.id.btn_follow).isSelected());
        // The second click follows again and restores the starting relation.
        click(page, R.id.btn_follow);
        await("the follow", () -> backend.state().userInfo.of(me).follows.contains("10003"));

        click(page, R.id.iv_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the plain uid.
        assertEquals("10003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(page, R.id.menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        Intent report = nextScreen(ReportActivity.class);
        assertEquals("10003", report.getStringExtra("uid"));

        // A fresh menu is opened for the block; the dialog from the report step is not reused.
        click(page, R.id.menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.into_blacklist).performClick();
        // idle lets the confirm dialog opened by the blacklist item appear, so getLatestDialog
        // returns it and not the menu.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        await("the block", () -> backend.state().userInfo.of(me).blacklist.contains("10003"));
    }

    @Test
    public void herPricedVideoShowsNoPriceToAVisitor() throws Exception {
        loginWithMobile("13800000001");
        PersonalCenterActivity page = openFromMyFollowList("10003");
        ((View) findText(page.findViewById(R.id.tab_bar), "视频").getParent()).performClick();
        final RecyclerView[] videos = new RecyclerView[1];
        // The video fragment exists only after the tab is chosen, so each poll searches the
        // fragments again and keeps one that has a view.
        await("her videos", () -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof UserVideoFragment && fragment.getView() != null) {
                    videos[0] = fragment.getView().findViewById(R.id.recyclerView);
                }
            }
            return videos[0] != null && laidOut(videos[0]).getChildCount() == 2;
        });
        // 雨后散步 costs 20; only its owner sees the price.
        for (int i = 0; i < 2; i++) {
            // isShown is false when the price view or any of its parents is not visible.
            assertFalse(videos[0].getChildAt(i).findViewById(R.id.price).isShown());
        }
    }

    @Test
    public void privateMessageOnAGoddessPageOpensHerChat() throws Exception {
        loginWithMobile("13800000001");
        PersonalCenterActivity page = openFromMyFollowList("10003");
        nextRoute("/user_info/personal_center");
        // The chat bar shows on another user's page when one of the two is a goddess.
        click(page, R.id.ivChat);
        // The chat route carries her IM account id under user_im_id, which differs from the plain
        // uid.
        assertEquals("yx10003", expectRoute("/message_center/p2p_session_chat").getExtras().getString("user_im_id"));
        // She has not logged in on this phone: the chat is titled by the IM's profile of her account all the same.
        start(routedScreen);
        Activity chat = start(nextScreen(P2PMessageActivity.class));
        assertEquals("晴天", ((TextView) chat.findViewById(com.netease.nim.uikit.R.id.nim_message_title)).getText().toString());
        // So is her row in the conversation list once a text went to her.
        await("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);
        ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.editTextMessage)).setText("你好");
        click(chat, com.netease.nim.uikit.R.id.buttonSendMessage);
        RecyclerView conversations = openTab("MESSAGE", null, MsgCenterFragment.class).getView().findViewById(com.yr.messagecenter.R.id.rv_msg_list);
        // A single row means the sent text created exactly one conversation.
        await("her conversation", () -> conversations.getChildCount() == 1);
        assertEquals("晴天", ((TextView) conversations.getChildAt(0).findViewById(com.yr.messagecenter.R.id.tv_nickname)).getText().toString());
    }
}
