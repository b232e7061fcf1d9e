package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's IndexableLayout: a RecyclerView of header rows, then the
 * adapter's entities sorted by pinyin under one title row per letter (A-Z, others under "#"),
 * the letter bar being the app's own (IndexSearchBar); setSelectTion scrolls to a letter.
 */
public class IndexableLayout extends FrameLayout implements IndexSearchLayout {

    private static final int TITLE = 0, CONTENT = 1, HEADER = 2;
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private final RecyclerView recyclerView;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Rows rowAdapter = new Rows();
    private IndexableAdapter adapter;
    private final Runnable rebuild = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    /**
     * Only a RecyclerView is added to this layout; the library's IndexableLayout also adds its own
     * index bar beside the list, so here the letters must come from a separate view calling
     * setSelectTion.
     */
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) this.adapter.observer = null;
        this.adapter = adapter;
        if (adapter != null) adapter.observer = rebuild;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        header.observer = rebuild;
        headers.add(header);
        rebuild();
    }

    /** Scrolls so the title row of the given index is on top; "" scrolls to the top, a missing letter to the next one. */
    @Override
    public void setSelectTion(String index) {
        int position = -1;
        if (index == null || index.isEmpty()) {
            position = 0;
        } else {
            for (int i = 0; i < rows.size() && position < 0; i++) {
                Row r = rows.get(i);
                if ((r.type == TITLE || i == 0) && index.equalsIgnoreCase(r.index)) position = i;
            }
            for (int i = 0; i < rows.size() && position < 0; i++) {
                Row r = rows.get(i);
                if (r.type == TITLE && r.header == null && r.index.compareToIgnoreCase(index) > 0) position = i;
            }
        }
        if (position < 0 || position >= rows.size()) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        else recyclerView.scrollToPosition(position);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rows.clear();
        for (IndexableHeaderAdapter h : headers) {
            if (h.getItems().isEmpty()) continue;
            if (h.getIndexTitle() != null && adapter != null) rows.add(new Row(TITLE, h.getIndex(), h.getIndexTitle(), h));
            for (Object o : h.getItems()) rows.add(new Row(HEADER + headers.indexOf(h), h.getIndex(), o, h));
        }
        if (adapter != null) {
            List<Row> content = new ArrayList<>();
            for (Object o : adapter.getItems()) {
                if (o == null) continue;
                IndexableEntity e = (IndexableEntity) o;
                String pinyin = pinyin(e.getFieldIndexBy());
                e.setFieldPinyinIndexBy(pinyin);
                char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                Row row = new Row(CONTENT, c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#", e, null);
                row.key = pinyin;
                content.add(row);
            }
            Collections.sort(content, new Comparator<Row>() {
                @Override
                public int compare(Row a, Row b) {
                    boolean oa = "#".equals(a.index), ob = "#".equals(b.index);
                    if (oa != ob) return oa ? 1 : -1;
                    int c = a.index.compareTo(b.index);
                    return c != 0 ? c : a.key.compareTo(b.key);
                }
            });
            String last = null;
            for (Row r : content) {
                if (!r.index.equals(last)) {
                    last = r.index;
                    rows.add(new Row(TITLE, last, last, null));
                }
                rows.add(r);
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    /** Upper-case pinyin of the text (first reading of each Chinese character, other characters as they are). */
    private static String pinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) return "";
        for (char ch : text.trim().toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(ch, FORMAT);
            } catch (Exception ignored) {
            }
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(ch)));
        }
        return sb.toString();
    }

    private static class Row {
        final int type;
        final String index;
        final Object data;
        final IndexableHeaderAdapter header;
        String key = "";

        Row(int type, String index, Object data, IndexableHeaderAdapter header) {
            this.type = type;
            this.index = index == null ? "" : index;
            this.data = data;
            this.header = header;
        }
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == CONTENT) return adapter.onCreateContentViewHolder(parent);
            return headers.get(viewType - HEADER).onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row r = rows.get(position);
            if (r.type == TITLE) adapter.onBindTitleViewHolder(holder, (String) r.data);
            else if (r.type == CONTENT) adapter.onBindContentViewHolder(holder, (IndexableEntity) r.data);
            else r.header.onBindContentViewHolder(holder, r.data);
        }
    }
}
