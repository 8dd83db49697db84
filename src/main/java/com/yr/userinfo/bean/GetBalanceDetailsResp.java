package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/wallet/obtain-log, GET /v1/wallet/consume-log: the coin obtain/consume log. Its fields are added with the screens that read them.
 */
public class GetBalanceDetailsResp {
}
