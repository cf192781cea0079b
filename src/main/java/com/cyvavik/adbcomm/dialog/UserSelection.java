/*
 * Lets the user pick one of the given subagents by username and reports the picked userID to a
 * listener when OK is pressed. Spinner positions map one to one onto the users array, and the
 * entry whose userID equals currentUserID is preselected. Pressing OK on the already-current user,
 * or pressing Cancel, reports nothing.
 */
package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.Subagent;

@SuppressLint("ValidFragment")
public class UserSelection extends DialogFragment {

    private Subagent[] users;
    private UserSelectionListener callback;
    private int dialogTitle;
    private Spinner usersSpinner;
    /**
     * Serves twice: to preselect the matching user and to suppress a report when the choice did
     * not change.
     */
    private long currentUserID;

    public UserSelection(int dialogTitle, Subagent[] users, long currentUserID, UserSelectionListener callback)
    {
        this.users = users;
        this.dialogTitle = dialogTitle;
        this.currentUserID = currentUserID;
        this.callback = callback;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public UserSelection()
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
    public Dialog onCreateDialog(Bundle bundle)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_user_selection, null);
        builder.setView(view);

        TextView txtTitle = (TextView)view.findViewById(R.id.timezone_selecting_dialog_txtTitle);
        // dialogTitle is a string resource id.
        txtTitle.setText(dialogTitle);

        // Labels are built in array order, so a spinner position is also an index into users.
        CharSequence[] items = new CharSequence[users.length];
        for (int i = 0; i < users.length; i++)
            items[i] = users[i].realmGet$username();

        usersSpinner = (Spinner)view.findViewById(R.id.user_selecting_dialog_usersSpinner);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        usersSpinner.setAdapter(adapter);

        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With currentUserID 7, choosing user 7 calls nothing, while choosing user 12
                // calls userSelected(12).
                long selectedUserID = users[usersSpinner.getSelectedItemPosition()].realmGet$userID();
                if (selectedUserID != currentUserID)
                    callback.userSelected(users[usersSpinner.getSelectedItemPosition()].realmGet$userID());
            }
        });

        // If no user has currentUserID, the spinner keeps its first entry, and OK on it reports
        // that user because its ID differs.
        for (int i = 0; i < users.length; i++) {
            if (users[i].realmGet$userID() == currentUserID) {
                usersSpinner.setSelection(i);
                break;
            }
        }

        return builder.create();

    }

    public interface UserSelectionListener
    {
        void userSelected(long userID);
    }

}
