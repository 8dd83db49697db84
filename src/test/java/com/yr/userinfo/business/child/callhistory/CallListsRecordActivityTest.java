/*
 * Tests for the call history screen. They put calls straight into the backend's call state, log in
 * by phone, and start the screen as the MINE tab does. One test checks the list adapter's data for
 * which calls are listed. The other goes offline and checks that failed loads end their refresh
 * and loading views.
 */
package com.yr.userinfo.business.child.callhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.callhistory.usercalllist.CallListsRecordActivity;
import com.yr.userinfo.bean.GetCallListsItemResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.CallState;

/**
 * My call history (U9): an answered call shows with the other side; a call never answered does not.
 */
@RunWith(RobolectricTestRunner.class)
public class CallListsRecordActivityTest extends MineScreensTest {

    /**
     * Adds a call to the backend and returns it. A nonzero answeredAt makes it "ended", zero makes
     * it "cancelled"; for example, call("u", "10003", 0) stores room "u-10003-0" as cancelled.
     */
    private CallState.Call call(String caller, String callee, long answeredAt) {
        CallState.Call call = new CallState.Call();
        // The room id joins caller, callee and time, and it is the map key, so a second call with
        // the same three values replaces the first.
        call.room_id = caller + "-" + callee + "-" + answeredAt;
        call.caller = caller;
        call.callee = callee;
        call.type = 1;
        call.status = answeredAt > 0 ? "ended" : "cancelled";
        call.answered_at = answeredAt;
        // Fixed at 3 minutes, which the list shows as 3分钟.
        call.minutes = 3;
        backend.state().call.calls.put(call.room_id, call);
        return call;
    }

    @Test
    public void answeredCallsAreListed() throws Exception {
        String me = loginWithMobile("13800000001");
        call(me, "10003", System.currentTimeMillis());
        // Never answered, so it must not appear in the list.
        call(me, "10002", 0);
        // What UserInfoNavigator.openCallListsRecord starts from the MINE tab.
        CallListsRecordActivity screen = start(new Intent(app, CallListsRecordActivity.class));
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_video_list)).getAdapter();
        await("the calls", () -> list.getData().size() == 1);
        GetCallListsItemResp.CallListsItem item = (GetCallListsItemResp.CallListsItem) list.getData().get(0);
        // The other side, 10003, is shown by its nickname.
        assertEquals("晴天", item.getNickname());
        assertEquals("3分钟", item.getDuration());
    }

    /**
     * Offline: a failed pull-to-refresh lets the list back up, and the screen opened offline drops
     * its loading view.
     */
    @Test
    public void failedLoadsEndTheirLoadingViews() throws Exception {
        String me = loginWithMobile("13800000001");
        call(me, "10003", System.currentTimeMillis());
        CallListsRecordActivity screen = start(new Intent(app, CallListsRecordActivity.class));
        RecyclerView rows = screen.findViewById(R.id.rv_video_list);
        // The end-of-list footer showing means the first load finished and the rows are laid out.
        await("the end of the calls", () -> findText(laidOut(rows), "没有更多数据") != null);
        // With no active network, the next request fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = app.getString(com.yr.network.R.string.net_no_network);

        pullDown(screen, rows);
        await("the failed refresh", () -> offline.equals(ShadowToast.getTextOfLatestToast()));
        // A translation of 0 means the pulled-down list has sprung back.
        await("the list back up", () -> rows.getTranslationY() == 0);

        CallListsRecordActivity again = start(new Intent(app, CallListsRecordActivity.class));
        // A screen opened while offline must still hide its loading view once the load fails.
        await("the loading view gone", () -> !again.findViewById(R.id.loading_init).isShown());
    }
}
