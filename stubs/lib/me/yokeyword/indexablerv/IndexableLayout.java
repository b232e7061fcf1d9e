package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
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
 * with a side letter bar; setSelectTion scrolls to a letter.
 */
public class IndexableLayout extends FrameLayout implements IndexSearchLayout {

    private static final int TITLE = 0, CONTENT = 1, HEADER = 2;
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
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

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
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

    /** Shows or hides the built-in side letter bar (for layouts that bring their own IndexSearchBar). */
    public void setIndexBarVisibility(boolean visible) {
        indexBar.setVisibility(visible ? VISIBLE : GONE);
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
        List<String> letters = new ArrayList<>();
        for (IndexableHeaderAdapter h : headers) {
            if (h.getItems().isEmpty()) continue;
            if (h.getIndex() != null && !letters.contains(h.getIndex())) letters.add(h.getIndex());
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
                    if (!letters.contains(last)) letters.add(last);
                }
                rows.add(r);
            }
        }
        rowAdapter.notifyDataSetChanged();
        indexBar.setLetters(letters);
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

    /** The built-in side bar: one letter per index present; touching a letter scrolls to it. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;
        private List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setLetters(List<String> letters) {
            this.letters = letters;
            requestLayout();
            invalidate();
        }

        private int rowHeight() {
            return (int) (16 * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int h = letters.size() * rowHeight();
            setMeasuredDimension(letters.isEmpty() ? 0 : (int) (24 * density), resolveSize(h, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float baseline = (rowHeight() - paint.ascent() - paint.descent()) / 2;
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, i * rowHeight() + baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) return false;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int i = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / rowHeight())));
                setSelectTion(letters.get(i));
            }
            return true;
        }
    }
}
