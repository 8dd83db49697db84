package com.yr.agora;

import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.propexchange.PropExchangeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A12: the treasure boxes, as the live room opens them. */
@RunWith(RobolectricTestRunner.class)
public class GameTreasureBoxActivityTest extends RoomExtrasTest {

    private GameTreasureBoxActivity openBoxes() {
        return start(GameTreasureBoxActivity.class, new Intent(app, GameTreasureBoxActivity.class)
                .putExtra("anchor_id", "r" + ANCHOR).putExtra("live_scene", 3));
    }

    @Test
    public void openingABoxPaysFromTheBalance() {
        String user = newUserWithCoins(100);
        GameTreasureBoxActivity screen = openBoxes();
        TextView money = screen.findViewById(R.id.tv_money);
        await("the boxes", () -> "100".contentEquals(money.getText()));
        assertEquals("10", ((TextView) screen.findViewById(R.id.tv_bronze_price)).getText().toString());

        click(screen, R.id.si_bronze);
        await("the open", () -> "90".contentEquals(money.getText()));
        assertEquals(90, balance(user));
    }

    @Test
    public void fragmentsBuyAProp() {
        String user = newUserWithCoins(0);
        backend.state().roomExtras.of(user).fragments = 10;
        GameTreasureBoxActivity screen = openBoxes();
        await("the exchange entry", () -> screen.findViewById(R.id.rl_prop_exchange_dialog).getVisibility() == View.VISIBLE);
        click(screen, R.id.rl_prop_exchange_dialog);
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(PropExchangeDialog.class.getSimpleName()))
                .getDialog().getWindow().getDecorView();
        TextView fragments = sheet.findViewById(R.id.tv_prop_number);
        await("the props", () -> "10".contentEquals(fragments.getText()));

        ((RecyclerView) sheet.findViewById(R.id.rv_prop_list)).getChildAt(0).performClick();
        sheet.findViewById(R.id.iv_submit).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "立即兑换").performClick();
        await("the exchange", () -> "8".contentEquals(fragments.getText()));
        assertEquals(8, backend.state().roomExtras.of(user).fragments);
    }
}
