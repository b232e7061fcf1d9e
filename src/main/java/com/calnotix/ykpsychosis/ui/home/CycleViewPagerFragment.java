/*
 * A child fragment that shows a swipeable image carousel with a row of dot indicators and optional
 * timed auto-play. Callers hand it page views and gallery items through setData or
 * setDataStartingAt. CyclePagerAdapter serves the views, and onPageSelected maps the pager
 * position to a dot. In loop mode the views hold a copy of the last item first and a copy of the
 * first item last; once a scroll settles, the fragment jumps from a copy to its real page.
 * Auto-play runs AutoPlayRunnable and CycleHandler through autoPlayHandler, which onCreateView
 * creates.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.StudyGalleryItemResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 *
 */
@SuppressLint("NewApi")
public class CycleViewPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    BaseViewPager viewPager;
    private FrameLayout contentLayout;
    private LinearLayout indicatorLayout;
    List<ImageView> imageViews = new ArrayList<ImageView>(); // 图片集合
    /**
     * One dot per real page: views.size() without loop, and two fewer with loop because the copied
     * end pages get no dot.
     */
    private ImageView[] indicators;
    OnGalleryItemClickListener itemClickListener;// 图片点击监听
    /**
     * Null until onCreateView runs; setAutoPlay posts to it, so it must be called after that.
     */
    ContextHandler autoPlayHandler;
    int interval = 5 * 1000; // 轮播间隔时间
    /**
     * After onPageSelected in loop mode, this holds a real page index from 1 to N, never a copy.
     */
    int currentPosition = 0; // 轮播当前位置
    boolean dragging = false; // 手动拖动ViewPager
    private CyclePagerAdapter pagerAdapter;
    private BaseViewPager parentViewPager;
    List<StudyGalleryItemResponse> galleryItems;
    private boolean loop = false; // 是否循环
    boolean autoPlay = false; // 自动播放
    long lastScrollTime = 0; // 最后滚动时间
    /**
     * What-codes passed between AutoPlayRunnable and CycleHandler; both read these fields, so the
     * two values must stay distinct.
     */
    int nextMessage = 100;
    int resetMessage = 101;

    /**
     * clickIndex comes from GalleryClickListener as currentPosition, which in loop mode is one
     * more than the item's index in the list.
     */
    public interface OnGalleryItemClickListener {
        /**
         * 监听方法
         *
         * @param clickIndex
         *            点击索引
         * @param imageView
         *            当前点击的视图
         */
        void onItemClick(StudyGalleryItemResponse object, int clickIndex, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_contet, null);
        this.viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
        this.indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        this.contentLayout = (FrameLayout) view.findViewById(R.id.layout_viewager_content);
        // Handler's no-arg constructor binds to the current thread's looper, which is the main
        // thread here, so ticks and messages run on the UI thread.
        autoPlayHandler = new CycleHandler(this, getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        if (autoPlayHandler != null) {
            // Passing null drops every pending tick and message, so no auto-play step runs against
            // a destroyed view.
            autoPlayHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    public void setData(List<ImageView> views, List<StudyGalleryItemResponse> items, OnGalleryItemClickListener listener) {
        this.setDataStartingAt(views, items, listener, 0);
    }

    /**
     * Replaces the pages: copies the views into imageViews, rebuilds the dots, installs a fresh
     * adapter and moves to position. In loop mode the position is shifted past the leading copy,
     * so position 2 shows view index 3. A position outside 0 to views.size()-1 becomes 0. An empty
     * list hides the content and leaves the dots as they were.
     */
    public void setDataStartingAt(List<ImageView> views, List<StudyGalleryItemResponse> items, OnGalleryItemClickListener listener, int position) {
        this.itemClickListener = listener;
        this.galleryItems = items;
        // imageViews is cleared before the empty check so that an empty list also empties the
        // current adapter's count, which notifyDataSetChanged then applies.
        this.imageViews.clear();
        if (views.size() == 0) {
            contentLayout.setVisibility(View.INVISIBLE);
            if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            for (ImageView view : views) {
                this.imageViews.add(view);
            }
            int indicatorLength = views.size();
            indicators = new ImageView[indicatorLength];
            if (loop) {
                // Loop data carries two copy pages, so 3 items (5 views) get 3 dots.
                indicators = new ImageView[indicatorLength - 2];
            }
            // 指示器
            indicatorLayout.removeAllViews();
            for (int i = 0; i < indicators.length; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, null);
                indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
                indicatorLayout.addView(view);
            }
            pagerAdapter = new CyclePagerAdapter();
            // This needs the dots built just above; it highlights the first one.
            updateIndicator(0);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
            if (position < 0 || position >= views.size()) {
                position = 0;
            }
            if (loop) {
                position = position + 1;
            }
            viewPager.setCurrentItem(position);
        }
    }

    public void adjustIndicatorPosition() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.indicatorLayout.setLayoutParams(params);
    }

    /**
     * Must be set before setData, because setData sizes the dots and the start page from it.
     */
    public void setLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * This also turns loop on. The post needs autoPlayHandler, so it must be called after
     * onCreateView.
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        this.loop = true;
        if (isAutoPlay) {
            autoPlayHandler.postDelayed(autoPlayRunnable, interval);
        }
    }

    public void setInterval(int millisecond) {
        this.interval = millisecond;
    }

    /**
     * A single instance shared with CycleHandler, which removes and reposts this same object so
     * that one tick stays pending.
     */
    final Runnable autoPlayRunnable = new AutoPlayRunnable(this);

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING and state 0 is SCROLL_STATE_IDLE.
        if (state == 1) {
            dragging = true;
        } else {
            if (state == 0) {
                if (parentViewPager != null) {
                    parentViewPager.setScrollable(true);
                }
                lastScrollTime = System.currentTimeMillis();
                // Once the scroll settles, a jump without animation to currentPosition moves from
                // a copy page to its real twin, for example from page 0 to page N.
                viewPager.setCurrentItem(currentPosition, false);
            }
            // Settling (state 2) also clears dragging.
            dragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // In loop mode imageViews holds N+2 views, so this is N+1, the index of the trailing copy.
        int indicatorLength = imageViews.size() - 1;
        currentPosition = position;
        if (loop) {
            if (position == 0) { // first view
                currentPosition = indicatorLength - 1;
            } else if (position == indicatorLength) { // last view
                currentPosition = 1;
            }
            // The dot index is the real page minus one, so pages 1 to N map to dots 0 to N-1. With
            // N=3, landing on copy page 4 sets currentPosition to 1 and marks dot 0.
            position = currentPosition - 1;
        }
        updateIndicator(position);
    }

    /**
     * Resets every dot to the normal image, then marks currentIndex if it is below the dot count;
     * a larger index leaves no dot marked.
     */
    private void updateIndicator(int currentIndex) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.mipmap.icon_point);
        }
        if (indicators.length > currentIndex) {
            indicators[currentIndex].setBackgroundResource(R.mipmap.icon_point_pre);
        }
    }

    /**
     * 适配器
     *
     */
    class CyclePagerAdapter extends PagerAdapter {
        /**
         * Gives GalleryClickListener access to the outer fragment's listener, items and position.
         */
        final CycleViewPagerFragment fragment = CycleViewPagerFragment.this;

        private CyclePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Uses the caller's own view as the page. destroyItem removes it again, which lets the
         * same view be added back when the page returns.
         */
        public View createPageView(ViewGroup container, int position) {
            final int index = position;
            ImageView imageView = imageViews.get(index);
            // 图片点击监听
            if (itemClickListener != null) {
                // Each click reports the fragment's currentPosition, not this page's index.
                imageView.setOnClickListener(new GalleryClickListener(this));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged drops and recreates every
            // page.
            return -2;
        }

    }
}
