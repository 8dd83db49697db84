/*
 * Read-only holder of the app-update reply. Nothing here sets the fields, so each stays false, 0
 * or null unless it is filled from outside, for example by the reply parser.
 */
package com.yr.base.bean;

/**
 * Data of GET /v1/init/app-update. up_mode: 1 prompt, 2 red dot, 3 both.
 */
public class UpdateAppInfoRespBean {

    private boolean haveNewVersion;
    private int up_mode;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private int type;
    private String md5_code;
    private boolean forceUpdate;

    public boolean isHaveNewVersion() {
        return haveNewVersion;
    }

    public int getUp_mode() {
        return up_mode;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getType() {
        return type;
    }

    public String getMd5_code() {
        return md5_code;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
