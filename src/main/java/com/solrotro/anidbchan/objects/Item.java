/*
 * Pairs a title with content held in one of four forms: plain string, Spanned, SpannableString or
 * SpannableStringBuilder. The constructor that is called decides which form is set, and the other
 * content fields stay null. writeToParcel writes the five fields in a fixed order, and the parcel
 * constructor, called by ItemCreator, reads them back in that order.
 */
package com.solrotro.anidbchan.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Item implements Parcelable {

    private String title;
    private String content;
    private Spanned htmlContent;
    private SpannableString spannableContent;
    private SpannableStringBuilder spannableStringBuilderContent;

    /**
     * Reads title, content and the three span values in writeToParcel's order. Null values written
     * by writeValue come back as null. A parcel returns span text as a SpannableString, so the
     * builder content is built again from it.
     */
    protected Item(Parcel in) {
        title = in.readString();
        content = in.readString();
        htmlContent = (Spanned) in.readValue(Spanned.class.getClassLoader());
        spannableContent = (SpannableString) in.readValue(SpannableString.class.getClassLoader());
        CharSequence builderContent = (CharSequence) in.readValue(SpannableStringBuilder.class.getClassLoader());
        spannableStringBuilderContent = builderContent == null ? null : new SpannableStringBuilder(builderContent);
    }

    public static final Parcelable.Creator CREATOR = new ItemCreator();

    /**
     * Each public constructor sets the title and exactly one content field; the other three stay
     * null.
     */
    public Item(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public Item(String title, Spanned htmlContent) {
        this.title = title;
        this.htmlContent = htmlContent;
    }

    public Item(String title, SpannableString spannableContent) {
        this.title = title;
        this.spannableContent = spannableContent;
    }

    public Item(String title, SpannableStringBuilder spannableStringBuilderContent) {
        this.title = title;
        this.spannableStringBuilderContent = spannableStringBuilderContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null unless the item was built with the String constructor or read from a parcel
     * that carried a string here.
     */
    public String getContent() {
        return content;
    }

    public Spanned getHtmlContent() {
        return htmlContent;
    }

    public SpannableString getSpannableContent() {
        return spannableContent;
    }

    public SpannableStringBuilder getSpannableStringBuilderContent() {
        return spannableStringBuilderContent;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Item(Parcel): title, content, then the three span fields. The strings
        // go through writeString and the spans through writeValue, so a null in any field can be
        // written.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeValue(htmlContent);
        dest.writeValue(spannableContent);
        dest.writeValue(spannableStringBuilderContent);
    }
}
