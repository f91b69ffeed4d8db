package com.solrotro.anidbchan;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class AutocompleteCheckClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    private final CheckBox autocompleteCheckBox;

    AutocompleteCheckClickListener(SettingsActivity activity, CheckBox autocompleteCheckBox) {
        this.activity = activity;
        this.autocompleteCheckBox = autocompleteCheckBox;
    }

    @Override
    public void onClick(View v) {
        // The field mirrors the checkbox state after the click and is saved on every click, not
        // when the screen closes.
        if (autocompleteCheckBox.isChecked()) {
            activity.autocompleteCheck = true; // Set the checkbox to true to activate autocomplete.
        } else {
            activity.autocompleteCheck = false; // Set the checkbox to false to deactivate autocomplete.
        }

        SharedPreferences.Editor settingsEditor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit(); // Write the value to settings file.
        settingsEditor.putBoolean("autocomplete_check", activity.autocompleteCheck);
        // commit() writes synchronously on the calling thread.
        settingsEditor.commit();
    }
}
