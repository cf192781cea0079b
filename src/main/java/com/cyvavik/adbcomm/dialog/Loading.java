package com.cyvavik.adbcomm.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cyvavik.adbcomm.R;

/**
 * "Please wait" dialog shown while a request runs. The user cannot dismiss it; the caller does,
 * possibly after the state was saved.
 */
public class Loading extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.loading_message));
        return dialog;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
