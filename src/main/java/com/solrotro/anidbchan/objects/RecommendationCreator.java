/*
 * Rebuilds Recommendation objects through Recommendation's parcel constructor, and makes typed
 * Recommendation arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RecommendationCreator implements Parcelable.Creator<Recommendation> {

    @Override
    public Recommendation createFromParcel(Parcel source) {
        return new Recommendation(source);
    }

    @Override
    public Recommendation[] newArray(int size) {
        return new Recommendation[size];
    }
}
