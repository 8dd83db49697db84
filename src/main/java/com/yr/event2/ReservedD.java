package com.yr.event2;

/**
 * Empty class with no fields or methods, so an instance carries only its type.
 */
public class ReservedD {
}
