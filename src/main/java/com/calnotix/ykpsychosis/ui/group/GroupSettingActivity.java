/*
 * Screen for managing one group, built from the intent's title, id, permission level and director
 * id. Its rows open sub-screens, and its two checkboxes each send a notification setting to the
 * server. Settings are reloaded from the server on every resume. Results from the director picker
 * (request 21) and the info screen (request 22) update the director label and the title. The fund
 * percentage is chosen in a single-choice dialog whose confirm listener is given this activity and
 * can call setPercent. Each network call gets its own subscriber holding this activity.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.Navigator;

public class GroupSettingActivity extends TitleBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds text such as "5%", which the fund dialog parses back into a preselected option.
     */
    TextView percentText;
    TextView accountText;
    TextView managerText;
    CheckBox creatorCheck, managerCheck;
    private String groupId;
    private String masterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);

        // If the title extra is absent, string concatenation produces "null-集团管理".
        setTitle(getIntent().getStringExtra("title") + "-集团管理");
        groupId = getIntent().getStringExtra("id");

        managerText = (TextView) findViewById(R.id.txt_manager);
        percentText = (TextView) findViewById(R.id.txt_percent);
        accountText = (TextView) findViewById(R.id.txt_account);
        findViewById(R.id.rl_info).setOnClickListener(this);
        View managerLayout = findViewById(R.id.rl_manager);
        managerLayout.setOnClickListener(this);
        View moneyLayout = findViewById(R.id.rl_money);
        moneyLayout.setOnClickListener(this);
        // The permission extra defaults to 0 when missing, so an intent without it hides both
        // rows; values of 2 and above show them.
        if (getIntent().getIntExtra("permission", 0) < 2) {//集团主任以上，才能有这两项权限
            moneyLayout.setVisibility(View.GONE);
            managerLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.rl_tree).setOnClickListener(this);
        findViewById(R.id.rl_percent).setOnClickListener(this);
        creatorCheck = (CheckBox) findViewById(R.id.chb_creator);
        managerCheck = (CheckBox) findViewById(R.id.chb_manager);
        managerCheck.setOnCheckedChangeListener(this);
        creatorCheck.setOnCheckedChangeListener(this);

        masterId = getIntent().getStringExtra("master");
        // The tag carries the current director id alongside the shown name, and onActivityResult
        // replaces both together.
        managerText.setTag(masterId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate refreshes the values each time the user
        // comes back from a sub-screen opened from this one.
        loadSettings();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_info://集团信息
                bundle = getIntent().getExtras();
                Navigator.openActivityWithBundleForResult(this, GroupInfoActivity.class, bundle, 22);
                break;
            case R.id.rl_percent://集团基金比例
                // 0  1  2 3 4 5 6 7 8 9 10
                String temp = percentText.getText().toString();
                // The options run from 0% to 10%, so an option's number equals its index. For
                // example, "7%" minus its last character is "7", which preselects item 7. Text
                // without "%" keeps the first option.
                int defIndex = 0;
                if (temp.contains("%")) {
                    defIndex = Integer.parseInt(temp.substring(0, temp.length() - 1));
                }
                // A null item listener means a tap only moves the selection; the chosen option is
                // acted on when the confirm button's ProportionDialogClickListener runs.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(new String[]{"0%", "1%", "2%", "3%", "4%", "5%", "6%", "7%", "8%", "9%", "10%"},
                                defIndex, null).setTitle("集团基金比例")
                        .setNeutralButton("取消", null).setPositiveButton("确定", new ProportionDialogClickListener(this)).show();
                break;
            case R.id.rl_manager://集团主任
                bundle = new Bundle();
                // The director picker gets the group id and the current director id, and replies
                // under request code 21, which onActivityResult handles.
                bundle.putString("id", getIntent().getStringExtra("id"));
                bundle.putString("master", masterId);
                Navigator.openActivityWithBundleForResult(this, GroupMasterActivity.class, bundle, 21);
                break;
            case R.id.rl_money://集团账户
                // Passes the account row's current text together with the group id.
                Navigator.openGroupAccount(this, accountText.getText().toString(), groupId);
                break;
            case R.id.rl_tree://集团治疗组设置
                Navigator.openActivityWithBundleForResult(this, TreeManagerActivity.class, getIntent().getExtras(), -1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK, so a cancelled screen leaves the director and title
        // unchanged. On RESULT_OK the result intent is read without a null check.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");

            masterId = id;
            managerText.setText(name);
            managerText.setTag(id);
        } else if (requestCode == 22 && resultCode == RESULT_OK) {
            setTitle(data.getStringExtra("title") + "-集团管理");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        if (buttonView == creatorCheck) {
            // The creator checkbox maps to key "3" and any other checkbox, here the manager one,
            // to "2". The checked state is sent as "1" or "0".
            key = "3";
        } else {
            key = "2";
        }
        updateRole(key, isChecked ? "1" : "0");
    }

    private void updateRole(String key, String value) {
        // Each call builds a new Retrofit service, runs the request on the io scheduler and
        // delivers the result on the main thread.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .setReceiveInform(groupId, key, value)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupSettingSubscriber(this));
    }

    /**
     * Package-visible so the dialog listener can call it; the same percent string is also handed
     * to ProportionSubscriber.
     */
    void setPercent(String percent) {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .setFundProportion(groupId, percent)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProportionSubscriber(this, percent));
    }

    private void loadSettings() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getGroupSettings(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupSettingInfoSubscriber(this));
    }
}
