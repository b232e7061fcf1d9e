/*
 * Feeds a ListView with reservation address rows, one per ReserveAddressItemResponse given to
 * setAddresses, which swaps the list and triggers a redraw. getView inflates or reuses a row,
 * keeps its child views in an AddressHolder stored as the view tag, then fills name and address,
 * shows the select icon for a selected entry and hides the bottom line on the last row. Each row's
 * underlined details text gets an AddressDetailsListener, which reads this adapter's activity
 * field and getAddress to open that clinic's page.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ReserveAddressItemResponse;

import java.util.List;

/**
 * 适配器
 *
 */
public class AddressAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Null until setAddresses is called; getCount reports zero rows for null, so getAddress must
     * only see positions below getCount.
     */
    private List<ReserveAddressItemResponse> addresses;


    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public AddressAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setAddresses(List<ReserveAddressItemResponse> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public ReserveAddressItemResponse getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        // A recycled view without a holder tag is inflated again, so the cast in the else branch
        // only runs on views this adapter has already tagged.
        if (convertView == null || convertView.getTag() == null) {
            holder = new AddressHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.reserve_address_list_item, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.reserve_address_list_item_name);
            holder.addressText = (TextView)convertView.findViewById(R.id.reserve_address_list_item_address);
            holder.detailsText = (TextView)convertView.findViewById(R.id.reserve_address_list_item_details);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.reserve_address_list_item_select);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder)convertView.getTag();
        }

        // With three addresses only position 2 hides the divider line; the show branch is still
        // needed because a recycled view may come from the last row.
        if (position == getCount() - 1) {
            ViewUtils.hide(holder.bottomLine);
        } else {
            ViewUtils.show(holder.bottomLine);
        }

        ReserveAddressItemResponse address = getAddress(position);
        // Both branches set the icon, because a reused row may still show the icon of the selected
        // address it held before.
        if (address.isSelect) {
            ViewUtils.show(holder.selectIcon);
        } else {
            ViewUtils.invisible(holder.selectIcon);
        }

        holder.detailsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.nameText.setText(address.name);
        holder.addressText.setText(address.address);
        // A new listener is attached on every bind, so a recycled row opens the page for the
        // position it now shows and not the one it was first built for.
        holder.detailsText.setOnClickListener(new AddressDetailsListener(this,position));
        return convertView;
    }


    private class AddressHolder {
        private TextView nameText;
        private TextView addressText;
        private TextView detailsText;
        private View bottomLine;
        private ImageView selectIcon;
    }
}
