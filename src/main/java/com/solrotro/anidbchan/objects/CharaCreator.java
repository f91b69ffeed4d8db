/*
 * Rebuilds Chara objects through Chara's parcel constructor, and makes typed Chara arrays on
 * request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class CharaCreator implements Parcelable.Creator<Chara> {

    @Override
    public Chara createFromParcel(Parcel source) {
        return new Chara(source);
    }

    @Override
    public Chara[] newArray(int size) {
        return new Chara[size];
    }
}
