/*
 * Rebuilds Anime objects from a parcel through Anime's parcel constructor, and makes typed Anime
 * arrays on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class AnimeCreator implements Parcelable.Creator<Anime> {

    @Override
    public Anime createFromParcel(Parcel source) {
        return new Anime(source);
    }

    @Override
    public Anime[] newArray(int size) {
        return new Anime[size];
    }
}
