package com.solrotro.anidbchan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotro.anidbchan.objects.RandomRecommendation;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    BookmarkItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one ahead of list indices: position 1 maps to element 0 of bookmarksList.
        String animeId = ((RandomRecommendation) activity.bookmarksList.get(position - 1)).getAnimeId(); // Get the animeId at the clicked position.

        Intent intent = new Intent(activity.getApplicationContext(), AnimeDetailsActivity.class); // Create an intent to go to the anime descriptions.
        intent.putExtra("animeId", animeId);
        // The list index is stored before the details screen starts, so it refers to the clicked
        // bookmark.
        activity.bookmarkPosition = position - 1;
        activity.startActivity(intent); // Start the intent.
    }
}
