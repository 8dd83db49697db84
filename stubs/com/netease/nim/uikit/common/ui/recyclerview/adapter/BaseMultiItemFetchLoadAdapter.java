/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * The message list adapter of a session screen: one view type per view holder class, and the
 * transfer progress of each message's attachment.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {

    private final List<IMMessage> messages = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();
    private final Map<String, Float> progresses = new HashMap<>();

    public static final class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase viewHolder;

        Holder(MsgViewHolderBase viewHolder, ViewGroup parent) {
            super(viewHolder.createView(parent));
            this.viewHolder = viewHolder;
        }
    }

    /**
     * Shows these messages, oldest first.
     */
    public void setMessages(List<IMMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void addMessage(IMMessage message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    /**
     * How far the attachment of the message has been sent or fetched, from 0 to 1.
     */
    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        return progress == null ? 0f : progress;
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> clazz = viewHolderClass(messages.get(position));
        int type = viewTypes.indexOf(clazz);
        if (type < 0) {
            viewTypes.add(clazz);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    /**
     * Tips use the tip view holder; messages with an attachment the one registered for it; the
     * rest are shown as text.
     */
    private static Class<? extends MsgViewHolderBase> viewHolderClass(IMMessage message) {
        Class<? extends MsgViewHolderBase> clazz = null;
        if (message.getMsgType() == MsgTypeEnum.tip) {
            clazz = NimUIKit.getTipMsgViewHolder();
        } else if (message.getAttachment() != null) {
            clazz = NimUIKit.getMsgItemViewHolder(message.getAttachment());
        }
        return clazz != null ? clazz : MsgViewHolderText.class;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase viewHolder = viewTypes.get(viewType)
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(viewHolder, parent);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.viewHolder.bind(messages.get(position));
    }
}
