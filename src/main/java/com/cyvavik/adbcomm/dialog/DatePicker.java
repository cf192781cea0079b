package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.GregorianCalendar;

@SuppressLint("ValidFragment")
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnSetDate callback;
    private GregorianCalendar date;

    public DatePicker(OnSetDate callback, GregorianCalendar date)
    {
        this.callback = callback;
        this.date = date;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public DatePicker()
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
        // The picker starts at the day of the given date.
        return new DatePickerDialog(getActivity(), this, date.get(GregorianCalendar.YEAR), date.get(GregorianCalendar.MONTH), date.get(GregorianCalendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        // The date is sent as zero-padded yyyy-MM-dd; month counts from 0 in the picker.
        String sMonth = Integer.toString(month + 1);
        if (sMonth.length() == 1)
            sMonth="0" + sMonth;
        String sDay = Integer.toString(dayOfMonth);
        if (sDay.length() == 1)
            sDay="0" + sDay;
        callback.setDate(year + "-" + sMonth + "-" + sDay);
    }

    public interface OnSetDate
    {
        void setDate(String date);
    }
}
