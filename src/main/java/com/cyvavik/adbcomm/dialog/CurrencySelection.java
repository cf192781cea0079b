package com.cyvavik.adbcomm.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Spinner;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.adapter.CurrencyList;
import com.cyvavik.adbcomm.model.Currency;

/**
 * The list and callback come in through the constructor rather than arguments, so lint's check on
 * fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class CurrencySelection extends DialogFragment {

    private Spinner currencySpinner;
    private CurrencySelectionListener callback;
    private Currency[] currencies;

    private long currencyID;
    public interface CurrencySelectionListener {
        void currencySelected(long currencyID);
    }

    /**
     * currencyID is the entry to preselect; if no currency carries it, the spinner keeps its first
     * item.
     */
    public CurrencySelection(Currency[] currencies, long currencyID, CurrencySelectionListener callback) {
        this.currencies = currencies;
        this.callback = callback;
        this.currencyID = currencyID;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public CurrencySelection() {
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_currency_selector, null);
        builder.setView(view);
        currencySpinner = (Spinner) view.findViewById(R.id.currency_selecting_spinner);
        currencySpinner.setAdapter(new CurrencyList(getActivity(), 0, currencies));

        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spinner position indexes straight into currencies, because the adapter is
                // built from that same array in the same order.
                callback.currencySelected(currencies[currencySpinner.getSelectedItemPosition()].realmGet$currencyID());
            }
        });

        // Stops at the first match, so with duplicate IDs the earliest entry is preselected.
        for(int  i = 0; i < currencies.length; i++){
            if(currencies[i].realmGet$currencyID() == currencyID){
                currencySpinner.setSelection(i);
                break;
            }
        }


        return builder.create();
    }
}
