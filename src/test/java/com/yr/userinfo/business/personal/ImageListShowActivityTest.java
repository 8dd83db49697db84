/*
 * Opens the user's own profile page through the Router and finds the album fragment among the
 * page's fragments. It waits for two photos and lays out the grid so rows exist, then taps the
 * first photo into the full-screen viewer. After deleting there and confirming the dialog, the
 * backend album must hold one photo with id 2, so the deleted one was the first.
 */
package com.yr.userinfo.business.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.router.Router;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.userinfo.ui.userimage.UserImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My album photos full-screen (U4), from the album tab of my profile page: a photo I delete leaves
 * the album the backend holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageListShowActivityTest extends MineScreensTest {

    @Test
    public void deletingAPhotoOfMyAlbum() throws Exception {
        String me = loginWithMobile("13800000001");
        Router.getInstance().createRequest("exampleapp://m.app.example/user_info/personal_center").putString("uid", me).go(app);
        PersonalCenterActivity page = start(nextScreen(PersonalCenterActivity.class));
        Fragment album = null;
        // The loop keeps the last UserImageFragment found; if the page has none, album stays null
        // and the next line throws.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            album = fragment instanceof UserImageFragment ? fragment : album;
        }
        RecyclerView photos = album.getView().findViewById(R.id.recyclerView);
        await("my two photos", () -> photos.getAdapter().getItemCount() == 2);
        // A fixed 720×720 layout makes the grid create its child views, so getChildAt(0) has a row
        // to click.
        photos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 720, 720);
        photos.getChildAt(0).performClick();
        ImageListShowActivity viewer = start(nextScreen(ImageListShowActivity.class));
        click(viewer, R.id.bottom_right_delete_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        await("the backend to delete it", () -> backend.state().userInfo.of(me).album.size() == 1);
        // Id 2 remaining shows that the first row of the grid was the photo with id 1.
        assertEquals(2, backend.state().userInfo.of(me).album.get(0).id);
    }
}
