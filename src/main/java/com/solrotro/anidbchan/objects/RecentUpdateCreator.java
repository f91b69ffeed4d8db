/*
 * Rebuilds RecentUpdate objects by reading the id and then the date, in the order
 * RecentUpdate.writeToParcel writes them, and passing both to the two-argument constructor.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

class RecentUpdateCreator implements Parcelable.Creator<RecentUpdate> {

    @Override
    public RecentUpdate createFromParcel(Parcel source) {
        String animeId = source.readString();
        String lastUpdateDate = source.readString();
        return new RecentUpdate(animeId, lastUpdateDate);
    }

    @Override
    public RecentUpdate[] newArray(int size) {
        return new RecentUpdate[size];
    }
}
