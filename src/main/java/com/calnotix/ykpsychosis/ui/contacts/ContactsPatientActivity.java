/*
 * Lets the user pick phone contacts and import them as patients in one batch request. A background
 * task loads the device contacts and marks each one whose space-stripped name and mobile match a
 * locally stored patient as already imported. It also builds a section index, and both go to the
 * list adapter. The save menu title "导入(N)" is where importSelected reads the selection count
 * from. After an import, the patient list is fetched again, saved locally in onSuccess, and the
 * contacts are reloaded so the import marks reflect the server.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.patient.PhoneContactAdapter;
import com.calnotix.ykpsychosis.adapter.patient.SelectableContactAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.ContactHelper;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从通讯录导入患者
 */
public class ContactsPatientActivity extends TitleBarActivity implements View.OnClickListener, ApiRequests.PatientCallback {
    ListView listView;
    PhoneContactAdapter patientAdapter;
    LinearLayout pysLayout;
    /**
     * Section key to position map from ContactHelper.buildSectionIndex, replaced on every reload
     * together with contacts.
     */
    Map<String, Integer> contactIndex;
    /**
     * Its title must keep the exact form 导入(N), because importSelected parses the count out of it.
     */
    MenuItem menuItemSave;
    LinearLayout searchLayout;
    private ListView searchListView;
    private EditText searchEt;
    private TextView cancelTv;
    private int selectedCount;
    private ContactsSearchWatcher searchWatcher;

    SelectableContactAdapter searchAdapter;
    /**
     * contacts stays null until ContactsLoadTask.handleResult assigns it. importSelected walks
     * this same list by index.
     */
    List<ContactResponse> searchResults, contacts;

