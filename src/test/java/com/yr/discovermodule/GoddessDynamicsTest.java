/*
 * Logs in as 10003, opens her dynamics page of the square and waits for exactly her two dynamics
 * in order. It deletes the second one through its delete button and the confirm dialog. It then
 * checks that the list shrinks to one row and that the backend drops dynamic 7001.
 */
package com.yr.discovermodule;

import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.userdynamic2.DynamicListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** A goddess's own dynamics in her 广场 (D7): listed, one deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class GoddessDynamicsTest extends SquareTabTest {

    @Test
    public void listsOwnDynamicsAndDeletesOne() {
        logIn("10003");
        RecyclerView list = page(openSquare(""), DynamicListFragment.class).getView().findViewById(R.id.rv_video_list);
        // The list must equal both texts in this order, so an extra or reordered row keeps the
        // wait going.
        await("her dynamics", () -> Arrays.asList("今天天气真好", "新歌练好了").equals(texts(list, R.id.dynamic_content)));

        row(list, R.id.dynamic_content, "新歌练好了").findViewById(R.id.tx_delete_dynamic).performClick();
        // idle lets the confirm dialog show before it is fetched as the latest dialog.
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await("the dynamic gone from the list", () -> Collections.singletonList("今天天气真好").equals(texts(list, R.id.dynamic_content)));
        assertFalse(backend.state().friend.dynamics.containsKey(7001));
    }
}
