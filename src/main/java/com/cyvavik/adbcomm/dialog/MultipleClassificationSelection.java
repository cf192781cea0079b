/*
 * Shows a spinner of classification names under a title chosen by the caller, and on OK passes the
 * selected MultipleClassification object back to a listener. The names are copied into an array
 * that runs parallel to the input, so a spinner position is also an index into the original array.
 * Cancel only closes the dialog. An instance works only when built with the three-argument
 * constructor, because a recreated one has no callback and closes itself in onCreate.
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
import com.cyvavik.adbcomm.model.MultipleClassification;

@SuppressLint("ValidFragment")
public class MultipleClassificationSelection  extends DialogFragment {

    private Spinner classificationSpinner;
    private OnMultipleClassificationSelectedListener callback;
    private MultipleClassification[] multipleClassifications;
    /**
     * A string resource id, given to TextView.setText(int) as the dialog's title.
     */
    private int dialogTitle;

    public interface OnMultipleClassificationSelectedListener{
        void multipleClassificationSelected(MultipleClassification multipleClassification);
    }

    public MultipleClassificationSelection(int dialogTitle, MultipleClassification[] multipleClassifications, OnMultipleClassificationSelectedListener callback) {
        this.dialogTitle = dialogTitle;
        this.callback = callback;
        this.multipleClassifications = multipleClassifications;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public MultipleClassificationSelection() {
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_multiple_classification_selection, null);
        builder.setView(view);
        TextView txtTitle = (TextView) view.findViewById(R.id.multiple_classification_title);

        txtTitle.setText(dialogTitle);


        // names[i] holds the classificationName of multipleClassifications[i]. The shared index is
        // what lets the OK handler map a spinner position back to an object.
        CharSequence[] names = new CharSequence[multipleClassifications.length];
        for(int i=0; i < multipleClassifications.length;i++)
            names[i] = multipleClassifications[i].realmGet$classificationName();

        classificationSpinner = (Spinner) view.findViewById(R.id.multple_classification_spinner);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(),
                android.R.layout.simple_spinner_item, names);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classificationSpinner.setAdapter(adapter);
        // A null listener means Cancel just closes the dialog without calling back.
        builder.setNegativeButton(R.string.dialog_cancel, null);

        builder.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spinner position indexes the input array directly. For example, picking the
                // third name passes multipleClassifications[2].
                callback.multipleClassificationSelected(multipleClassifications[classificationSpinner.getSelectedItemPosition()]);
            }
        });

        return builder.create();
    }
}
