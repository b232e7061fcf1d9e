/*
 * Edits a group's tier tree, shown as tiers and their doctors in a four-column grid. Item
 * listeners open or select doctors, and the adapter calls back here to delete a tier or open its
 * permissions. The tree is fetched once in onCreate, and ApiRequests calls back onSuccess. Adding
 * and deleting tiers go to the server at once, and their callbacks patch the adapter's list. The
 * OK button turns the current list into JSON and sends it together with the changes text. Helper
 * classes reach groupId, treeAdapter and loadingView through package access.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.DoctorTreeAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.TreeModelDoctor;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.Navigator;

import java.util.List;

public class TreeManagerActivity extends TitleBarActivity implements View.OnClickListener,
        DoctorTreeAdapter.DoctorTreeListener, ApiRequests.TreeCallback {

    String groupId;
    /**
     * Shared by every helper class in this package; the add and delete callbacks change the list
     * it returns and set it back.
     */
    DoctorTreeAdapter treeAdapter = new DoctorTreeAdapter();
    private RecyclerView recyclerView;
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_manager);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        groupId = getIntent().getStringExtra("id");
        GridLayoutManager lm = new GridLayoutManager(this, 4);
        // Lets the adapter decide for each position how many of the four columns that row spans.
        lm.setSpanSizeLookup(treeAdapter.getSpanSizeLookup());
        //绑定数据和交互
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(treeAdapter);
        //绑定收点击响应
        recyclerView.addOnChildAttachStateChangeListener(new TreeItemClickListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new TreeItemLongClickListener(this));
        recyclerView.setOnTouchListener(new TreeTouchListener(this));//点击空白处取消选择状态
        treeAdapter.setListener(this);//设置树的适配器回调
        //设置button点击响应
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);


        // Runs after the adapter and listeners are in place, so the reply has a bound adapter to
        // fill.
        ApiRequests.fetchTree(this, this, groupId);
    }

    @Override
    public void onSuccess(BaseTArrayResponse<TreeModel> response) {
        // Replaces the adapter's whole tier list with the fetched one.
        treeAdapter.setTreeModels(response.data);
        treeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupSelected(TreeModel treeModel) {//选中组
        // A tier that still has doctors is refused with an alert; a null or empty doctor list goes
        // on to the server delete.
        if (treeModel.getDoctorList() != null && treeModel.getDoctorList().size() > 0) {
            showAlert("请先把当前梯队的医生移除，再删除梯队");
        } else {
            deleteTree(treeModel);
        }
    }

    @Override
    public void onGroupPermission(TreeModel treeModel) {
        // Passes the tier's id and name to the permission screen.
        Navigator.openPermission(this, treeModel.getId(), treeModel.getName());
    }

    @Override
    public void onDoctorSelected(TreeModelDoctor doctorInfo) {//选中单个
        Navigator.openDentistDetails(this, doctorInfo.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                addTree();
                break;
            case R.id.btn_ok:
                saveTree();
                break;
        }
    }

    //删除梯队
    private void deleteTree(final TreeModel treeModel) {
        // Shown here and hidden by TreeDeleteCallback when the reply or error arrives.
        ViewUtils.show(loadingView);
        String id = treeModel.getId();
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .deleteEchelon(id)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TreeDeleteCallback(this, treeModel));
    }

    //新增梯队
    private void addTree() {
        //在指定位置加一行,走网络接口
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .createEchelon(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TreeAddCallback(this));
    }

    //重要的功能：根据当前的数据保存树结构到服务器
    private void saveTree() {
        // The current contents of changes are sent next to the full structure.
        String treeChanges = changes.toString();
        String treeStructure = buildTreeJson();//建立json
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .saveGroupEchelonSettings(groupId, treeStructure, treeChanges)//传递参数
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TreeManagerObserver(this));
    }

    /**
     * Builds a JSON array by hand with one object per tier in list order. Each object holds the
     * tier id and an array of its doctor ids as strings. For example, tier a with doctors 1 and 2
     * and tier b with none give [{"echelonId":"a", "doctorIds":["1","2"]},{"echelonId":"b",
     * "doctorIds":[]}].
     */
    private String buildTreeJson() {
        List<TreeModel> models = treeAdapter.getTreeModels();

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < models.size(); i++) {
            TreeModel temp = models.get(i);
            // A comma goes only before elements after the first, so the array has no trailing
            // separator; the inner doctor loop follows the same rule.
            if (i != 0)
                builder.append(",");

            builder.append("{\"echelonId\":\"").append(temp.getId()).append("\", \"doctorIds\":[");
            for (int j = 0; j < CollectionUtils.size(temp.getDoctorList()); j++) {
                TreeModelDoctor doctor = temp.getDoctorList().get(j);
                if (j != 0)
                    builder.append(",");
                builder.append("\"").append(doctor.getId()).append("\"");
            }
            builder.append("]}");
        }
        builder.append("]");

        return builder.toString();
    }

    /**
     * A field initializer, so it exists from construction onward, before onCreate or any click can
     * read it.
     */
    private StringBuilder changes = new StringBuilder();
}
