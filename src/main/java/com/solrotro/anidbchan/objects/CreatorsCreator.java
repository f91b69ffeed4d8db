/*
 * Rebuilds Creators objects through the Creators parcel constructor, and makes typed Creators
 * arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class CreatorsCreator implements Parcelable.Creator<Creators> {

    @Override
    public Creators createFromParcel(Parcel source) {
        return new Creators(source);
    }

    @Override
    public Creators[] newArray(int size) {
        return new Creators[size];
    }
}
