/*
 * Builds an alert dialog holding a spinner of the user's activity types, read once from Realm into
 * plain arrays when the dialog is created. The listener passed to the constructor hears about OK
 * or Cancel. OK reads the spinner's position at the moment of the tap and maps it back to a type
 * ID.
 */
package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.ActivityType;
import com.cyvavik.adbcomm.shared.SettingsHelper;

import io.realm.Realm;

/**
 * Lets the user filter by one of his activity types. Position 0 is "all types" and is reported
 * as an empty string; any other entry as its activityTypeID.
 */
@SuppressLint("ValidFragment")
public class TypeActivitySelection extends DialogFragment {

    /**
     * This is null after the system recreates the dialog through the empty constructor, and
     * onCreate then dismisses the dialog instead of showing it.
     */
    private TypeActivityListener callback;

    public TypeActivitySelection(TypeActivityListener callback)
    {
        this.callback = callback;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public TypeActivitySelection()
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
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is inflated with no parent because the builder places it in the dialog itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_type_activity_selection, null);
        builder.setView(view);

        TextView txtTitle = (TextView) view.findViewById(R.id.type_activity_selecting_dialog_txtTitle);
        txtTitle.setText(R.string.type_activity_selection_dialog);
        final Spinner typeSpinner = (Spinner) view.findViewById(R.id.type_activity_selecting_spinner);

        // Realm stays open only while IDs and labels are copied out. After it closes, the spinner
        // and the OK handler use only these arrays.
        Realm realm = SettingsHelper.getRealm(getActivity());
        ActivityType[] activityTypes = ActivityType.getUserActivityType(realm);
        // labels has one extra slot for the "all types" entry, so labels[i + 1] belongs to
        // typeIDs[i]. With three types, labels has four entries, and spinner position 2 maps to
        // typeIDs[1].
        final long[] typeIDs = new long[activityTypes.length];
        String[] labels = new String[activityTypes.length + 1];
        labels[0] = getString(R.string.all_activity_types);
        for (int i = 0; i < activityTypes.length; i++) {
            typeIDs[i] = activityTypes[i].realmGet$activityTypeID();
            // The label is the first translation's text, so every type is expected to carry at
            // least one translation.
            labels[i + 1] = activityTypes[i].realmGet$translations().get(0).realmGet$activityTypeText();
        }
        realm.close();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.noTypeActivitySelected();
            }
        });
        builder.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int position = typeSpinner.getSelectedItemPosition();
                if (position == 0)
                    callback.typeActivitySelected("");
                else
                    callback.typeActivitySelected(Long.toString(typeIDs[position - 1]));
            }
        });

        return builder.create();
    }

    public interface TypeActivityListener
    {
        void typeActivitySelected(String typeActivity);
        void noTypeActivitySelected();
    }
}
