/*
 * Process-wide cache of the signed-in user, backed by the private "miyue_user" preferences file,
 * where UserInfo is kept as Gson JSON under "user_info". getUserInfo reloads from that file
 * whenever the cache is empty or has no user id. saveUserInfo writes the file before the cache,
 * and clearUserInfo wipes both. The other accessors read their fields through getUserInfo.
 */
package com.yr.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;

public class UserSession {
    private static UserSession instance;

    private Context context;
    private SharedPreferences prefs;
    private UserInfo userInfo;

    private UserSession(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("miyue_user", 0);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession(context);
                }
            }
        }
        return instance;
    }

    public String getAuthorization2() {
        return getUserInfo().getAuthorization();
    }

    public boolean isGoddess2() {
        return getUserInfo().isGoddess();
    }

    public int getLoginGenderType() {
        return getUserInfo().getLoginGender().getType();
    }

    public PerfectInfoStatus getPerfectInfoStatus2() {
        return getUserInfo().getPerfectInfoStatus();
    }

    public String getPhoneNumber2() {
        return getUserInfo().getPhoneNumber();
    }

    public String getUserId2() {
        if (getUserInfo() != null) {
            return getUserInfo().getUserId();
        }

        return "";
    }

    public UserInfo getUserInfo() {
        // A cached object without a user id counts as missing, so it is read again from
        // preferences on every call.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            String json = prefs.getString("user_info", null);
            if (TextUtils.isEmpty(json)) {
                // This blank UserInfo is not cached: after saveUserInfo(null) stores an empty
                // string, every call builds a new object, and any changes made to it are lost.
                return new UserInfo();
            }
            try {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return new UserInfo();
            }
        }

        return userInfo;
    }

    public boolean clearUserInfo() {
        userInfo = null;
        // clear removes every key in the file, not just user_info; commit writes synchronously and
        // its result is returned.
        return prefs.edit().clear().commit();
    }

    public boolean isLogin() {
        UserInfo userInfo = getUserInfo();

        // The user id and the authorization both have to be non-empty, so a stored user with an id
        // but no authorization counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getAuthorization());
    }

    public String getAccessToken2() {
        return getUserInfo().getAccessToken();
    }

    public String getAccessToken() {
        return getAccessToken2();
    }

    /**
     * The value of the Authorization header, i.e. the stored authorization.
     */
    public String getLanguage() {
        return getAuthorization2();
    }

    public String getUserId() {
        return getUserId2();
    }

    public String getUid() {
        return getUserId2();
    }

    public String getBindPhone() {
        return getPhoneNumber2();
    }

    public boolean isGoddessAccount() {
        return isGoddess2();
    }

    public boolean saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            // An empty string stands for no user, and getUserInfo treats it as absent; this branch
            // returns true whatever commit reports.
            prefs.edit().putString("user_info", "").commit();
            this.userInfo = null;
        } else {
            String json = new Gson().toJson(userInfo);
            // The cache changes only after commit succeeds, so a failed write keeps the previous
            // user and returns false.
            if (prefs.edit().putString("user_info", json).commit()) {
                this.userInfo = userInfo;
                return true;
            }
            return false;
        }
        return true;
    }
}
