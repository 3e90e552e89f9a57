/*
 * Dialog for entering a new product or editing an existing one, with a category spinner filled
 * from the given list. Both constructors load the layout and wire the views in init(); the editing
 * constructor then fills the fields from the product. The caller attaches its own add action and
 * calls getProduct. getProduct returns null while a required field is empty. Otherwise it writes
 * the fields into the edited product, or into a new one, and returns it.
 */
package hu.soltavio.predeem.predeem.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.model.Product;

import java.util.List;

public class NewProductDialog extends Dialog {

    private List<String> categories;
    private EditText productName;
    private Spinner productCategory;
    private EditText productUnit;
    private EditText productPrice;
    private EditText productComment;
    private TextView add;
    /**
     * Null for a new product. The editing constructor sets it, so getProduct updates that same
     * object instead of creating a new one.
     */
    private Product product;
    private EditText productPreparationTime;
    private EditText productIdentifier;
    private TextView cancel;

    public NewProductDialog(Context context, List<String> categories) {
        super(context);
        this.categories = categories;
        setContentView(R.layout.new_product_dialog);
        setCancelable(true);
        init();
    }

    public NewProductDialog(Context context, List<String> categories, Product product) {
        super(context);
        this.categories = categories;
        setContentView(R.layout.new_product_dialog);
        setCancelable(true);
        init(product);
    }

    private void init(Product product) {
        this.product = product;
        // init() must run first, because it looks up the views that the lines below fill.
        init();
        productName.setText(this.product.getName());
        productUnit.setText(product.getUnit());
        productPrice.setText(String.valueOf(product.getPrice()));
        productComment.setText(product.getComment());
        productPreparationTime.setText(String.valueOf(product.getPreparationTime()));
        productIdentifier.setText(product.getProductIdentifier());
        // A category that is not in the list leaves the spinner on its default first entry.
        int categoryPosition = getCategoryPosition(product.getCategory());
        if (categoryPosition != -1) {
            productCategory.setSelection(categoryPosition);
        }
    }

    /**
     * Linear search with equals that returns the first matching index, or -1 when no entry
     * matches.
     */
    private int getCategoryPosition(String category) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).equals(category)) {
                return i;
            }
        }
        return -1;
    }

    private void init() {
        productName = findViewById(R.id.product_name_et);
        productUnit = findViewById(R.id.product_unit_et);
        productPrice = findViewById(R.id.product_price_et);
        productComment = findViewById(R.id.product_comment_et);
        productCategory = findViewById(R.id.product_category_et);
        productPreparationTime = findViewById(R.id.product_preparation_time_et);
        productIdentifier = findViewById(R.id.product_identifier_et);
        // The spinner's items are the categories strings, so getSelectedItem in getProduct returns
        // one of them, cast to String.
        productCategory.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, categories));
        add = findViewById(R.id.product_add);
        cancel = findViewById(R.id.product_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnSendClickListener(View.OnClickListener onClickListener) {
        add.setOnClickListener(onClickListener);
    }

    public Product getProduct() {
        if (isValid()) {
            if (product == null) {
                product = new Product();
            }
            product.setName(productName.getText().toString());
            product.setCategory((String) productCategory.getSelectedItem());
            product.setUnit(productUnit.getText().toString());
            // isValid checks only that the price is not empty, so text that is not a whole number
            // makes Integer.parseInt throw NumberFormatException here.
            product.setPrice(Integer.parseInt(productPrice.getText().toString()));
            product.setComment(productComment.getText().toString());
            // An empty preparation time becomes 0; any other text is parsed and throws the same
            // way if it is not a number.
            product.setPreparationTime(TextUtils.isEmpty(productPreparationTime.getText()) ? 0 : Integer.parseInt(productPreparationTime.getText().toString()));
            product.setProductIdentifier(productIdentifier.getText().toString());
            // Every product saved through this dialog is marked available, including an edited
            // one.
            product.setAvailable(true);
            return product;
        } else {
            return null;
        }
    }

    /**
     * Only name, a selected category, unit and price are required. Comment, preparation time and
     * identifier are not checked here; getProduct takes an empty preparation time as 0.
     */
    private boolean isValid() {
        return !TextUtils.isEmpty(productName.getText()) &&
                productCategory.getSelectedItem() != null &&
                !TextUtils.isEmpty(productUnit.getText()) &&
                !TextUtils.isEmpty(productPrice.getText());
    }
}
