/*
 * Wraps a NormalNotificationView built through Builder. Callers chain the setters, call create to
 * bind the view, then call showNotification to display it. The static flag is shared by all
 * instances and is read and written only through the two static accessors. This class never sets
 * it itself, so callers keep it in step with the banner.
 */
package com.yr.messagecenter.msgreceive.view.notification;

import android.app.Activity;
import android.text.format.DateFormat;

/**
 * Builds and shows the in-app banner of an incoming message (NormalNotificationView) on an
 * activity; at most one shows at a time, which the static flag tells.
 */
public class NotificationManager {

    /**
     * Static, so one value spans all instances and activities; false until a caller sets it.
     */
    private static boolean currentIsShowNotification;

    private final NormalNotificationView view;

    /**
     * Only Builder.create calls this, so every instance wraps a view that is already bound.
     */
    private NotificationManager(NormalNotificationView view) {
        this.view = view;
    }

    public static boolean getCurrentIsShowNotification() {
        return currentIsShowNotification;
    }

    public static void setCurrentIsShowNotification(boolean showing) {
        currentIsShowNotification = showing;
    }

    /**
     * Shows the view bound in create and leaves the static flag as it is.
     */
    public void showNotification() {
        view.show();
    }

    /**
     * Tap callback set through Builder; it may be left null.
     */
    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {
        private final Activity activity;
        private String nickName;
        private String content;
        private String avatarUrl;
        /**
         * Epoch milliseconds. Left unset it is 0, which formats as the epoch in the local time
         * zone.
         */
        private long time;
        /**
         * Zero or below shows the bare nickname.
         */
        private int unReadMsgCount;
        private OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setUnReadMsgCount(int unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** A tap on the banner closes it and tells the listener; an unread count shows after the name. */
        public NotificationManager create() {
            final NormalNotificationView view = new NormalNotificationView(activity);
            // Example: nickName "abc" with a count of 3 shows abc(3); a count of 0 shows abc.
            view.setName(unReadMsgCount > 0 ? nickName + "(" + unReadMsgCount + ")" : nickName);
            view.setContent(content);
            view.setHeader(avatarUrl);
            // HH gives a 24-hour clock in the device's time zone, for example 14:05.
            view.setTime(DateFormat.format("HH:mm", time).toString());
            view.setOnClickListener(v -> {
                // The banner is dismissed before the listener runs; with no listener the tap only
                // closes it.
                view.dismiss(false);
                if (listener != null) {
                    listener.onClick();
                }
            });
            return new NotificationManager(view);
        }
    }
}
