package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's adapter: holds the entities and makes the title / content
 * rows that IndexableLayout sorts by index letter. Changes show after refresh().
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> items = new ArrayList<>();
    Runnable observer;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public List<T> getItems() {
        return items;
    }

    /** Replaces the items (a copy is kept); call refresh() to show them. */
    public void setItems(List<T> list) {
        items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public void addItems(List<T> list) {
        if (list != null) items.addAll(list);
    }

    /** Re-sorts and redraws the list in the IndexableLayout showing this adapter. */
    public void refresh() {
        if (observer != null) observer.run();
    }

    public List<T> getData() {
        return getItems();
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void notifyDataChanged() {
        refresh();
    }
}
