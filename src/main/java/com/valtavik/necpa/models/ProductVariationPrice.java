/*
 * Price entry for a product variation that can travel in an Android Parcel, with every field
 * stored as a String. writeToParcel and the protected Parcel constructor, reached through CREATOR,
 * must handle the fields in the same order.
 */
package com.valtavik.necpa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductVariationPrice implements Parcelable {
    private String id;
    private String product__name;
    private String product;
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct__name() {
        return product__name;
    }

    public void setProduct__name(String product__name) {
        this.product__name = product__name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the object holds only Strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel strings are read back by position, so this order (price, product__name, product,
        // id) must match the constructor's reads exactly, or every field is restored into the
        // wrong slot.
        parcel.writeString(price);
        parcel.writeString(product__name);
        parcel.writeString(product);
        parcel.writeString(id);
    }

    public static final Creator<ProductVariationPrice> CREATOR = new Creator<ProductVariationPrice>() {
        @Override
        public ProductVariationPrice createFromParcel(Parcel in) {
            return new ProductVariationPrice(in);
        }

        @Override
        public ProductVariationPrice[] newArray(int size) {
            return new ProductVariationPrice[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected ProductVariationPrice(Parcel in) {
        this.price = in.readString();
        this.product__name = in.readString();
        this.product = in.readString();
        this.id = in.readString();
    }
    /**
     * toString returns only product__name, so anything that prints the object shows the product
     * name, or null if it was never set.
     */
    public String toString() {
        return this.product__name;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
