/*
 * Distinguishes an outgoing call, with type 0, from an accepted incoming one, with type 1, and
 * maps stored codes back to a constant.
 */
package com.yr.agora.effect;

public enum CallType {
    CALL(0, "拨打"),
    ACCEPT(1, "接收");
    private int type;
    private String desc;


    /**
     * Scans every constant for a matching code. An unknown code such as 5 falls back to CALL
     * instead of returning null.
     */
    public static CallType getInstance(int type) {
        CallType instance = CallType.CALL;
        CallType[] types = values();
        for (CallType valueType : types) {
            if (valueType.type == type) {
                instance = valueType;
            }
        }
        return instance;
    }

    CallType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
