/*
 * Declares an empty type with no fields or methods.
 */
package com.yr.agora.holder;

public class BeautyOptionsEvent {
}
