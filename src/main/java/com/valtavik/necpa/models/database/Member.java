/*
 * Empty class with no fields, methods or Room annotations.
 */
package com.valtavik.necpa.models.database;

public class Member {
}
