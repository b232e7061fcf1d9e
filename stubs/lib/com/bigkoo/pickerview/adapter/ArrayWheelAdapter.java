package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Android-PickerView's ArrayWheelAdapter: the items of a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // Out of range gives null here; Android-PickerView gives an empty string.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
