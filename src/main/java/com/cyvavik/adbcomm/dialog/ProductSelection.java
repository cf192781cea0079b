/*
 * Shows a dialog with a spinner of the given products and, when OK is pressed, hands the chosen
 * product to the listener. The three-argument constructor supplies the title resource, the
 * products and the listener. onCreateDialog then builds one label per product in array order, so a
 * spinner position indexes straight back into the same array. Cancel closes the dialog without
 * calling the listener.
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
import com.cyvavik.adbcomm.model.Product;

@SuppressLint("ValidFragment")
public class ProductSelection extends DialogFragment {

    private Product[] products;
    private ProductSelectionListener callback;
    private Spinner productSpinner;
    /**
     * String resource id, passed to setText on the title view.
     */
    private int dialogTitle;


    public ProductSelection(int dialogTitle, Product[] products, ProductSelectionListener callback)
    {
        this.dialogTitle = dialogTitle;
        this.callback = callback;
        this.products = products;
    }

    /**
     * Used by the system when it recreates the dialog, e.g. after a rotation; onCreate then closes it.
     */
    public ProductSelection()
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
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_product_selection, null);
        builder.setView(view);

        TextView txtTitle = (TextView)view.findViewById(R.id.product_select_title);
        txtTitle.setText(dialogTitle);

        // Each label is the first translation's description followed by the product name in
        // brackets, e.g. description "Blue paint" and name "BP1" give "Blue paint (BP1)". Every
        // product needs at least one translation for get(0) to succeed.
        CharSequence[] items = new CharSequence[products.length];
        for (int i = 0; i < products.length; i++)
            items[i] = products[i].realmGet$translations().get(0).realmGet$productDescription() + " (" + products[i].realmGet$productName() + ")";

        productSpinner = (Spinner)view.findViewById(R.id.product_selection_dialog_spinner);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(adapter);

        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected position maps to products because the labels were built from it in
                // the same order.
                callback.productSelected(products[productSpinner.getSelectedItemPosition()]);
            }
        });

        return builder.create();

    }

    public interface ProductSelectionListener
    {
        void productSelected(Product newValue);
    }


}
