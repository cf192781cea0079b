/*
 * Shows one NAICS entry as a row with its title and a delete button, which reports the row's
 * construction-time position to the given listener. The row removes nothing itself. If the owner's
 * list changes and the rows are not rebuilt, older rows report stale indexes.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.NAICS;

public class MultipleNAICS extends LinearLayout {
    private TextView multipleNAICSText;
    private ImageButton btnDelete;

    public MultipleNAICS(Context context, final onDeleteMultipleNAICSListener caller, NAICS multipleNAICS, final int position) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_multiple_naics, this, true);

        btnDelete = (ImageButton) findViewById(R.id.multiple_naics_btnDelete);
        multipleNAICSText = (TextView) findViewById(R.id.multple_naics_name);

        String name = multipleNAICS.realmGet$naicsTitle();
        multipleNAICSText.setText(name);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the captured index is sent; removal and redraw are up to the listener.
                caller.deleteMultipleNAICS(position);
            }
        });
    }

    /**
     * Implemented by the owner of the list; item is the index given to this row's constructor.
     */
    public interface onDeleteMultipleNAICSListener {
        void deleteMultipleNAICS(int item);
    }

}
