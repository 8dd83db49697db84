/*
 * A read-only wallet with three MiLiInfo balances: balance, credit_live and credit_chat. Each
 * holds a gold amount as a long, and a section that was never set returns null.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/wallet/main: the wallet balances. Its fields are added with the screens that read them.
 */
public class WalletData {
    private MiLiInfo balance;
    private MiLiInfo credit_live;
    private MiLiInfo credit_chat;

    public MiLiInfo getBalance() {
        return balance;
    }

    public MiLiInfo getCredit_live() {
        return credit_live;
    }

    public MiLiInfo getCredit_chat() {
        return credit_chat;
    }

    /**
     * Shared by all three balances; a long holds larger amounts than an int can.
     */
    public static class MiLiInfo {
        private long gold;

        public long getGold() {
            return gold;
        }
    }
}
