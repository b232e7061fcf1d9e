package com.bigkoo.pickerview.adapter;

/** Stand-in for Android-PickerView's NumericWheelAdapter: the whole numbers min..max. */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int min, max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, max - min + 1);
    }

    @Override
    public Integer getItem(int index) {
        // Out of range gives null here; Android-PickerView gives 0.
        return index >= 0 && index < getItemsCount() ? min + index : null;
    }
}
