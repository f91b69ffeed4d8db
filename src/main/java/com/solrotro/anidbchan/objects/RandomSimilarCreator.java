/*
 * Rebuilds RandomSimilar objects through the RandomSimilar parcel constructor, and makes typed
 * RandomSimilar arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RandomSimilarCreator implements Parcelable.Creator<RandomSimilar> {

    @Override
    public RandomSimilar createFromParcel(Parcel source) {
        return new RandomSimilar(source);
    }

    @Override
    public RandomSimilar[] newArray(int size) {
        return new RandomSimilar[size];
    }
}
