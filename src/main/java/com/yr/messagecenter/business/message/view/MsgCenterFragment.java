/*
 * Builds the conversation list in two ways. A full query of the IM's recent contacts runs at setup
 * and on each RefreshMsgCenterMsgListEvent, and the recent-contact observer delivers changes that
 * onDataChange merges into the list. Both paths end in setNewData followed by updateEmptyView, so
 * the list and the empty view always switch together. The observer and the EventBus registration
 * are made once and undone in onDestroy, while the views and the adapter are rebuilt each time
 * initEventAndData runs. Names and avatars are looked up in the IM user service when a row is
 * bound.
 */
package com.yr.messagecenter.business.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.IMChatMsgBean;
import com.yr.messagecenter.business.interaction.view.InteractionMessagesActivity;
import com.yr.messagecenter.event.RefreshMsgCenterMsgListEvent;
import com.yr.messagecenter.msgreceive.RecentContactListMessageObserver;
import com.yr.messagecenter.msgreceive.interfaces.OnChatListChangeListener;
import com.yr.messagecenter.util.DataChangeUtil;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Page 0 of the MESSAGE tab: the IM conversations of the logged-in user, the latest first, read
 * from the IM's recent contacts and kept up to date by its recent-contact observer, below the
 * system entry of the interaction messages (likes and comments). Each row names the user by the
 * IM's profile (reloaded when a profile changes, see RefreshMsgCenterMsgListEvent). A tap opens
 * the chat with that user.
 */
public class MsgCenterFragment extends BaseFragment<IPresenter> implements OnChatListChangeListener {

    private RecyclerView mRvMsgList;
    private View mEmptyView;
    /**
     * Replaced whenever initEventAndData runs. Both update paths return early while it is still
     * null.
     */
    private MsgListAdapter mMsgListAdapter;
    /**
     * Non-null exactly while registered with the IM's observer service; it doubles as the flag
     * that keeps that registration to one.
     */
    private RecentContactListMessageObserver mRecentContactObserver;

    @Override
    public CharSequence getTitle() {
        return "消息";
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter: the page talks to the IM SDK and EventBus directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_fragment_msg_center;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initEventAndData runs again when the cached view is reused, so the registrations are
        // made once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mRecentContactObserver == null) {
            mRecentContactObserver = new RecentContactListMessageObserver(mActivity);
            mRecentContactObserver.addOnChatListChangeListener(this);
            // true registers the observer. onDestroy passes false with this same instance to undo
            // it, so the field must keep this object.
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, true);
        }

        // The click listeners and the adapter below are set on every run, replacing earlier ones
        // on the same views.
        mContentView.findViewById(R.id.ll_interaction_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, InteractionMessagesActivity.class));
            }
        });

        mRvMsgList = mContentView.findViewById(R.id.rv_msg_list);
        mEmptyView = mContentView.findViewById(R.id.ll_msg_empty);

        mMsgListAdapter = new MsgListAdapter();
        mMsgListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IMChatMsgBean item = mMsgListAdapter.getItem(position);
                // getItem can return null for a position outside the data, and the tap is then
                // ignored.
                if (item != null) {
                    NavigationHelper.toP2PSessionActivity(mActivity, item.getContactId());
                }
            }
        });
        mRvMsgList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMsgList.setAdapter(mMsgListAdapter);

        // The first fill comes from this query; the observer's later merges work on top of the
        // rows it loads.
        loadRecentContacts();
    }

    /**
     * Reads the whole list again from the IM.
     */
    private void loadRecentContacts() {
        // Asynchronous: rows change only inside the callback. On failure the current rows stay and
        // only the code or exception is logged.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                // A result arriving before the adapter exists is dropped.
                if (mMsgListAdapter == null) {
                    return;
                }
                // The converted contacts replace all adapter data, including any rows merged in
                // before.
                mMsgListAdapter.setNewData(DataChangeUtil.changeRecentContactToIMChatMsgBean(recentContacts));
                updateEmptyView();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("MsgCenterFragment", "query recent contacts failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("MsgCenterFragment", "query recent contacts failed: " + exception);
            }
        });
    }

    /**
     * Changed conversations replace the ones with the same account; the list stays latest first.
     */
    @Override
    public void onDataChange(List<IMChatMsgBean> changedList) {
        if (mMsgListAdapter == null || changedList == null || changedList.isEmpty()) {
            return;
        }
        // Works on a copy, so the adapter's list stays untouched until setNewData swaps the new
        // one in.
        List<IMChatMsgBean> list = new ArrayList<>(mMsgListAdapter.getData());
        // For each changed row, every row with the same contactId is removed and the new one
        // appended. If changedList names the same account twice, the later entry wins.
        for (IMChatMsgBean changed : changedList) {
            Iterator<IMChatMsgBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getContactId(), changed.getContactId())) {
                    iterator.remove();
                }
            }
            list.add(changed);
        }
        // Sorts by time, latest first. For example, rows A(5) and B(3) with B changed to time 9
        // give [B(9), A(5)]. Rows with equal times keep their order, because Collections.sort is
        // stable.
        Collections.sort(list, new Comparator<IMChatMsgBean>() {
            @Override
            public int compare(IMChatMsgBean a, IMChatMsgBean b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        mMsgListAdapter.setNewData(list);
        updateEmptyView();
    }

    /**
     * Delivered on the main thread, so the reload starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsgList(RefreshMsgCenterMsgListEvent event) {
        loadRecentContacts();
    }

    /**
     * Needs the adapter and both views from initEventAndData; called before they exist, it would
     * throw a NullPointerException.
     */
    private void updateEmptyView() {
        boolean empty = mMsgListAdapter.getData().isEmpty();
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRvMsgList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistering from the IM and removing the listener stop the observer from calling this
        // fragment. Nulling the field lets a later initEventAndData register again.
        if (mRecentContactObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, false);
            mRecentContactObserver.removeOnChatListChangeListener(this);
            mRecentContactObserver = null;
        }
    }

    /**
     * One conversation row: the user's IM name and avatar (the account while the IM has no
     * profile), latest message, its time and the unread count (hidden at 0).
     */
    private static class MsgListAdapter extends BaseQuickAdapter<IMChatMsgBean, BaseViewHolder> {

        /**
         * Binds every row to the single item layout.
         */
        MsgListAdapter() {
            super(R.layout.msgcenter_item_msg_center);
        }

        @Override
        protected void convert(BaseViewHolder helper, IMChatMsgBean item) {
            // Null when the IM has no profile for the account. The account string then becomes the
            // name, and a null URL goes to ImageLoader.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(item.getContactId());
            helper.setText(R.id.tv_nickname, userInfo == null ? item.getContactId() : userInfo.getName());
            ImageLoader.loadAvatar(mContext, userInfo == null ? null : userInfo.getAvatar(), helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_content, item.getContent());
            // Shows only hours and minutes in the device locale, so a message from yesterday at
            // 14:05 shows 14:05. A new formatter is made on every bind.
            helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(item.getTime())));
            int unreadCount = item.getUnreadCount();
            // For example, 150 unread shows 99+ and 7 shows 7. At 0 the text is still set, but the
            // view is then hidden.
            helper.setText(R.id.tv_unread_count, unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            helper.setGone(R.id.tv_unread_count, unreadCount > 0);
        }
    }
}
