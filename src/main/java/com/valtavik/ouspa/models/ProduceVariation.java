package com.valtavik.ouspa.models;

/** A produce variation as the login reply lists it (pref produce_variation), read by Gson. */
public class ProduceVariation {
    private String id;
    private String name;
    private String produce;
}
