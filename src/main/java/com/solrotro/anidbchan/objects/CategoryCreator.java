/*
 * Rebuilds Category objects by passing the parcel to Category's parcel constructor, and makes
 * typed Category arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class CategoryCreator implements Parcelable.Creator<Category> {

    @Override
    public Category createFromParcel(Parcel source) {
        return new Category(source);
    }

    @Override
    public Category[] newArray(int size) {
        return new Category[size];
    }
}
