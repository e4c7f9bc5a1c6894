/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.valtavik.ouspa.models.database;

public class Member {
}
