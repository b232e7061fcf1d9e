/*
 * Feeds a month view of CalendarItemResponse cells, each showing a day label, an optional count
 * badge and a highlight. Callers pass the cells and the selected position together through
 * setItems, and can move the highlight with setSelectedIndex; both trigger a redraw. getView
 * reuses recycled rows through a tag holder and picks the label, divider line, badge and text
 * colour from the cell's date string, its count, and whether it is selected or matches today.
 */
package com.calnotix.ykpsychosis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.CalendarItemResponse;
import com.calnotix.ykpsychosis.ui.schedule.CalendarUtils;

import java.util.List;

/**
 * 月视图adapter
 */
public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private List<CalendarItemResponse> items;

    /**
     * -1 means no cell is highlighted; any value that is not a valid position also highlights
     * nothing.
     */
    private int selectedIndex = -1;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the list and the selection together so a single notifyDataSetChanged redraws both; the
     * list is kept by reference.
     */
    public void setItems(List<CalendarItemResponse> items, int currentPosition){
        selectedIndex = currentPosition;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    public CalendarItemResponse getCalendarItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCalendarItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarDayHolder holder;
        if (convertView == null) {
            holder = new CalendarDayHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            holder.dayBgImage = (ImageView) convertView.findViewById(R.id.item_day_bg);
            holder.lineView = convertView.findViewById(R.id.item_line);
            holder.dayText = (TextView) convertView.findViewById(R.id.item_day);
            holder.numText = (TextView) convertView.findViewById(R.id.item_num);
            convertView.setTag(holder);
        } else {
            holder = (CalendarDayHolder) convertView.getTag();
        }

        String date = items.get(position).getDate();

        // Dates longer than 7 characters are treated as full year-month-day strings and show
        // everything from index 8 on, so a yyyy-MM-dd value shows its last two characters. Shorter
        // strings, including empty filler cells, are shown as they are and never get the divider.
        if (date.length() > 7) {
            // The divider stays hidden for the first seven cells (positions 0 to 6) and is shown
            // from position 7 on.
            if (position < 7) {
                ViewUtils.hide(holder.lineView);
            } else {
                ViewUtils.show(holder.lineView);
            }
            holder.dayText.setText(date.substring(8, date.length()));
        } else {
            holder.dayText.setText(date);
            ViewUtils.hide(holder.lineView);
        }
        // The badge shows only for a non-empty date whose count is not the string "0"; setText("")
        // clears text a recycled view may still carry.
        if (date.length() > 0 && !"0".equals(items.get(position).getCount())) {
            ViewUtils.show(holder.numText);
            holder.numText.setText(items.get(position).getCount());
        } else {
            holder.numText.setText("");
            ViewUtils.hide(holder.numText);

        }

        // Selection takes priority over the today mark. Today is matched against year, month and
        // day from CalendarUtils joined with "-", so the item date must use the same layout as
        // that joined string.
        if (selectedIndex == position) {
            holder.dayText.setTextColor(Color.WHITE);
            ViewUtils.show(holder.dayBgImage);
        } else if (!date.equals("") && date.length() > 0 && date.equals(CalendarUtils.getCurrentYear() + "-" + CalendarUtils.getCurrentMonth() + "-" + CalendarUtils.getCurrentDay())) {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.red_F80006));
            ViewUtils.hide(holder.dayBgImage);
        } else {
            holder.dayText.setTextColor(Color.BLACK);
            ViewUtils.hide(holder.dayBgImage);

        }
        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Caches the views found in getView so recycled rows skip findViewById.
     */
    private static class CalendarDayHolder{
        private ImageView dayBgImage;
        private TextView dayText, numText;
        private View lineView;
    }
}
