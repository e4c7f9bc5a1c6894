/*
 * Holds one order's values, with every field but the integer id kept as a string, so dates, prices
 * and status arrive and leave as text with no parsing here. Getters and setters touch the fields
 * directly with no checks, so null is stored and returned as given.
 */
package com.valtavik.ouspa.models;

/** An order as the order list reads it from the server. */
public class Order {
    private int id;
    private String order_date;
    private String member;
    private String member_name;
    private String order_reference;
    /**
     * The price stays text, so anyone summing or comparing order prices has to parse it first.
     */
    private String order_price;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getOrder_reference() {
        return order_reference;
    }

    public void setOrder_reference(String order_reference) {
        this.order_reference = order_reference;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
