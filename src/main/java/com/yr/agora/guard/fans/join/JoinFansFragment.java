/*
 * Screen for joining an anchor's fans club. It loads the club options, shows the first club's
 * rights as a three-column icon grid, and puts that club's first price on the join button. Tapping
 * the button sends a join request. The loaded list is kept in joinClubs, so the click handler
 * sends the same club and price ids that the label showed. The join result comes back as an
 * IntFlagPair event on the default EventBus, which swaps the button for a success tip.
 */
package com.yr.agora.guard.fans.join;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.BaseFragment;
import com.yr.event2.IntFlagPair;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinFansFragment extends BaseFragment<JoinFansPresenter> implements JoinFansView {

    private RecyclerView powerIconList;
    private PowerIconAdapter adapter;
    private TextView joinButton;
    private ImageView joinTipImage;

    private String anchorId;

    /**
     * Starts as an empty list in the constructor, so a tap before showJoinInfo runs does nothing.
     * showJoinInfo then replaces it with the server list.
     */
    private List<JoinClubBean> joinClubs;

    public static JoinFansFragment newInstance(String anchor_id) {
        JoinFansFragment fragment = new JoinFansFragment();
        Bundle args = new Bundle();
        args.putString("anchor_id", anchor_id);
        fragment.setArguments(args);

        return fragment;
    }

    public JoinFansFragment() {
        joinClubs = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_love_fans;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
        }

        // When the fragment is recreated, the saved state overrides the arguments, so the id
        // written in onSaveInstanceState wins.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("anchor_id");
        }

        EventBus.getDefault().register(this);

        powerIconList = mContentView.findViewById(R.id.rv_power_icon_list);
        joinTipImage = mContentView.findViewById(R.id.iv_join_fans_tip);
        adapter = new PowerIconAdapter();
        powerIconList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        powerIconList.setAdapter(adapter);

        joinButton = mContentView.findViewById(R.id.tv_join_fans);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until club options have arrived.
                if (joinClubs.isEmpty()) {
                    return;
                }
                // Only index 0 of the clubs and of that club's price list is sent, the same
                // entries the button label was built from.
                mPresenter.joinClub(anchorId, joinClubs.get(0).getId(),
                        joinClubs.get(0).getPrice_list().get(0).getId());
            }
        });

        mPresenter.loadJoinInfo("1");
    }

    @Override
    protected JoinFansPresenter initPresenter() {
        return new JoinFansPresenterImpl(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return "真爱粉";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("anchor_id", anchorId);
    }

    @Override
    public void showJoinInfo(List<JoinClubBean> list) {
        // Reads element 0 of the list and of its price list, so it expects at least one club with
        // at least one price option. The label is built from the price, then 米币/ and the option's
        // name, in full-width brackets; for example, price 30 named X gives 加入真爱粉 （30米币/X）.
        joinClubs = list;
        adapter.setNewData(list.get(0).getRight_list());
        joinButton.setText("加入真爱粉 （" + list.get(0).getPrice_list().get(0).getPrice() + "米币/"
                + list.get(0).getPrice_list().get(0).getName() + "）");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(IntFlagPair event) {
        // The pair's value decides the state. The join presenter posts value 1 after a successful
        // join, which hides the button.
        updateJoinTip(event.getValue());
    }

    public void updateJoinTip(int is_in) {
        // A positive value means joined: the button is hidden and the success tip is shown. Zero
        // or a negative value brings the button back with the plain tip.
        if (is_in > 0) {
            joinButton.setVisibility(View.GONE);
            joinTipImage.setImageResource(R.mipmap.agora_join_fans_success_team_tip);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            joinTipImage.setImageResource(R.mipmap.agora_join_fans_team_tip);
        }
    }
}
