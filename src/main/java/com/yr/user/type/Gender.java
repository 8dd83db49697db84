/*
 * Maps the login gender codes 0, 1 and 2 to constants. getInstanceByType falls back to UnSelect
 * for any other code, so it never returns null.
 */
package com.yr.user.type;

public enum Gender {
    UnSelect(0, "未选择性别"),
    Man(1, "男"),
    WuMan(2, "女");

    int type;
    String desc;

    Gender(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public static Gender getInstanceByType(int type) {
        for (Gender gender : values()) {
            if (gender.getType() == type) {
                return gender;
            }
        }
        return UnSelect;
    }

}
