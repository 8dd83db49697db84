/*
 * Pairs the route choice with its parameters; callers branch on mode first, then read only the
 * part of info that route uses.
 */
package com.yr.pay.bean;

/** The answer to a new pay order: mode 1 hands info to a native SDK named by ident, any other mode opens info's url (h5OpenType: 1 in-app web view, 2 outside, 3 as HTML). */
public class PayInfoResp {
    /**
     * An unset mode reads as 0, which is not 1 and so takes the web route.
     */
    private int mode;
    private String ident;
    private int h5OpenType;
    private String referrer;
    private GetPayInfoBeanRespBean info;

    public int getMode() {
        return mode;
    }

    public String getIdent() {
        return ident;
    }

    public int getH5OpenType() {
        return h5OpenType;
    }

    public String getReferrer() {
        return referrer;
    }

    public GetPayInfoBeanRespBean getInfo() {
        return info;
    }
}
