/*
 * Shows a group assistant's contact. onCreate requests the assistant for the intent's id, and
 * ZhuliHomeObserver handles the reply. Tapping the call button opens a call confirmation dialog.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.DialogHelper;

public class ZhuliActivity extends TitleBarActivity implements View.OnClickListener {

    TextView nameText;
    Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuli);
        callButton = (Button) findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.txt_name);

        setTitle(getIntent().getStringExtra("title"));

        loadContact();
    }

    @Override
    public void onClick(View v) {
        // The button text is read at tap time, so whatever text the button holds at that moment is
        // passed to the dialog.
        DialogHelper.showCallConfirmDialog(this,callButton.getText().toString(),"是否拨打电话");
    }

    private void loadContact() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getGroupAssistant(getIntent().getStringExtra("id"))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ZhuliHomeObserver(this));
    }
}
