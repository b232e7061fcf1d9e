/*
 * Collects a name, phone and address for buying the goods whose id arrives in the "id" intent
 * extra. The inputs and goodsId are package-private. A tap on submit is handed to
 * ShoppingClickListener together with this activity.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;

public class ShoppingActivity extends BaseActivity {
    String goodsId;

    private Button submitButton;
    EditText nameInput;
    EditText phoneInput;
    EditText addressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        initBaseViews();
        initViews();
        // initListeners must run after initViews, because initViews is where submitButton is
        // assigned.
        initListeners();
    }

    private void initViews() {
        showTitle(titleBar, "购买");

        Intent intent = getIntent();
        // goodsId is null when the extra is absent, and nothing in this class checks it.
        goodsId = intent.getStringExtra("id");

        this.submitButton = (Button) this.findViewById(R.id.shopping_submit);
        this.nameInput = (EditText) this.findViewById(R.id.shopping_name);
        this.phoneInput = (EditText) this.findViewById(R.id.shopping_phone);
        this.addressInput = (EditText) this.findViewById(R.id.shopping_address);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initListeners() {
        submitButton.setOnClickListener(new ShoppingClickListener(this));
    }
}
