package com.bigkoo.pickerview.adapter;

/** Stand-in for Android-PickerView's wheel adapter: the items a WheelView shows (drawn with toString()). */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
