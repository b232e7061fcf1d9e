/*
 * Collects a free-text description for a new transfer. Tapping next adds the text under "des" to
 * the incoming extras and opens GroupTransferDocActivity, which sends it as the remark.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.Navigator;

public class PatientDesActivity extends TitleBarActivity implements View.OnClickListener {

    private EditText editText;
    private View btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_des);

        editText = (EditText) findViewById(R.id.edt);
        btn = findViewById(R.id.btn_next);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Building on the received extras keeps "id", "pid" and the other values from the earlier
        // screens for the next step.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("des", editText.getText().toString());
        Navigator.openActivityWithBundleForResult(this, GroupTransferDocActivity.class,bundle, 13);
    }
}
