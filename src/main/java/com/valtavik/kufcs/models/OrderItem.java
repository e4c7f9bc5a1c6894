/*
 * Describes one line of an order: the item as an int next to its name and supplier as text, with
 * quantity and prices kept as strings. create_date can only be set; every other field has a getter
 * and setter. Nothing here derives total_price from quantity and unit_price.
 */
package com.valtavik.kufcs.models;

/** A line of an order: an item, its quantity and prices. */
public class OrderItem {
    /**
     * Only the item's int is held here; item_name and item_supplier carry its text separately and
     * are not checked against it.
     */
    private int item;
    private String item_name;
    private String item_supplier;
    private String quantity;
    private String unit_price;
    private String total_price;
    private String create_date;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_supplier() {
        return item_supplier;
    }

    public void setItem_supplier(String item_supplier) {
        this.item_supplier = item_supplier;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
