/*
 * Declares a class holding one public int constant, _all, equal to zero.
 */
package com.valtavik.kufcs;

public class BR {
    public static final int _all = 0;
}
