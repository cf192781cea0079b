/*
 * Builds a company list row in its constructor, with an address block and a classification block.
 * It resolves the province, region, country, category division, category, classification and owner
 * names from their IDs in the given Realm.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;
import com.cyvavik.adbcomm.model.Category;
import com.cyvavik.adbcomm.model.CategoryDivision;
import com.cyvavik.adbcomm.model.Classification;
import com.cyvavik.adbcomm.model.Company;
import com.cyvavik.adbcomm.model.Country;
import com.cyvavik.adbcomm.model.Province;
import com.cyvavik.adbcomm.model.Region;
import com.cyvavik.adbcomm.model.User;

import io.realm.Realm;

public class CompanyRow extends RelativeLayout {

    public CompanyRow(Context context, Company company, Realm realm) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_company_row, this, true);

        TextView name = (TextView)findViewById(R.id.company_row_company_name);
        TextView id = (TextView)findViewById(R.id.company_row_companyID);
        TextView classificationData = (TextView)findViewById(R.id.company_row_classification_info);
        TextView address = (TextView)findViewById(R.id.company_row_address);
        TextView owner = (TextView)findViewById(R.id.company_row_owner);

        id.setText("Company ID: " + Long.toString(company.companyID));
        name.setText(company.companyName);
        // Null address, ZIP or city parts become empty strings, so the block always has four
        // lines: street, "ZIP City", "Province - Region" and the country name.
        String addr = ((company.companyAddress == null) ? "" : company.companyAddress)+ "\n";
        addr += ((company.companyZIP == null) ? "" : company.companyZIP) + " " + ((company.companyCity == null) ? "" : company.companyCity) + "\n";
        addr += Province.getText(company.provinceID, realm) + " - " + Region.getText(company.regionID, realm) + "\n";
        addr += Country.findByID(company.countryID, realm).countryName;
        address.setText(addr);

        Resources res = this.getResources();

        // addr is reused for the classification block. The division label comes from a string
        // resource, while the category and classification labels are fixed English text.
        addr = res.getString(R.string.category_division) + CategoryDivision.findByID(company.categoryDivisionID, realm).categoryDivisionName + "\n";
        addr += "Category: " + Category.findByID(company.categoryID, realm).categoryName + "\n";
        addr += "Classification: " + Classification.findByID(company.classificationID, realm).classificationName;
        classificationData.setText(addr);

        // The findByID result is dereferenced directly, so the owner must exist in the Realm, just
        // as the country, division, category and classification must above.
        owner.setText(User.findByID(company.userID, realm).username);

        // Requests a garbage collection each time a row is built; the VM treats this only as a
        // hint and may ignore it.
        System.gc();
    }
}
