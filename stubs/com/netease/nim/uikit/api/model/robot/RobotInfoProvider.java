/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * The robot accounts.
 */
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

public interface RobotInfoProvider {

    /**
     * The robot of that account; null when it is a person.
     */
    NimRobotInfo getRobotByAccount(String account);
}
