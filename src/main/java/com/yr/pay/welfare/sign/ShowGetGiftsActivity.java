/*
 * Shows a closable vertical list of received sign-in gifts. The list comes from the serialized
 * "gift_datalist" extra, which ShowSignInGiftActivity puts in its launch intent after a successful
 * sign request.
 */
package com.yr.pay.welfare.sign;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowGetGiftsActivity extends YRBaseActivity implements View.OnClickListener {

    private GetGiftAdapter adapter;
    private List<SignGiftInfo> giftList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog_get_gifts;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The intent extra is read first. A non-null list under the same key in savedInstanceState
        // then replaces it, so a restored screen uses the saved copy.
        giftList = (List<SignGiftInfo>) getIntent().getExtras().getSerializable("gift_datalist");
        if (savedInstanceState != null && savedInstanceState.getSerializable("gift_datalist") != null) {
            giftList = (List<SignGiftInfo>) savedInstanceState.getSerializable("gift_datalist");
        }

        RecyclerView giftRecyclerView = findViewById(R.id.rv_get_gift);
        adapter = new GetGiftAdapter();
        adapter.setNewData(giftList);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        giftRecyclerView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon leaves the screen the same way the back key does.
        if (v.getId() == R.id.iv_close) {
            onBackPressed();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
