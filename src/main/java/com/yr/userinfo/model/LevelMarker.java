/*
 * Declares an empty class that holds no fields and defines no methods.
 */
package com.yr.userinfo.model;

public class LevelMarker {
}
