/*
 * One hot-list entry passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor move ten strings in one fixed order, and CREATOR, a HotAnimeCreator, rebuilds
 * instances. Unlike Anime, the four rating fields start as null, not empty.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the hot anime list. Ratings and their counts stay null when the list
 * document has none, so the rows leave them out.
 */
public class HotAnime implements Parcelable {

    private String animeId;
    private String animeRestricted;
    /**
     * A single title, where Anime keeps several title fields.
     */
    private String animeTitle;
    private String animeStartDate;
    /**
     * Episode count as text; nothing here checks that it is a number.
     */
    private String animeEpCount;
    private String animePicture;
    /**
     * Null means no rating, so readers must test for null; calling equals on an unset rating
     * throws NullPointerException.
     */
    private String permanentRating;
    private String permanentRatingCount;
    private String temporaryRating;
    private String temporaryRatingCount;

    /**
     * The six identity fields start empty while the ratings start null, so the two groups need
     * different checks.
     */
    public HotAnime() {
        this.animeId = "";
        this.animeRestricted = "";
        this.animeTitle = "";
        this.animeStartDate = "";
        this.animeEpCount = "";
        this.animePicture = "";
        this.permanentRating = null;
        this.permanentRatingCount = null;
        this.temporaryRating = null;
        this.temporaryRatingCount = null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HotAnime(Parcel in) {
        animeId = in.readString();
        animeRestricted = in.readString();
        animeTitle = in.readString();
        animeStartDate = in.readString();
        animeEpCount = in.readString();
        animePicture = in.readString();
        // A null rating written by writeToParcel reads back as null, so the unset state survives
        // moving between screens.
        permanentRating = in.readString();
        permanentRatingCount = in.readString();
        temporaryRating = in.readString();
        temporaryRatingCount = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the platform to find it.
     */
    public static final Parcelable.Creator CREATOR = new HotAnimeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAnimeEpCount() {
        return animeEpCount;
    }

    public String getAnimeId() {
        return animeId;
    }

    public String getAnimePicture() {
        return animePicture;
    }

    public String getAnimeRestricted() {
        return animeRestricted;
    }

    public String getAnimeStartDate() {
        return animeStartDate;
    }

    public String getAnimeTitle() {
        return animeTitle;
    }

    /**
     * Returns null until a rating is set.
     */
    public String getPermanentRating() {
        return permanentRating;
    }

    public String getPermanentRatingCount() {
        return permanentRatingCount;
    }

    public String getTemporaryRating() {
        return temporaryRating;
    }

    public String getTemporaryRatingCount() {
        return temporaryRatingCount;
    }

    public void setAnimeEpCount(String animeEpCount) {
        this.animeEpCount = animeEpCount;
    }

    public void setAnimeId(String animeId) {
        this.animeId = animeId;
    }

    public void setAnimePicture(String animePicture) {
        this.animePicture = animePicture;
    }

    public void setAnimeRestricted(String animeRestricted) {
        this.animeRestricted = animeRestricted;
    }

    public void setAnimeStartDate(String animeStartDate) {
        this.animeStartDate = animeStartDate;
    }

    public void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    /**
     * Setting null puts the rating back in its unset state.
     */
    public void setPermanentRating(String permanentRating) {
        this.permanentRating = permanentRating;
    }

    public void setPermanentRatingCount(String permanentRatingCount) {
        this.permanentRatingCount = permanentRatingCount;
    }

    public void setTemporaryRating(String temporaryRating) {
        this.temporaryRating = temporaryRating;
    }

    public void setTemporaryRatingCount(String temporaryRatingCount) {
        this.temporaryRatingCount = temporaryRatingCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order field for field; a mismatch silently swaps
        // values, for example landing a rating in its count.
        dest.writeString(animeId);
        dest.writeString(animeRestricted);
        dest.writeString(animeTitle);
        dest.writeString(animeStartDate);
        dest.writeString(animeEpCount);
        dest.writeString(animePicture);
        dest.writeString(permanentRating);
        dest.writeString(permanentRatingCount);
        dest.writeString(temporaryRating);
        dest.writeString(temporaryRatingCount);
    }
}
