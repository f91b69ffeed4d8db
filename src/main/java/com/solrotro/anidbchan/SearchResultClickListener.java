package com.solrotro.anidbchan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotro.anidbchan.objects.Title;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final SearchResultsActivity activity;

    SearchResultClickListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to titles index 0. The integer aid is sent as a string, the same extra
        // type the other listeners send.
        String animeId = Integer.toString(((Title) activity.titles.get(position - 1)).getAid()); // Get the animeId at the clicked position.

        Intent intent = new Intent(activity.getApplicationContext(), AnimeDetailsActivity.class); // Create an intent to go to the anime descriptions.
        intent.putExtra("animeId", animeId);

        activity.startActivity(intent); // Start the intent.
    }
}
