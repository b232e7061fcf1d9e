/*
 * Shows doctors grouped under headers in a grid, with a name filter. The groups are flattened into
 * one row sequence: buildItems records where each header sits, and the position methods map a row
 * back to its group and doctor. The unfiltered groups stay in treeModels behind a lock, and the
 * filter replaces the shown rows with reduced copies. TreeSpanSizeLookup gives headers 4 columns
 * and doctors 1.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.TreeModelDoctor;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

	/**
	 * Groups currently shown: either all groups or the filtered copies.
	 */
	private ArrayList<TreeModel> items = new ArrayList<TreeModel>();

	/**
	 * Total rows: one header per group plus one row per doctor.
	 */
	private int itemCount = 0;

	/**
	 * Row index of each group header, in ascending order, with one entry per group in items.
	 */
	private ArrayList<Integer> headerPositions = new ArrayList<Integer>();

	private GridLayoutManager.SpanSizeLookup spanSizeLookup = new TreeSpanSizeLookup(this);

	private Filter filter;

	/**
	 * Guards treeModels, which the filter also reads from a background thread.
	 */
	private final Object lock = new Object();
	private List<TreeModel> treeModels;

	/**
	 * Rebuilds the rows from the full list but does not notify the RecyclerView itself.
	 */
	public void setTreeModels(List<TreeModel> treeModels) {
		synchronized (lock) {
			this.treeModels = treeModels;
			buildItems(treeModels);
		}
	}

	/**
	 * For example, groups with 2 and 3 doctors give headers at rows 0 and 3 and a total of 7 rows.
	 */
	private void buildItems(List<TreeModel> treeModels) {
		items.clear();
		itemCount = 0;
		headerPositions.clear();
		for (TreeModel group : treeModels) {
			items.add(group);
			headerPositions.add(itemCount);
			itemCount = itemCount + 1 + group.getDoctorList().size();
		}
	}

	/**
	 * Returns the index of the last header at or before position. With headers at 0 and 3, row 4
	 * stops at i = 2 and gives group 1, while row 0 stops at i = 1 and gives group 0. With no
	 * groups, it returns -1.
	 */
	public int getGroupIndex(int position) {
		int i = 0;
		for (; i < headerPositions.size(); i++) {
			if (position < headerPositions.get(i)) {
				break;
			}
		}
		return i - 1;
	}

	public boolean isHeader(int position) {
		return headerPositions.contains(position);
	}

	public TreeModelDoctor getDoctor(int position) {
		int groupIndex = getGroupIndex(position);
		// Steps past the group's header: row 4, with its header at row 3, is doctor 0 of group 1.
		return items.get(groupIndex).getDoctorList().get(position - headerPositions.get(groupIndex) - 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is a header row and type 0 a doctor row; onCreateViewHolder picks the layout from
		// this.
		return isHeader(position) ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 0 ? new DoctorViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_tree_doc, parent, false)) : new HeaderViewHolder(this,
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_header, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int groupIndex = getGroupIndex(position);
		// The root of a header row's layout must be a TextView, since it is cast here and given
		// the group name.
		if (isHeader(position)) {
			((TextView) holder.itemView).setText(items.get(groupIndex).getName());
		} else {
			((DoctorViewHolder) holder).bind(getDoctor(position));
		}
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	/**
	 * Meant for a GridLayoutManager, so that header rows take a wider span than doctor cells.
	 */
	public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
		return spanSizeLookup;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new DoctorFilter();
		}
		return filter;
	}

	private class DoctorFilter extends Filter {

		/**
		 * Filter runs this off the UI thread, so treeModels is copied under the lock before use.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence charSequence) {
			FilterResults results = new FilterResults();
			// An empty or null query yields a copy of all groups.
			if (charSequence == null || charSequence.length() == 0) {
				ArrayList<TreeModel> allGroups;
				synchronized (lock) {
					allGroups = new ArrayList<>(treeModels);
				}
				results.values = allGroups;
				results.count = allGroups.size();
			} else {
				String prefixString = charSequence.toString().toLowerCase();
				ArrayList<TreeModel> allGroups;
				synchronized (lock) {
					allGroups = new ArrayList<TreeModel>(treeModels);
				}
				int groupCount = allGroups.size();
				ArrayList<TreeModel> filteredGroup = new ArrayList<TreeModel>();
				for (int i = 0; i < groupCount; i++) {
					TreeModel group = allGroups.get(i);
					TreeModel newGroup = null;
					for (TreeModelDoctor doctor : group.getDoctorList()) {
						// Matching ignores case and may occur anywhere in the name, and
						// lower-casing uses the default locale.
						String name = doctor.getDoctorName().toLowerCase();
						if (name.contains(prefixString)) {
							// The copy is made on the first match. The original groups and their
							// doctor lists are never changed, and groups with no match are
							// dropped.
							if (newGroup == null) {
								newGroup = new TreeModel();
								newGroup.setName(group.getName());
								newGroup.setDoctorList(new ArrayList<TreeModelDoctor>());
							}
							newGroup.getDoctorList().add(doctor);
						}
					}
					if(newGroup != null) {
						filteredGroup.add(newGroup);
					}
				}
				results.values = filteredGroup;
				results.count = filteredGroup.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
			// Runs on the UI thread and only rebuilds the shown rows. treeModels keeps the full
			// list, so an empty query restores every group.
			buildItems((List<TreeModel>) filterResults.values);
			notifyDataSetChanged();
		}
	}

	public static class DoctorViewHolder extends RecyclerView.ViewHolder {

		private ImageView avatarView;

		private TextView nameView;

		private TextView permissionView;

		public DoctorViewHolder(View itemView) {
			super(itemView);
			avatarView = (ImageView) itemView.findViewById(R.id.img);
			nameView = (TextView) itemView.findViewById(R.id.txt_name);
			permissionView = (TextView) itemView.findViewById(R.id.txt_permission);
		}

		public void bind(TreeModelDoctor doctor) {
			nameView.setText(doctor.getDoctorName());
			ImageLoader.getInstance().loadWithCrossFade(avatarView.getContext(), doctor.getHeadimgurl(), avatarView,
					R.mipmap.default_avatar);
			// Levels 2 and 3 get fixed labels; any other level shows empty text.
			permissionView.setText(doctor.getDoctorLevel()==2?"管理员":doctor.getDoctorLevel()==3?"创始人":"");
		}
	}
}
