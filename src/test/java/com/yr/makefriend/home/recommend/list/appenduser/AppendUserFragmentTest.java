/*
 * Appends one tab, built from JSON, to the index data. It then taps that tab by its title and
 * expects the AppendUserFragment list to show exactly 阿朵 and 糖糖, in that order.
 */
package com.yr.makefriend.home.recommend.list.appenduser;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.makefriend.home.HomeFragment;
import com.yr.usermanager.model.TabInfoAppendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F4: a tab the index data appends lists the users of its position. */
@RunWith(RobolectricTestRunner.class)
public class AppendUserFragmentTest extends FriendPageTest {

    @Test
    public void anAppendedTabListsTheUsersOfItsPosition() {
        logIn(USER);
        // The title is what tapTab looks for. The tab is passed into openFriendPage, which stores
        // it under index_top_tab_append before the page opens.
        TabInfoAppendBean tab = new Gson().fromJson("{\"id\":\"21\",\"title\":\"才艺\",\"show_style\":2}", TabInfoAppendBean.class);
        HomeFragment home = openFriendPage("RECOMMEND", tab);
        tapTab(home, "才艺");
        RecyclerView list = page(home, AppendUserFragment.class).getView().findViewById(R.id.rv_user_list);

        // awaitUsers requires exactly these two names, in this order, with no other named card.
        awaitUsers(list, "阿朵", "糖糖");
    }
}
