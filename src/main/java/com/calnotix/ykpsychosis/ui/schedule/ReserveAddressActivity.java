/*
 * Shows a list of clinics fetched with getAllClinics, for picking where an appointment takes
 * place. The list is filled through AddressAdapter; AddressSubscriber receives the reply on the
 * main thread, and AddressItemClickListener handles taps on a row.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.AddressAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

/**
 * 地址
 *
 */
public class ReserveAddressActivity extends BaseActivity {

    private ListView addressListView;
    AddressAdapter addressAdapter;
    TextView emptyView;
    /**
     * Replaced by the "addressId" intent extra, which can be null when the caller passes none.
     */
    String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_address_list);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        emptyView = (TextView)findViewById(R.id.no_data);
        addressListView = (ListView)findViewById(R.id.activity_reserve_address_listview);
        loadingView = (RelativeLayout)findViewById(R.id.loading_bg);
    }

    private void initData() {
        setViewText(titleView, "多点执业地点");
        addressId = getIntent().getStringExtra("addressId");
        addressAdapter = new AddressAdapter(this);
        addressListView.setAdapter(addressAdapter);
        loadAddresses();
        // Registered after the request starts; rows arrive asynchronously, so no tap can come
        // before this.
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    private void loadAddresses() {
        ViewUtils.show(loadingView);
        (new DefaultRetrofitFactory())
                .createRetrofit()
                .create(ApiService.class)
                .getAllClinics()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AddressSubscriber(this));
    }


}
