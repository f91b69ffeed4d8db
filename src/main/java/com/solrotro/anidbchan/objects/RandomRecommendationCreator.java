/*
 * Rebuilds RandomRecommendation objects through the RandomRecommendation parcel constructor, and
 * makes typed RandomRecommendation arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RandomRecommendationCreator implements Parcelable.Creator<RandomRecommendation> {

    @Override
    public RandomRecommendation createFromParcel(Parcel source) {
        return new RandomRecommendation(source);
    }

    @Override
    public RandomRecommendation[] newArray(int size) {
        return new RandomRecommendation[size];
    }
}
