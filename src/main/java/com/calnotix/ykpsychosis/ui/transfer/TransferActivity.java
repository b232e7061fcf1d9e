/*
 * Shows the transfer history for the "id" extra and starts new transfers. loadTransfers requests
 * the list on the io scheduler, and TransferListSubscriber fills the adapter on the main thread.
 * The load runs in onCreate, in onNewIntent when CreateTransferSubscriber brings this screen back,
 * and after a RESULT_OK for REQUEST_TRANSFER_ITEM. The create button opens PatientSelectActivity,
 * and TransferItemListener handles the row actions.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.TransferHistoryAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.Navigator;

public class TransferActivity extends TitleBarActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    TransferHistoryAdapter adapter;
    String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanzhen);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new TransferHistoryAdapter(this));
        findViewById(R.id.btn_create).setOnClickListener(this);
        patientId=getIntent().getStringExtra("id");
        adapter.setListener(new TransferItemListener(this));


        loadTransfers();
    }

    /**
     * Builds a fresh service and subscription on each call. TransferListSubscriber replaces the
     * adapter contents with the reply.
     */
    private void loadTransfers() {
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getGroupTransfers(patientId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TransferListSubscriber(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadTransfers();
    }


    @Override
    public void onClick(View v) {
        // Passes the received extras on, so the "id" value travels through the whole create chain.
        Bundle bundle = getIntent().getExtras();
        Navigator.openActivityWithBundleForResult(this, PatientSelectActivity.class,bundle, REQUEST_PATIENT_SELECT);
    }



    /**
     * Request codes for the screens opened from here and from the create chain. Only
     * REQUEST_TRANSFER_ITEM is handled below.
     */
    static final int REQUEST_PATIENT_SELECT = 11;
    static final int REQUEST_GROUP_TREATMENT = 12;
    static final int REQUEST_TRANSFER_ITEM = 23;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reassignment from GroupTransferOnlyDocActivity triggers a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TRANSFER_ITEM:
                    loadTransfers();                                      
                    break;
            }
        }
    }
}
