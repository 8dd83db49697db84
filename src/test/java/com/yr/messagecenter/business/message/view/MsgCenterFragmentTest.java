/*
 * Drives the MESSAGE tab's conversation list end to end under Robolectric. It logs user 10001 in,
 * waits for the IM status to reach LOGINED and injects incoming texts through ImStore. It then
 * opens the tab and reads each row's nickname, content and unread-count views. Later messages and
 * a nickname change, posted to the backend as user 10002, are waited for with await, because the
 * list updates asynchronously while it shows.
 */
package com.yr.messagecenter.business.message.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.ImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.yr.messagecenter.MessageScreensTest;
import com.yr.messagecenter.R;
import com.yr.usermanager.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C1: the conversation list of the MESSAGE tab shows the IM sessions of the logged-in user, the
 * latest first with their unread counts, each named by the other user's IM profile, and takes in
 * new messages and changed names while it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterFragmentTest extends MessageScreensTest {

    @Test
    public void showsConversationsAndTakesInNewMessages() throws Exception {
        // 阿杰 has not logged in on this phone: his row is named by the IM's profile of his account all the same.
        UserInfo me = loginWithMobile(MOBILE_10001);
        // The texts below are addressed to this account's IM id, so they are injected only once
        // the IM status reads LOGINED.
        await("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);
        ImStore.get().receiveTextMessage("yx10002", me.getYunxinAccid(), "你好呀");
        // Two texts from the same sender make one conversation: its content is the later text,
        // "在吗", and its unread count is 2.
        ImStore.get().receiveTextMessage("yx10002", me.getYunxinAccid(), "在吗");

        View screen = openTab("MESSAGE", null, MsgCenterFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.rv_msg_list);
        // The row count is polled rather than asserted at once, because the adapter fills after
        // the tab has opened.
        await("the conversation", () -> list.getChildCount() == 1);
        assertEquals("阿杰", text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals("在吗", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("2", text(list.getChildAt(0), R.id.tv_unread_count));

        ImStore.get().receiveTextMessage("yx10004", me.getYunxinAccid(), "晚上好");
        // A text from a third account, yx10004, adds a second row; being the newest it sorts to
        // position 0 and pushes the first conversation down to position 1.
        await("the new conversation on top", () -> list.getChildCount() == 2
                && "晚上好".equals(text(list.getChildAt(0), R.id.tv_content)));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_unread_count));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_msg_empty).getVisibility());

        // 阿杰 renames himself on his phone: his row shows the new name.
        postAs("10002", "/v1/user/setting", "field", "nickname", "value", "杰哥");
        // The earlier conversation now sits at index 1, so the rename is looked for there; the
        // name changes through the backend's user setting and not through any IM message.
        await("the new name", () -> "杰哥".equals(text(list.getChildAt(1), R.id.tv_nickname)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
