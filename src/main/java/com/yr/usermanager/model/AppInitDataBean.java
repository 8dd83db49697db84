/*
 * Plain data holder for app start-up settings: int flags, two strings, nested configuration beans
 * and two lists, each reached through a getter and setter pair. Field names mix camelCase and
 * snake_case and are kept as written, so any code that maps data by field name depends on them.
 * Fields declared after the methods belong to the same bean.
 */
package com.yr.usermanager.model;

import java.util.List;

public class AppInitDataBean {

    /**
     * Nested bean; null until its setter is called.
     */
    private AppImageInfoBean appImageInfoBean;

    /**
     * These int settings read 0 until set, and nothing here limits their values.
     */
    private int openContinuous;
    private int open_recharge;

    private int open_live_recharge;
    private int open_level;
    /**
     * The two strings are null until set.
     */
    private String yunXinChatRoomId;
    private String contactInfoQQ;
    private int turntableStatus;
    private int autoCall;

    /**
     * Holds the open_fans and open_guard values read through FansClubConfig's getters.
     */
    private FansClubConfig fansclub_config;

    /**
     * Three separate instances of one config type; each is null until its own setter runs.
     */
    private RankWindowConfigBean open_rank_anchor;
    private RankWindowConfigBean open_rank_hour;
    private RankWindowConfigBean open_rank_wstar;

    private int pick;

    /**
     * The getters return the stored list references themselves, so callers that change a returned
     * list change this bean's data.
     */
    private List<String> filter;
    private List<RecommendAnchorBean> recommendAnchorDataList;

    private int tip;

    private int openTask;
    private int openBox;
    private int openSign;

    public AppImageInfoBean getAppImageInfoBean() {
        return appImageInfoBean;
    }

    public void setAppImageInfoBean(AppImageInfoBean appImageInfoBean) {
        this.appImageInfoBean = appImageInfoBean;
    }

    public int getAutoCall() {
        return autoCall;
    }

    public void setAutoCall(int autoCall) {
        this.autoCall = autoCall;
    }

    public int getOpen_live_recharge() {
        return open_live_recharge;
    }

    public void setOpen_live_recharge(int open_live_recharge) {
        this.open_live_recharge = open_live_recharge;
    }

    public int getOpenTask() {
        return openTask;
    }

    public void setOpenTask(int openTask) {
        this.openTask = openTask;
    }

    public int getOpenBox() {
        return openBox;
    }

    public void setOpenBox(int openBox) {
        this.openBox = openBox;
    }

    public int getOpenSign() {
        return openSign;
    }

    public void setOpenSign(int openSign) {
        this.openSign = openSign;
    }

    public FansClubConfig getFansclub_config() {
        return fansclub_config;
    }

    public void setFansclub_config(FansClubConfig fansclub_config) {
        this.fansclub_config = fansclub_config;
    }

    public int getTurntableStatus() {
        return turntableStatus;
    }

    public void setTurntableStatus(int turntableStatus) {
        this.turntableStatus = turntableStatus;
    }

    public String getContactInfoQQ() {
        return contactInfoQQ;
    }

    public void setContactInfoQQ(String contactInfoQQ) {
        this.contactInfoQQ = contactInfoQQ;
    }

    public String getYunXinChatRoomId() {
        return yunXinChatRoomId;
    }

    public void setYunXinChatRoomId(String yunXinChatRoomId) {
        this.yunXinChatRoomId = yunXinChatRoomId;
    }


    public List<String> getFilter() {
        // Returns null if setFilter was never called, so callers must check before iterating.
        return filter;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public void setFilter(List<String> filter) {
        this.filter = filter;
    }

    public void setRecommendAnchorDataList(List<RecommendAnchorBean> recommendAnchorDataList) {
        this.recommendAnchorDataList = recommendAnchorDataList;
    }

    public List<RecommendAnchorBean> getRecommendAnchorDataList() {
        return recommendAnchorDataList;
    }

    public RankWindowConfigBean getOpen_rank_anchor() {
        return open_rank_anchor;
    }

    public void setOpen_rank_anchor(RankWindowConfigBean open_rank_anchor) {
        this.open_rank_anchor = open_rank_anchor;
    }

    public RankWindowConfigBean getOpen_rank_hour() {
        return open_rank_hour;
    }

    public void setOpen_rank_hour(RankWindowConfigBean open_rank_hour) {
        this.open_rank_hour = open_rank_hour;
    }

    public RankWindowConfigBean getOpen_rank_wstar() {
        return open_rank_wstar;
    }

    public void setOpen_rank_wstar(RankWindowConfigBean open_rank_wstar) {
        this.open_rank_wstar = open_rank_wstar;
    }

    public int getOpen_recharge() {
        return open_recharge;
    }

    public void setOpen_recharge(int open_recharge) {
        this.open_recharge = open_recharge;
    }

    public int getOpen_level() {
        return open_level;
    }

    public void setOpen_level(int open_level) {
        this.open_level = open_level;
    }

    public int getOpenContinuous() {
        return openContinuous;
    }

    public void setOpenContinuous(int openContinuous) {
        this.openContinuous = openContinuous;
    }

    public int getPick() {
        return pick;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    /**
     * Declared after the methods, but these are ordinary fields of this bean and also start at 0.
     */
    private int openLuckUserRecharge;

    private int openLiveTask;

    public int getOpenLuckUserRecharge() {
        return openLuckUserRecharge;
    }

    public void setOpenLuckUserRecharge(int openLuckUserRecharge) {
        this.openLuckUserRecharge = openLuckUserRecharge;
    }

    public int getOpenLiveTask() {
        return openLiveTask;
    }

    public void setOpenLiveTask(int openLiveTask) {
        this.openLiveTask = openLiveTask;
    }

    /**
     * 延迟接通时间
     */
    private int delayStartLiveInvitedTime;

    /**
     * Returns the raw int as stored; no unit is attached or converted here.
     */
    public int getDelayStartLiveInvitedTime() {
        return delayStartLiveInvitedTime;
    }

    public void setDelayStartLiveInvitedTime(int delayStartLiveInvitedTime) {
        this.delayStartLiveInvitedTime = delayStartLiveInvitedTime;
    }



}
