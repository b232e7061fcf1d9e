/*
 * Flattens a list of doctor groups into one RecyclerView sequence, where each group is a header
 * row followed by one row per doctor. setTreeModels rebuilds the groups, each header's position
 * and the total count. findGroupIndex, isHeader and getDoctorAt then map an adapter position back
 * to its group and doctor, and getItemViewType and onBindViewHolder use them to pick the header or
 * doctor holder. A span lookup lets a header take four grid spans while a doctor takes one.
 * Setting a selected doctor id reveals that doctor's move controls, and clicks reach the listener
 * field through separate listener objects that read each holder's bound model.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.TreeModelDoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生树
 */

public class DoctorTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Groups in display order, indexed in step with headerPositions.
     */
    ArrayList<TreeModel> treeModels = new ArrayList<>();
    /**
     * Total row count, meaning one header per group plus that group's doctors. It is computed only
     * in setTreeModels.
     */
    private int itemCount = 0;

    /**
     * Id of the doctor whose move controls are shown. Null or empty means none, as
     * hasSelectedDoctor reports.
     */
    private String selectedDoctorId = null;
    /**
     * Adapter position of each group's header, in ascending order, with index i belonging to
     * treeModels index i.
     */
    private ArrayList<Integer> headerPositions = new ArrayList<>();
    /**
     * Built once around this adapter, so it always reads the current header positions.
     */
    private GridLayoutManager.SpanSizeLookup spanLookup = new DoctorTreeSpanSizeLookup(this);

    public void setSelectedDoctorId(String id) {
        this.selectedDoctorId = id;
        notifyDataSetChanged();
    }

    public boolean hasSelectedDoctor() {
        return !TextUtils.isEmpty(selectedDoctorId);
    }

    /**
     * Each group's header lands at the current running count. The count then grows by one for the
     * header and by the size of the doctor list, with a null list counting as zero. For two groups
     * with 2 and 3 doctors, the headers sit at 0 and 3 and itemCount ends at 7. No change
     * notification is sent from here.
     */
    public void setTreeModels(List<TreeModel> data) {

        treeModels.clear();
        itemCount = 0;
        headerPositions.clear();
        for (TreeModel treeModel : data) {
            treeModels.add(treeModel);
            headerPositions.add(itemCount);
            itemCount++;
            itemCount += treeModel.getDoctorList() == null ? 0 : treeModel.getDoctorList().size();
        }
    }

    public List<TreeModel> getTreeModels() {
        // Returns a new list, so reordering it does not affect the adapter's groups.
        return new ArrayList<>(treeModels);
    }

    /**
     * Finds the first header that lies beyond the position and steps back one group. A position
     * past the last header belongs to the last group. With headers at 0 and 3, position 2 returns
     * 0 and position 5 returns 1. With no groups the result is -1.
     */
    public int findGroupIndex(int position) {
        for (int i = 0; i < headerPositions.size(); i++) {
            if (position < headerPositions.get(i)) {
                return i - 1;
            }
        }

        return headerPositions.size() - 1;
    }

    public boolean isHeader(int i) {
        return headerPositions.contains(i);
    }

    /**
     * Subtracts the group's header position plus one for the header row itself. For position 5 in
     * a group whose header is at 3, that gives doctor index 1. Only meaningful for non-header
     * positions.
     */
    public TreeModelDoctor getDoctorAt(int position) {
        int index = findGroupIndex(position);
        return treeModels.get(index).getDoctorList().get(position - headerPositions.get(index) - 1);
    }

    @Override
    public int getItemViewType(int paramInt) {
        // View type 1 means a header and 0 means a doctor, and onCreateViewHolder inflates by the
        // same numbers.
        return isHeader(paramInt) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new TreeDoctorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_doc, parent, false));
        return new TreeHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a header position this yields that header's own group, because the search stops only
        // at a header strictly beyond the position.
        int groupIndex = findGroupIndex(position);
        if (isHeader(position)) {
            TreeHeaderHolder headerHolder = (TreeHeaderHolder) holder;
            headerHolder.bind(treeModels.get(groupIndex));
        } else {
            TreeDoctorHolder doctorHolder = (TreeDoctorHolder) holder;
            doctorHolder.bind(getDoctorAt(position), groupIndex);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanLookup;
    }

    /**
     * Header row with the group name plus delete and permission buttons. model is the group last
     * bound, and the click listeners read it from there.
     */
    public class TreeHeaderHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private Button deleteButton;
        private Button permissionButton;
        TreeModel model;

        public TreeHeaderHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txt_name);
            deleteButton = (Button) view.findViewById(R.id.btn_delete);
            permissionButton = (Button) view.findViewById(R.id.btn_permission);
            deleteButton.setOnClickListener(new TreeHeaderClickListener(this, DoctorTreeAdapter.this));
            permissionButton.setOnClickListener(new TreeNodeSelectListener(this, DoctorTreeAdapter.this));
        }

        public void bind(TreeModel model) {
            this.model = model;
            nameView.setText(model.getName());
            // Groups at level 3 or below get no delete button.
            deleteButton.setVisibility(model.getLevel() <= 3 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Doctor cell. Its position field holds the group index, not the adapter position.
     */
    public class TreeDoctorHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView permissionView;
        private View moveLayout;
        private View upButton;
        private View downButton;
        TreeModelDoctor doctor;
        int position;

        public TreeDoctorHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.img);
            nameView = (TextView) view.findViewById(R.id.txt_name);
            permissionView = (TextView) view.findViewById(R.id.txt_permission);
            moveLayout = view.findViewById(R.id.rl_move);
            upButton = view.findViewById(R.id.btn_up);
            downButton = view.findViewById(R.id.btn_down);
            view.setOnClickListener(new TreeNodeActionListener(this, DoctorTreeAdapter.this));
            downButton.setOnClickListener(new MoveDoctorDownListener(this, DoctorTreeAdapter.this));
            upButton.setOnClickListener(new MoveDoctorUpListener(this, DoctorTreeAdapter.this));
        }

        /**
         * The move controls appear only for the doctor whose id equals selectedDoctorId. The down
         * button is hidden in the last group and the up button in the first.
         */
        public void bind(TreeModelDoctor doctor, int groupIndex) {
            this.position = groupIndex;
            moveLayout.setVisibility(doctor.getId().equals(selectedDoctorId) ? View.VISIBLE : View.GONE);
            if (moveLayout.getVisibility() == View.VISIBLE) {
                downButton.setVisibility(groupIndex == headerPositions.size() - 1 ? View.GONE : View.VISIBLE);
                upButton.setVisibility(groupIndex == 0 ? View.GONE : View.VISIBLE);
            }
            nameView.setText(doctor.getDoctorName());
            ImageLoader.getInstance().loadWithCrossFade(avatarView.getContext(), doctor.getHeadimgurl(), avatarView, R.mipmap.default_avatar);
            // Level 2 shows "管理", level 3 shows "创始人", and any other level shows blank text.
            permissionView.setText((doctor.getDoctorLevel() == 2) ? "管理" : ((doctor.getDoctorLevel() == 3) ? "创始人" : ""));

            this.doctor = doctor;
        }
    }

    public void setListener(DoctorTreeListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so that the listener classes in this package can call it. It may be null.
     */
    DoctorTreeListener listener;

    /**
     * Callbacks for group and doctor actions. TreeHeaderClickListener reports a tap on a header's
     * delete button through onGroupSelected.
     */
    public interface DoctorTreeListener {
        void onGroupSelected(TreeModel model);

        void onDoctorSelected(TreeModelDoctor modelDoctor);

        void onGroupPermission(TreeModel model);
    }
}
