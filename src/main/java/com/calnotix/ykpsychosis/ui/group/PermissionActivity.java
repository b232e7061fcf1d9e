/*
 * Assigns permissions to one tier. It loads the tier's saved permissions into PermissionAdapter,
 * and separate listener classes are given this activity, which lets them reach the package-visible
 * fields and savePermissions. Saving turns the entries in selectedIds into a comma-separated list
 * of permission ids and sends it for the tier. PermissionSaveCallback then reports the outcome.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PermissionAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;

import java.util.List;

public class PermissionActivity extends TitleBarActivity {

    private String groupId;
    private RecyclerView recyclerView;
    /**
     * Created with the field so it already exists when onCreate binds it and when listener classes
     * reach it.
     */
    PermissionAdapter permissionAdapter = new PermissionAdapter();
    View okButton;
    private TextView levelText;
    /**
     * Starts as null; savePermissions treats a size of 0 from CollectionUtils as nothing to save.
     */
    List<Integer> selectedIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(permissionAdapter);

        levelText = (TextView) findViewById(R.id.txt_level);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new PermissionClickListener(this));

        permissionAdapter.setItemListener(new PermissionListListener(this));

        // The "id" extra identifies the tier whose permissions are loaded and saved.
        groupId = getIntent().getStringExtra("id");
        levelText.setText(getIntent().getStringExtra("title"));
        //加载本层级已设置过的权限列表
        loadPermissions();
    }

    private void loadPermissions() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getEchelonPermissions(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PermissionListSubscriber(this));
    }

    final void savePermissions() {
        StringBuilder buffer = new StringBuilder();
        // With nothing selected the screen simply closes, and no request is sent.
        if (CollectionUtils.size(selectedIds) == 0) {//没有东西，不需要设置
            finish();
        } else {
            // Each entry is used as a key into the adapter. If the adapter returns permission ids
            // 5 and 9, the buffer becomes "5,9,", and the trailing comma is then removed to give
            // "5,9".
            for (int id : selectedIds) {
                buffer.append(permissionAdapter.getPermission(id).getPermissionId()).append(",");
            }
            if (buffer.length() > 0)
                buffer.deleteCharAt(buffer.length() - 1);
            //执行设置环节的权限分配
            new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                    .setEchelonPermission(groupId, buffer.toString())
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PermissionSaveCallback(this));
        }
    }
}
