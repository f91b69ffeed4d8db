/*
 * Carries a source anime and a target anime, each as an id, a title and a picture, plus one
 * restricted flag, across Android components as a Parcelable. writeToParcel writes the seven
 * strings as source, then target, then the flag. The Parcel constructor reads them in that same
 * order, so adding or moving a field means changing both. The no-argument constructor starts every
 * field as an empty string, and the getters and setters only store and return values.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pair of similar anime from the main lists: the source, the target, and the source's
 * restricted flag, which covers both thumbnails.
 */
public class RandomSimilar implements Parcelable {

    private String sourceAnimeId;
    private String sourceAnimeTitle;
    private String sourceAnimePicture;
    private String targetAnimeId;
    private String targetAnimeTitle;
    private String targetAnimePicture;
    /**
     * One flag for the whole pair, stored as a string and parceled last, after the six source and
     * target fields.
     */
    private String animeRestricted;

    /**
     * All seven fields start empty rather than null, so a pair that is only partly filled still
     * returns strings.
     */
    public RandomSimilar() {
        this.sourceAnimeId = "";
        this.sourceAnimeTitle = "";
        this.sourceAnimePicture = "";
        this.targetAnimeId = "";
        this.targetAnimeTitle = "";
        this.targetAnimePicture = "";
        this.animeRestricted = "";
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RandomSimilar(Parcel in) {
        // Source fields take positions one to three and target fields four to six, matching
        // writeToParcel.
        sourceAnimeId = in.readString();
        sourceAnimeTitle = in.readString();
        sourceAnimePicture = in.readString();
        targetAnimeId = in.readString();
        targetAnimeTitle = in.readString();
        targetAnimePicture = in.readString();
        animeRestricted = in.readString();
    }

    /**
     * Android finds this field by name when it unparcels, so its name and modifiers must stay as
     * they are.
     */
    public static final Parcelable.Creator CREATOR = new RandomSimilarCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAnimeRestricted() {
        return animeRestricted;
    }

    public String getSourceAnimeId() {
        return sourceAnimeId;
    }

    public String getSourceAnimePicture() {
        return sourceAnimePicture;
    }

    public String getSourceAnimeTitle() {
        return sourceAnimeTitle;
    }

    public String getTargetAnimeId() {
        return targetAnimeId;
    }

    public String getTargetAnimePicture() {
        return targetAnimePicture;
    }

    public String getTargetAnimeTitle() {
        return targetAnimeTitle;
    }

    public void setAnimeRestricted(String animeRestricted) {
        this.animeRestricted = animeRestricted;
    }

    public void setSourceAnimeId(String sourceAnimeId) {
        this.sourceAnimeId = sourceAnimeId;
    }

    public void setSourceAnimePicture(String sourceAnimePicture) {
        this.sourceAnimePicture = sourceAnimePicture;
    }

    public void setSourceAnimeTitle(String sourceAnimeTitle) {
        this.sourceAnimeTitle = sourceAnimeTitle;
    }

    public void setTargetAnimeId(String targetAnimeId) {
        this.targetAnimeId = targetAnimeId;
    }

    public void setTargetAnimePicture(String targetAnimePicture) {
        this.targetAnimePicture = targetAnimePicture;
    }

    public void setTargetAnimeTitle(String targetAnimeTitle) {
        this.targetAnimeTitle = targetAnimeTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used, and no marker is written, so reader and writer must agree on the
        // count and order of the seven strings.
        dest.writeString(sourceAnimeId);
        dest.writeString(sourceAnimeTitle);
        dest.writeString(sourceAnimePicture);
        dest.writeString(targetAnimeId);
        dest.writeString(targetAnimeTitle);
        dest.writeString(targetAnimePicture);
        dest.writeString(animeRestricted);
    }
}
