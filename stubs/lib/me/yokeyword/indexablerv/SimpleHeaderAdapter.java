package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for IndexableRecyclerView's SimpleHeaderAdapter: header rows drawn like the list's content rows. */
public class SimpleHeaderAdapter<T> extends IndexableHeaderAdapter<T> {

    private final IndexableAdapter adapter;

    public SimpleHeaderAdapter(IndexableAdapter adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return adapter.onCreateContentViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        adapter.onBindContentViewHolder(holder, (IndexableEntity) entity);
    }
}
