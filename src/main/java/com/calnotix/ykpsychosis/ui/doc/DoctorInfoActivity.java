/*
 * Shows one doctor's profile within a group: name, hospital, title, fees, resume, and a flow of
 * colored disease tags. It also offers a call action and a message action. onCreate reads the "id"
 * (group) and "docid" extras, then starts two separate requests. DoctorInfoSubscriber fills the
 * views, the adapter and the phone row's tag. fetchGroupHome's onSuccess shows the phone row only
 * to the group's creator or admin. Because the phone number and the row's visibility come from
 * different responses, each can arrive first.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.GroupHome;
import com.calnotix.ykpsychosis.model.GroupHomeGroup;
import com.calnotix.ykpsychosis.model.GroupHomeGroupDiseaseList;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

/**
 * Views are package-private because DoctorInfoSubscriber writes into them directly.
 */
public class DoctorInfoActivity extends TitleBarActivity implements View.OnClickListener, ApiRequests.GroupHomeCallback {
    /**
     * Its tag carries the doctor's mobile number, set by DoctorInfoSubscriber; the click handler
     * reads it back.
     */
    View phoneLayout;
    ImageView avatarImage;
    TextView nameText;
    TextView addressText;
    TextView levelText;
    TextView titleText;
    TextView feeText;
    TextView consultText;
    TextView hospitalText;
    TextView historyText;
    private RecyclerView diseaseRecycler;
    private String groupId;
    private String docId;

    /**
     * DiseaseAdapter is an inner class, so it is created per activity instance and starts empty.
     */
    DiseaseAdapter diseaseAdapter = new DiseaseAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        avatarImage = (ImageView) findViewById(R.id.img);
        nameText = (TextView) findViewById(R.id.txt_name);
        addressText = (TextView) findViewById(R.id.txt_address);
        levelText = (TextView) findViewById(R.id.txt_level);
        hospitalText = (TextView) findViewById(R.id.txt_hospital);
        titleText = (TextView) findViewById(R.id.txt_zhicheng);
        feeText = (TextView) findViewById(R.id.txt_fee);
        consultText = (TextView) findViewById(R.id.txt_huizhen);
        historyText = (TextView) findViewById(R.id.txt_history);
        diseaseRecycler = (RecyclerView) findViewById(R.id.recycle_good);
        phoneLayout = findViewById(R.id.patient_details_phone_layout);
        phoneLayout.setOnClickListener(this);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Auto-measure lets the recycler size itself to the wrapped tags instead of a fixed
        // height.
        flowLayoutManager.setAutoMeasureEnabled(true);
        diseaseRecycler.setLayoutManager(flowLayoutManager);
        diseaseRecycler.setAdapter(diseaseAdapter);
        findViewById(R.id.patient_details_reserve_layout).setOnClickListener(this);
        groupId = getIntent().getStringExtra("id");
        docId = getIntent().getStringExtra("docid");
        loadDoctorInfo();
        ApiRequests.fetchGroupHome(this, this, groupId);
    }

    /**
     * Fetches the doctor's details on the io scheduler and hands the response, on the main thread,
     * to DoctorInfoSubscriber.
     */
    private void loadDoctorInfo() {
        new DefaultRetrofitFactory()
                .createRetrofit()
                .create(ApiService.class)
                .getGroupDoctorInfo(groupId, docId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DoctorInfoSubscriber(this));
    }

    public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Stays null until setDiseases is called; getItemCount then reports zero, so no bind runs.
         */
        private GroupHomeGroupDiseaseList[] diseases = null;

        /**
         * Passing null clears the list, since getItemCount treats null as empty; the full refresh
         * redraws every tag.
         */
        public void setDiseases(GroupHomeGroupDiseaseList[] diseases) {
            this.diseases = diseases;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DiseaseViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_disease, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.txt_name);
            textView.setText(diseases[position].getDiseaseName());
            // Builds a fresh rounded background per bind, tinted with the disease's own color
            // string. Color.parseColor accepts forms like #RRGGBB and throws
            // IllegalArgumentException for text it cannot parse.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(10.0f);
            drawable.setColor(Color.parseColor(diseases[position].getColor()));
            textView.setBackground(drawable);
        }

        @Override
        public int getItemCount() {
            return diseases == null ? 0 : diseases.length;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_details_phone_layout:
                // The tag is null until DoctorInfoSubscriber finds a non-empty mobile number; it
                // is passed to the dialog as-is.
                String tag = (String) v.getTag();
                DialogHelper.showCallConfirmDialog(this, tag, "是否拨打电话");
                break;
            case R.id.patient_details_reserve_layout:
                Navigator.openSendMsg(this, docId);
                break;
        }
    }

    @Override
    public void onSuccess(BaseTResponse<GroupHome> response) {
        GroupHomeGroup groupInfo = response.data.getGroup();
        // TextUtils.equals returns true when both values are null and false when only one is.
        String userId = PreferenceStore.loadLogin((Context) this).id;
        if (TextUtils.equals(userId, groupInfo.getCreatorId()) || TextUtils.equals(userId, groupInfo.getAdminId())) {
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
    }
}
