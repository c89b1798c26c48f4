/*
 * Shows the app's modal dialogs: one shared spinner for work in progress and two near-identical
 * error dialogs that offer Retry or Cancel. Only one progress dialog is tracked at a time, in a
 * static field, so showProgressDialog replaces any earlier one and dismissProgressDialog closes
 * whichever is current. The error dialogs work only for activities that implement RetryListener:
 * Retry dismisses the dialog and calls the activity's retry(), and Cancel dismisses it and
 * finishes the activity. Both error dialogs catch any exception and log it, so a failure to show
 * never reaches the caller.
 */
package com.alrotor.sounds.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alrotor.motivationalsounds.R;

public class DialogUtils {
    private static final String TAG = DialogUtils.class.getSimpleName();

    /**
     * Holds the last dialog shown, and with it its activity context, until the next show replaces
     * it; dismissing does not clear it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Does nothing when no dialog was ever shown. Exceptions from dismiss, such as one for a
     * dialog whose window is no longer attached, are dropped.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            //ignored
        }
    }

    public static void showNoInternetDialogWithRetry(final Activity activity) {
        try {
            // An activity without RetryListener gets no dialog and no log entry, since the Retry
            // button would have nothing to call.
            if (!(activity instanceof RetryListener)) return;

            final Dialog dialog = new Dialog(activity);

            dialog.setContentView(R.layout.confirm_dialog);
            // Not cancelable, so neither the back key nor an outside tap closes it; the user must
            // choose one of the two buttons.
            dialog.setCancelable(false);
            // A transparent window background lets the confirm_dialog layout draw its own shape
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setTitle(null);
            ((TextView) dialog.findViewById(R.id.messageTextView)).setText(activity.getString(R.string.no_internet_connection));

            final TextView positiveButton = dialog.findViewById(R.id.positiveButton);
            final TextView negativeButton = dialog.findViewById(R.id.negativeButton);

            positiveButton.setText(R.string.retry);
            negativeButton.setText(R.string.dialog_cancel);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before retry, so a retry that fails again can open a fresh dialog
                    // without this one still on screen.
                    dialog.dismiss();
                    ((RetryListener) activity).retry();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancel closes the whole activity, not just the dialog.
                    activity.finish();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showNoInternetDialogWithRetry: ", e);
        }
    }

    public static void showProgressDialog(Context context) {
        // Closes any previous spinner first, because the static field can track only one, and an
        // overwritten dialog could no longer be dismissed.
        dismissProgressDialog();

        progressDialog = new ProgressDialog(context);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The custom layout is set after show(), because the ProgressDialog builds its standard
        // content when first shown and would otherwise replace this layout.
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * Same flow as showNoInternetDialogWithRetry; only the message text differs.
     */
    public static void showSWWDialogWithRetry(final Activity activity) {
        try {
            if (!(activity instanceof RetryListener)) return;

            final Dialog dialog = new Dialog(activity);

            dialog.setContentView(R.layout.confirm_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setTitle(null);
            ((TextView) dialog.findViewById(R.id.messageTextView)).setText(activity.getString(R.string.something_went_wrong));

            final TextView positiveButton = dialog.findViewById(R.id.positiveButton);
            final TextView negativeButton = dialog.findViewById(R.id.negativeButton);
            positiveButton.setText(R.string.retry);
            negativeButton.setText(R.string.dialog_cancel);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((RetryListener) activity).retry();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });

            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showSWWDialogWithRetry: ", e);
        }
    }

    /**
     * Implemented by activities that want the retry dialogs; retry() runs after the dialog has
     * been dismissed.
     */
    public interface RetryListener {
        void retry();
    }
}
