package com.yr.messagecenter.bean;

/**
 * Data of answers that carry nothing the app reads (POST /v1/gentleman/switch-auto-call).
 */
public class MsgEmptyBean {
}
