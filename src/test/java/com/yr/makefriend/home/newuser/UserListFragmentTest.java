/*
 * Opens the 交友 page, switches to the 新人 sub-tab by its title, then expects the first three cards
 * in order of joining. Tapping 安安's card must route to her profile with her uid.
 */
package com.yr.makefriend.home.newuser;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.makefriend.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F3: the 新人 sub-tab lists the users latest to join first; a card opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class UserListFragmentTest extends FriendPageTest {

    @Test
    public void showsTheNewestUsersFirst() {
        logIn(USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        tapTab(home, "新人");
        RecyclerView list = page(home, UserListFragment.class).getView().findViewById(R.id.rv_user_list);

        // At least three named cards must show and the first three must match in order. Later rows
        // are not checked.
        await("the newest users", () -> usersShown(list).size() >= 3
                && usersShown(list).subList(0, 3).equals(java.util.Arrays.asList("阿杰", "安安", "微风")));
        tapUser(list, "安安");
        // The profile route carries uid as a String, unlike the int remote_uid of the call routes.
        assertEquals("20008", expectRoute("/user_info/personal_center").getExtras().getString("uid"));
    }
}
