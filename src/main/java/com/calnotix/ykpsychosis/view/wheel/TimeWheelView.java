package com.calnotix.ykpsychosis.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of text items (years, months, hours, banks …) used from the wheel layouts;
 * the item on the centre line is the picked one.
 */
public class TimeWheelView extends WheelView {

    private final List<String> items = new ArrayList<String>();

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ArrayWheelAdapter<String>(items));
    }

    public void addItem(String item) {
        items.add(item);
        setAdapter(getAdapter());
    }

    public void clearItems() {
        items.clear();
        setCurrentItem(0);
    }

    /**
     * Empties the wheel before it is filled again; the circle setting is kept.
     */
    public void reset() {
        clearItems();
    }

    /**
     * Puts the item at this index on the centre line.
     */
    public void setCenterItem(int index) {
        setCurrentItem(index);
    }

    /**
     * The item on the centre line, or "" while the wheel is empty.
     */
    public Object getCenterItem() {
        Object item = getAdapter().getItem(getCurrentItem());
        return item == null ? "" : item;
    }

    /**
     * true: the last item is followed by the first again.
     */
    public void setCircle(boolean circle) {
        setCyclic(circle);
    }
}
