/*
 * Tests two sheets the live room shows, each a DialogFragment found by its class's simple name
 * after idling. The banner sheet must show the club rank and open its banner's page through the
 * web view route. Leaving the room must offer recommended anchors, and a tap on one routes to that
 * anchor's live room.
 */
package com.yr.agora;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.liveroom.banner.BannerDialog;
import com.yr.agora.liveroom.recommend.RecommendDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A8 and A13: the room's banner sheet and the anchors recommended on leaving, as the room shows them. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSheetsTest extends RoomExtrasTest {

    /** The sheet of this type the room shows. */
    private View sheet(LiveSlideDetailActivity room, Class<? extends DialogFragment> type) {
        // idle lets the DialogFragment be added and shown before it is looked up by its tag.
        idle();
        DialogFragment sheet = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void bannersShowTheClubRankAndOpenTheirPage() {
        newUserWithCoins(0);
        LiveSlideDetailActivity room = enterFirstRoom();
        click(room, R.id.iv_show_all_banner_dialog);
        View sheet = sheet(room, BannerDialog.class);
        await("the banners", () -> findText(sheet, "当前排名 1") != null);

        RecyclerView list = sheet.findViewById(R.id.rl_banner_list);
        // The tap goes to the banner image of the list's second row.
        list.getChildAt(1).findViewById(R.id.iv_banner_image_bg).performClick();
        // The route must be the web view with the banner's url in its extras.
        assertEquals("http://127.0.0.1:18686/h5/activity.html", expectRoute("/web_view/index").getExtras().getString("url"));
    }

    @Test
    public void leavingRecommendsAnotherLiveRoom() {
        newUserWithCoins(0);
        LiveSlideDetailActivity room = enterFirstRoom();
        // Leaving by the back button is what shows the recommend sheet.
        room.onBackPressed();
        View sheet = sheet(room, RecommendDialog.class);
        await("the recommended anchors", () -> findText(sheet, "星星") != null);

        View card = findText(sheet, "星星");
        // Climbs from the anchor's name to its card, the direct child of a RecyclerView.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The route must be a live room with the recommended room's record_id.
        assertEquals("5002", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
