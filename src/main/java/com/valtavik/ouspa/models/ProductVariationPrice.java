/*
 * Carries a product variation's price, product name, product and id as strings. It can be packed
 * into an Android Parcel and rebuilt from one so it can be passed between components. toString
 * yields the product name.
 */
package com.valtavik.ouspa.models;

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

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(price);
        parcel.writeString(product__name);
        parcel.writeString(product);
        parcel.writeString(id);
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<ProductVariationPrice> CREATOR = new Parcelable.Creator<ProductVariationPrice>() {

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
     * This is the only declared constructor, so the class has no no-argument constructor.
     */
    protected ProductVariationPrice(Parcel in) {
            this.price = in.readString();
            this.product__name = in.readString();
            this.product = in.readString();
            this.id = in.readString();
    }

    @Override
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
