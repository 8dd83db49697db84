/*
 * Actions the prop-exchange dialog asks of its presenter: loading the list and exchanging a prop.
 */
package com.yr.agora.propexchange;

import com.yr.base.mvp.IPresenter;

public interface PropExchangePresenter extends IPresenter {
    void loadProps(boolean reload);

    void init(boolean reload);

    void exchangeProp(int id);
}
