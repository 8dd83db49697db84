/*
 * Opens search the way the LIVE tab does, by firing the search route with type 3. It then builds
 * SearchActivity from the intent the route started and checks two things: four suggested anchors,
 * and that a one-character nickname query returns 月亮 first with the live mark. Tapping that result
 * must route into live room 5001.
 */
package com.yr.makefriend.business.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F8: search from the LIVE tab: the live anchors it suggests, a nickname search, a live result enters the room. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends FriendPageTest {

    @Test
    public void searchesByNicknameAndALiveResultEntersItsRoom() {
        logIn(USER);
        // As the LIVE tab's search icon opens it.
        RouteRequest open = Router.getInstance().createRequest("miyueapp://m.miyue.com/make_friend/search");
        // The route goes through the Router, so the intent carries the same extras the screen gets
        // in the app.
        open.putInt("type", 3);
        open.go(app);
        // The request just made is dropped from the recorded routes. The final expectRoute then
        // sees only what the search screen asks for.
        routes.clear();
        // Robolectric's shadow application hands back the intent the route started, extras
        // included.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // The most watched live anchors are suggested.
        RecyclerView suggested = search.findViewById(R.id.rv_recommend);
        // Exactly four suggestions are expected. The count comes from the seed's live anchors.
        await("the suggested anchors", () -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() == 4);

        EditText field = search.findViewById(R.id.et_search);
        field.setText("月");
        // The search key on the keyboard is simulated through onEditorAction with
        // IME_ACTION_SEARCH.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_user_list);
        await("月亮 found", () -> results.getChildCount() > 0
                && "月亮".contentEquals(((TextView) results.getChildAt(0).findViewById(R.id.nickname)).getText()));
        // The first result must show its live mark before the tap is checked.
        assertEquals(View.VISIBLE, results.getChildAt(0).findViewById(R.id.itv_live).getVisibility());

        results.getChildAt(0).performClick();
        // record_id travels as a String, not an int.
        assertEquals("5001", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
