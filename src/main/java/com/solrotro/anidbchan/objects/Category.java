/*
 * Holds a category's name, weight and description as strings and carries them through an Android
 * parcel. The no-argument constructor starts every field as an empty string, so getters never
 * return null until a setter stores one. CategoryCreator rebuilds instances through the parcel
 * constructor, which reads the three strings in the order writeToParcel writes them.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {

    private String categoryName;
    private String categoryWeight;
    private String categoryDescription;

    public Category() {
        this.categoryName = "";
        this.categoryWeight = "";
        this.categoryDescription = "";
    }

    /**
     * The reads must follow writeToParcel's order: name, weight, description. Swapping two reads
     * would swap those fields without any error.
     */
    protected Category(Parcel in) {
        categoryName = in.readString();
        categoryWeight = in.readString();
        categoryDescription = in.readString();
    }

    /**
     * The parcel framework finds this static field by its name to rebuild Category instances; the
     * work is done by CategoryCreator.
     */
    public static final Parcelable.Creator CREATOR = new CategoryCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryWeight() {
        return categoryWeight;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryWeight(String categoryWeight) {
        this.categoryWeight = categoryWeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(categoryWeight);
        dest.writeString(categoryDescription);
    }
}
