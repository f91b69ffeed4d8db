/*
 * Rebuilds Episode objects through Episode's parcel constructor, and makes typed Episode arrays on
 * request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class EpisodeCreator implements Parcelable.Creator<Episode> {

    @Override
    public Episode createFromParcel(Parcel source) {
        return new Episode(source);
    }

    @Override
    public Episode[] newArray(int size) {
        return new Episode[size];
    }
}
