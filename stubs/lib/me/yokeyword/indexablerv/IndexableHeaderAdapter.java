package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's header adapter: rows shown above the indexed list, under
 * an optional title row (indexTitle) and reachable through their own index (e.g. "#").
 */
public abstract class IndexableHeaderAdapter<T> {

    private final String index, indexTitle;
    private final List<T> datas;
    Runnable observer;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public List<T> getItems() {
        return datas;
    }

    public void addData(T data) {
        datas.add(data);
    }

    /** Redraws the IndexableLayout this header belongs to. */
    public void notifyDataSetChanged() {
        if (observer != null) observer.run();
    }
}
