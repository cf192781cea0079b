/*
 * Shows a spinner of timezones taken from a string array resource, preselects the caller's current
 * timezone and reports the choice to a listener when OK is pressed. The array's first entry stands
 * for no timezone and is reported as an empty string. Every other entry is reported as its own
 * text. Cancel reports nothing.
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

@SuppressLint("ValidFragment")
public class TimezoneSelection extends DialogFragment {

    /**
     * Empty string means no timezone; otherwise it is compared with the array entries to choose
     * the preselected one.
     */
    private String currentTimezone;
    private TimezoneSelectionListener callback;

    public TimezoneSelection(String currentTimezone, TimezoneSelectionListener callback)
    {
        this.currentTimezone = currentTimezone;
        this.callback = callback;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public TimezoneSelection()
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
        View view = inflater.inflate(R.layout.dialog_timezone_selection, null);
        builder.setView(view);

        TextView txtTitle = (TextView)view.findViewById(R.id.timezone_selecting_dialog_txtTitle);
        txtTitle.setText(R.string.timezone_selection_dialog);
        final Spinner timezoneSpinner = (Spinner)view.findViewById(R.id.timezone_selecting_spinner);

        // The same resource array feeds both the labels and the reported values, so there is no
        // separate id list.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.timezones, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timezoneSpinner.setAdapter(adapter);

        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 is reported as "" rather than its label, which ActivityList treats as
                // no timezone filter.
                if (timezoneSpinner.getSelectedItemPosition() == 0)
                    callback.timezoneSelected("");
                else
                    callback.timezoneSelected((String)timezoneSpinner.getSelectedItem());
            }
        });

        // Preselects the first entry whose text equals currentTimezone; if none matches, the
        // spinner stays on position 0, the no-timezone entry.
        if (currentTimezone != "") {
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i).equals(currentTimezone)) {
                    timezoneSpinner.setSelection(i);
                    break;
                }
        }


        return builder.create();

    }

    public interface TimezoneSelectionListener
    {
        void timezoneSelected(String newValue);
    }


}
