/*
 * Maps one page of nearby users and hands them out through the NearbyUser interface, so views can
 * list users without knowing this bean type. NearbyListsBean implements that interface with one
 * getter per field.
 */
package com.yr.privatemodule.bean;

import com.yr.privatemodule.business.nearby.view.NearbyUser;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of nearby users.
 */
public class GetNearbyListRespBean {
    private List<NearbyListsBean> nearby_lists;

    /**
     * A List<NearbyListsBean> cannot be returned as a List<NearbyUser> directly, so the entries
     * are copied into a new list of the interface type. Changes to the returned list leave this
     * bean untouched, and a missing list stays null rather than becoming empty.
     */
    public List<NearbyUser> getNearby_lists() {
        return nearby_lists == null ? null : new ArrayList<NearbyUser>(nearby_lists);
    }

    public static class NearbyListsBean implements NearbyUser {
        private String iUserId;
        private String iUserName;
        private String iUserSign;
        private String iUserAvatar;
        private String distance;
        private String address;
        private int age;
        private String gender;
        private String liveStatus;
        private List<String> dynamicImage;
        private int dynamicId;

        @Override
        public String getIUserId() {
            return iUserId;
        }

        @Override
        public String getIUserName() {
            return iUserName;
        }

        @Override
        public String getIUserSign() {
            return iUserSign;
        }

        @Override
        public String getIUserAvatar() {
            return iUserAvatar;
        }

        @Override
        public String getDistance() {
            return distance;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public int getAge() {
            return age;
        }

        /**
         * The capitalised name comes from the NearbyUser interface and must stay as it is for this
         * override to compile.
         */
        @Override
        public String GetGender() {
            return gender;
        }

        @Override
        public String getLiveStatus() {
            return liveStatus;
        }

        @Override
        public List<String> getDynamicImage() {
            return dynamicImage;
        }

        @Override
        public int getDynamicId() {
            return dynamicId;
        }
    }
}
