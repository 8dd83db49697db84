/*
 * An empty class with no fields, constructors beyond the default, or methods.
 */
package com.yr.discovermodule.holder;

public class Placeholder {
}
