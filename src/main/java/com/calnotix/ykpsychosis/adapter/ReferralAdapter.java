/*
 * Supplies referral rows to a ListView and chooses, by referral status, the status label, its
 * color and which action buttons appear. The logged-in user's id, read once in the constructor, is
 * compared with each referral's fromDid to tell sent referrals from received ones. Each bind
 * attaches a ReferralAcceptListener to the left button and a ReferralActionListener to the right
 * one; both hold the status and the referral and call back into the hosting ReferralListActivity
 * through the activity field.
 */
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
import com.calnotix.ykpsychosis.model.ReferralListItemResponse;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

public class ReferralAdapter extends BaseAdapter {

	Activity activity;
	private List<ReferralListItemResponse> referrals;

    /**
     * Assigned only in the constructor from UserSession, so a later change of login is not seen by
     * this adapter; both listeners read it to tell whether the user sent a referral.
     */
    String currentDid;

	public ReferralAdapter(Activity activity) {
		this.activity = activity;
        this.currentDid = UserSession.getLogin(activity).id;
	}

	public void setReferrals(List<ReferralListItemResponse> referrals) {
		this.referrals = referrals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(referrals);
	}

	@Override
	public Object getItem(int position) {
		return getReferral(position);
	}

	public ReferralListItemResponse getReferral(int position) {
		return referrals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReferralHolder holder;
		// Only a null view triggers inflation; any non-null recycled view is assumed to carry the
		// ReferralHolder tag set below.
		if (convertView == null) {
            holder = new ReferralHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_referral_item, null);
			holder.timeText = (TextView)convertView.findViewById(R.id.activity_referral_item_time);
			holder.statusText = (TextView)convertView.findViewById(R.id.activity_referral_item_status);
			holder.patientText = (TextView)convertView.findViewById(R.id.activity_referral_item_patient);
			holder.fromDoctorText = (TextView)convertView.findViewById(R.id.activity_referral_item_from_dentist);
			holder.toDoctorText = (TextView)convertView.findViewById(R.id.activity_referral_item_to_dentist);
			holder.remarkText = (TextView)convertView.findViewById(R.id.activity_referral_item_remark);
			holder.menuLeftText = (TextView)convertView.findViewById(R.id.activity_referral_item_menu_left);
			holder.menuRightText = (TextView)convertView.findViewById(R.id.activity_referral_item_menu_right);
			holder.menuLayout = (LinearLayout)convertView.findViewById(R.id.activity_referral_item_menu_layout);
			convertView.setTag(holder);
        } else {
			holder = (ReferralHolder)convertView.getTag();
        }
		ReferralListItemResponse referral = getReferral(position);

        holder.timeText.setText(referral.createTimeStr);
        String status = referral.status;
		holder.patientText.setText(referral.patientName);
		holder.fromDoctorText.setText(referral.fromDocName);
		holder.toDoctorText.setText(referral.toDocName);
		holder.remarkText.setText(referral.remark);

		// Status "0": the sender sees only a gray cancel button on the right with the left button
		// invisible, while the receiver sees accept on the left and reject on the right.
		if ("0".equals(status)) { //等待接诊
			ViewUtils.show(holder.menuLayout);
			holder.statusText.setText("等待接诊");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
            if (currentDid.equals(referral.fromDid)) { //需要自己取消转诊,此时只能取消
                holder.menuRightText.setText("取消");
                holder.menuRightText.setTextColor(activity.getResources().getColor(R.color.gray_999999));
                ViewUtils.invisible(holder.menuLeftText);
                ViewUtils.show(holder.menuRightText);
            } else {
                ViewUtils.show(holder.menuLeftText);
                ViewUtils.show(holder.menuRightText);
                holder.menuLeftText.setText("接收");
                holder.menuRightText.setText("拒绝");
                holder.menuLeftText.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
                holder.menuRightText.setTextColor(activity.getResources().getColor(R.color.gray_999999));
            }
		} else if ("1".equals(status)) {//转诊中
			ViewUtils.show(holder.menuLayout);
            holder.statusText.setText("转诊中");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.blue_09DBCD));
            // In status "1" the end button appears only when both fromDid and groupId are empty;
            // otherwise the menu row, just shown above, is hidden again.
            if (TextUtils.isEmpty(referral.fromDid) && TextUtils.isEmpty(referral.groupId)) {
                holder.menuRightText.setText("结束");
                holder.menuRightText.setTextColor(activity.getResources().getColor(R.color.org_ff8349));
                ViewUtils.show(holder.menuRightText);
            } else {
                ViewUtils.hide(holder.menuLayout);
            }
            // The left button is made invisible for every status "1" row, so a recycled row cannot
            // keep a visible accept button from a status "0" referral.
            ViewUtils.invisible(holder.menuLeftText);
        } else if ("2".equals(status)) {//已拒绝
            ViewUtils.hide(holder.menuLayout);
			holder.statusText.setText("已拒绝");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.gray_999999));
		} else if ("4".equals(status)) {//已取消
            ViewUtils.hide(holder.menuLayout);
            holder.statusText.setText("已取消");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.gray_999999));
        } else {//结束
            ViewUtils.hide(holder.menuLayout);
            holder.statusText.setText("已结束");
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.gray_999999));
        }

        //接收
        holder.menuLeftText.setOnClickListener(new ReferralAcceptListener(this,status,referral));
        //拒绝、取消或结束
        holder.menuRightText.setOnClickListener(new ReferralActionListener(this,status,referral));
		// Both buttons now carry new listeners built from this bind's status and referral, so a
		// recycled row acts on the referral it currently shows.
		return convertView;
	}


	private static class ReferralHolder {
        public TextView timeText;
        public TextView statusText;
        public TextView patientText;
        public TextView fromDoctorText;
		public TextView toDoctorText;
		public TextView remarkText;
		public TextView menuLeftText;
		public TextView menuRightText;
		public LinearLayout menuLayout;
	}

}
