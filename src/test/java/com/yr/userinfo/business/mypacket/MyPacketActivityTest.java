/*
 * Tests for the wallet, started as the MINE tab starts it after a phone login. One test reads the
 * coin balance and the hidden 米粒 figures. Both then open 充值记录 and check the records in its list
 * adapter. The second also pays a new order in the backend and pulls the list down to reload it.
 */
package com.yr.userinfo.business.mypacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.AccountData;
import com.yr.userinfo.business.mypacket.child.mibi.MiBiRechargeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PayState;

/**
 * The wallet (U8), opened as the MINE tab opens it: my coins without the goddesses' 米粒, then the recharge records the backend
 * keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPacketActivityTest extends MineScreensTest {

    @Test
    public void balanceAndRechargeRecords() throws Exception {
        loginWithMobile("13800000001");
        // What UserInfoNavigator.openMyPacket starts from the MINE tab.
        MyPacketActivity wallet = start(new Intent(app, MyPacketActivity.class));
        TextView coins = wallet.findViewById(R.id.tv_mibi_number);
        // 120 is the balance the backend holds for this account.
        await("my coins", () -> "120".contentEquals(coins.getText()));
        // 小雨 is no goddess: the 米粒 figures stay hidden.
        assertFalse(wallet.findViewById(R.id.tv_live_mili_number).isShown());
        BaseQuickAdapter<?, ?> list = records(openRecords(wallet));
        // The adapter's data fills in asynchronously, so the test waits for the single record.
        await("the records", () -> list != null && list.getData().size() == 1);
        assertEquals("充值 100金币", ((AccountData) list.getData().get(0)).getContent());
    }

    @Test
    public void pullingTheRecordsDownReloadsThem() throws Exception {
        String me = loginWithMobile("13800000001");
        MiBiRechargeDetailActivity screen = openRecords(start(new Intent(app, MyPacketActivity.class)));
        BaseQuickAdapter<?, ?> list = records(screen);
        await("the records", () -> list.getData().size() == 1);
        // A recharge of 60 coins is paid meanwhile.
        PayState pay = backend.state().pay;
        // Creates an order for this user and pays it, which adds a second recharge record in the
        // backend.
        pay.pay(backend.state(), pay.newOrder(me, 1, pay.product(1, "1")).order_no);
        pullDown(screen, screen.findViewById(R.id.rv_video_list));
        // The list changes only after the pull reloads it.
        await("the records asked again", () -> list.getData().size() == 2);
        // The newest record comes first, at index 0.
        assertEquals("充值 60金币", ((AccountData) list.getData().get(0)).getContent());
    }

    /** 充值记录 of the wallet. */
    private MiBiRechargeDetailActivity openRecords(MyPacketActivity wallet) {
        // The 充值记录 link opens the recharge records screen.
        click(wallet, R.id.tx_charge_history);
        return start(nextScreen(MiBiRechargeDetailActivity.class));
    }

    /**
     * The records list's adapter, read by the tests for its data.
     */
    private static BaseQuickAdapter<?, ?> records(MiBiRechargeDetailActivity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_video_list)).getAdapter();
    }
}
