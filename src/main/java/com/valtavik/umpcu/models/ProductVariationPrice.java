/*
 * Carries one product price entry between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the four strings in the same order (price, product
 * name, product, id), or values end up in the wrong fields. toString returns the product name, so
 * any widget that shows an item's toString text displays that name.
 */
package com.valtavik.umpcu.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductVariationPrice implements Parcelable {

    private String price;
    private String product__name;
    private String id;
    private String product;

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
        return 0;
    }

    /**
     * The order of these writes is the parcel layout. A new field must be added at the same
     * position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(price);
        parcel.writeString(product__name);
        parcel.writeString(product);
        parcel.writeString(id);
    }

    /**
     * The Parcelable machinery looks up this static field to rebuild instances and to create typed
     * arrays.
     */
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
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected ProductVariationPrice(Parcel in) {
        price = in.readString();
        product__name = in.readString();
        product = in.readString();
        id = in.readString();
    }

    /**
     * Returns null when no product name has been set.
     */
    @Override
    public String toString() {
        return product__name;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
