/*
 * Stand-in for the NIM UIKit (its source module is not in the tree): where the UIKit finds the IM
 * profile of an account.
 */
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {

    void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback);
}
