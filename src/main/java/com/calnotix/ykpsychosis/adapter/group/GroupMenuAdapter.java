/*
 * Shows group menu entries in a RecyclerView. setMenus copies a GroupMenu array into the adapter's
 * own list. onCreateViewHolder inflates item_group_menu through createHolder, and onBindViewHolder
 * hands the entry at that position to GroupMenuViewHolder. The holder picks its icon from the
 * static iconAndTitles table by the menu's id and takes its title from the menu itself.
 */
package com.calnotix.ykpsychosis.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.GroupMenu;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 群组菜单Adapter
 */

public class GroupMenuAdapter extends RecyclerView.Adapter {
    /**
     * Rows are indexed by GroupMenu id, with column 0 the icon resource and column 1 a string
     * resource. Row 0 holds zeros, so the populated ids run from 1 to 15; for example, id 3 picks
     * R.mipmap.ic_huanzhe.
     */
    private static int[][] iconAndTitles = new int[][]{
            {0, 0},
            {R.mipmap.ic_zhuanzhen, R.string.zhuanzhen},
            {R.mipmap.ic_huizhen, R.string.huizhen},
            {R.mipmap.ic_huanzhe, R.string.huanzhe},
            {R.mipmap.ic_yisheng, R.string.yisheng},
            {R.mipmap.ic_zhuli, R.string.zhuli},
            {R.mipmap.ic_zhensuo, R.string.zhensuo},
            {R.mipmap.ic_group_setting, R.string.groupsetting},
            {R.mipmap.ic_invinte, R.string.yaoqing},
            {R.mipmap.ic_fenxi, R.string.bingli},
            {R.mipmap.ic_peixun, R.string.peixun},
            {R.mipmap.ic_xueshu, R.string.xueshu},
            {R.mipmap.ic_shalong, R.string.shalong},
            {R.mipmap.ic_yantao, R.string.yantao},
            {R.mipmap.ic_group_msg, R.string.groupmsg},
            {R.mipmap.ic_group_noti, R.string.groupnoti},
    };
    /**
     * The adapter owns this list; setMenus clears and refills it rather than keeping the caller's
     * array.
     */
    private ArrayList<GroupMenu> menus = new ArrayList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindMenu((GroupMenuViewHolder) holder, position);
    }

    public void setMenus(GroupMenu[] menus) {
        // Because the list is cleared first, a null array leaves the adapter empty instead of
        // keeping the old entries.
        this.menus.clear();
        if (menus != null) {
            Collections.addAll(this.menus, menus);
        }

    }

    public GroupMenu getMenu(int positon) {
        return this.menus.get(positon);
    }

    public GroupMenuAdapter.GroupMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false takes the layout params from the
        // RecyclerView but leaves adding the view to it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_menu, parent, false);
        return new GroupMenuAdapter.GroupMenuViewHolder(itemView);
    }

    public void bindMenu(GroupMenuAdapter.GroupMenuViewHolder holder, int position) {
        holder.bindMenu(this.menus.get(position));
    }

    @Override
    public int getItemCount() {
        return this.menus.size();
    }

    public static class GroupMenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView tipsView;
        private TextView titleView;

        public GroupMenuViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.item_group_menu_icon);
            this.tipsView = (ImageView) itemView.findViewById(R.id.item_group_menu_tips);
            this.titleView = (TextView) itemView.findViewById(R.id.item_group_menu_title);
        }

        public void bindMenu(GroupMenu menu) {
            // The id must fall within the table's 16 rows (0 to 15), or this lookup throws
            // ArrayIndexOutOfBoundsException.
            this.iconView.setImageResource(GroupMenuAdapter.iconAndTitles[menu.getId()][0]);
            // The title comes from the menu's own name, not from the table's string column.
            this.titleView.setText(menu.getName());
            // The tips image shows only for ids 9 and above: id 8 hides it, and id 9
            // (R.mipmap.ic_fenxi) shows it.
            this.tipsView.setVisibility(menu.getId() < 9 ? View.GONE : View.VISIBLE);
        }
    }
}
