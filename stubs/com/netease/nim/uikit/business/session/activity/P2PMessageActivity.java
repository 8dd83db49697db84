/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * The session screen: the messages with one account (oldest first, new ones as they come in), a
 * text box with a send button, the quick hello lines, and the customisation's "more" panel
 * entries.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class P2PMessageActivity extends AppCompatActivity implements ModuleProxy {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CUSTOMIZATION = "customization";
    private static final String EXTRA_BACK_TO_CLASS = "backToClass";
    private static final String EXTRA_ANCHOR = "anchor";
    /** How many of the latest messages the screen shows when it opens. */
    private static final int HISTORY_LIMIT = 100;

    private String account;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private Class<? extends Activity> backToClass;
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView messageListView;
    private EditText editTextMessage;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (account.equals(message.getSessionId()) && !adapter.getMessages().contains(message)) {
                    adapter.addMessage(message);
                }
            }
            scrollToBottom();
        }
    };

    public static void start(Context context, String account, SessionTypeEnum sessionType,
                             SessionCustomization customization, Class<? extends Activity> backToClass,
                             IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, sessionType);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        intent.putExtra(EXTRA_BACK_TO_CLASS, backToClass);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        }
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra(EXTRA_BACK_TO_CLASS);
        setContentView(R.layout.nim_message_activity);

        TextView title = findViewById(R.id.nim_message_title);
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        title.setText(userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : account);

        adapter = new BaseMultiItemFetchLoadAdapter();
        messageListView = findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        messageListView.setAdapter(adapter);

        editTextMessage = findViewById(R.id.editTextMessage);
        Button send = findViewById(R.id.buttonSendMessage);
        send.setOnClickListener(v -> {
            String text = editTextMessage.getText().toString().trim();
            if (!TextUtils.isEmpty(text)
                    && sendMessage(MessageBuilder.createTextMessage(account, sessionType, text))) {
                editTextMessage.setText("");
            }
        });
        showActions();
        if (customization != null) {
            customization.SayHellow();
        }
        findViewById(R.id.buttonQuickSayHello).setOnClickListener(v -> showQuickSayHello());

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgService.class).queryMessageList(account, sessionType, 0, HISTORY_LIMIT)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        adapter.setMessages(messages);
                        scrollToBottom();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * One button per "more" panel entry of the customisation, with its title.
     */
    private void showActions() {
        LinearLayout actionsLayout = findViewById(R.id.actionsLayout);
        if (customization == null || customization.actions == null) {
            return;
        }
        Container container = new Container(this, account, sessionType, this);
        for (int i = 0; i < customization.actions.size(); i++) {
            final BaseAction action = customization.actions.get(i);
            action.setContainer(container, i);
            TextView button = new TextView(this);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(button);
        }
    }

    /**
     * The quick hello lines the customisation loaded, one row each; a tap sends that line.
     */
    private void showQuickSayHello() {
        LinearLayout lines = findViewById(R.id.quickSayHelloLayout);
        lines.removeAllViews();
        List<String> hellos = customization == null ? null : customization.getQuickSayHellow(this);
        if (hellos == null) {
            return;
        }
        for (final String hello : hellos) {
            TextView line = new TextView(this);
            line.setText(hello);
            line.setOnClickListener(v -> {
                lines.removeAllViews();
                sendMessage(MessageBuilder.createTextMessage(account, sessionType, hello));
            });
            lines.addView(line);
        }
    }

    /**
     * Sends the message unless the customisation keeps it back; it shows at once and again with
     * its final status when the IM answers.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (customization != null && !customization.isAllowSendMessage(message)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                adapter.notifyDataSetChanged();
                ToastHelper.showToast(P2PMessageActivity.this, "发送失败 " + code);
            }

            @Override
            public void onException(Throwable exception) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addMessage(message);
        scrollToBottom();
        return true;
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * A result for one of the "more" panel entries goes to that entry (the high bits of the
     * request code give its place); the customisation is told every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
            int index = (requestCode >> 8) - 1;
            if (customization.actions != null && index >= 0 && index < customization.actions.size()) {
                customization.actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backToClass != null) {
            Intent intent = new Intent(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        }
        super.onDestroy();
    }
}
