/*
 * An AlertDialog whose only content is an indeterminate ProgressBar, set in the constructor; no
 * title, message or buttons are added.
 */
package com.telmeno.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog showing only a spinning progress bar. */
public class ProgressDialog extends AlertDialog {

    public ProgressDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setView(progressBar);
    }
}
