/*
 * Sends two lines from a room's comment dialog. The first is a plain chat line, which must show in
 * the room's chat list. The second is sent with the trumpet picked from a popup. It spends one
 * trumpet on the backend and returns as a banner whose web view carries the line.
 */
package com.yr.agora.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: a line typed in the room goes to its chat room and shows in the chat list; a trumpet broadcasts its banner. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest extends LiveRoomScreenTest {

    @Test
    public void aChatLineShowsInTheRoomAndATrumpetBroadcastsIt() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);
        RecyclerView chat = room.findViewById(R.id.rv_chat_List);

        room.findViewById(R.id.tv_comment_button).performClick();
        Dialog input = awaitDialog("发送");
        ((EditText) input.findViewById(R.id.et_input_message)).setText("主播好");
        input.findViewById(R.id.btn_send_msg).performClick();
        await("the line in the chat", () -> listShows(chat, "主播好"));

        // With the trumpet picked, the line is a broadcast: one trumpet of the two is spent.
        room.findViewById(R.id.tv_comment_button).performClick();
        input = awaitDialog("发送");
        // Banners are noted before the send, since each one passes through and is then removed.
        List<View> banners = noteBanners(room, R.id.fl_wind_screen_trumpet);
        input.findViewById(R.id.iv_trumpet).performClick();
        await("the trumpets", () -> shadowOf(app).getLatestPopupWindow() != null);
        // The popup lists the trumpet kinds, and the row holding the text takes the tap.
        tapText(shadowOf(app).getLatestPopupWindow().getContentView(), "小喇叭");
        ((EditText) input.findViewById(R.id.et_input_message)).setText("大家好");
        input.findViewById(R.id.btn_send_msg).performClick();
        // Index 1 of the user's trumpet counts falls from two to one.
        await("the trumpet spent", () -> backend.state().room.hornsOf(USER).get(1) == 1);
        // The broadcast reaches the room's viewers through its chat room: its banner shows the line.
        await("the trumpet's banner", () -> banners.stream().anyMatch(banner ->
                shadowOf((WebView) banner.findViewById(com.yr.messagecenter.R.id.wv_tag)).getLastLoadDataWithBaseURL().data.contains("大家好")));
    }
}
