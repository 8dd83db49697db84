/*
 * Read-only; balance_status stays null when the answer leaves it out.
 */
package com.yr.messagecenter.bean;

/**
 * Data of POST v1/private/pay-photo. A non-empty balance_status means the balance was too low and
 * nothing was charged.
 */
public class PayPrivatePhoto {

    private String balance_status;

    public String getBalance_status() {
        return balance_status;
    }
}
