/*
 * Makes a character name clickable in a list row. A tap strips AniDB character links out of the
 * description, then shows the remaining text in a DescriptionDialogFragment as its "message"
 * argument, through the adapter's fragment manager.
 */
package com.solrotro.anidbchan.adapters;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrotro.anidbchan.DescriptionDialogFragment;
import com.solrotro.anidbchan.objects.Chara;

class CharacterDescriptionSpan extends ClickableSpan {

	final CharacterAdapter adapter;
	private final Chara chara;
	
	CharacterDescriptionSpan(CharacterAdapter characterAdapter, Chara d) {
		adapter = characterAdapter;
		chara = d;
	}
	

	@Override
	public void onClick(View widget) {
		Bundle bundle = new Bundle();
		String description = chara
				.getCharacterDescription();
		description = description.replaceAll(
				"http://anidb.net/ch[0-9]+", "");
		bundle.putString("message", description);

		DialogFragment descriptionDialog = new DescriptionDialogFragment();
		descriptionDialog.setArguments(bundle);
		// The tag only names the fragment inside the fragment manager.
		descriptionDialog.show(adapter.fragmentManager, "CategoryTagDialogFragment");		
	}

}
