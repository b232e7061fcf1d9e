/*
 * Opens the clinic detail web page for one address row when its details text is clicked. The URL
 * is AppConfig's base URL and detail path plus an id query parameter, taken from the adapter's
 * address at the stored position.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 机构详情监听
 */
class AddressDetailsListener implements View.OnClickListener {

    final AddressAdapter adapter;
    final int position;

    AddressDetailsListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //跳转Web
        Navigator.openWebView(adapter.activity,AppConfig.baseUrl + AppConfig.clinicDetailPath + "?id="+adapter.getAddress(position).id);
    }
}
