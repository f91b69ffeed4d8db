package com.solrotro.anidbchan;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class AdultCheckClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    private final CheckBox adultCheckBox;

    AdultCheckClickListener(SettingsActivity activity, CheckBox adultCheckBox) {
        this.activity = activity;
        this.adultCheckBox = adultCheckBox;
    }

    @Override
    public void onClick(View v) {
        // The field mirrors the checkbox state after the click and is saved on every click, not
        // when the screen closes.
        if (adultCheckBox.isChecked()) { // If the checkbox is checked...
            activity.adultCheck = true; // Enable the adult setting.
        } else { // If the checkbox is unchecked...
            activity.adultCheck = false; // Disable the adult setting.
        }

        SharedPreferences.Editor settingsEditor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit(); // Write the value to settings file.
        settingsEditor.putBoolean("adult_check", activity.adultCheck);
        // commit() writes synchronously on the calling thread.
        settingsEditor.commit();
    }
}
