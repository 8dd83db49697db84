/*
 * Opens the received-gift list directly after a mobile login. It checks that the adapter ends up
 * holding the single gift the backend keeps for this user.
 */
package com.yr.userinfo.business.child.mygiftlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.AvchatGiftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My received-gift wall (U11; no screen opens it): the gifts the backend holds in my backpack.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftListActivityTest extends MineScreensTest {

    @Test
    public void showsTheGiftsIReceived() throws Exception {
        loginWithMobile("13800000001");
        MyGiftListActivity wall = start(new Intent(app, MyGiftListActivity.class));
        RecyclerView list = wall.findViewById(R.id.rv_user_list);
        await("my gifts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The adapter's data list holds the parsed beans, so name and count are checked without
        // laying out any row.
        AvchatGiftData gift = (AvchatGiftData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("玫瑰", gift.getName());
        assertEquals(3, gift.getGift_num());
    }
}
