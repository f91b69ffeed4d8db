/*
 * Holds a tag's name, approval and description as strings and carries them through a parcel. The
 * no-argument constructor starts each field as an empty string. The parcel constructor, called by
 * TagCreator, reads the fields in the order writeToParcel writes them: name, approval,
 * description.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    private String tagName;
    private String tagApproval;
    private String tagDescription;

    public Tag() {
        this.tagName = "";
        this.tagApproval = "";
        this.tagDescription = "";
    }

    /**
     * Reads must match writeToParcel: name, approval, description.
     */
    protected Tag(Parcel in) {
        tagName = in.readString();
        tagApproval = in.readString();
        tagDescription = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new TagCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTagApproval() {
        return tagApproval;
    }

    public String getTagDescription() {
        return tagDescription;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagApproval(String tagApproval) {
        this.tagApproval = tagApproval;
    }

    public void setTagDescription(String tagDescription) {
        this.tagDescription = tagDescription;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        dest.writeString(tagApproval);
        dest.writeString(tagDescription);
    }
}
