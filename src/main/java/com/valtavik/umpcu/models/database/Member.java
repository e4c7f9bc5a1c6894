/*
 * Member declares no fields or methods, so its instances hold no state.
 */
package com.valtavik.umpcu.models.database;

public class Member {
}
