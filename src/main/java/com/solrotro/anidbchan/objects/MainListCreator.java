/*
 * Rebuilds MainList objects through MainList's parcel constructor, and makes typed MainList arrays
 * on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class MainListCreator implements Parcelable.Creator<MainList> {

    @Override
    public MainList createFromParcel(Parcel source) {
        return new MainList(source);
    }

    @Override
    public MainList[] newArray(int size) {
        return new MainList[size];
    }
}
