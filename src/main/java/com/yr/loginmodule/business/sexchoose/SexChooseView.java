/*
 * View contract that receives the server's reply to the profile submission.
 */
package com.yr.loginmodule.business.sexchoose;

import com.yr.base.mvp.IView;
import com.yr.loginmodule.bean.SelectLoginGenderRespBean;

/*
 * 类描述：选择性别
 */
public interface SexChooseView extends IView {
    void showSubmitResult(SelectLoginGenderRespBean bean);
}
