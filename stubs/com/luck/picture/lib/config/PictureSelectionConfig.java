/*
 * Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector), which no registry
 * serves: the options of the picker last opened, read again when its result comes back.
 */
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int mimeType = PictureConfig.TYPE_ALL;
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean isCompress;
    public boolean enableCrop;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean enablePreviewVideo;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int recordVideoSecond;
    public int videoQuality = 1;
    public String suffixType = ".JPEG";
    public int themeStyleId;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    /** Starts a fresh set of options for a new picker. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
