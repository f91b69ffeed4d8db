/*
 * Rebuilds Item objects through Item's parcel constructor, and makes typed Item arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class ItemCreator implements Parcelable.Creator<Item> {

    @Override
    public Item createFromParcel(Parcel source) {
        return new Item(source);
    }

    @Override
    public Item[] newArray(int size) {
        return new Item[size];
    }
}
