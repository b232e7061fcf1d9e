/*
 * The home screen: a row of disease tabs, a banner carousel in a child CycleViewPagerFragment, and
 * a paged, pull-to-refresh study list under a header of shortcut buttons. Startup requests the
 * diseases; DiseaseListSubscriber then draws the tabs and calls loadStudyList and loadGallery for
 * the chosen currentDisease. The subscribers write back into this fragment's package-visible
 * fields, such as studyList, pageNo and adapter. Each request runs on an RxJava io scheduler,
 * delivers on the main thread and is kept in subscriptions, which onDestroyView clears. onResume
 * rebuilds the carousel fragment each time and reloads banners once a disease is known.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.StudyListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.model.DiseaseListItemResponse;
import com.calnotix.ykpsychosis.model.StudyGalleryItemResponse;
import com.calnotix.ykpsychosis.model.StudyListItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, LoadingListener {

    NestRefreshLayout refreshLayout;
    RelativeLayout loadingLayout;
    TextView listTips;
    StudyListAdapter adapter;
    private HorizontalScrollView horizontalScrollView;
    /**
     * The next page to request. It is reset to 1 on refresh or tab change, and StudyListSubscriber
     * advances it after a page that reports more.
     */
    int pageNo = 1;
    private ListView listView;
    /**
     * Shared with StudyListSubscriber, which replaces or appends to it and hands it to adapter.
     */
    List<StudyListItemResponse> studyList = new ArrayList<>();
    LinearLayout galleryLayout;
    /**
     * Page views for the carousel; they are rebuilt on each bindGalleryImages call and passed to
     * cycleFragment.
     */
    private List<ImageView> galleryImages = new ArrayList<>();
    private LinearLayout navLayout;
    private LinearLayout groupLayout;
    private LinearLayout examLayout;
    private LinearLayout testLayout;
    /**
     * Replaced by a new instance on every onResume, so any reference to the old one goes stale.
     */
    CycleViewPagerFragment cycleFragment;
    private CycleViewPagerFragment.OnGalleryItemClickListener galleryItemClickListener = new GalleryItemClickListener(this);
    /**
     * Null until the diseases load; loadGallery needs it to be non-null.
     */
    DiseaseListItemResponse currentDisease;
    TextView viewPagerTips;
    /**
     * Collects every request subscription so that onDestroyView can cancel them all with clear,
     * which still allows adding more later.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Static entry points that the subscribers call with raw lists.
     */
    static void showDiseases(HomeFragment fragment, List list) {
        fragment.updateGallery(list);
    }

    static void showGallery(HomeFragment fragment, List list) {
        fragment.bindGalleryImages(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onContentReady(View rootView) {
        super.onContentReady(rootView);
        // initViews must run before initList, which uses listView, refreshLayout and the header
        // layouts.
        initViews(rootView);
        initList();
    }

    private void initViews(View rootView) {
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.fragment_home_gallery);
        horizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.fragment_home_horizontal_scroll);
        listView = (ListView) rootView.findViewById(R.id.fragment_home_listview);
        listTips = (TextView) rootView.findViewById(R.id.view_list_tips);
        refreshLayout = (NestRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_bg);
        // The shortcut buttons and the carousel tip live in a header attached to the list, so they
        // scroll with it.
        View headerView = View.inflate(getActivity(), R.layout.fragment_learn_header, null);
        viewPagerTips = (TextView) headerView.findViewById(R.id.view_pager_tips);
        navLayout = (LinearLayout) headerView.findViewById(R.id.nav_layout);
        groupLayout = (LinearLayout) headerView.findViewById(R.id.group_layout);
        examLayout = (LinearLayout) headerView.findViewById(R.id.exam_layout);
        testLayout = (LinearLayout) headerView.findViewById(R.id.test_layout);
        listView.addHeaderView(headerView);
    }

    private void initList() {
        adapter = new StudyListAdapter(getActivity());
        loadDiseases();
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        ViewUtils.setOnClickListeners(this, examLayout, groupLayout, navLayout, testLayout, loadingLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh carousel fragment is attached on every resume; reloading the banners then fills
        // it once a disease is selected.
        setupCycleFragment();
        if (currentDisease != null) {
            loadGallery();
        }
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    public void setupCycleFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The previous instance is removed in the same transaction, so only one carousel occupies
        // the container.
        if (cycleFragment != null && cycleFragment.isAdded()) {
            fragmentTransaction.remove(cycleFragment);
        }
        cycleFragment = new CycleViewPagerFragment();
        fragmentTransaction.add(R.id.fragment_cycle_viewpager_content, cycleFragment);
        // commitAllowingStateLoss lets this run even after the state has been saved, at the cost
        // of losing the change if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Draws one tab per disease and tags both the text and the row with its index for
     * DiseaseClickListener's matching. It colors the first tab as selected, matching
     * DiseaseListSubscriber's choice of item 0. It does nothing when galleryLayout is null.
     */
    private void updateGallery(List<DiseaseListItemResponse> diseases) {
        if (galleryLayout != null) {
            galleryLayout.removeAllViews();
            for (int i = 0; i < diseases.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_gallery_item, null, false);
                TextView textView = (TextView) view.findViewById(R.id.fragment_home_gallery_item_name);
                textView.setText(diseases.get(i).getDisName());
                textView.setTag(i);// 索引，点击时用于匹配选中项
                view.setTag(i);
                galleryLayout.addView(view);
                textView.setOnClickListener(new DiseaseClickListener(this, diseases, i));
            }
            for (int i = 0; i < galleryLayout.getChildCount(); i++) {
                TextView textView = (TextView) galleryLayout.getChildAt(i).findViewById(R.id.fragment_home_gallery_item_name);
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.blue_09DBCD));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * 加载疾病列表
     */
    private void loadDiseases() {
        // DiseaseListSubscriber hides this on empty or failed results.
        ViewUtils.show(loadingLayout);
        DefaultRetrofitFactory defaultRetrofitFactory = new DefaultRetrofitFactory();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the subscriber touches views.
        subscriptions.add(defaultRetrofitFactory.createRetrofit().create(ApiService.class).getDiseases()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DiseaseListSubscriber(this)));
    }

    /**
     * Requests page pageNo, 10 items per page, for currentDisease, and does nothing if none is
     * selected. Pull-load is re-enabled first because an empty first page turns it off.
     */
    final void loadStudyList() {
        refreshLayout.setPullLoadEnable(true);
        if (currentDisease != null) {
            CommonUtils.logError(this, "请求参数:" + currentDisease.getId() + "====" + pageNo);
            DefaultRetrofitFactory defaultRetrofitFactory = new DefaultRetrofitFactory();
            subscriptions.add(defaultRetrofitFactory.createRetrofit().create(ApiService.class).getStudyList(currentDisease.getId(), "10", pageNo + "")
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new StudyListSubscriber(this)));
        }
    }

    /**
     * Requests banners for currentDisease; callers must make sure it is set, since it is
     * dereferenced here without a check.
     */
    final void loadGallery() {
        DefaultRetrofitFactory defaultRetrofitFactory = new DefaultRetrofitFactory();
        subscriptions.add(defaultRetrofitFactory.createRetrofit().create(ApiService.class).getBanners(currentDisease.getId())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StudySubscriber(this)));
    }

    /**
     * Builds the looped pages: last item, all items, then first item. For example, banners A,B,C
     * give pages C,A,B,C,A. setLoop runs before setData because setData sizes the indicators from
     * loop. An empty or null list empties and hides cycleFragment.
     */
    private void bindGalleryImages(List<StudyGalleryItemResponse> galleries) {
        if (galleryImages != null) {
            galleryImages.clear();
        } else {
            galleryImages = new ArrayList<>();
        }
        if (galleries != null && galleries.size() > 0) {
            // 第1位与、最后一位为 复制项
            cycleFragment.setLoop(true);
            // cycleFragment must have created its view by now, because this posts to its handler.
            // The first tick is posted with the 5000 ms default, before setInterval(2000) applies,
            // so the first advance comes later than the rest.
            cycleFragment.setAutoPlay(true);
            cycleFragment.setInterval(2000);
            cycleFragment.adjustIndicatorPosition();
            CommonUtils.logError(this, cycleFragment + "initialize数据,服务器返回个数：" + galleries.size());
            // Without a live activity no views are built and setData is not called, so the
            // carousel keeps its previous pages.
            if (getActivity() != null && !getActivity().isFinishing()) {
                // 添加每页内容
                galleryImages.add(BannerViewFactory.createBannerView(getActivity(), galleries.get(galleries.size() - 1).getImgUrl()));
                for (int i = 0; i < galleries.size(); i++) {
                    galleryImages.add(BannerViewFactory.createBannerView(getActivity(), galleries.get(i).getImgUrl()));
                }
                galleryImages.add(BannerViewFactory.createBannerView(getActivity(), galleries.get(0).getImgUrl()));
                cycleFragment.setData(galleryImages, galleries, galleryItemClickListener);
            }
        } else {
            // galleryImages is empty here, so setData only hides the carousel; galleries may be
            // null because this path does not read the items.
            cycleFragment.setData(galleryImages, galleries, galleryItemClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_layout://引路子
                if (currentDisease != null) {
                    Navigator.openIntroduction(getActivity(), currentDisease.getId());
                }
                break;
            case R.id.group_layout://互助组
                if (currentDisease != null) {
                    Navigator.openGroup(getActivity(), currentDisease.getId(), currentDisease.getDisName());
                }
                break;
            case R.id.exam_layout://每日答题
                // The exam and test shortcuts first need a stored login id and then a username; a
                // missing one sends the user to log in or to complete their profile.
                if (TextUtils.isEmpty(PreferenceStore.loadLogin((Context) getActivity()).id)) {
                    Navigator.openLogin(getActivity());
                } else {
                    if (TextUtils.isEmpty(PreferenceStore.loadLogin((Context) getActivity()).username)) {
                        Navigator.openCompleteInfo(getActivity());
                    } else {
                        if (currentDisease != null) {
                            Navigator.openExam(getActivity(), currentDisease.getId());
                        }
                    }
                }
                break;
            case R.id.test_layout://自我测试
                if (TextUtils.isEmpty(PreferenceStore.loadLogin((Context) getActivity()).id)) {
                    Navigator.openLogin(getActivity());
                } else {
                    if (TextUtils.isEmpty(PreferenceStore.loadLogin((Context) getActivity()).username)) {
                        Navigator.openCompleteInfo(getActivity());
                    } else {
                        if (currentDisease != null) {
                            Navigator.openTest(getActivity(), currentDisease.getId());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        // Refresh starts again from the disease list. On success that reselects the first disease
        // and reloads its first page and banners, and the tab row scrolls back to the start to
        // match.
        pageNo = 1;
        loadDiseases();
        horizontalScrollView.scrollTo(0, 0);
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        // Loads page pageNo, which the last successful load advanced when more pages were
        // reported.
        loadStudyList();
    }
}
