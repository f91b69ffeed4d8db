/*
 * Holds a recommendation's uid, type and text as strings and carries them through a parcel. Unlike
 * the other value types here, the no-argument constructor sets nothing, so all three fields start
 * null. writeString and readString carry null, so an unset field comes back null. The parcel
 * constructor, called by RecommendationCreator, reads the fields in writeToParcel's order.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Recommendation implements Parcelable {

    private String recommendationUid;
    private String recommendationType;
    private String recommendationText;

    /**
     * Fields stay null until a setter runs, so getters on a fresh instance return null.
     */
    public Recommendation() {
    }

    /**
     * Reads must follow writeToParcel's order: uid, type, text.
     */
    protected Recommendation(Parcel in) {
        recommendationUid = in.readString();
        recommendationType = in.readString();
        recommendationText = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new RecommendationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecommendationText() {
        return recommendationText;
    }

    public String getRecommendationType() {
        return recommendationType;
    }

    public String getRecommendationUid() {
        return recommendationUid;
    }

    public void setRecommendationText(String recommendationText) {
        this.recommendationText = recommendationText;
    }

    public void setRecommendationType(String recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setRecommendationUid(String recommendationUid) {
        this.recommendationUid = recommendationUid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recommendationUid);
        dest.writeString(recommendationType);
        dest.writeString(recommendationText);
    }
}
