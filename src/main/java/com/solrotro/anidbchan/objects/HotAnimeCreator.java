/*
 * Rebuilds HotAnime objects through HotAnime's parcel constructor, and makes typed HotAnime arrays
 * on request.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class HotAnimeCreator implements Parcelable.Creator<HotAnime> {

    @Override
    public HotAnime createFromParcel(Parcel source) {
        return new HotAnime(source);
    }

    @Override
    public HotAnime[] newArray(int size) {
        return new HotAnime[size];
    }
}
