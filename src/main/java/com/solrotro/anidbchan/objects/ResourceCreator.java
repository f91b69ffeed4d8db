/*
 * Rebuilds Resource objects through Resource's parcel constructor, and makes typed Resource arrays
 * on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class ResourceCreator implements Parcelable.Creator<Resource>{

    @Override
    public Resource createFromParcel(Parcel source) {
        return new Resource(source);
    }

    @Override
    public Resource[] newArray(int size) {
        return new Resource[size];
    }
}
