package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/wallet/recharge-log: the recharge log. Its fields are added with the screens that read them.
 */
public class GetAccountDataResp {
}
