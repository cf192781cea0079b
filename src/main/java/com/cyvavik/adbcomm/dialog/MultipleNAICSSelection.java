/*
 * Presents NAICS entries by their titles in a spinner and returns the selected NAICS object to a
 * listener when OK is pressed. The caller chooses the title through a string resource id. The
 * titles are copied into a parallel array, so the spinner position maps straight back to the input
 * array. The dialog must be built with the three-argument constructor; without a callback it
 * dismisses itself in onCreate.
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
import com.cyvavik.adbcomm.model.NAICS;

@SuppressLint("ValidFragment")
public class MultipleNAICSSelection  extends DialogFragment {

    private Spinner naicsSpinner;
    private OnMultipleNAICSSelectedListener callback;
    private NAICS[] multipleNAICSs;
    /**
     * A string resource id, applied to the title view with setText(int).
     */
    private int dialogTitle;

    public interface OnMultipleNAICSSelectedListener{
        void multipleNAICSSelected(NAICS multipleNAICS);
    }

    public MultipleNAICSSelection(int dialogTitle, NAICS[] multipleNAICSs, OnMultipleNAICSSelectedListener callback) {
        this.dialogTitle = dialogTitle;
        this.callback = callback;
        this.multipleNAICSs = multipleNAICSs;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public MultipleNAICSSelection() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no listener to report to, so it closes instead of showing.
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_multiple_naics_selection, null);
        builder.setView(view);
        TextView txtTitle = (TextView) view.findViewById(R.id.multiple_naics_title);

        txtTitle.setText(dialogTitle);


        // Index i of names holds the naicsTitle of multipleNAICSs[i], which is the mapping the OK
        // handler depends on.
        CharSequence[] names = new CharSequence[multipleNAICSs.length];
        for(int i=0; i < multipleNAICSs.length;i++)
            names[i] = multipleNAICSs[i].realmGet$naicsTitle();

        naicsSpinner = (Spinner) view.findViewById(R.id.multple_naics_spinner);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(),
                android.R.layout.simple_spinner_item, names);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        naicsSpinner.setAdapter(adapter);
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, null);

        builder.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position goes straight into the input array. For example, choosing the first
                // title returns multipleNAICSs[0].
                callback.multipleNAICSSelected(multipleNAICSs[naicsSpinner.getSelectedItemPosition()]);
            }
        });

        return builder.create();
    }
}
