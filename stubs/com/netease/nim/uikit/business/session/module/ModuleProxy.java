/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * What the parts of a session screen ask the screen to do.
 */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {

    /**
     * @return whether the message went out (the customisation may refuse it)
     */
    boolean sendMessage(IMMessage message);
}
