/*
 * Declares one int constant, _all, set to zero.
 */
package com.valtavik.necpa;

public class BR {
    public static final int _all = 0;

}
