/*
 * Holds a resource's name, url and type as strings and carries all three through a parcel. The
 * no-argument constructor starts each field as an empty string. The parcel constructor, called by
 * ResourceCreator, reads the fields in the order writeToParcel writes them: name, url, type.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Resource implements Parcelable {

    private String resourceName;
    private String resourceUrl;
    private String resourceType;

    public Resource() {
        this.resourceName = "";
        this.resourceUrl = "";
        this.resourceType = "";
    }

    /**
     * Reads must stay in write order: name, url, type.
     */
    protected Resource(Parcel in) {
        resourceName = in.readString();
        resourceUrl = in.readString();
        resourceType = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new ResourceCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceName);
        dest.writeString(resourceUrl);
        dest.writeString(resourceType);
    }
}
