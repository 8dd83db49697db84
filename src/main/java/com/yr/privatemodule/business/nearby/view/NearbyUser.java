/*
 * Read-only view of one nearby user as NearbyAdapter2 and NearbyActivity consume it, with age and
 * dynamic id as ints and the dynamic images as a list of strings.
 */
package com.yr.privatemodule.business.nearby.view;

import java.util.List;

public interface NearbyUser {
    public String getIUserId();
    public String getIUserName();
    public String getIUserSign();
    public String getIUserAvatar();
    public String getDistance();
    public String getAddress();
    public int getAge();
    public String GetGender();
    public String getLiveStatus();
    public List<String> getDynamicImage();
    public int getDynamicId();
}
