/*
 * Walks a new anchor through the broadcast setup screen. Starting without a title is refused with
 * a toast. The cover screen is opened and given a picked photo through a fake result and content
 * stream. Its upload is then followed to the backend, whose stored address is checked in the
 * result intent and by downloading the bytes back. With a title set, the start sends the setup to
 * the backend, the room starts with the uploaded cover, and the anchor appears in the LIVE tab's
 * NEW list.
 */
package com.yr.agora.anchor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingActivity;
import com.yr.agora.business.openliveroom.UpdateLiveRoomCoverActivity;
import com.yr.livemodule.livechild.newuser.NewUserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * A16: a broadcast needs a title; the cover picked goes to the backend; with a title it starts with
 * that cover and shows in the LIVE tab's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveRoomTest extends AnchorTest {

    @Test
    public void aTitledBroadcastStartsAndShowsInTheLiveLists() throws Exception {
        anchor = newAnchor();
        // From the main screen, which loads the app's settings the room reads.
        openLiveTab("NEW");
        OpenLiveRoomSettingActivity setup = openRoute("/av_chat/open_liveroom_setting");
        click(setup, R.id.im_open_liveroom);
        // Nothing is started; the toast is the only effect.
        assertEquals("请先设置直播间标题", ShadowToast.getTextOfLatestToast());

        // A cover picked on the cover screen goes up and comes back as its address.
        click(setup, R.id.im_update_cover);
        Intent coverScreen = nextScreen(UpdateLiveRoomCoverActivity.class);
        UpdateLiveRoomCoverActivity cover = start(coverScreen);
        click(cover, R.id.iv_image);
        // The picker that the cover screen starts is never run; its intent is needed only to route
        // a result back.
        Intent picker = shadowOf(app).getNextStartedActivity();
        Uri photo = Uri.parse("content://gallery.test/cover.jpg");
        // The photo's bytes are registered with the content resolver, so the cover screen reads
        // three bytes from the picked uri.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The result is delivered as if the picker had returned with this photo's uri.
        shadowOf(cover).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        click(cover, R.id.iv_submit);
        // The cover screen finishes once the upload is done, so its finishing marks the end of the
        // upload.
        await("the upload", cover::isFinishing);
        // The cover screen's result is handed back to the setup screen, as the system would,
        // against the intent that started it.
        shadowOf(setup).receiveResult(coverScreen, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        String address = backend.state().anchor.setupOf(anchor).cover;
        // The address stored by the backend is the same one the cover screen returned under
        // CoverPath.
        assertEquals(address, shadowOf(cover).getResultIntent().getStringExtra("CoverPath"));
        try (InputStream in = new URL(address).openStream()) {
            // Reading the address back yields the three bytes given to the picker, so the upload
            // carried the file unchanged.
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }

        ((EditText) setup.findViewById(R.id.et_liveroom_title)).setText("晚安电台");
        click(setup, R.id.im_open_liveroom);
        Intent room = nextScreen(LiveRoomActivity.class);
        // The title reaches the backend as part of the start tap, before the room screen is
        // started.
        assertEquals("晚安电台", backend.state().anchor.setupOf(anchor).title);
        start(room);
        await("the broadcast", () -> backend.state().live.livingRoomOf(anchor) != null);
        assertEquals(address, backend.state().live.livingRoomOf(anchor).live_cover);

        // openLiveTab opens a fresh main screen, and its NEW page's list is watched until the
        // anchor's nickname appears.
        RecyclerView list = page(openLiveTab("NEW"), NewUserListFragment.class).getView().findViewById(com.yr.livemodule.R.id.rv_user_list);
        await("the new anchor in the list", () -> anchorsShown(list).contains(ANCHOR_NAME));
    }
}
