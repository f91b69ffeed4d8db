/*
 * Holds one episode's number, title, length, air date, type and language, carries them through a
 * parcel, and orders episodes by number. The number is kept as a string. compareTo sorts it as an
 * integer when NumberUtils.isInt accepts both numbers and uses string order otherwise.
 * EpisodeCreator rebuilds instances through the parcel constructor, which reads the fields in the
 * order writeToParcel writes them.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrotro.anidbchan.NumberUtils;

public class Episode implements Parcelable, Comparable<Episode> {

    private String episodeNumber;
    private String episodeTitle;
    private int episodeLength;
    private String episodeAirDate;
    private String episodeType;
    private String episodeLang;

    public Episode() {
        this.episodeNumber = "";
        this.episodeTitle = "";
        this.episodeLength = 0;
        this.episodeAirDate = "";
        this.episodeType = "";
        this.episodeLang = "";
    }

    /**
     * The length is the third value read, as an int between strings; it must stay in the same
     * place in writeToParcel.
     */
    protected Episode(Parcel in) {
        episodeNumber = in.readString();
        episodeTitle = in.readString();
        episodeLength = in.readInt();
        episodeAirDate = in.readString();
        episodeType = in.readString();
        episodeLang = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new EpisodeCreator();

    @Override
    public int compareTo(Episode that) {
        // For "2" and "10" both checks pass and the result is 2 - 10 = -8, so episode 2 sorts
        // first. Plain string order would put "10" first, because '1' comes before '2'.
        if (NumberUtils.isInt(this.getEpisodeNumber()) && NumberUtils.isInt(that.getEpisodeNumber())) {
            return Integer.parseInt(this.getEpisodeNumber()) - Integer.parseInt(that.getEpisodeNumber());
        }
        // Reached when either number fails the check, so a mixed pair is also compared by
        // characters. For "2" and "S1", '2' is compared with 'S', and "2" sorts first.
        return this.getEpisodeNumber().compareTo(that.getEpisodeNumber());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEpisodeAirDate() {
        return episodeAirDate;
    }

    public String getEpisodeLang() {
        return episodeLang;
    }

    public int getEpisodeLength() {
        return episodeLength;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getEpisodeType() {
        return episodeType;
    }

    public void setEpisodeAirDate(String episodeAirDate) {
        this.episodeAirDate = episodeAirDate;
    }

    public void setEpisodeLang(String episodeLang) {
        this.episodeLang = episodeLang;
    }

    public void setEpisodeLength(int episodeLength) {
        this.episodeLength = episodeLength;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setEpisodeType(String episodeType) {
        this.episodeType = episodeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(episodeNumber);
        dest.writeString(episodeTitle);
        dest.writeInt(episodeLength);
        dest.writeString(episodeAirDate);
        dest.writeString(episodeType);
        dest.writeString(episodeLang);
    }
}
