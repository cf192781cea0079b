package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cyvavik.adbcomm.R;

/**
 * Asked after a closed activity was saved: Yes opens a new follow-up activity, No goes back. It
 * cannot be dismissed otherwise, since the activity is already saved.
 */
@SuppressLint("ValidFragment")
public class NewActivity extends DialogFragment {

    private NewActivityListener callback;

    public NewActivity(NewActivityListener callback)
    {
        this.callback = callback;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public NewActivity()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no listener to report to, so it closes instead of showing.
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.new_activity_dialog_title);
        builder.setMessage(R.string.new_activity_dialog_message);
        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.cancelSelected();
            }
        });
        builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.okSelected();
            }
        });
        return builder.create();
    }

    public interface NewActivityListener
    {
        void okSelected();
        void cancelSelected();
    }
}
