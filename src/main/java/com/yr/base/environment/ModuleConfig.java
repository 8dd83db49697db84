/*
 * Holds one selectable environment module: its name, whether it is selected, and four server
 * values for the regular API, H5 pages, a newer API and statistics. It is a plain bean with
 * getters and setters only, and it implements Serializable, so an instance can pass through Java
 * serialization, for example as an Intent extra.
 */
package com.yr.base.environment;

import java.io.Serializable;

public class ModuleConfig implements Serializable{
    private String moduleName;
    /**
     * Exposed as isSelect() and setSelect(), following the bean naming pattern for booleans.
     */
    private boolean isSelect;

    private String serverApi;
    private String serverH5;
    private String serverNewApi;
    private String serverStatistics;

    public String getModuleName() {
        return moduleName;
    }

    public String getServerApi() {
        return serverApi;
    }

    public String getServerH5() {
        return serverH5;
    }

    public String getServerNewApi() {
        return serverNewApi;
    }

    public String getServerStatistics() {
        return serverStatistics;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setServerApi(String serverApi) {
        this.serverApi = serverApi;
    }

    public void setServerH5(String serverH5) {
        this.serverH5 = serverH5;
    }

    public void setServerNewApi(String serverNewApi) {
        this.serverNewApi = serverNewApi;
    }

    public void setServerStatistics(String serverStatistics) {
        this.serverStatistics = serverStatistics;
    }
}
