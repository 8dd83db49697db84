/*
 * Enters room 20001 and notes the banners that show in the wind-screen join slot. It then hands
 * the IM store the room message below for 阿杰 entering record 5001 and waits for a banner whose
 * text reads the welcome line.
 */
package com.yr.agora.room;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.ImStore;
import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** C16 (room part): when another user joins the room, the wind-screen banner welcomes them. */
@RunWith(RobolectricTestRunner.class)
public class WindScreenJoinTest extends LiveRoomScreenTest {

    @Test
    public void anotherViewerJoiningShowsTheWelcomeBanner() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);
        // Banners are noted before the message is sent, so any banner shown in reply to it is
        // caught.
        List<View> banners = noteBanners(room, R.id.fl_wind_screen_live_join);
        ImStore.get().receiveRoomMessage("20001", "yx10002", null,
                "{\"msg_type\":40,\"record_id\":5001,\"user_id\":\"10002\",\"user_nickname\":\"阿杰\",\"msg\":\"阿杰 进入直播间\",\"enter_type\":0}");
        await("the welcome banner", () -> banners.stream().anyMatch(banner -> "欢迎 阿杰 进入直播间".contentEquals(
                ((TextView) banner.findViewById(com.yr.messagecenter.R.id.tv_oline_content)).getText())));
    }
}
