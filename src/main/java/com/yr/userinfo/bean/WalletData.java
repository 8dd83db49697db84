package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/wallet/main: the wallet balances. Its fields are added with the screens that read them.
 */
public class WalletData {
}
