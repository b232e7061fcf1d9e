package me.yokeyword.indexablerv;

/** Stand-in (IndexableRecyclerView, as this app modified it): something an outside index bar can drive: scroll to the rows of one index letter ("" = top). */
public interface IndexSearchLayout {
    void setSelectTion(String index);
}
