/*
 * Shows a tip item whose button opens the be_mizu_vip pay route with origin 6 and origin_id 0, the
 * same request the VIP info item builds. It reads nothing from the message or its attachment, so
 * every message bound here looks the same. The item reports itself as a middle item and turns off
 * read receipts.
 */
package com.yr.messagecenter.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

public class MsgViewHolderMiZuTips extends MsgViewHolderBase  {
    private TextView tx_button_open_mizu;

    public MsgViewHolderMiZuTips(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The listener is attached on each bind and does not depend on the bound message.
        tx_button_open_mizu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
                request.putInt("origin", 6);
                request.putInt("origin_id", 0);
                request.go(context);
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_mizutips;
    }

    @Override
    protected void inflateContentView() {
        tx_button_open_mizu = (TextView) findViewById(R.id.tx_button_open_mizu);
    }


    private void handleTextNotification(String text) {


    }

    /**
     * Returning true reports this holder to the base class as a middle item.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

}
