/*
 * Holds a creator's id and type as strings, both empty to start, and writes them to a parcel as id
 * then type. It has no parcel constructor: CreatorCreator rebuilds it through the setters, reading
 * the two strings in that same order.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Creator implements Parcelable {

    private String creatorId;
    private String creatorType;

    public Creator() {
        this.creatorId = "";
        this.creatorType = "";
    }

    /**
     * Found by name by the parcel framework; the rebuilding is done by CreatorCreator.
     */
    public static final Parcelable.Creator CREATOR = new CreatorCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreatorType() {
        return creatorType;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creatorId);
        dest.writeString(creatorType);
    }
}
