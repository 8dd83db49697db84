package com.yr.agora.effect;

/**
 * A filter choice of the beauty settings' filter tab, kept by BeautyFilterItem.
 */
public class BeautyFilterOption {
}
