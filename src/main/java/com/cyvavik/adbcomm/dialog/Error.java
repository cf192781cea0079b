package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cyvavik.adbcomm.R;

/**
 * Modal error message: the title resource, then what failed (source) and why (message), with one
 * OK button.
 */
@SuppressLint("ValidFragment")
public class Error extends DialogFragment {

    private int title;
    private String source;
    private String message;

    public Error(int title, String source, String message)
    {
        this.title = title;
        this.source = source;
        this.message = message;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public Error()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no message to show, so it closes instead of showing.
        if (title == 0) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(source + "\n" + message);
        builder.setPositiveButton(R.string.dialog_OK, null);
        return builder.create();
    }
}
