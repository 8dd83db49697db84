/*
 * Bundles the Mizu level, end time and profile into a Parcelable so it can travel in a Bundle or
 * Intent; writeToParcel and the Parcel constructor must agree on field order.
 */
package com.yr.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The user's Mizu membership as the package pages show it. */
public class MizuInfo implements Parcelable {
    private int level;
    private String endTime;
    private String avatar;
    private String nickname;

    public int getLevel() {
        return level;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public MizuInfo(int level, String endTime, String avatar, String nickname) {
        this.level = level;
        this.endTime = endTime;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    protected MizuInfo(Parcel in) {
        // Reads in the order writeToParcel writes: the int level, then endTime, avatar and
        // nickname; a new field must go at the same position in both places, or every later value
        // shifts.
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(endTime);
        dest.writeString(avatar);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    public static final Creator<MizuInfo> CREATOR = new Creator<MizuInfo>() {
        @Override
        public MizuInfo createFromParcel(Parcel in) {
            return new MizuInfo(in);
        }

        @Override
        public MizuInfo[] newArray(int size) {
            return new MizuInfo[size];
        }
    };
}
