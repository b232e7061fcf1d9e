/*
 * Lists Huizhen records in a RecyclerView. Each row shows the record's times, clinic, initiating
 * doctor, status and patient, plus one line per invited doctor with that doctor's status. Items
 * build up through addItems until clear is called, and neither method notifies the adapter, so the
 * caller must call a notify method after changing them. The constructor reads the logged-in user's
 * id once, and bind compares it with the record's initiator to decide whether the accept and
 * reject buttons appear. Button clicks go to the optional HuizhenActionListener, along with the
 * record the row last showed.
 */
package com.calnotix.ykpsychosis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.Huizhen;
import com.calnotix.ykpsychosis.model.HuizhenReceiveDoctorList;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class HuizhenHistoryAdapter extends RecyclerView.Adapter<HuizhenHistoryAdapter.HuizhenViewHolder> {
    private ArrayList<Huizhen> items = new ArrayList<>();
    private LayoutInflater inflater;
    private HuizhenActionListener listener;
    /**
     * Id of the logged-in user, read once in the constructor and compared with each record's
     * initiator id in bind.
     */
    private String currentUserId;

    public interface HuizhenActionListener {
        void onAccept(Huizhen item);

        void onReject(Huizhen item);
    }

    public HuizhenHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        currentUserId = PreferenceStore.loadLogin(context).id;
    }

    public void addItems(List<Huizhen> items) {
        // A null list is ignored; otherwise the new items are appended after the existing ones.
        if (items != null)
            this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public HuizhenHistoryAdapter.HuizhenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HuizhenViewHolder(inflater.inflate(R.layout.item_huizhen_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HuizhenHistoryAdapter.HuizhenViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(HuizhenActionListener actionListener) {
        this.listener = actionListener;
    }

    class HuizhenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView statusText;
        private TextView startText, createText;
        private TextView fromDoctorText, clinicText;
        private TextView participantsText, finishText;
        private TextView patientText;
        private View acceptButton, rejectButton;

        /**
         * Record from the latest bind call; onClick passes it to the listener, so a click before
         * any bind would pass null.
         */
        private Huizhen huizhen;

        public HuizhenViewHolder(View itemView) {
            super(itemView);

            statusText = (TextView) itemView.findViewById(R.id.txt_status);
            startText = (TextView) itemView.findViewById(R.id.txt_start);
            clinicText = (TextView)itemView.findViewById(R.id.txt_zhensuo);
            fromDoctorText = (TextView)itemView.findViewById(R.id.txt_faqi);
            participantsText = (TextView) itemView.findViewById(R.id.txt_canyu);
            createText = (TextView)itemView.findViewById(R.id.txt_create);
            finishText = (TextView) itemView.findViewById(R.id.txt_finish);
            patientText = (TextView)itemView.findViewById(R.id.txt_huanzhe);

            acceptButton = itemView.findViewById(R.id.btn_choice);
            rejectButton = itemView.findViewById(R.id.btn_no_choice);

            rejectButton.setOnClickListener(this);
            acceptButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_no_choice:
                    if (listener != null)
                        listener.onReject(huizhen);
                    break;

                case R.id.btn_choice:
                    if (listener != null)
                        listener.onAccept(huizhen);
                    break;
            }

        }

        void bind(Huizhen huizhen) {
            this.huizhen = huizhen;
            startText.setText(huizhen.getAppointTime());
            createText.setText(huizhen.getCreateTime());
            clinicText.setText(huizhen.getClinic());
            fromDoctorText.setText(huizhen.getFromDoctorName());
            statusText.setText(huizhen.getGroupConsultationStatusStr());
            patientText.setText(huizhen.getPatientName());
            // A null or empty end time is shown as a dash.
            if (TextUtils.isEmpty(huizhen.getEndTime())) {
                finishText.setText("-");
            } else {
                finishText.setText(huizhen.getEndTime());
            }
            // True only when the current user started this record and its status string is "1";
            // this is one half of the button visibility test.
            boolean fromCurrentAndRequesting = TextUtils.equals(currentUserId, huizhen.getFromDid())
                    && "1".equals(huizhen.getGroupConsultationStatus());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Names shorter than three characters are padded with full-width spaces so the
            // statuses line up in a column. For example, a two-character name gets one extra
            // full-width space after the two fixed ones.
            int maxLength = 3;
            HuizhenReceiveDoctorList[] receiveDoctorList = huizhen.getReceiveDoctorList();
            boolean anyRejected = false;

            // The receive-doctor array must be non-null. Each entry adds one line, and a newline
            // goes before every entry except the first.
            for (HuizhenReceiveDoctorList item: receiveDoctorList) {
                if ("已拒绝".equals(item.getStatus())) {
                    anyRejected = true;
                }
                if (builder.length() > 0) {
                    builder.append("\n");
                }

                builder.append(item.getDoctorName()).append("　　");
                int pad = maxLength - item.getDoctorName().length();
                if (pad > 0) {
                    for (int i = 0; i < pad; ++i) {
                        builder.append("　");
                    }
                }
                builder.append(item.getStatus());
                // Colors only the status text just appended: the span runs from the current length
                // minus the status length up to the end. For example, a 3-character status on a
                // 12-character builder spans 9 to 12.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d1c0")), builder.length() - item.getStatus().length(), builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            participantsText.setText(builder);

            // Both buttons show only when the current user started the record, its status is "1",
            // and at least one invited doctor matched the status compared in the loop. Otherwise
            // they are GONE and take no space.
            acceptButton.setVisibility((fromCurrentAndRequesting && anyRejected) ? View.VISIBLE : View.GONE);
            rejectButton.setVisibility((fromCurrentAndRequesting && anyRejected) ? View.VISIBLE : View.GONE);
        }
    }
}
