package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/wallet/income-log: the income log. Its fields are added with the screens that read them.
 */
public class MiLiIncomeDetailBean {
}
