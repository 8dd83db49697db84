package com.yr.agora.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.ImStore;
import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** C16 (room part): when another user joins the room, the wind-screen banner welcomes them. */
@RunWith(RobolectricTestRunner.class)
public class WindScreenJoinTest extends LiveRoomScreenTest {

    @Test
    public void anotherViewerJoiningShowsTheWelcomeBanner() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);
        // The banner slides through and goes: what it showed is noted as it comes in.
        List<CharSequence> shown = new ArrayList<>();
        ViewGroup.OnHierarchyChangeListener noter = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The banner layer comes in first, then each banner into its join row.
                ViewGroup join = child.findViewById(R.id.fl_wind_screen_live_join);
                if (join != null) {
                    join.setOnHierarchyChangeListener(this);
                } else {
                    shown.add(((TextView) child.findViewById(com.yr.messagecenter.R.id.tv_oline_content)).getText());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        };
        ((ViewGroup) room.findViewById(R.id.fl_enter_room_toast)).setOnHierarchyChangeListener(noter);
        View join = room.findViewById(R.id.fl_wind_screen_live_join);
        if (join != null) {
            ((ViewGroup) join).setOnHierarchyChangeListener(noter);
        }
        ImStore.get().receiveRoomMessage("20001", "yx10002", null,
                "{\"msg_type\":40,\"record_id\":5001,\"user_id\":\"10002\",\"user_nickname\":\"阿杰\",\"msg\":\"阿杰 进入直播间\",\"enter_type\":0}");
        await("the welcome banner", () -> shown.contains("欢迎 阿杰 进入直播间"));
    }
}
