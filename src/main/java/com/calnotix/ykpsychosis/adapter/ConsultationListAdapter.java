package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

/**
 * Lists consultations for the logged-in user. Each row shows time, status, both doctors, fee and
 * remark, plus up to two action buttons chosen per row.
 */
public class ConsultationListAdapter extends BaseAdapter {

    private List<ConsultationItemResponse> items;
    Activity activity;
    /**
     * Read once in the constructor. A later login change is not picked up until a new adapter is
     * built.
     */
    private String currentUserId;


    @Override
    public Object getItem(int position) {
        return getConsultationItem(position);
    }

    public ConsultationListAdapter(Activity activity) {
        this.activity = activity;
        // A login session must exist here. Its id must be non-null, because both bind methods call
        // equals on it.
        currentUserId = UserSession.getLogin(activity).id;
    }


    /**
     * Keeps the caller's list reference as given and redraws, so later changes to that list show
     * on the next refresh.
     */
    public void setItems(List<ConsultationItemResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    public ConsultationItemResponse getConsultationItem(int position) {
        // Relies on getCount. It fails if items was never set or the position is out of range.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled with the previous item's texts, colours, listeners and visibility.
        // Every bind branch must therefore set all of them again.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout params from the item layout are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_consultation_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.activity_consultation_item_time);
            holder.status = (TextView) convertView.findViewById(R.id.activity_consultation_item_status);
            holder.fromDentist = (TextView) convertView.findViewById(R.id.activity_consultation_item_from_dentist);
            holder.toDentist = (TextView) convertView.findViewById(R.id.activity_consultation_item_to_dentist);
            holder.money = (TextView) convertView.findViewById(R.id.activity_consultation_item_money);
            holder.remark = (TextView) convertView.findViewById(R.id.activity_consultation_item_remark);
            holder.menuLeft = (TextView) convertView.findViewById(R.id.activity_consultation_item_menu_left);
            holder.menuRight = (TextView) convertView.findViewById(R.id.activity_consultation_item_menu_right);
            holder.menuLayout = (LinearLayout)convertView.findViewById(R.id.activity_consultation_item_menu_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultationItemResponse response = getConsultationItem(position);
        holder.time.setText(response.createTimeStr);
        // Any non-zero isGroup is treated as a group consultation.
        if (response.isGroup == 0) {
            bindPersonalActions(holder, response);
        } else {
            bindGroupActions(holder, response);
        }
        // The status label, names, remark and fee are bound for every row, whichever action branch
        // ran.
        bindConsultationStatus(holder, response);

        return convertView;
    }

    /**
     * Group rows: left sends code "2", right sends code "3" to the accept/reject dialog. Listeners
     * are attached even when the menu ends up hidden.
     */
    private void bindGroupActions(ViewHolder holder, ConsultationItemResponse response) {
        holder.menuLeft.setOnClickListener(new ConsultationCancelListener(this, response));
        holder.menuRight.setOnClickListener(new ConsultationCloseListener(this, response));
        ViewUtils.show(holder.menuLayout);
        // Buttons show only while receiveStatus is 0 or 1 (or negative) and the current user did
        // not start the consultation.
        if (response.receiveStatus <= 1 && ! currentUserId.equals(response.fromDid)) {
            ViewUtils.show(holder.menuLayout);
            ViewUtils.show(holder.menuLeft, holder.menuRight);
            holder.menuLeft.setText("接收");
            holder.menuRight.setText("拒绝");
            holder.menuLeft.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
            holder.menuRight.setTextColor(activity.getResources().getColor(R.color.gray_999999));
        }  else {
            ViewUtils.hide(holder.menuLayout);
        }
    }


    /**
     * One-to-one rows. The initiator can cancel (status "0") or end (status "1"). The other doctor
     * can end (receiveStatus 2) or accept/decline (any receiveStatus but 2 and 3).
     */
    private void bindPersonalActions(ViewHolder holder, ConsultationItemResponse response) {
        // 我是发起人
        if(currentUserId.equals(response.fromDid)) {
            // -> 取消
            if("0".equals(response.status)) {
                ViewUtils.show(holder.menuLayout);
                ViewUtils.invisible(holder.menuLeft);
                ViewUtils.show(holder.menuRight);
                holder.menuRight.setText("取消");
                holder.menuRight.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
                holder.menuRight.setOnClickListener(new ConsultationEndListener(this, response));
            } else if("1".equals(response.status)) { // -> 结束
                ViewUtils.show(holder.menuLayout);
                ViewUtils.invisible(holder.menuLeft);
                ViewUtils.show(holder.menuRight);
                holder.menuRight.setText("结束");
                holder.menuRight.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                holder.menuRight.setOnClickListener(new ConsultationRejectListener(this, response));
            } else { // -> hide
                ViewUtils.hide(holder.menuLayout);
            }
        } else {
            // 我是被发起人
            if(response.receiveStatus == 3) { // -> hide
                ViewUtils.hide(holder.menuLayout);
            } else if(response.receiveStatus == 2) { // -> 结束
                ViewUtils.invisible(holder.menuLeft);
                ViewUtils.show(holder.menuRight);
                ViewUtils.show(holder.menuLayout);
                holder.menuRight.setText("结束");
                holder.menuRight.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                holder.menuRight.setOnClickListener(new ConsultationRefuseOrderListener(this, response));
            } else { // -> 接收/拒绝
                ViewUtils.show(holder.menuLayout);
                ViewUtils.show(holder.menuLeft, holder.menuRight);
                holder.menuLeft.setText("接收");
                holder.menuRight.setText("拒绝");
                holder.menuLeft.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
                holder.menuRight.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                holder.menuLeft.setOnClickListener(new ConsultationAcceptListener(this, response));
                holder.menuRight.setOnClickListener(new ConsultationDeclineListener(this, response));
            }
        }
    }


    /**
     * Maps consultationStatus to a label: "0" 发起中, "1" 会诊中, "2" 已拒绝, "4" 已完成.
     */
    private void bindConsultationStatus(ViewHolder holder, ConsultationItemResponse response) {
        String status = response.consultationStatus;
        if("0".equals(status)) {
            holder.status.setText("发起中");
            holder.status.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
        } else if("1".equals(status)) {
            holder.status.setText("会诊中");
            holder.status.setTextColor(activity.getResources().getColor(R.color.blue_09DBCD));
        } else if("2".equals(status)) {
            holder.status.setText("已拒绝");
            holder.status.setTextColor(activity.getResources().getColor(R.color.gray_999999));
        } else if("4".equals(status)) {
            holder.status.setText("已完成");
            holder.status.setTextColor(activity.getResources().getColor(R.color.gray_999999));
        } else {
            // "3", any other value and null all show 已终止 in grey.
            holder.status.setText("已终止");
            holder.status.setTextColor(activity.getResources().getColor(R.color.gray_999999));
        }
        holder.remark.setText(response.remark);
        holder.fromDentist.setText(response.fromDocName);
        holder.toDentist.setText(response.toDocName);
        // Null or empty fee shows ￥0.00. Otherwise the string is prefixed as is, e.g. "12.50"
        // becomes ￥12.50.
        if(!TextUtils.isEmpty(response.orderMoneyStr)) {
            holder.money.setText("￥" + response.orderMoneyStr);
        } else {
            holder.money.setText("￥0.00");
        }
    }

    /**
     * Caches the row's views once per inflation so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView time;
        public TextView status;
        public TextView fromDentist;
        public TextView toDentist;
        public TextView remark;
        public TextView menuLeft;
        public TextView menuRight;
        public TextView money;
        public LinearLayout menuLayout;
    }


}
