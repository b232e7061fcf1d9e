/*
 * Drives an indexable, letter-grouped RecyclerView of dentist friends with multi-selection.
 * IndexableAdapter requests title holders, which show the index letter, and content holders, which
 * show name, avatar and consultation price. Selection lives in selectedFriends and is kept in step
 * by the MultiSelector calling setActivated on each holder; bind re-applies it when a row is
 * recycled. Row taps go through DentistSelectClickListener, which enforces maxSelectable and
 * reports the selection through the ListCallback.
 */
package com.calnotix.ykpsychosis.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.MultiSelectorBindingHolder;
import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.index.ListCallback;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableAdapter;

public class DentistFriendIndexAdapter extends IndexableAdapter<DentistFriendListBean> {

    /**
     * Selected friends in the order they were picked. contains and remove match entries through
     * DentistFriendListBean equality.
     */
    ArrayList<DentistFriendListBean> selectedFriends = new ArrayList<>();
    ListCallback callback;
    /**
     * Shared by every content holder; the constructor switches it into selectable mode.
     */
    MultiSelector indexer = new MultiSelector();
    /**
     * No limit by default; DentistSelectClickListener refuses new picks once this many friends are
     * selected.
     */
    int maxSelectable = Integer.MAX_VALUE;

    public DentistFriendIndexAdapter() {
        indexer.setSelectable(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // The title layout's root must be a TextView, because onBindTitleViewHolder casts itemView
        // to one.
        return new IndexTitleHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new DentistFriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.consultations_docl_item, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView).setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, DentistFriendListBean entity) {
        ((DentistFriendHolder) holder).bind(entity);
    }

    /**
     * set the data call back
     *
     * @param callback dataCallback
     */
    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    class DentistFriendHolder extends MultiSelectorBindingHolder {

        private CompoundButton checkBox;
        private ImageView avatarImage;
        private TextView nameText, priceText;
        private View clickArea;
        DentistFriendListBean friend;

        public DentistFriendHolder(View view) {
            super(view, indexer);
            avatarImage = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.txt_name);
            priceText = (TextView) view.findViewById(R.id.txt_price);
            clickArea = view.findViewById(R.id.ll_tap);
            checkBox = (CompoundButton) view.findViewById(R.id.radio);
            // Attached once per holder; the listener reads friend at click time, so it follows
            // whatever bind set last.
            clickArea.setOnClickListener(new DentistSelectClickListener(this, DentistFriendIndexAdapter.this));
        }

        public void bind(DentistFriendListBean friend) {
            this.friend = friend;
            nameText.setText(friend.getName());
            // Re-applies the stored choice because a recycled holder may still carry another
            // friend's check state.
            if(selectedFriends.contains(friend)){
                indexer.setSelected(this, true);
            }else{
                indexer.setSelected(this, false);
            }

            // consultationMoney is divided by 100 to two decimals, rounding half up, so 12345
            // shows ￥123.45. The colour span is set before "/次" is appended, so only the amount is
            // coloured.
            BigDecimal bd = new BigDecimal(friend.consultationMoney);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("￥")
                    .append(bd.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F00")), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append("/次");
            priceText.setText(spannableStringBuilder);
            ImageLoader.getInstance().loadRoundedCorners(nameText.getContext(), friend.getImg(), avatarImage, R.mipmap.default_avatar);
        }

        /**
         * Left empty so the shared MultiSelector alone decides whether rows can be selected.
         */
        @Override
        public void setSelectable(boolean isItemHovered) {
        }

        @Override
        public boolean isSelectable() {
            return indexer.isSelectable();
        }

        /**
         * Receives the row's selection state, updates the checkbox, and keeps selectedFriends in
         * step: the friend is added only if absent and removed when deactivated.
         */
        @Override
        public void setActivated(boolean isItemHovered) {
                checkBox.setChecked(isItemHovered);
                if (!selectedFriends.contains(friend) && isItemHovered) {
                    selectedFriends.add(friend);
                } else if (!isItemHovered) {
                    selectedFriends.remove(friend);
                }
        }

        /**
         * Selection state is read back from the checkbox, not from selectedFriends.
         */
        @Override
        public boolean isActivated() {
            return checkBox.isChecked();
        }
    }

}
