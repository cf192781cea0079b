/*
 * Shows the sync state of one preloaded data model. The index picks the model's name from
 * Preloading.models, and the entry's status picks one of three icons. The constructor calls
 * setResources and then updateProgress. The entry is held by reference, so calling updateProgress
 * again after its status changes refreshes the icon.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.receiver.PreloadingBroadcast;
import com.cyvavik.adbcomm.service.Preloading;

public class PreloadProgress extends LinearLayout {
    private ImageView image;
    private TextView text;
    private PreloadingBroadcast.ProgressStatus.ProgressStatusEntry entry;
    private int index;

    public PreloadProgress(Context context, int i, PreloadingBroadcast.ProgressStatus.ProgressStatusEntry entry) {
        super(context);
        this.index = i;
        this.entry = entry;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_preload_progress, this, true);

        ImageView db = (ImageView) findViewById(R.id.view_preload_database);
        db.setImageResource(R.drawable.ic_database);
        image = (ImageView) findViewById(R.id.view_preload_image_status);
        text = (TextView) findViewById(R.id.view_preload_text_model);

        setResources();
        updateProgress();
    }


    public void setResources() {
        // index must be a valid position in Preloading.models or this throws
        // ArrayIndexOutOfBoundsException.
        text.setText(Preloading.models[index]);
        text.setTextColor(getResources().getColor(R.color.mb_grey));
    }

    // status: 0 = not synced, 1 = sync in progress, 2 = synced
    public void updateProgress() {
        // Any status other than 0, 1 or 2 leaves the icon unchanged.
        if (entry.status == 0)
            image.setImageResource(R.drawable.ic_not_sync);
        if (entry.status == 1)
            image.setImageResource(R.drawable.ic_sync_in_progress);
        if (entry.status == 2)
            image.setImageResource(R.drawable.ic_sync);
    }
}
