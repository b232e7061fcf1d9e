/*
 * Runs the group tab. On each resume it checks the stored login, then either shows the login
 * prompt or loads the doctor's groups and the unread message count. GroupHomeListSubscriber hands
 * the loaded or cached list to showGroups, which picks one group; showGroup then places a
 * GroupInfoFragment for it in group_container under TAG_GROUP. groups and currentGroupId carry
 * state between loads: the id keeps the same group selected across reloads and, while null, makes
 * loadGroups show the overlay. The switch button lists the groups in a dialog whose last entry
 * opens group creation.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.MsgUnreadNumResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.List;

/**
 * Tab 0 of MainActivity: the logged-in doctor's group (GroupInfoFragment with its menu), a switch
 * between the doctor's groups and the way into creating one, the message centre with the unread
 * count; logged out it leads to LoginActivity.
 */
public class GroupHomeFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Tag under which the single child GroupInfoFragment is added, found and removed.
     */
    private static final String TAG_GROUP = "group";

    private View groupBar;
    private TextView groupNameText;
    private TextView messageButton;
    private View emptyLayout;
    private View loginLayout;
    /**
     * Package-private so GroupHomeListSubscriber can hide it or pass it on when a request fails.
     */
    View loadingView;
    /**
     * The doctor's groups as last loaded, and the id of the one shown.
     */
    private List<GroupHomeItemResponse> groups;
    /**
     * Null when logged out, when there are no groups, or before the first group is shown.
     */
    private String currentGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_home;
    }

    @Override
    protected void onContentReady(View contentView) {
        super.onContentReady(contentView);
        groupBar = contentView.findViewById(R.id.group_bar);
        groupNameText = (TextView) contentView.findViewById(R.id.txt_group_name);
        emptyLayout = contentView.findViewById(R.id.ll_empty);
        loginLayout = contentView.findViewById(R.id.ll_login);
        contentView.findViewById(R.id.btn_login).setOnClickListener(this);
        loadingView = contentView.findViewById(R.id.loading_bg);
        contentView.findViewById(R.id.btn_switch).setOnClickListener(this);
        messageButton = (TextView) contentView.findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        contentView.findViewById(R.id.btn_create).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is tinted only when the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.blue_09DBCD));
        }
        // Login state and the group list are checked again on every resume (after logging in,
        // creating a group, or a group picked in the contacts tab).
        refresh();
    }

    private void refresh() {
        // An empty stored login id means logged out; nothing is requested and the login prompt
        // replaces the group content.
        if (TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).id)) {
            showLogin();
            return;
        }
        ViewUtils.hide(loginLayout);
        loadGroups();
        loadUnreadCount();
    }

    private void loadUnreadCount() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getUnreadMessageCount()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MsgUnreadNumResponse>() {
                    @Override
                    public void onNext(MsgUnreadNumResponse response) {
                        // isAdded stops a late reply from touching a detached fragment; a failed
                        // reply or null data leaves the label unchanged.
                        if (isAdded() && response.getResultCode() == 1 && response.data != null) {
                            String count = response.data.count;
                            // An empty or "0" count shows plain 消息, while a count of "3" shows
                            // 消息(3).
                            messageButton.setText(TextUtils.isEmpty(count) || "0".equals(count) ? "消息" : "消息(" + count + ")");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored, so the label keeps its last text.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void showLogin() {
        // Hides the group content and removes the child screen, so nothing from before is left
        // behind the login prompt.
        ViewUtils.hide(groupBar, emptyLayout, loadingView);
        Fragment shown = getChildFragmentManager().findFragmentByTag(TAG_GROUP);
        if (shown != null) {
            // commitAllowingStateLoss lets this run even after the activity has saved its state;
            // the removal is then lost if that state is restored.
            getChildFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
        ViewUtils.show(loginLayout);
        // Clearing the id makes the next loadGroups show the overlay again.
        currentGroupId = null;
    }

    private void loadGroups() {
        // The overlay only covers the first load; later reloads keep the shown group visible.
        if (currentGroupId == null) ViewUtils.show(loadingView);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getDoctorGroups()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupHomeListSubscriber(this));
    }

    /**
     * Shows the group picked in the contacts tab (MyApplication.initMessage, used once), else the
     * one already shown, else the first; with no group only the create button is shown.
     */
    void showGroups(List<GroupHomeItemResponse> list) {
        // Stored before findGroup runs, because findGroup searches this field; the switch dialog
        // uses it later too.
        groups = list;
        if (list == null || list.isEmpty()) {
            Fragment shown = getChildFragmentManager().findFragmentByTag(TAG_GROUP);
            if (shown != null) {
                getChildFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
            }
            currentGroupId = null;
            groupNameText.setText("");
            // The bar stays visible with an empty name, and emptyLayout offers the create button.
            ViewUtils.show(groupBar, emptyLayout);
            return;
        }
        GroupHomeItemResponse selected = findGroup(MyApplication.initMessage);
        // Cleared even when it matches no group, so a pick is used at most once.
        MyApplication.initMessage = null;
        if (selected == null) selected = findGroup(currentGroupId);
        // For groups A and B: a pick of B shows B; with no pick and A shown, A stays; with no pick
        // and a currentGroupId no longer in the list, A is shown.
        if (selected == null) selected = list.get(0);
        showGroup(selected);
    }

    private GroupHomeItemResponse findGroup(String id) {
        if (id != null) {
            for (GroupHomeItemResponse group : groups) {
                // The first group with an equal id wins; a null id finds nothing.
                if (id.equals(group.id)) return group;
            }
        }
        return null;
    }

    private void showGroup(GroupHomeItemResponse group) {
        ViewUtils.hide(emptyLayout);
        ViewUtils.show(groupBar);
        groupNameText.setText(group.name);
        Fragment shown = getChildFragmentManager().findFragmentByTag(TAG_GROUP);
        // A renamed group is shown anew too: its screen and what it opens carry the name.
        if (shown == null || !TextUtils.equals(group.id, currentGroupId)
                || !TextUtils.equals(group.name, shown.getArguments().getString("title"))) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.group_container, GroupInfoFragment.newInstance(group.name, group.id), TAG_GROUP)
                    .commitAllowingStateLoss();
        }
        // Set only after the comparison above, which needs the previous id.
        currentGroupId = group.id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                // The doctor's groups, then "创建医生集团" as the last entry.
                String[] names = new String[groups == null ? 1 : groups.size() + 1];
                for (int i = 0; i < names.length - 1; i++) {
                    names[i] = groups.get(i).name;
                }
                names[names.length - 1] = "创建医生集团";
                new AlertDialog.Builder(getActivity()).setTitle("我的医生集团").setItems(names, this).show();
                break;
            case R.id.btn_create:
                Navigator.openGroupCreate(getActivity());
                break;
            case R.id.btn_login:
                Navigator.openLogin(getActivity());
                break;
            case R.id.btn_message:
                Navigator.openMessages(getActivity());
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index below the group count picks that group; the last index, or any index while
        // groups is null, opens group creation.
        if (groups != null && which < groups.size()) {
            showGroup(groups.get(which));
        } else {
            Navigator.openGroupCreate(getActivity());
        }
    }
}
