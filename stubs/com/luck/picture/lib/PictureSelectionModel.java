/*
 * Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector), which no registry
 * serves: the options of one picker, ending in forResult, which opens the device's own picker (or
 * camera) for the chosen media kind. PictureSelector.obtainMultipleResult reads what comes back.
 * Options of the library's own picker screen (grid columns, cropping, previews inside the picker)
 * are kept but have nothing to act on in the system picker.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
        config.camera = camera;
    }

    PictureSelectionModel(PictureSelector selector, int themeStyleId) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.themeStyleId = themeStyleId;
    }

    /** Most items one pick returns, counting those handed in by selectionMedia. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Only stored and never checked when the result comes back, whereas PictureSelector's own
     * picker will not finish with fewer items than this.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE: whether the system picker lets several items be chosen. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    /** Picked images come back marked compressed, with their file as the compressed path. */
    public PictureSelectionModel compress(boolean isCompress) {
        // Only marks the items: the file is not compressed, whereas PictureSelector writes a
        // smaller copy and points the compressed path at it.
        config.isCompress = isCompress;
        return this;
    }

    /**
     * Only stored: no crop screen opens in this stub, whereas PictureSelector crops each picked
     * image after the pick when this is true and fills the item's cut path.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        config.enablePreviewVideo = enablePreviewVideo;
        return this;
    }

    /** Videos longer than this many seconds are left out of the result. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        config.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /** Videos shorter than this many seconds are left out of the result. */
    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        config.videoMinSecond = videoMinSecond;
        return this;
    }

    /** The camera's recording limit in seconds. */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        config.recordVideoSecond = recordVideoSecond;
        return this;
    }

    /** The camera's recording quality: 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int videoQuality) {
        config.videoQuality = videoQuality;
        return this;
    }

    /** File suffix for a photo taken with the camera, such as ".JPEG". */
    public PictureSelectionModel imageFormat(String suffixType) {
        config.suffixType = suffixType;
        return this;
    }

    /** Items already chosen; the result lists them first. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.selectionMedias = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    /** Shows medias[position] full screen. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        selector.preview(position, medias);
    }

    /** Opens the system picker (or camera); the Activity gets the result with this request code. */
    public void forResult(int requestCode) {
        Intent intent;
        if (config.camera) {
            if (config.mimeType == PictureConfig.TYPE_VIDEO) {
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (config.recordVideoSecond > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
                }
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.videoQuality);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            switch (config.mimeType) {
                case PictureConfig.TYPE_IMAGE:
                    intent.setType("image/*");
                    break;
                case PictureConfig.TYPE_VIDEO:
                    intent.setType("video/*");
                    break;
                case PictureConfig.TYPE_AUDIO:
                    intent.setType("audio/*");
                    break;
                default:
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    break;
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        }
        selector.startForResult(intent, requestCode);
    }
}