    /**
     * initViews must run first, because initPysTouch and initData use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_patient);
        initViews();
        initPysTouch();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        menuItemSave = menu.findItem(R.id.action_save);
        // The count starts at zero. The three characters before the digits and the closing bracket
        // are what importSelected strips off.
        menuItemSave.setTitle("导入(0)");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = true;
        int id = item.getItemId();
        if (id == R.id.action_save) {
            importSelected();
        } else {
            r = super.onOptionsItemSelected(item);
        }
        return r;
    }

    private void initViews() {
        listView = findViewById(R.id.lv);
        pysLayout = findViewById(R.id.pysLl);
        searchLayout = findViewById(R.id.search_layout);
        searchListView = findViewById(R.id.search_listview);
        searchEt = findViewById(R.id.searchEt);
        cancelTv = findViewById(R.id.cancelTv);
    }

    private void initData() {
        setTitle("从通讯录导入患者");
        patientAdapter = new PhoneContactAdapter(this);
        listView.setAdapter(patientAdapter);

        ViewUtils.setOnClickListeners(this, cancelTv);
        loadContacts();

        listView.setOnItemClickListener(new PatientItemClickListener(this));
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // loadData runs off the main thread; handleResult then updates the activity on the main
        // thread.
        new ContactsLoadTask(this).execute();
    }

    private void importSelected() {
        String hint = menuItemSave.getTitle().toString().trim();

        // Cuts the prefix "导入(" and the trailing ")". For "导入(12)", substring(3, 5) gives "12".
        // Any other title format makes parseInt throw NumberFormatException.
        selectedCount = Integer.parseInt(hint.substring(3, hint.length() - 1));
        if (selectedCount == 0) {
            ToastUtils.showToast(ContactsPatientActivity.this, "请选择联系人");
            return;
        }

        StringBuilder builder = new StringBuilder("[");
        List<Integer> ids = new ArrayList<>();
        // Each selected contact is deselected here, before the request is sent, so the list has no
        // selection left whatever the server answers.
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).isSelected) {
                contacts.get(i).isSelected = false;

                String username = contacts.get(i).getPatient().username;
                String mobile = contacts.get(i).getPatient().mobile;

                // A length above 1 means at least one object already follows "[", so a comma is
                // needed.
                if (builder.length() > 1) {
                    builder.append(",");
                }

                // JSONObject.quote escapes the value and wraps it in quotes, so a name A with
                // mobile 138 yields {"username":"A","mobile":"138","addType":"3"}.
                builder.append("{\"username\":").append(JSONObject.quote(username)).append(",\"mobile\":").append(JSONObject.quote(mobile)).append(",\"addType\":\"3\"}");
                // Records the list positions of the contacts being imported for
                // ImportPatientSubscriber.
                ids.add(i);
            }
        }
        builder.append("]");
        importPatients(builder.toString(), ids);
    }

    /**
     * 初始化拼音 滑动监听
     */
    private void initPysTouch() {
        // getDimension returns the size in pixels; the touch listener receives it with a reference
        // to this activity.
        float height = getResources().getDimension(R.dimen.frag_contact_pys_height);
        pysLayout.setOnTouchListener(new ActivityPinyinTouchListener(this, height));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTv:
                hideSearch();
                break;
        }
    }

    private void importPatients(String patientsJson, List<Integer> ids) {
        // The loading view stays visible until onImportResponse hides it.
        ViewUtils.show(loadingView);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // The request runs on the io scheduler and the subscriber runs on the main thread, so it
        // can update views.
        api.batchAddPatients(patientsJson)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ImportPatientSubscriber(this, ids));
    }

    /**
     * Resets the title to zero because importSelected already cleared every selection. It shows
     * the server's message, or "导入失败" when the message is empty or the response is null.
     */
    void onImportResponse(BaseResponse response) {
        menuItemSave.setTitle("导入(0)");
        if (response != null) {
            ToastUtils.showToast(ContactsPatientActivity.this, TextUtils.isEmpty(response.getErrorMsg()) ? "导入失败" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(ContactsPatientActivity.this, "导入失败");
        }

        // This activity is the callback, so a successful fetch lands in onSuccess below, which
        // saves the list and reloads the contacts.
        ApiRequests.fetchPatients(this, this, loadingView, null);
        ViewUtils.hide(loadingView);
    }

    /**
     * Makes the search layout visible, focuses the field and opens the keyboard. The search
     * adapter is created once and reused on later calls.
     */
    final void showSearch() {
        ViewUtils.show(searchLayout);
        //弹出键盘
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        CommonUtils.showKeyboard(this, searchEt);

        if (searchAdapter == null) {
            searchAdapter = new SelectableContactAdapter(this);
        }
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new ContactSelectListener(this));

        //监听输入
        if (searchWatcher == null) {
            searchWatcher = new ContactsSearchWatcher(this);
            searchEt.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * Expects showSearch to have created searchAdapter. Clearing the text and the results list in
     * place leaves the adapter showing nothing.
     */
    final void hideSearch() {
        ViewUtils.hide(searchLayout);
        searchEt.setText("");
        if (searchResults != null) {
            searchResults.clear();
        }
        searchAdapter.setData(searchResults);
        CommonUtils.hideKeyboard(this, searchEt);
    }

    /**
     * Holds the activity only weakly so a finished activity can be collected, and checks for null
     * before each use.
     */
    private static class ContactsLoadTask extends AsyncTask<Object, Integer, Object[]> {
        private WeakReference<ContactsPatientActivity> activityRef;

        private ContactsLoadTask(ContactsPatientActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Object[] doInBackground(Object... params) {
            return loadData(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsPatientActivity activity = activityRef.get();
            if (activity != null) {
                ViewUtils.show(activity.loadingView);
            }
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Delegates to handleResult, which calls super.onPostExecute itself.
            handleResult(objects);
        }

        /**
         * Returns {contacts, sectionIndex}, or null when the activity is already gone.
         */
        protected Object[] loadData(Object... params) {
            ContactsPatientActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }

            List<ContactResponse> contacts = ContactHelper.loadContacts(activity);
            List<ContactResponse> patients = PreferenceStore.loadPatientList(activity);

            // If either list is null, no contact is marked, but the index is still built from
            // whatever contacts holds.
            if (contacts != null && patients != null) {
                for (int i = 0; i < contacts.size(); i++) {
                    PatientItemResponse contact = contacts.get(i).getPatient();
                    if (contact == null) continue;

                    // Spaces are removed from both sides before comparing. For example, contact
                    // "Li Ming"/"138 0000" matches patient "LiMing"/"1380000". A null mobile
                    // becomes "", but username must be non-null.
                    contact.username = contact.username.replace(" ", "");
                    if (contact.mobile == null) {
                        contact.mobile = "";
                    } else {
                        contact.mobile = contact.mobile.replace(" ", "");
                    }

                    // Patient fields are normalized in place on every outer pass. This repeats
                    // harmlessly because removing spaces twice gives the same result.
                    for (int j = 0; j < patients.size(); j++) {
                        PatientItemResponse patient = patients.get(j).getPatient();
                        if (patient == null) {
                            continue;
                        }

                        if (patient.mobile == null) {
                            patient.mobile = "";
                        } else {
                            patient.mobile = patient.mobile.replace(" ", "");
                        }
                        patient.username = patient.username.replace(" ", "");

                        // Both the mobile and the name must be equal. The first match marks the
                        // contact as imported and stops the inner search.
                        if (contact.mobile.equals(patient.mobile) && contact.username.equals(patient.username)) {
                            contacts.get(i).isImport = true;
                            break;
                        }
                    }
                }
            }

            return new Object[]{contacts, ContactHelper.buildSectionIndex(contacts)};
        }

        @SuppressWarnings("unchecked")
        protected void handleResult(Object[] result) {
            super.onPostExecute(result);
            ContactsPatientActivity activity = activityRef.get();
            if (activity != null) {
                ViewUtils.hide(activity.loadingView);

                // The casts depend on loadData's array order: the list first, then the index map.
                List<ContactResponse> contacts = (List<ContactResponse>) result[0];
                Map<String, Integer> contactIndex = (Map<String, Integer>) result[1];

                activity.contactIndex = contactIndex;
                activity.contacts = contacts;
                activity.patientAdapter.setData(contacts, contactIndex);
            }
        }
    }

    /**
     * 保存同步数据的回调
     */
    @Override
    public void onSuccess(PatientResponse data) {
        // Converts the server's patient data into contact entries and persists them, so the next
        // loadData compares against the fresh list.
        List<ContactResponse> list = ContactHelper.convertPatients(data.getData());
        PreferenceStore.savePatientList(this, list);

        loadContacts();
    }
}
