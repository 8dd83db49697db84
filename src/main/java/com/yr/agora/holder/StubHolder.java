package com.yr.agora.holder;

public class StubHolder {
    /**
     * Every call throws NullPointerException; no index is ever returned.
     */
    public int getIndex() {
        throw new NullPointerException();
    }
}
