/*
 * Shows one classification entry as a row with its name and a delete button. Pressing delete
 * passes the row's position to the listener given at construction, which does the removal. The
 * position is captured once. If the owner's list shifts and the rows are not rebuilt, a row still
 * reports its old index.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;

public class MultipleClassification extends LinearLayout {
    private TextView multipleClassificationText;
    private ImageButton btnDelete;

    public MultipleClassification(Context context, final onDeleteMultipleClassificationListener caller, com.cyvavik.adbcomm.model.MultipleClassification multipleClassification, final int position) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_multiple_classification, this, true);

        btnDelete = (ImageButton) findViewById(R.id.multiple_cassification_btnDelete);
        multipleClassificationText = (TextView) findViewById(R.id.multple_classification_name);

        String name = multipleClassification.realmGet$classificationName();
        multipleClassificationText.setText(name);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the index; the listener decides what to remove and how to refresh.
                caller.deleteMultipleClassifcation(position);
            }
        });
    }

    /**
     * Implemented by the owner that holds the list; the int is the row's position as given at
     * construction.
     */
    public interface onDeleteMultipleClassificationListener {
        void deleteMultipleClassifcation(int item);
    }

}
