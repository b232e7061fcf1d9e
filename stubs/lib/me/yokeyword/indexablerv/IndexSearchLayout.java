package me.yokeyword.indexablerv;

/** Something an outside index bar can drive: scroll to the rows of one index letter ("" = top). */
public interface IndexSearchLayout {
    void setSelectTion(String index);
}
