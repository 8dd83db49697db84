package com.yr.discovermodule.bean;

/**
 * Data of a small-video payment reply; callers only check that it arrived.
 */
public class GetSmallPayRespBean {
}
