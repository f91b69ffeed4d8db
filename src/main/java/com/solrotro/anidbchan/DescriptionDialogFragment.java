package com.solrotro.anidbchan;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the "message" argument in a dialog with no title; tapping the text closes it.
 */
public class DescriptionDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.category_tag_dialog, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog);
        textView.setText(getArguments().getString("message"));
        textView.setOnClickListener(new DismissClickListener(this));
        return view;
    }
}
