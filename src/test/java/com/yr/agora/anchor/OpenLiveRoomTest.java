package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingActivity;
import com.yr.livemodule.livechild.newuser.NewUserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A16: a broadcast needs a title; with one it starts and shows in the LIVE tab's lists. */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveRoomTest extends AnchorTest {

    @Test
    public void aTitledBroadcastStartsAndShowsInTheLiveLists() {
        anchor = newAnchor();
        // From the main screen, which loads the app's settings the room reads.
        openLiveTab("NEW");
        OpenLiveRoomSettingActivity setup = openRoute("/av_chat/open_liveroom_setting");
        click(setup, R.id.im_open_liveroom);
        assertEquals("请先设置直播间标题", ShadowToast.getTextOfLatestToast());

        ((EditText) setup.findViewById(R.id.et_liveroom_title)).setText("晚安电台");
        click(setup, R.id.im_open_liveroom);
        Intent room = nextScreen(LiveRoomActivity.class);
        assertEquals("晚安电台", backend.state().anchor.setupOf(anchor).title);
        start(room);
        await("the broadcast", () -> backend.state().live.livingRoomOf(anchor) != null);

        RecyclerView list = page(openLiveTab("NEW"), NewUserListFragment.class).getView().findViewById(com.yr.livemodule.R.id.rv_user_list);
        await("the new anchor in the list", () -> anchorsShown(list).contains(ANCHOR_NAME));
    }
}
