/*
 * Holds one beauty-filter entry for display and selection: a model string, a display name, an icon
 * bitmap and the BeautyFilterOption it applies. It has plain getters and setters with no checks,
 * so any field may be null until it is set.
 */
package com.yr.agora.bean;

import android.graphics.Bitmap;

import com.yr.agora.effect.BeautyFilterOption;

/**
 * 美颜滤镜
 */
public class BeautyFilterItem {

    private String model;
    private String name;
    private Bitmap icon;
    private BeautyFilterOption beautyOptionTabLvJingItem;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public BeautyFilterOption getBeautyOptionTabLvJingItem() {
        return beautyOptionTabLvJingItem;
    }

    public void setBeautyOptionTabLvJingItem(BeautyFilterOption beautyOptionTabLvJingItem) {
        this.beautyOptionTabLvJingItem = beautyOptionTabLvJingItem;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
