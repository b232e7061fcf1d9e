/*
 * Lists a group's doctors as a tree in a four-column grid, with a search box and a banner about
 * pending join requests. onCreate wires the views, TreeAdapter and listeners, and reads the group
 * id from the "id" extra. onResume reloads both the tree and the pending count, so both refresh
 * whenever the screen returns. The tree callback fills the adapter, shows search only for large
 * lists and puts the doctor count in the title. Fields are package-private so the listener and
 * subscriber classes in this package can reach them.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.view.VerticalCenterImageSpan;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.TreeAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;

public class DocManagerActivity
        extends TitleBarActivity
        implements View.OnClickListener, ApiRequests.TreeCallback {

    TextView noticeText;
    SearchView searchView;
    private RecyclerView recyclerView;


    /**
     * Shared with DocItemClickListener, SearchQueryListener and the grid's span lookup, so it must
     * exist before onCreate wires them.
     */
    TreeAdapter adapter = new TreeAdapter();
    /**
     * Read once in onCreate and reused by both requests and by navigation; it is null if the "id"
     * extra is missing.
     */
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_manager);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        VerticalCenterImageSpan span = new VerticalCenterImageSpan(this, R.mipmap.ic_search);
        SpannableStringBuilder queryHint = new SpannableStringBuilder();
        // The span covers index 0, the leading space, so the search icon takes its place ahead of
        // the hint text.
        queryHint.append(" 搜索").setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchView.setQueryHint(queryHint);
        noticeText = (TextView) findViewById(R.id.txt_notice);
        groupId = getIntent().getStringExtra("id");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Lets the adapter decide how many of the four columns each position occupies.
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Click handling is attached per child as rows attach, through the ItemClickDelegate
        // subclass.
        recyclerView.addOnChildAttachStateChangeListener(new DocItemClickListener(this));
        noticeText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, not just on create, so changes made on other screens
        // show up when returning.
        ApiRequests.fetchTree(this, this, groupId);
        loadPendingDoctors();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_notice:
                Navigator.openDentistApplyJoin(this, "groupDentist", groupId);
                break;
        }
    }


    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, so
     * PendingCountSubscriber can update noticeText directly.
     */
    private void loadPendingDoctors() {
        new DefaultRetrofitFactory()
                .createRetrofit()
                .create(ApiService.class)
                .getNewDoctorCount(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PendingCountSubscriber(this));
    }

    @Override
    public void onSuccess(BaseTArrayResponse<TreeModel> response) {
        adapter.setTreeModels(response.data);
        adapter.notifyDataSetChanged();
        // Example: getItemCount() gives 25 and data holds 3 models, so count is 22 and search is shown; it
        // appears only when the count is above 20.
        int count = adapter.getItemCount() - response.data.size();
        searchView.setVisibility(count > 20 ? View.VISIBLE : View.GONE);
        String title = getIntent().getStringExtra("title");
        // If the "title" extra is missing, string concatenation writes null before the dash.
        setTitle(title + "-" + "医生管理" + "(" + count + ")");
    }


}
