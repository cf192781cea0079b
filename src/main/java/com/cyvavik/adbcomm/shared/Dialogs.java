/*
 * Static helpers that show dialogs on the caller's support fragment manager, each under the tag
 * "dialog". The ACL, action and visibility helpers build an Error dialog from a title resource,
 * the failure text and a resource message, and log the failure text. When terminate is true, they
 * then set RESULT_CANCELED and finish the caller. The validator helper logs and shows the dialog
 * but never finishes the caller. The remaining two helpers show a classification choice or a fully
 * caller-specified error without logging.
 */
package com.cyvavik.adbcomm.shared;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.dialog.Error;
import com.cyvavik.adbcomm.dialog.MultipleClassificationSelection;
import com.cyvavik.adbcomm.model.MultipleClassification;

public class Dialogs {

    public static final void showACLErrorDialog(String aclFailure, Boolean terminate, FragmentActivity caller) {
        Resources res = caller.getResources();
        Error error = new Error(R.string.acl_check_error_title,aclFailure,res.getString(R.string.acl_check_error_string));
        Log.e("com.cyvavik.adbcomm", aclFailure);
        error.show(caller.getSupportFragmentManager(), "dialog");
        // terminate is a Boolean that is unboxed here, so a null value throws NullPointerException
        // after the dialog has already been shown.
        if(terminate){
            caller.setResult(Activity.RESULT_CANCELED);
            caller.finish();
        }
    }

    public static final void showActionErrorDialog(String actionFailure, Boolean terminate, FragmentActivity caller) {
        Resources res = caller.getResources();
        Error error = new Error(R.string.action_check_error_title,actionFailure,res.getString(R.string.acl_check_error_string));
        Log.e("com.cyvavik.adbcomm", actionFailure);
        error.show(caller.getSupportFragmentManager(), "dialog");
        if(terminate){
            caller.setResult(Activity.RESULT_CANCELED);
            caller.finish();
        }
    }

    public static final void showVisibilityErrorDialog(String failure, Boolean terminate, FragmentActivity caller) {
        Resources res = caller.getResources();
        Error error = new Error(R.string.visibility_error,failure,res.getString(R.string.visibility_error_text));
        Log.e("com.cyvavik.adbcomm", failure);
        error.show(caller.getSupportFragmentManager(), "dialog");
        if(terminate){
            caller.setResult(Activity.RESULT_CANCELED);
            caller.finish();
        }
    }

    /**
     * Unlike the helpers above, this one never ends the caller, so the user stays on the screen
     * after a validation failure.
     */
    public static final void showValidatorErrorDialog(String validator, FragmentActivity caller) {
        Resources res = caller.getResources();
        Error error = new Error(R.string.validator_error,validator,res.getString(R.string.validator_error_string));
        Log.e("com.cyvavik.adbcomm", validator);
        error.show(caller.getSupportFragmentManager(), "dialog");
    }

    /**
     * The listener is handed to the dialog as it is; this helper neither logs nor finishes the
     * caller.
     */
    public static final void showMultipleClassificationDialog(MultipleClassification[] classes, FragmentActivity caller, MultipleClassificationSelection.OnMultipleClassificationSelectedListener callback) {
        MultipleClassificationSelection dialog = new MultipleClassificationSelection(R.string.multiple_classification_dialog_title, classes, callback);
        dialog.show(caller.getSupportFragmentManager(), "dialog");
    }

    /**
     * The caller supplies the title resource and both texts, and nothing is logged.
     */
    public static final void showErrorDialog(FragmentActivity caller, int titleResource, String source, String errorMessage){
        Error error = new Error(titleResource,source,errorMessage);
        error.show(caller.getSupportFragmentManager(),"dialog");
    }
}
