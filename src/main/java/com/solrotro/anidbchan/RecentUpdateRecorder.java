/*
 * Dialog button handler that marks the current anime as recently updated and, the first time,
 * forces a fresh download of its details. The marks live in the "recentUpdates" preferences file
 * as a JSON array of RecentUpdate under a key of the same name. The array is read, checked for the
 * anime's id, extended if needed and written back. Then the refresh item is dimmed and disabled,
 * and an XmlDownloadFragment fetches the details while bypassing the HTTP cache.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solrotro.anidbchan.objects.RecentUpdate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class RecentUpdateRecorder implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface finishDialog, int id) {
        SharedPreferences settings = activity.getSharedPreferences("recentUpdates", Context.MODE_PRIVATE);
        ArrayList<RecentUpdate> updateArray = new ArrayList<>();
        List<RecentUpdate> rt;
        boolean alreadySaved = false;
        if (settings != null) {
            Gson gson = new GsonBuilder().create();
            String updatesJson = settings.getString("recentUpdates", "");
            // An empty or missing entry leaves the list empty, so the first mark starts a new
            // array.
            if (!updatesJson.equals("")) {
                RecentUpdate[] r = gson.fromJson(updatesJson, RecentUpdate[].class);
                updateArray = new ArrayList<>(Arrays.asList(r));
            }
        }
        int i = 0;
        // The scan stops at the first id match. With stored ids 10 and 42 and an animeToSave id of
        // 42, it stops after index 1 with alreadySaved true, and the list is written back
        // unchanged.
        while (!alreadySaved && i < updateArray.size()) {
            if (updateArray.get(i).getAnimeId().equals(activity.animeToSave.getAnimeId())) {
                alreadySaved = true;
            }
            i++;
        }
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", Locale.US);
        if (alreadySaved) {
            rt = new ArrayList<>(updateArray);
        } else {
            rt = new ArrayList<>(updateArray);
            // New marks go to the end, stamped with the current time in the US locale as
            // year-month-day-hour.minute.second.
            rt.add(new RecentUpdate(activity.animeToSave.getAnimeId(), ft.format(new Date())));
        }
        settings = activity.getSharedPreferences("recentUpdates", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEdit = settings.edit();
        Gson gson = new Gson();
        sharedPrefEdit.putString("recentUpdates", gson.toJson(rt));
        sharedPrefEdit.commit();
        // DISABLE MENU REFRESH ACTION BUTTON
        activity.optionsMenu.findItem(R.id.action_refresh).setEnabled(false);
        // Alpha 130 dims the icon so the disabled item looks inactive.
        activity.optionsMenu.findItem(R.id.action_refresh).getIcon().setAlpha(130);
        // REFRESH INFO IF THIS ANIME WAS NOT ALREADY SAVED AS RECENTLY UPDATED
        if (!alreadySaved) {
            activity.refreshing = true;
            FragmentManager fm = activity.getSupportFragmentManager();
            activity.downloadFragment
                    = (XmlDownloadFragment)fm.findFragmentByTag("refresh_details_xml");
            // If a fragment is already registered under this tag, no second download is started.
            if (activity.downloadFragment == null) {
                activity.downloadFragment = new XmlDownloadFragment();
                String url = "http://api.anidb.net:9001/httpapi?request=anime" +
                        "&client=YOUR_CLIENT_NAME&clientver=1&protover=1&aid=" + activity
                        .getIntent().getStringExtra("animeId");
                Bundle info = new Bundle();
                info.putString("url", url);
                info.putBoolean("animeDetails", true);
                // forceDownload makes the fragment send Cache-Control no-cache, and animeDetails
                // makes it buffer the whole reply before handing it on.
                info.putBoolean("forceDownload", true);
                activity.downloadFragment.setArguments(info);
                fm.beginTransaction().add(activity.downloadFragment,
                        "refresh_details_xml").commit();
            }
        }
    }

    RecentUpdateRecorder(AnimeDetailsActivity activity) {
        this.activity = activity;
    }

    final AnimeDetailsActivity activity;
}
