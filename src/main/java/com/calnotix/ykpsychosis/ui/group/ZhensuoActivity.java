/*
 * Lists clinics near the location stored in the application object and lets the user send an
 * application text for the target given by the intent's id. onCreate requests the nearby list, and
 * ZhensuoListObserver receives the reply. The adapter's package-visible items list backs the
 * RecyclerView. The send button's listener is given this activity and can call sendMessage.
 * sendMessage rejects empty text and then sends the target id, the logged-in user's id and the
 * text, with ZhensuoSubmitObserver receiving the result.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.ZhenSuo;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.ArrayList;

public class ZhensuoActivity extends TitleBarActivity {

    /**
     * Read from the "id" extra and sent as the first argument of the application request.
     */
    private String targetId;
    EditText contentEdit;
    ZhensuoAdapter adapter = new ZhensuoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhensuo);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        targetId = getIntent().getStringExtra("id");
        contentEdit = (EditText) findViewById(R.id.edt);
        findViewById(R.id.btn_send).setOnClickListener(new ZhensuoSearchClickListener(this));

        setTitle(getIntent().getStringExtra("title") + "-执业诊所");

        loadNearby();
    }

    void sendMessage(String content) {
        // TextUtils.isEmpty is true for null and "", so whitespace-only text still passes and is
        // sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored login is read on each send; casting this to Context selects the Context
        // overload of loadLogin.
        String myId = PreferenceStore.loadLogin((Context) this).id;
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .applyNewClinic(targetId, myId, content)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ZhensuoSubmitObserver(this));
    }

    private void loadNearby() {
        // The loading view is shown before the request starts.
        ViewUtils.show(loadingView);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getNearbyClinics(
                        String.valueOf(MyApplication.getInstance().getLongitude()),
                        String.valueOf(MyApplication.getInstance().getLatitude()))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ZhensuoListObserver(this));
    }

    /**
     * Static, so it holds no reference to the activity; the private constructor is still callable
     * from the outer class's field initializer.
     */
    static class ZhensuoAdapter extends RecyclerView.Adapter {

        /**
         * Item count and binding read this list directly, so changes to it appear only after the
         * adapter is notified.
         */
        ArrayList<ZhenSuo> items = new ArrayList<>();

        private ZhensuoAdapter() {
        }

        /**
         * These overrides forward to typed helpers; the cast in onBindViewHolder holds because
         * createHolder is the only place holders are made.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ZhensuoViewHolder) holder, position);
        }

        public ZhensuoViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ZhensuoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_zhensuo, parent, false));
        }

        public void bindHolder(ZhensuoViewHolder holder, int position) {
            ZhenSuo suo = items.get(position);
            holder.bind(suo);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ZhensuoViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView addressText;
        private TextView kmText;

        public ZhensuoViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            kmText = (TextView) itemView.findViewById(R.id.txt_km);
            addressText = (TextView) itemView.findViewById(R.id.txt_address);
        }

        public void bind(ZhenSuo suo) {
            nameText.setText(suo.getName());
            addressText.setText(suo.getAddress());
            kmText.setText(suo.getDistance());
        }
    }
}
