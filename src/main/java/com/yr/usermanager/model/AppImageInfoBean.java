/*
 * A read-only tree mirroring the response JSON: the root holds one object per module, and each
 * nested static class holds that module's strings. No setters or constructors exist, so the fields
 * are filled by name from the JSON.
 */
package com.yr.usermanager.model;

/**
 * Data of GET /v1/init/start: third-party ids and image URLs for each module.
 */
public class AppImageInfoBean {

    /**
     * Uses the same type as the standalone launch-info bean, so the login part is read through the
     * same getters.
     */
    private LaunchInfoRespBeanNew login;
    /**
     * Any module object missing from the response stays null, so callers must null-check it before
     * reaching its strings.
     */
    private RechargeBean recharge;
    private LiveBean live;
    private SfBean sf;
    private JyBean jy;

    public LaunchInfoRespBeanNew getLogin() {
        return login;
    }

    public RechargeBean getRecharge() {
        return recharge;
    }

    public LiveBean getLive() {
        return live;
    }

    public SfBean getSf() {
        return sf;
    }

    public JyBean getJy() {
        return jy;
    }

    /**
     * Static nested classes, so the parser can create them without an outer instance.
     */
    public static class RechargeBean {

        private String mbcztc;
        private String hycz;
        private String mbcz;
        private String mzcz;
        private String mzcztc;

        public String getMbcztc() {
            return mbcztc;
        }

        public String getHycz() {
            return hycz;
        }

        public String getMbcz() {
            return mbcz;
        }

        public String getMzcz() {
            return mzcz;
        }

        public String getMzcztc() {
            return mzcztc;
        }
    }

    public static class LiveBean {

        private String zbtjtc;

        public String getZbtjtc() {
            return zbtjtc;
        }
    }

    public static class SfBean {

        private String tjjyzb;
        private String jctj;

        public String getTjjyzb() {
            return tjjyzb;
        }

        public String getJctj() {
            return jctj;
        }
    }

    public static class JyBean {

        private String yjdzh;

        public String getYjdzh() {
            return yjdzh;
        }
    }
}
