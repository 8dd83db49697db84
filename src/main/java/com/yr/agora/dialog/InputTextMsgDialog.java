/*
 * A bottom-anchored chat input dialog that sends typed text, optionally as an @-mention reply or
 * with a chosen trumpet, through an OnTextSendListener. show() either prefills "@name" or clears
 * the text and refreshes the selected trumpet's remaining count. The trumpet icon loads the room's
 * trumpet list through updateCurrentSelectTrumpetData, then opens a popup whose selection sets
 * selectedTrumpet and the hint. The dialog closes itself when the soft keyboard collapses, on back
 * or on an IME "none" action, and dismiss() tears down the popup, the pending request and the
 * keyboard.
 */
package com.yr.agora.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.SendMsgBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.trumpet.popup.TrumpetPopupWindow;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.tool.KeyboardUtil;
import com.yr.tool.ToastUtil;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 自定义聊天输入框
 */
public class InputTextMsgDialog extends androidx.appcompat.app.AppCompatDialog {
    private Button sendButton; // 发送按钮
    private EditText inputEdit; // 输入框
    /**
     * Height in pixels of the keyboard from the last layout pass; the layout listener compares
     * against it to detect the keyboard closing, and dismiss() resets it to 0 so a later show
     * starts fresh.
     */
    private int lastKeyboardHeight = 0;
    private OnTextSendListener sendListener;

    private int maxLength = 100;
    /**
     * When non-empty, the input is prefixed with "@" plus this name and sends go through
     * onSendWithAt.
     */
    private String atName;
    private String userId;
    private Context context;
    /**
     * Non-null only while the popup is open; its dismiss listener clears it, which the icon click
     * handler uses to avoid opening a second popup.
     */
    private TrumpetPopupWindow trumpetPopup;
    private ImageView trumpetIcon;
    private String roomId;
    /**
     * List from the last successful request, with the "普通发言" entry inserted at index 0.
     */
    private List<TrumpetBean> trumpetList;
    /**
     * Null until the user picks an entry in the popup; it is attached to every SendMsgBean as is.
     */
    private TrumpetBean selectedTrumpet = null;
    private String hint;
    /**
     * Handle of the latest trumpet-list request, cancelled before a new one starts and on dismiss.
     */
    private Disposable trumpetRequest;


