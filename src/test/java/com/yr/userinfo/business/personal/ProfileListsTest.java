/*
 * Checks three lists a profile shows for the anchor 10003, each opened directly with her uid as
 * the extra, after logging in as 10001 before every test. The ranking test writes gift totals into
 * the backend's room state and checks the podium order. The comment test checks three tags and how
 * a large count is capped in the cell. The guard test confirms the KnightConfirmDialog, then
 * checks the backend's guard map, the charged balance and the reloaded adapter. text and laidOut
 * are helpers the tests share.
 */
package com.yr.userinfo.business.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.contribution.view.ContributionListActivity;
import com.yr.userinfo.business.personal.commit.CommitListActivity;
import com.yr.userinfo.business.personal.knight.KnightActivity;
import com.yr.userinfo.business.personal.knight.KnightConfirmDialog;
import com.yr.userinfo.business.personal.knight.KnightAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** What a profile lists of the anchor 晴天 (10003): U23 contribution ranking, U24 call comments, U25 guards. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest extends MineScreensTest {

    @Before
    public void logInAsXiaoYu() {
        logIn("10001", false, false);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void contributionRankingOfTheAnchor() {
        // Gifts given in 晴天's live room.
        Map<String, Integer> given = backend.state().room.given.computeIfAbsent("10003", k -> new HashMap<>());
        given.put("10001", 300);
        given.put("10002", 120);
        // With totals of 300, 120 and 60, 10001 takes the first slot with 300 and 10004 the third
        // with 60.
        given.put("10004", 60);
        ContributionListActivity rank = start(ContributionListActivity.class,
                new Intent(app, ContributionListActivity.class).putExtra("uid", "10003"));
        View screen = rank.getWindow().getDecorView();
        await("the ranking", () -> "小雨".equals(text(screen, R.id.tv_first_nickname)));
        assertEquals("300", text(screen, R.id.tv_first_coin));
        assertEquals("微风", text(screen, R.id.tv_third_nickname));
        // The top-3 image must show once the ranking has at least three givers.
        assertEquals(View.VISIBLE, rank.findViewById(R.id.iv_user_top_3).getVisibility());
    }

    @Test
    public void callCommentTagsWithTheirCounts() {
        CommitListActivity tags = start(CommitListActivity.class, new Intent(app, CommitListActivity.class).putExtra("uid", "10003"));
        RecyclerView list = tags.findViewById(R.id.rv_user_list);
        // Three laid-out children equal the three tags the backend returns; laidOut gives the list
        // a layout pass on each poll.
        await("the tags", () -> laidOut(list).getChildCount() == 3);
        assertEquals("温柔体贴", text(list.getChildAt(0), R.id.tv_title));
        // The first tag's count is too large for the cell and reads 99+; the second shows its
        // plain value.
        assertEquals("99+", text(list.getChildAt(0), R.id.tv_num));
        assertEquals("36", text(list.getChildAt(1), R.id.tv_num));
    }

    @Test
    public void becomingAGuardCostsTheCharm() {
        KnightActivity knight = start(KnightActivity.class, new Intent(app, KnightActivity.class).putExtra("uid", "10003"));
        click(knight, R.id.be_knight);
        DialogFragment confirm = (DialogFragment) knight.getSupportFragmentManager()
                .findFragmentByTag(KnightConfirmDialog.class.getSimpleName());
        confirm.getDialog().findViewById(R.id.video_talk).performClick();
        await("the guard", () -> backend.state().mine.guards.get("10003").containsKey("10001"));
        // The guard price is taken from 10001's backend balance, which must end at 90.
        assertEquals(90, backend.state().userInfo.of("10001").balance);
        // The list is loaded again with the new guard in it.
        KnightAdapter guards = (KnightAdapter) ((RecyclerView) knight.findViewById(R.id.rv_knight_list)).getAdapter();
        // Index 1 holds the new guard because one guard is already listed first; the user id is
        // compared as a number.
        await("the new guard in the list", () -> guards.getData().size() == 2 && guards.getItem(1).getUser_id() == 10001);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Running the main looper for 20 ms lets RecyclerView's posted layout run so child views
        // exist; the list is returned for use inside await conditions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list;
    }
}
