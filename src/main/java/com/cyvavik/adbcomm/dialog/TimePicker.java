/*
 * Shows the platform time picker starting at the hour and minute of the given calendar, and
 * reports the picked time to the listener as an "HH:mm:ss" string whose seconds are always 00.
 */
package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

import java.util.GregorianCalendar;

@SuppressLint("ValidFragment")
public class TimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private OnTimeSet callback;
    /**
     * Only read for the picker's initial hour and minute; never changed here.
     */
    private GregorianCalendar date;

    public TimePicker(OnTimeSet callback, GregorianCalendar date)
    {
        this.callback = callback;
        this.date = date;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public TimePicker()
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
        // The device's 12/24-hour setting only changes how the picker looks; onTimeSet still
        // receives the hour as 0-23.
        return new TimePickerDialog(getActivity(), this, date.get(GregorianCalendar.HOUR_OF_DAY), date.get(GregorianCalendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
        // Single digits get a leading zero, so hour 9 and minute 5 are reported as "09:05:00".
        String hour = Integer.toString(hourOfDay);
        if (hour.length() == 1)
            hour="0" + hour;
        String sMinute = Integer.toString(minute);
        if (sMinute.length() == 1)
            sMinute="0" + sMinute;
        callback.timeSet(hour + ":" + sMinute + ":00");
    }

    public interface OnTimeSet
    {
        void timeSet(String time);
    }
}
