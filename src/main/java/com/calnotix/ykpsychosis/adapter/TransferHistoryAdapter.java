/*
 * Shows a history of patient transfers in a RecyclerView. addItems appends entries and clearItems
 * removes them, and neither notifies the view, so redrawing is left to the caller. Each holder
 * binds one Transfer: the doctor and patient names, a status label, the create and end times, and
 * a control row. The control row's choose and describe buttons call the TransferActionListener
 * with the holder's current transfer. Which parts are visible depends on the transfer's status,
 * type, target and permission codes.
 */
package com.calnotix.ykpsychosis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.Transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * 转诊管理
 */

public class TransferHistoryAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Only appended to or cleared, never replaced.
     */
    ArrayList<Transfer> items = new ArrayList<>();
    /**
     * Optional. Button taps do nothing while it is null.
     */
    private TransferActionListener listener;

    public TransferHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored, and new entries go after the existing ones in the order given.
     */
    public void addItems(List<Transfer> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clearItems() {
        this.items.clear();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every row uses the same layout whatever the view type.
     */
    public TransferHistoryHolder createHolder(ViewGroup parent, int viewType) {
        return new TransferHistoryHolder(inflater.inflate(R.layout.item_zhuanzhen_history, parent, false));
    }

    /**
     * Reads items directly, so the position must be below getItemCount.
     */
    public void bindHolder(TransferHistoryHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindHolder((TransferHistoryHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setListener(TransferActionListener listener) {
        this.listener = listener;
    }

    public interface TransferActionListener {
        void onChoose(Transfer transfer);

        void onDescribe(Transfer transfer);

    }

    /**
     * The holder itself listens to both buttons and reports the transfer last passed to bind.
     */
    class TransferHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Transfer transfer;
        private TextView statusView;
        private TextView fromView;
        private TextView toView;
        private TextView createView;
        private TextView finishView;
        private TextView patientView;
        private TextView label3View;
        private View controlLayout;


        public TransferHistoryHolder(View view) {
            super(view);
            statusView = (TextView) view.findViewById(R.id.txt_status);
            fromView = (TextView) view.findViewById(R.id.txt_from);
            toView = (TextView) view.findViewById(R.id.txt_to);
            createView = (TextView) view.findViewById(R.id.txt_create);
            finishView = (TextView) view.findViewById(R.id.txt_finish);
            patientView = (TextView) view.findViewById(R.id.txt_huanzhe);
            label3View = (TextView) view.findViewById(R.id.label3);
            controlLayout = view.findViewById(R.id.rl_control);
            view.findViewById(R.id.btn_choice).setOnClickListener(this);
            view.findViewById(R.id.btn_miaoshu).setOnClickListener(this);
        }

        /**
         * Dispatches on the id of the tapped button.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_choice:
                    if (listener != null)
                        listener.onChoose(transfer);
                    break;
                case R.id.btn_miaoshu:
                    if (listener != null)
                        listener.onDescribe(transfer);
                    break;
                default:
                    break;
            }
        }

        void bind(Transfer transfer) {
            this.transfer = transfer;
            fromView.setText(transfer.getFromDocName());
            toView.setText(transfer.getToDocName());
            patientView.setText(transfer.getPatientName());
            statusView.setText(statusText(transfer.getStatus()));
            createView.setText(transfer.getCreateTimeStr());
            // A null or empty end time is shown as "-".
            if (TextUtils.isEmpty(transfer.getEndTime()))
                finishView.setText("-");
            else
                finishView.setText(transfer.getEndTime());


            // The controls show only when the status is below 2 (waiting or in progress, per
            // statusText), the type and target are both 2, and the manage permission is 1. For
            // example, status 1 with type 2, target 2 and permission 1 shows them, while status 2
            // hides them whatever the other codes are. Both branches set visibility so a recycled
            // row does not carry the controls over.
            if (transfer.getStatus() < 2 && transfer.getTransferType() == 2 && transfer.getTransferTo() == 2 && transfer.getManagePermission()==1)
                controlLayout.setVisibility(View.VISIBLE);
            else
                controlLayout.setVisibility(View.GONE);
            // The end time and its label appear only for status 3, the ended state.
            if (transfer.getStatus() == 3) {
                finishView.setVisibility(View.VISIBLE);
                label3View.setVisibility(View.VISIBLE);
            } else {
                finishView.setVisibility(View.GONE);
                label3View.setVisibility(View.GONE);
            }
        }

        /**
         * Maps codes 0 through 4 to status labels. Any other code gives an empty label.
         */
        private String statusText(int status) {
            String text = "";
            switch (status) {
                case 0:
                    text = "等待接诊";
                    break;
                case 1:
                    text = "转诊中";
                    break;
                case 2:
                    text = "已拒绝";
                    break;
                case 3:
                    text = "已结束";
                    break;
                case 4:
                    text = "已取消";
                    break;
                default:
                    break;
            }
            return text;
        }

    }
}
