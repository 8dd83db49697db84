/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code: the layout
 * of a mixed CDN stream and the users placed in it.
 */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public int videoGop;
    public boolean lowLatency;
    public int userCount;

    /**
     * Kept only to count userCount; setLiveTranscoding here ignores the layout that the SDK
     * applies to the mixed stream.
     */
    private final List<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /**
     * Adds the user, or replaces the one with the same uid; returns 0, or -2 for null.
     */
    public int addUser(TranscodingUser user) {
        if (user == null) {
            return -2;
        }
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid == user.uid) {
                users.set(i, user);
                userCount = users.size();
                return 0;
            }
        }
        users.add(user);
        userCount = users.size();
        return 0;
    }
}
