/*
 * Holds one int. A missing login_gender reads as 0, which is neither of the documented values.
 */
package com.yr.loginmodule.bean;

/**
 * Data of /v1/login/perfect-info: the gender the server stored (1 man, 2 woman).
 */
public class SelectLoginGenderRespBean {

    private int login_gender;

    public int getLogin_gender() {
        return login_gender;
    }
}
