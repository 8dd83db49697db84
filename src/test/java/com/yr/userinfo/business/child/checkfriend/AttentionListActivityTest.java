/*
 * Logs in a new account and opens the following list by its route. It follows every recommended
 * goddess with one tap and waits until the backend's follows include 10003. It then searches a
 * single character from the list's top bar and expects exactly one user in the result.
 */
package com.yr.userinfo.business.child.checkfriend;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.makefriend.business.search.SearchActivity;
import com.yr.router.Router;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The following list (U6): a new account follows all the recommended goddesses at once, then its
 * search finds, among the users it follows, the one whose nickname holds the text.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionListActivityTest extends MineScreensTest {

    @Test
    public void followAllThenSearchByNickname() throws Exception {
        String me = loginWithMobile("13800000099");
        Router.getInstance().createRequest("exampleapp://m.app.example/user_info/attention_list_activity").go(app);
        // nextScreen picks up the activity that the route started.
        AttentionListActivity list = start(nextScreen(AttentionListActivity.class));
        // The panel shows from the start; the goddesses are in once the grid has its adapter.
        await("the recommended goddesses", () -> ((RecyclerView) list.findViewById(R.id.rcv_recommend)).getAdapter() != null);
        // One tap on iv_follow follows the whole recommended set, so no row is tapped one by one.
        click(list, R.id.iv_follow);
        await("the backend to follow them", () -> backend.state().userInfo.of(me).follows.contains("10003"));
        // The top bar's right button opens the search screen, and nextScreen picks it up.
        click(list, R.id.iv_top_bar_right);
        SearchActivity search = start(nextScreen(SearchActivity.class));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("晴");
        // Triggering the search action here plays the part of the keyboard's search key, which
        // starts the query.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv_user_list)).getAdapter();
        await("the search result", () -> found.getData().size() == 1);
        // The adapter's data is cast raw to read the search-bean fields of the one result.
        List<com.yr.makefriend.bean.GetSearchDataRespBean.SearchData> data = (List) found.getData();
        assertEquals("晴天", data.get(0).getNickname());
    }
}
