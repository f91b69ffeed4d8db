/*
 * Feeds a list of characters into a list view, one row per Chara. Each row shows the character
 * name in bold, optionally followed by the character_text string and the seiyuu name in bold. The
 * name becomes a link that opens a description dialog through CharacterDescriptionSpan and the
 * shared fragment manager. Two thumbnails, one for the character and one for the seiyuu, load
 * asynchronously from the AniDB image host while load listeners drive their spinners. Tapping
 * either thumbnail hands the full-size image URL to CharacterImageClickListener.
 */
package com.solrotro.anidbchan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.Chara;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CharacterAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Raw list; every element is cast to Chara in getView, so any other element type fails there.
	 */
	private ArrayList items;
	private ImageLoader imageLoader;
	/**
	 * Static, so each new adapter overwrites the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Read by CharacterDescriptionSpan to show its dialog.
	 */
	FragmentManager fragmentManager;

	public CharacterAdapter(Activity a, ArrayList i, FragmentManager f) {
		activity = a;
		items = i;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		fragmentManager = f;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself rather than the Chara, so callers that need the data must read
	 * the list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Only a missing row is inflated; a recycled row keeps its old content until every view in
		// it is rebound below.
		if (convertView == null)
			vi = inflater.inflate(R.layout.character_row, null);

		TextView chara = (TextView) vi.findViewById(R.id.character_text);
		ImageView characterImageView = (ImageView) vi
				.findViewById(R.id.thumbnail_character_image);
		ImageView seiyuuImageView = (ImageView) vi
				.findViewById(R.id.thumbnail_seiyuu_image);

		// The name, seiyuu name and description are checked with equals, so none of them may be
		// null.
		Chara dialogue = (Chara) items.get(position);
		SpannableStringBuilder characterName = new SpannableStringBuilder(
				dialogue.getCharacterName());
		StyleSpan boldTitleSpan = new StyleSpan(Typeface.BOLD);
		characterName
				.setSpan(boldTitleSpan, 0, characterName.length(), 0);

		// Example: name "Alice" and seiyuu "Bob" give "Alice", then the character_text string and
		// a space, then "Bob". With an empty seiyuu name nothing is appended, and only the name
		// shows.
		if (!dialogue.getSeiyuuName().equals(""))
			characterName.append(activity.getResources().getString(
					R.string.character_text)
					+ " ");
		characterName.append(dialogue.getSeiyuuName());
		// Bolds the last seiyuu-name-length characters, which are exactly the appended seiyuu
		// name; with "Bob" that is the final 3 characters.
		if (!dialogue.getSeiyuuName().equals(""))
			characterName.setSpan(new StyleSpan(Typeface.BOLD), characterName.length()
					- dialogue.getSeiyuuName().length(),
					characterName.length(), 0);

		if (!dialogue.getCharacterDescription().equals("")) {
			ClickableSpan clickableSpan = new CharacterDescriptionSpan(this, dialogue);
			// The link covers only the character name, from offset 0 to its length, so the seiyuu
			// part is not clickable; a character with an empty description gets no link.
			characterName.setSpan(clickableSpan, 0,
					dialogue.getCharacterName().length(), 0);
		}
		
		// The link colour resource is read as a string and then parsed, so it must be colour text
		// that Color.parseColor accepts.
		chara.setLinkTextColor(Color.parseColor(activity.getResources().getString(
				R.color.link)));
		
		// Without LinkMovementMethod the ClickableSpan would receive no taps.
		chara.setMovementMethod(LinkMovementMethod.getInstance());
		
		chara.setText(characterName);

		// The thumbnail URL puts the picture name inside the 50x65 thumbs folder and adds a
		// "-thumb.jpg" suffix; the full image URL uses the bare name.
		String characterThumbUrl = "http://img7.anidb.net/pics/anime/thumbs/50x65/"
				+ dialogue.getCharacterPicture() + "-thumb.jpg";
		String characterImageUrl = "http://img7.anidb.net/pics/anime/"
				+ dialogue.getCharacterPicture();

		// Shows a blank drawable while loading and no_image on failure. Images are cached in
		// memory and on disk and decoded as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.blank)
				.showImageOnFail(R.drawable.no_image).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ProgressBar thumbLoadingBar = (ProgressBar) vi
				.findViewById(R.id.character_loading);
		ProgressBar seiyuuLoadingBar = (ProgressBar) vi
				.findViewById(R.id.seiyuu_loading);

		// Runs asynchronously; the listener shows thumbLoadingBar while this request is running
		// and hides it on success or failure.
		imageLoader.displayImage(characterThumbUrl, characterImageView,
				options, new CharacterImageProgressListener(this, thumbLoadingBar));

		// A new listener is created on each bind, so the click opens the image of the character
		// this row currently shows.
		characterImageView.setOnClickListener(new CharacterImageClickListener(
				this, characterImageUrl));

		String seiyuuThumbUrl = "http://img7.anidb.net/pics/anime/thumbs/50x65/"
				+ dialogue.getSeiyuuPicture() + "-thumb.jpg";
		String seiyuuImageUrl = "http://img7.anidb.net/pics/anime/"
				+ dialogue.getSeiyuuPicture();

		// The seiyuu spinner is handled by ImageLoadProgressListener, not by
		// CharacterImageProgressListener.
		imageLoader.displayImage(seiyuuThumbUrl, seiyuuImageView,
				options, new ImageLoadProgressListener(this, seiyuuLoadingBar));

		seiyuuImageView
				.setOnClickListener(new CharacterImageClickListener(this,
						seiyuuImageUrl));

		return vi;
	}

}
