/*
 * Logs in, starts the backpack screen directly and finds its MountFragment among the fragments.
 * After waiting for the two mounts, it taps the first one and then the sheet's use button. It then
 * checks the backend's state: bag entry 2 is in use and entry 3 is not. The list must show the
 * change with no toast.
 */
package com.yr.userinfo.business.child.backpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.business.child.backpack.fragment.MountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.UserState;

/**
 * The backpack (U10): a mount put to use is the one in use at the backend, the other one no longer.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackActivityTest extends MineScreensTest {

    @Test
    public void puttingAMountToUse() throws Exception {
        String me = loginWithMobile("13800000001");
        // What UserInfoNavigator.openBackpack starts from the MINE tab.
        BackpackActivity backpack = start(new Intent(app, BackpackActivity.class));
        Fragment mounts = null;
        // The loop keeps the last MountFragment it sees. If there is none, mounts stays null and
        // the getView call below throws.
        for (Fragment fragment : backpack.getSupportFragmentManager().getFragments()) {
            mounts = fragment instanceof MountFragment ? fragment : mounts;
        }
        RecyclerView list = mounts.getView().findViewById(R.id.rv_list);
        await("my two mounts", () -> list.getAdapter().getItemCount() == 2);
        // Child 0 is the first mount. Tapping it opens the sheet that holds the use button.
        laidOut(list).getChildAt(0).performClick();
        // The sheet shows once its frame has run.
        laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.tv_using_button)).performClick();
        UserState.Profile profile = backend.state().userInfo.of(me);
        // Bag entry keyed 2 is the mount just used, and status 1 marks it as in use.
        await("the backend to put it to use", () -> profile.bag.get(2).status == 1);
        assertEquals("跑车", profile.bag.get(2).name);
        // The app takes the answer for done: the list shows it in use again, with no error shown.
        await("the list shown again", () -> ((BackpackBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getStatus() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The user's other mount, entry 3, now has status 2, so only one mount stays in use.
        assertEquals(2, profile.bag.get(3).status);
    }
}
