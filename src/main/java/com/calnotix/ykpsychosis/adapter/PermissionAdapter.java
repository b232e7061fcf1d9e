/*
 * Shows permissions in a RecyclerView, each row a name with a radio button whose checked state
 * mirrors one shared MultiSelector. setPermissions copies the given list and marks as selected
 * each position whose status is 1. Binding then sets the name and pushes the selector's state into
 * the radio button. A tap on a radio button goes through PermissionCheckListener, which toggles
 * that selection and reports the selected positions to the row listener set by setItemListener.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.index.ResultCallback;
import com.calnotix.ykpsychosis.model.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理adapter
 */
public class PermissionAdapter extends RecyclerView.Adapter {

    private ArrayList<Permission> permissions;
    /**
     * Shared by every holder and by PermissionCheckListener, so it is the one record of which rows
     * are checked.
     */
    com.bignerdranch.android.multiselector.MultiSelector selectionHelper = new com.bignerdranch.android.multiselector.MultiSelector();//选择帮助类
    ResultCallback itemListener;//行监听


    public PermissionAdapter(){
        permissions = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PermissionHolder)holder, position);
    }

    /**
     * 设置权限集合
     * @param permissions
     */
    public void setPermissions(List<Permission> permissions){
        // The selector is made selectable and emptied before the loop so selections from an
        // earlier list do not carry over; each selected row is recorded with its position used as
        // both position and id.
        selectionHelper.setSelectable(true);
        selectionHelper.clearSelections();
        // The list built in the constructor is refilled in place rather than replaced; this method
        // makes no notify call of its own, so the view shows the new rows once the adapter is
        // notified or rebound.
        this.permissions.clear();
        for (int i = 0; i < permissions.size(); i++) {
            Permission permission = permissions.get(i);
            this.permissions.add(permission);
            if (permission.getStatus()==1) selectionHelper.setSelected(i,i,true);
        }
    }

    /**
     * 设置行监听
     * @param listener
     */
    public void setItemListener(ResultCallback listener){
        itemListener = listener;
    }

    /**
     * 创建holder
     * @param parent
     * @param viewType
     * @return
     */
    public PermissionHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout parameters while leaving
        // the RecyclerView to add it.
        return new PermissionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission,
            parent, false));
    }

    /**
     * 绑定holder
     * @param holder
     * @param position
     */
    public void bindHolder(PermissionHolder holder, int position) {
        // Binding only sets the name. The radio button is set through setActivated().
        holder.setName(permissions.get(position).getPermissionName());
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    public Permission getPermission(int position){
        return permissions.get(position);
    }

    /**
     * 自定义holder
     */
    public class PermissionHolder extends com.bignerdranch.android.multiselector.MultiSelectorBindingHolder {

        private TextView nameText;
        private RadioButton checkBox;
        private boolean bound = false;

        public PermissionHolder(View itemView) {
            super(itemView,selectionHelper);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            checkBox = (RadioButton) itemView.findViewById(R.id.radio);
            checkBox.setOnClickListener(new PermissionCheckListener(this,PermissionAdapter.this));
        }

        public void setName(String name) {
            //item的文本内容
            nameText.setText(name);
            // Only a holder's first bind copies the selection recorded under its adapter position
            // to the key made of that position and the holder's item id; later binds of the same
            // holder skip this step. The radio button is then checked from the selector.
            if (!bound) {
                selectionHelper.setSelected(getAdapterPosition(), getItemId(),
                    selectionHelper.isSelected(getAdapterPosition(), getAdapterPosition()));
                bound = true;
            }
            setActivated(selectionHelper.isSelected(getAdapterPosition(), getItemId()));
        }

        @Override
        public void setSelectable(boolean selected) {

        }

        @Override
        public boolean isSelectable() {
            return selectionHelper.isSelectable();
        }

        /**
         * Activation is shown only as the radio button's checked state, and isActivated reads it
         * back from the same button.
         */
        @Override
        public void setActivated(boolean selected) {
            checkBox.setChecked(selected);
        }

        @Override
        public boolean isActivated() {
            return checkBox.isChecked();
        }
    }
}
