/*
 * Tests the treasure box screen against the backend of RoomExtrasTest. openBoxes enters the first
 * live room, opens the game list dialog from the room's game button and taps the box entry, then
 * builds the box screen from the Intent that started. One test opens a bronze box and checks the
 * balance on screen and in the backend; the other seeds fragments and trades two of them for a
 * prop through the exchange sheet and its confirm dialog.
 */
package com.yr.agora;

import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkGameListDialog;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.propexchange.PropExchangeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A12: the treasure boxes, as the live room opens them. */
@RunWith(RobolectricTestRunner.class)
public class GameTreasureBoxActivityTest extends RoomExtrasTest {

    /** The boxes from the room's game button and its list of games. */
    private GameTreasureBoxActivity openBoxes() {
        LiveSlideDetailActivity room = enterFirstRoom();
        click(room, R.id.im_liveroom_luckgame);
        // The game list is a DialogFragment tagged with its class's simple name.
        View games = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(PkGameListDialog.class.getSimpleName())).getView();
        // The lottery entry of the game list must show.
        assertEquals(View.VISIBLE, games.findViewById(R.id.ll_game_lottery).getVisibility());
        games.findViewById(R.id.ll_game_mzbx).performClick();
        // The box screen is built from the Intent the entry started.
        return start(nextScreen(GameTreasureBoxActivity.class));
    }

    @Test
    public void openingABoxPaysFromTheBalance() {
        String user = newUserWithCoins(100);
        GameTreasureBoxActivity screen = openBoxes();
        TextView money = screen.findViewById(R.id.tv_money);
        // The 100 coins from newUserWithCoins show once the screen has loaded its data.
        await("the boxes", () -> "100".contentEquals(money.getText()));
        assertEquals("10", ((TextView) screen.findViewById(R.id.tv_bronze_price)).getText().toString());

        click(screen, R.id.si_bronze);
        // The bronze box costs 10, so one open takes 100 to 90, on screen and in the backend
        // alike.
        await("the open", () -> "90".contentEquals(money.getText()));
        assertEquals(90, balance(user));
    }

    @Test
    public void fragmentsBuyAProp() {
        String user = newUserWithCoins(0);
        // Ten fragments are set in the backend before the screen opens, so its first load shows
        // them.
        backend.state().roomExtras.of(user).fragments = 10;
        GameTreasureBoxActivity screen = openBoxes();
        await("the exchange entry", () -> screen.findViewById(R.id.rl_prop_exchange_dialog).getVisibility() == View.VISIBLE);
        click(screen, R.id.rl_prop_exchange_dialog);
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(PropExchangeDialog.class.getSimpleName()))
                .getDialog().getWindow().getDecorView();
        TextView fragments = sheet.findViewById(R.id.tv_prop_number);
        await("the props", () -> "10".contentEquals(fragments.getText()));

        ((RecyclerView) sheet.findViewById(R.id.rv_prop_list)).getChildAt(0).performClick();
        // Submitting opens a confirm dialog; idle lets it show before it is fetched as the latest
        // dialog.
        sheet.findViewById(R.id.iv_submit).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "立即兑换").performClick();
        // The count drops from 10 to 8, so the first prop costs two fragments.
        await("the exchange", () -> "8".contentEquals(fragments.getText()));
        assertEquals(8, backend.state().roomExtras.of(user).fragments);
    }
}
