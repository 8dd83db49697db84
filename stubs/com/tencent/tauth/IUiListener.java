// Stand-in for the QQ Connect SDK (see com.tencent.tauth.Tencent): the outcome of a QQ request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