    /**
     * Views are built and the window configured in the constructor, so setters called afterwards
     * only take effect on the next show or send.
     */
    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
        initWindow();
    }

    /**
     * Hides the keyboard, closes the popup, cancels any pending request and notifies the listener
     * before the real dismiss runs.
     */
    @Override
    public void dismiss() {
        KeyboardUtil.hideSoftInput(inputEdit);
        // The context is cast to Activity here, so the dialog must be created with an Activity
        // context.
        KeyboardUtil.hideSoftInputFromActivity((Activity) context);

        if (trumpetPopup != null) {
            trumpetPopup.dismiss();
        }

        if (trumpetRequest != null && !trumpetRequest.isDisposed()) {
            trumpetRequest.dispose();
        }

        lastKeyboardHeight = 0;
        if (sendListener != null) {
            sendListener.dismiss();
        }

        super.dismiss();
    }


    public void setOnTextSendListener(OnTextSendListener listener) {
        sendListener = listener;
    }

    /**
     * Runs before each display: with a mention target the text becomes "@" plus the name,
     * otherwise it is cleared and a non-default trumpet is refreshed from the server.
     */
    @Override
    public void show() {
        if (!TextUtils.isEmpty(atName)) {
            inputEdit.setText("@" + atName);
            // Places the cursor after the prefix so typing follows the mention.
            inputEdit.setSelection(inputEdit.getText().length());
        } else {
            inputEdit.setText("");
            // Only a real trumpet has a count to refresh; the default entry and no selection skip
            // the request.
            if (selectedTrumpet != null && !"普通发言".equals(selectedTrumpet.getName())) {
                updateCurrentSelectTrumpetData(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Matches by id because the list holds new objects; the fresh match
                        // replaces selectedTrumpet so later sends carry its current count.
                        for (TrumpetBean trumpet : trumpetList) {
                            if (selectedTrumpet.getId() == trumpet.getId()) {
                                selectedTrumpet = trumpet;
                                int num = selectedTrumpet.getNum();
                                inputEdit.setHint("剩余" + selectedTrumpet.getName() + "数量：" + num);
                                break;
                            }
                        }
                    }
                });
            }
        }
        super.show();
    }

    /**
     * Fetches the trumpet list for roomId and calls callback only when the list is non-empty;
     * errors are ignored and no toasts are shown.
     */
    public void updateCurrentSelectTrumpetData(SuccessCallback callback) {
        if (trumpetRequest != null && !trumpetRequest.isDisposed()) {
            trumpetRequest.dispose();
        }

        // The null argument and the false toast flags keep both business and communication errors
        // silent.
        ResultObserver<List<TrumpetBean>> observer = new ResultObserver<List<TrumpetBean>>(null) {
            @Override
            public void handleResult(List<TrumpetBean> result) {
                trumpetList = result;
                // A null or empty result still overwrites trumpetList but never reaches the
                // callback.
                if (trumpetList == null || trumpetList.isEmpty()) {
                    return;
                }

                TrumpetBean normalTrumpet = new TrumpetBean();
                normalTrumpet.setName("普通发言");
                // The default entry carries only a name, so code must recognise it by the "普通发言"
                // name rather than by id.
                trumpetList.add(0, normalTrumpet);
                callback.onSuccess();
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {

            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };
        AgoraApi.getTrumpetList(roomId).compose(RespTransformers.applySchedulers()).subscribeWith(observer);
        // The observer itself is kept as the disposable so dismiss() or the next call can cancel
        // it.
        trumpetRequest = (Disposable) observer;

    }

    /**
     * Inflates the layout and wires the send button, trumpet icon, IME actions, mention guard,
     * keyboard watcher and back key.
     */
    private void initViews() {
        setContentView(R.layout.agora_dialog_input_text_msg);

        trumpetIcon = findViewById(R.id.iv_trumpet);
        inputEdit = (EditText) findViewById(R.id.et_input_message);
        sendButton = (Button) findViewById(R.id.btn_send_msg);

        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        inputEdit.requestFocus();  // 获取焦点

        //发送消息
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        trumpetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a popup is already open; a loaded list opens the popup
                // immediately, otherwise it is fetched first.
                if (trumpetPopup != null) {
                    return;
                }

                if (trumpetList != null) {
                    showTrumpetPopup();
                    return;
                }

                updateCurrentSelectTrumpetData(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        showTrumpetPopup();
                    }
                });
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_ACTION_NONE closes the dialog but returns false so the event continues; send
                // and done are consumed after sendMessage.
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    dismiss();
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) { //发送键
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String temp = edit.toString();
                // Deleting into the mention prefix drops the mention entirely. Example: atName
                // "Amy" makes "@Amy" length 4; removing one character leaves length 3 < 4, so
                // atName is cleared and the text emptied, and the re-entrant call then sees an
                // empty atName and stops.
                if (!TextUtils.isEmpty(atName) && temp.length() < atName.length() + 1) {
                    atName = "";
                    inputEdit.setText("");
                }
            }
        });

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false; //默认返回 false
            }
        });

        //监听布局变化，键盘收起时关闭对话框
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // The difference between the root height and the visible frame bottom is the
                // keyboard height. Example: root 2000, bottom 1200 gives 800 and is stored; when
                // the keyboard hides the bottom reaches 2000, the difference is 0 while the stored
                // value is 800, so the dialog dismisses.
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference <= 0 && lastKeyboardHeight > 0) {
                    dismiss();
                }
                // Stored on every layout change, so a 0 difference only dismisses right after a
                // positive one.
                lastKeyboardHeight = heightDifference;
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to the first back event, not auto-repeats, and returns false so
                // default key handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Pins the dialog to the bottom at full width and asks for the keyboard to be visible when the
     * window appears.
     */
    private void initWindow() {
        //设置输入框显示在屏幕底部
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Requires trumpetList to be non-null, since its size sets the popup offset.
     */
    private void showTrumpetPopup() {
        trumpetPopup = new TrumpetPopupWindow(context, trumpetList);
        trumpetPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                trumpetPopup = null;
            }
        });
        trumpetPopup.setOnItemClickListener(new TrumpetPopupWindow.TrumpetSelectListener() {
            @Override
            public void onSelect(TrumpetBean trumpet) {
                selectedTrumpet = trumpet;
                // The default entry restores the normal icon and hint; any other shows its image
                // and remaining count.
                if("普通发言".equals(trumpet.getName())){
                    ImageLoader.loadRes(context,R.mipmap.agora_ic_trumpet_normal,trumpetIcon);
                    inputEdit.setHint("来说点啥...");
                }else{
                    ImageLoader.loadUrl(context,trumpet.getImg_url(),trumpetIcon);
                    inputEdit.setHint("剩余"+trumpet.getName()+"数量："+trumpet.getNum());
                }

                trumpetPopup.dismiss();
            }
        });

        int showXoff = DensityUtil.dp2px(context, 6);
        // A negative offset lifts the popup above the icon by 66dp plus 36dp per entry. Example: 3
        // entries give 66 + 108 = 174dp upward.
        int showYoff = -DensityUtil.dp2px(context, (66 + 36 * trumpetList.size()));

        trumpetPopup.showAsDropDown(trumpetIcon, showXoff, showYoff);
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    /**
     * Rejects text over maxLength or empty text with a toast; otherwise builds a SendMsgBean and
     * chooses onSend or onSendWithAt by whether a mention is active. With no listener set, nothing
     * happens.
     */
    private void sendMessage() {
        if (inputEdit.getText().length() > maxLength) {
            ToastUtil.show(context, "超过最大字数限制");
            return;
        }

        if (inputEdit.getText().length() > 0) {
            if (sendListener != null) {
                SendMsgBean sendMsgBean = new SendMsgBean();
                sendMsgBean.setTrumpetBean(selectedTrumpet);
                if (TextUtils.isEmpty(atName)) {
                    sendMsgBean.setSendMsg(inputEdit.getText().toString());
                    sendListener.onSend(this, sendMsgBean);
                } else {
                    // Strips "@" and the name from the front. Example: "@Amy hi" with atName "Amy"
                    // gives substring(4) = " hi".
                    sendMsgBean.setSendMsg(inputEdit.getText().toString().substring(atName.length() + 1));
                    sendMsgBean.setUserId(userId);
                    sendMsgBean.setUserName(atName);
                    sendListener.onSendWithAt(this, sendMsgBean);
                }
            }
        } else {
            ToastUtil.show(context, "请输入文字");
        }

    }


    /**
     * onSend receives plain messages, onSendWithAt receives messages with userId and userName
     * filled, and dismiss is called every time the dialog closes.
     */
    public interface OnTextSendListener {
        void onSend(InputTextMsgDialog dialog, SendMsgBean sendMsgBean);

        void onSendWithAt(InputTextMsgDialog dialog, SendMsgBean sendMsgBean);

        void dismiss();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Lets updateCurrentSelectTrumpetData run a follow-up only after a non-empty list has arrived.
     */
    private interface SuccessCallback {
        void onSuccess();
    }
}
