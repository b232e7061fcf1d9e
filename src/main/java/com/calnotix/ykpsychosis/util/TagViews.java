/*
 * Fills a LinearLayout with small label views inflated from item layouts. The three kinds are info
 * tags pairing an icon with text, disease tags colored from response data, and tags split from a
 * '#'-separated string and colored by a fixed name lookup. Each public render method first clears
 * the container, so calling it again replaces the earlier tags rather than appending to them. The
 * layout argument is typed as View but cast to LinearLayout, so any other view type throws
 * ClassCastException. The name-to-color lookup in disabilityColor is used only by renderSplitTags.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.DiseaseListItemResponse;

import java.util.List;

/**
 * tag标签工具类
 */
public class TagViews {
    /**
     * Maps six fixed label strings to color resources by exact equals match. Any other value, null
     * included, falls to lable_7ec6ff, the same color as the first entry, so unknown labels never
     * get a color of their own.
     */
    private static int disabilityColor(Activity activity, String str) {
        int res;
        if (("进食障碍").equals(str))
            res =  activity.getResources().getColor(R.color.lable_7ec6ff);
        else if (("注意缺陷多动障碍").equals(str))
            res =  activity.getResources().getColor(R.color.lable_82d1be);
        else if (("精神分裂症").equals(str))
            res =  activity.getResources().getColor(R.color.lable_d7b24d);
        else if (("抑郁障碍").equals(str))
            res =  activity.getResources().getColor(R.color.lable_e29657);
        else if (("双相障碍").equals(str))
            res =  activity.getResources().getColor(R.color.lable_df79a8);
        else if (("物质使用障碍").equals(str))
            res =  activity.getResources().getColor(R.color.lable_c695d0);
        else
            res =  activity.getResources().getColor(R.color.lable_7ec6ff);
        return res;
    }

    /**
     * Tags appear in a fixed order: location, nation, department, then certification. Each of the
     * first three is added only when its text is non-empty, and each gets its own icon.
     */
    public static void renderInfoTags(Activity activity, View layout,
                                      String location, String nation, String department, String certification) {
        ((LinearLayout)layout).removeAllViews();
        if (!TextUtils.isEmpty(location)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_round_tag, null);
            TextView tvLabel = (TextView)view.findViewById(R.id.lable);
            ImageView picture = (ImageView)view.findViewById(R.id.image);
            picture.setImageResource(R.mipmap.directory_address);
            tvLabel.setText(location);
            ((LinearLayout)layout).addView(view);
        }
        if (!TextUtils.isEmpty(nation)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_round_tag, null);
            TextView tvLabel = (TextView)view.findViewById(R.id.lable);
            ImageView picture = (ImageView)view.findViewById(R.id.image);
            picture.setImageResource(R.mipmap.directory_country);
            tvLabel.setText(nation);
            ((LinearLayout)layout).addView(view);
        }
        if (!TextUtils.isEmpty(department)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_round_tag, null);
            TextView tvLabel = (TextView)view.findViewById(R.id.lable);
            ImageView picture = (ImageView)view.findViewById(R.id.image);
            tvLabel.setText(department);
            picture.setImageResource(R.mipmap.directory_group);
            ((LinearLayout)layout).addView(view);
        }
        // Certification shows only when the value is exactly "2", and the tag shows fixed text
        // rather than the value. For example, "1" or an empty string adds nothing.
        if (!TextUtils.isEmpty(certification) && "2".equals(certification)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_round_tag, null);
            TextView tvLabel = (TextView) view.findViewById(R.id.lable);
            ImageView picture = (ImageView) view.findViewById(R.id.image);
            picture.setImageResource(R.mipmap.directory_certification);
            tvLabel.setText("已认证");
            ((LinearLayout) layout).addView(view);
        }
    }

    public static void renderDiseaseTags(
            Activity activity,
            View layout,
            List<DiseaseListItemResponse> dataList
    ) {
        ((LinearLayout)layout).removeAllViews();
        // The loop bound comes from CollectionUtils.size, not dataList.size().
        for (int i = 0; i < CollectionUtils.size(dataList); i++) {
            String disName=dataList.get(i).getDisName();
            TextView tvLabel =(TextView)LayoutInflater.from(activity).inflate(R.layout.item_tag,null);
            tvLabel.setText(disName);
            // A non-empty color string goes through Color.parseColor, which accepts forms such as
            // "#RRGGBB" and throws IllegalArgumentException for anything it cannot parse. A null
            // or empty color uses the lable_7ec6ff default.
            if(!TextUtils.isEmpty(dataList.get(i).getColor())){
                tvLabel.setBackgroundColor(Color.parseColor(dataList.get(i).getColor()));
            }else {
                tvLabel.setBackgroundColor(activity.getResources().getColor(R.color.lable_7ec6ff));
            }
            ((LinearLayout)layout).addView(tvLabel);
        }
    }

    public static void renderSplitTags(Activity activity,View layout,String str){
        // String.split treats "#" as a regex that matches itself and drops trailing empty pieces.
        // So "A#B#" yields tags A and B, "A##B" yields A, an empty tag and B, and "" yields a
        // single empty tag. A null str throws NullPointerException before the layout is cleared.
        String[] temp=str.split("#");
        ((LinearLayout)layout).removeAllViews();
        for (String value : temp) {
            TextView tvLabel = (TextView)LayoutInflater.from(activity).inflate(R.layout.item_tag,null);
            tvLabel.setText(value);
            // Each piece is colored by exact name, so a piece with surrounding spaces no longer
            // matches any of the six labels and gets the default color.
            tvLabel.setBackgroundColor(disabilityColor(activity, value));
            ((LinearLayout)layout).addView(tvLabel);
        }
    }
}
