/*
 * Shows a list of diseases the user can select, with entries passed in by the launching intent
 * already marked. initData parses those ids and asks ApiRequests.fetchDiseases to load the list,
 * with this activity as the callback. onSuccess turns each returned disease into a selectable row,
 * marks rows whose ids were passed in, and records the ids and names of those rows. The item-click
 * and save listeners are given this activity and work on these lists.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.SelectTypeAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DiseaseListResponse;
import com.calnotix.ykpsychosis.model.SelectTypeResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GoodsAtDiseaseActivity extends BaseActivity implements ApiRequests.DiseaseListCallback {
    private ListView diseaseListView;
    SelectTypeAdapter diseaseAdapter;
    private TextView saveView;
    /**
     * Rows shown by the adapter; onSuccess appends to it, and it is passed to the adapter after
     * each appended row.
     */
    List<SelectTypeResponse> diseases = new ArrayList<>();
    /**
     * Ids from the intent's "index" extra; this is the list onSuccess compares each disease id
     * against.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Holds the starting selection. It is first copied straight from the intent, then rebuilt by
     * onSuccess from the ids that actually appear in the server's list.
     */
    ArrayList<String> defaultIds = new ArrayList<>();
    /**
     * Names that match defaultIds position by position; they are filled only in onSuccess.
     */
    ArrayList<String> defaultNames = new ArrayList<>();
    String typeIds = "";
    String typeNames = "";


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diseases_type);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        diseaseListView = (ListView) findViewById(R.id.diseases_type_listView);
        saveView = (TextView) findViewById(R.id.titleRightTv);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setText(titleView, "\u75c5\u79cd");
        setText(saveView, "\u4fdd\u5b58");
        // 获取默认选中病种
        String indexStr = getIntent().getStringExtra("index");
        // splitIds runs even when the extra is null or empty, but its result is used only when
        // indexStr has text.
        String[] indexArray = DensityUtils.splitIds(indexStr);
        if (!TextUtils.isEmpty(indexStr)) {
            for (int i = 0; i < indexArray.length; i++) {
                selectedIds.add(indexArray[i]);
            }
        }

        // When no ids were passed, defaultIds is left as it was, which is empty on a fresh
        // activity.
        if (selectedIds.size() > 0) {
            defaultIds.clear();
            defaultIds.addAll(selectedIds);
        }
        diseaseAdapter = new SelectTypeAdapter(this);
        ViewUtils.show(loadingLayout);
        // The loading layout is shown before the request, and the same layout is handed to
        // ApiRequests with it.
        ApiRequests.fetchDiseases(this, this, loadingLayout);
        diseaseListView.setAdapter(diseaseAdapter);
        diseaseListView.setOnItemClickListener(new DiseaseItemClickListener(this));
        saveView.setOnClickListener(new DiseaseSaveClickListener(this));
    }

    @Override public void onSuccess(DiseaseListResponse response) {
        // A result code of 1 with non-null data counts as success. A null response falls through
        // to the final else and shows the generic error toast.
        if (response != null && response.getResultCode() == 1 && response.getData() != null) {
            defaultNames.clear();
            // The starting ids are rebuilt in the list's order, each beside its name.
            defaultIds.clear();
            for (int i = 0; i < response.getData().size(); i++) {
                SelectTypeResponse item = new SelectTypeResponse();
                item.title = response.getData().get(i).getDisName();
                item.id = response.getData().get(i).getId();
                item.isSelect = false;

                // The loop stops at the first match, since one match is enough to mark the row.
                for (int j = 0; j < selectedIds.size(); j++) {
                    if (selectedIds.get(j).equals(item.id)) {
                        item.isSelect = true;
                        break;
                    }
                }

                // There is no break here, so an id that appears twice in selectedIds is added twice
                // with its title. Both lists are cleared above, so each callback rebuilds them.
                for (int j = 0; j < selectedIds.size(); j++) {
                    // Ids passed in that the server does not return never reach defaultIds. With
                    // selectedIds [a, c] and a response of a and b, defaultIds ends as [a].
                    if (selectedIds.get(j).equals(item.id)) {
                        defaultIds.add(item.id);
                        defaultNames.add(item.title);
                        CommonUtils.logError(this, "\u9ed8\u8ba4\u75be\u75c5\u540d: " + item.title);
                    }
                }

                diseases.add(item);
                diseaseAdapter.setItems(diseases);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            // An expired login is handed to UserSession.logout together with the response instead
            // of showing a toast.
            UserSession.logout(this, response);
        } else {
            ToastUtils.showToast(this, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }
}
