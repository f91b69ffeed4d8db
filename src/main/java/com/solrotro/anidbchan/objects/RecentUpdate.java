/*
 * Holds an anime id and a last-update date as strings and writes them to a parcel in that order.
 * It has no parcel constructor: RecentUpdateCreator reads both strings and passes them to the
 * two-argument constructor. There are no setters, so the values are fixed once the object is
 * built.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentUpdate implements Parcelable {

    private String animeId;
    private String lastUpdateDate;

    /**
     * Both fields start as empty strings, so the getters return "" rather than null.
     */
    public RecentUpdate() {
        this.animeId = "";
        this.lastUpdateDate = "";
    }

    public RecentUpdate(String animeId, String lastUpdateDate) {
        this.animeId = animeId;
        this.lastUpdateDate = lastUpdateDate;
    }

    public static final Parcelable.Creator CREATOR = new RecentUpdateCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAnimeId() {
        return animeId;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(animeId);
        dest.writeString(lastUpdateDate);
    }
}
