/*
 * Holds a relation's name, id and type as strings and carries them through a parcel. The
 * no-argument constructor starts each field as an empty string. The parcel constructor, called by
 * RelationCreator, reads them in the order writeToParcel writes them: name, id, type. Note that
 * the write order differs from the order of the getters.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Relation implements Parcelable {

    private String relationName;
    private String relationId;
    private String relationType;

    public Relation() {
        this.relationName = "";
        this.relationId = "";
        this.relationType = "";
    }

    /**
     * Name comes first, then id, then type. Swapping two reads would silently swap those fields.
     */
    protected Relation(Parcel in) {
        relationName = in.readString();
        relationId = in.readString();
        relationType = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new RelationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationName);
        dest.writeString(relationId);
        dest.writeString(relationType);
    }
}
