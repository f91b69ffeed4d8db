/*
 * Shows a dialog with no title bar whose one text view displays the string given to the
 * constructor. Tapping that text view dismisses the dialog through a CategoryTagDialogListener
 * that holds this dialog.
 */
package com.solrotro.anidbchan.objects;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrotro.anidbchan.R;

public class CategoryTagDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public TextView textView;
    public String text;

    public CategoryTagDialog(Activity activity, String text) {
        super(activity);
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the window rejects feature requests once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.category_tag_dialog);
        textView = (TextView) findViewById(R.id.tv_dialog);
        // The text is kept from the constructor and applied here because the text view exists only
        // after setContentView has inflated the layout.
        textView.setText(text);
        textView.setOnClickListener(new CategoryTagDialogListener(this));
    }
}
