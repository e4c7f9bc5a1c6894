package com.valtavik.umpcu.models;

/** An order item as the item list gives it (Gson target: field names are the JSON keys). */
public class Item {
    private int id;
    private String name;
    private String price;
    private Supplier supplier;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /** The supplier's name. */
    public String getSupplier() {
        return supplier.name;
    }

    /** The spinner shows toString(). */
    @Override
    public String toString() {
        return name;
    }

    private static class Supplier {
        private String name;
    }
}
