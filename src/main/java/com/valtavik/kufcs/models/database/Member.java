/*
 * Empty class with no fields or methods.
 */
package com.valtavik.kufcs.models.database;

public class Member {
}
