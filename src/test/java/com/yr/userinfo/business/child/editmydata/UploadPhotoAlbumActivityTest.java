/*
 * Drives the album upload screen against the in-process backend. After a mobile login it waits for
 * the grid to hold two photos plus the add cell, then taps the add cell to capture the picker
 * intent. It answers that intent with a file Uri written to the cache directory, then submits. The
 * backend profile must then list three entries, the first still id 1, and the third entry's image
 * URL must serve exactly the bytes written.
 */
package com.yr.userinfo.business.child.editmydata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import server.UserState;

/**
 * My album (part of U5): a photo picked on the phone is uploaded, kept with the old ones, and
 * served at the URL the album now lists.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoAlbumActivityTest extends MineScreensTest {

    @Test
    public void aPickedPhotoIsUploadedAndServed() throws Exception {
        String me = loginWithMobile("13800000001");
        // The edit screen's album row (EditMyDataActivity, rl_btn) opens this screen for a result.
        UploadPhotoAlbumActivity album = start(new Intent(app, UploadPhotoAlbumActivity.class));
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // A count of 3 means two existing photos plus the trailing add cell, so the album reply
        // has been bound.
        await("my two photos and the add cell", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // RecyclerView creates child views only after measure and layout; without these two calls
        // getChildAt(2) returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 720);
        grid.getChildAt(2).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "beach.png");
        // These bytes are only compared byte for byte with what the backend later serves.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff};
        Files.write(photo.toPath(), bytes);
        // The result is paired with the captured picker intent, so the activity receives it as the
        // answer to its own request.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        click(album, R.id.application);
        UserState.Profile profile = backend.state().userInfo.of(me);
        await("the backend to keep it", () -> profile.album.size() == 3);
        assertEquals(1, profile.album.get(0).id);
        assertArrayEquals(bytes, fetch(profile.album.get(2).images));
    }
}
