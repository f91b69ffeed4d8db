/*
 * Rebuilds Tag objects through Tag's parcel constructor, and makes typed Tag arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class TagCreator implements Parcelable.Creator<Tag> {

    @Override
    public Tag createFromParcel(Parcel source) {
        return new Tag(source);
    }

    @Override
    public Tag[] newArray(int size) {
        return new Tag[size];
    }
}
