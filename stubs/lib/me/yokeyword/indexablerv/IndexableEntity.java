package me.yokeyword.indexablerv;

/** Stand-in for IndexableRecyclerView's entity: the field the list is indexed by, and its pinyin. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
