/*
 * Logs in as 10002 and checks that the nearby list opens with the two seeded women, 小雨 first and
 * 晴天 second.
 */
package com.yr.privatemodule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.privatemodule.business.nearby.view.NearbyActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * P7: the nearby list shows the users of the other gender that the backend holds, page 1 first.
 */
public class NearbyScreenTest extends PrivateScreensTest {

    @Test
    public void showsTheWomenNearby() {
        logIn("10002");
        RecyclerView list = start(NearbyActivity.class, new Intent(app, NearbyActivity.class)).findViewById(R.id.rv_user_list);

        // The wait needs at least two rows, because only the first two are compared.
        await("the nearby users", () -> texts(list, R.id.tv_nickname).size() >= 2);
        assertEquals(Arrays.asList("小雨", "晴天"), texts(list, R.id.tv_nickname).subList(0, 2));
    }
}
