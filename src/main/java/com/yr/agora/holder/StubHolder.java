package com.yr.agora.holder;

public class StubHolder {
    /**
     * Every call throws NullPointerException; no index is ever returned.
     */
    public int getIndex() {
        throw new NullPointerException();
    }

    /** Read by the beauty-options subscribers; throws like getIndex, as no value is ever held. */
    public Object getItem() {
        throw new NullPointerException();
    }

    public boolean getCameraAvaliable() {
        throw new NullPointerException();
    }
}
