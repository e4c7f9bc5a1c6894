package com.valtavik.necpa.models;

/** A produce variation as stored in pref produce_variation: {id, name, produce}. */
public class ProduceVariation {
    private int id;
    private String name;
    /**
     * There are no accessors, so these fields can only be filled or read by reflection.
     */
    private int produce;
}
