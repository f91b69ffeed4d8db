/*
 * Rebuilds Info objects through Info's parcel constructor, and makes typed Info arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class InfoCreator implements Parcelable.Creator<Info> {

    @Override
    public Info createFromParcel(Parcel source) {
        return new Info(source);
    }

    @Override
    public Info[] newArray(int size) {
        return new Info[size];
    }
}
