/*
 * Pairs one BeautyType with a float progress value for a beauty-adjustment control. Fields are set
 * and read directly with no range check, and progress starts at 0.
 */
package com.yr.agora.bean;

import com.yr.agora.effect.BeautyType;

/**
 * 美颜
 */
public class BeautyOptionsItem {

    private float progress;
    private BeautyType beautyOptionTabItem;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BeautyType getBeautyOptionTabItem() {
        return beautyOptionTabItem;
    }

    public void setBeautyOptionTabItem(BeautyType beautyOptionTabItem) {
        this.beautyOptionTabItem = beautyOptionTabItem;
    }
}
