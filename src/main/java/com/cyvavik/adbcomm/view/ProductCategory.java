/*
 * Builds a LinearLayout that shows one product category model. The constructor inflates
 * view_product_category into this view and looks up its image and two text children. It then picks
 * an icon from the numeric category ID and fills the text from the model's first translation and
 * its label. Nothing is updated after construction.
 */
package com.cyvavik.adbcomm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavik.adbcomm.R;

public class ProductCategory extends LinearLayout{

    /**
     * Keeps the model this view was built from. It is referenced by its full name because this
     * view class has the same simple name.
     */
    public com.cyvavik.adbcomm.model.ProductCategory productCategory;

    public ProductCategory(Context context, com.cyvavik.adbcomm.model.ProductCategory productCategory){
        super(context);
        this.productCategory = productCategory;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // below can find them; those calls must come after this line.
        inflater.inflate(R.layout.view_product_category, this, true);

        ImageView productCategoryImg = (ImageView) findViewById(R.id.product_category_image);
        TextView productCategoryDescription = (TextView) findViewById(R.id.product_category_description);
        TextView productCategoryLabel = (TextView) findViewById(R.id.product_category_label);

        // Known categories get their own icon, everything else uses the accessories icon
        if( productCategory.productCategoryID==1){
            productCategoryImg.setImageResource(R.drawable.ic_crusher);
        }
        else if(productCategory.productCategoryID==2){
            productCategoryImg.setImageResource(R.drawable.ic_loader);
        }
        else if(productCategory.productCategoryID==3){
            productCategoryImg.setImageResource(R.drawable.ic_vagliante);
        }
        else if(productCategory.productCategoryID==4){
            productCategoryImg.setImageResource(R.drawable.ic_loaderscreener);
        }
        else if(productCategory.productCategoryID==5){
            productCategoryImg.setImageResource(R.drawable.ic_pinza);
        }
        else if(productCategory.productCategoryID==6){
            productCategoryImg.setImageResource(R.drawable.ic_fresa);
        }
        else{
            // Any ID other than 1 through 6, including 0 or a negative value, gets this icon.
            productCategoryImg.setImageResource(R.drawable.ic_accessories);
        }

        // Uses the first translation whatever its languageID, so the model needs at least one
        // translation for get(0) to succeed.
        productCategoryDescription.setText(productCategory.translations.get(0).productCategoryDescription);
        productCategoryLabel.setText(productCategory.productCategoryLabel);


    }
}
