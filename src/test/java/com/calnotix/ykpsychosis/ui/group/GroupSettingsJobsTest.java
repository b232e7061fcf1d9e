/*
 * Robolectric tests that drive the group-management screens against the test server started before
 * each test, checking screen text, toasts and the server's stored values. The helper settings()
 * builds a fresh group with its creator and one joined member, logs in as the creator, opens the
 * settings screen from the group tab's menu and waits until it has loaded. Each test then walks
 * into a child screen (group info, director picker, echelon tree, permissions) and saves. Where
 * the settings screen must react to a finished child, returnResult delivers that child's result
 * before the parent's labels are checked. Saved values are read back through api() or from the
 * latest toast.
 */
package com.calnotix.ykpsychosis.ui.group;

import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.api;
import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.cell;
import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.frames;
import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.groupTab;
import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.join;
import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.menu;
import static com.calnotix.ykpsychosis.ui.group.GroupJobsTest.newGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.doc.DoctorInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Group settings, echelons and their permissions, on a group of fresh doctors. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsJobsTest {

    @Before
    public void setUp() {
        // Runs before every test; each test also uses its own phone numbers, so the groups it
        // creates have distinct creators and members.
        TestSupport.server();
    }

    /** The settings screen of a fresh group (creator name + member memberName), opened from its home's menu. */
    private static GroupSettingActivity settings(String phone, String name, String memberPhone, String memberName) {
        // newGroup gives the new group's id, which join needs so the member is added to this exact
        // group.
        String id = newGroup(phone, name);
        join(memberPhone, memberName, phone, id);
        // The login happens after join, so the screens opened next belong to the creator's
        // session.
        TestSupport.login(phone);
        // The tab title is the creator name plus "的医生集团", the same default name the info screen
        // later shows.
        MainActivity main = groupTab(name + "的医生集团");
        menu(main, "集团设置");
        GroupSettingActivity settings = TestSupport.next(main, GroupSettingActivity.class);
        // The percent label reading "0%" marks the settings as loaded; the percent test relies on
        // that value to preselect position 0.
        TestSupport.await(() -> "0%".equals(TestSupport.text(settings.getWindow().getDecorView(), R.id.txt_percent)));
        return settings;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // receiveResult matches the request by the intent that launched from, then feeds the
        // child's result code and data to to's result handling. Without this the settings title
        // and director label would keep their old values.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null when
     * none matches, so callers can use it both as a wait condition and to reach a row through
     * getParent.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void settingsInfoPercentSwitchesAndDirector() {
        GroupSettingActivity settings = settings("13912000011", "设甲", "13912000012", "设乙");
        String id = settings.getIntent().getStringExtra("id");
        assertEquals("设甲的医生集团-集团管理", settings.getTitle().toString());

        // The fund percentage: a single choice, preselected from the label.
        settings.findViewById(R.id.rl_percent).performClick();
        // The percent chooser is the most recent dialog, opened by the click above.
        AlertDialog percent = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is checked because the label read "0%"; choosing position 3 and confirming
        // must show "3%".
        assertEquals(0, percent.getListView().getCheckedItemPosition());
        percent.getListView().setItemChecked(3, true);
        percent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "3%".equals(TestSupport.text(settings.getWindow().getDecorView(), R.id.txt_percent)));

        // The manager's notice switch goes to the server.
        settings.managerCheck.performClick();
        // One click toggles the notice switch; the test passes once the server's stored
        // informManager is 0.
        TestSupport.await(() -> api().getGroupSettings(id).toBlocking().first().data.getInformManager() == 0);

        // Group info: an empty name is refused; a saved name re-titles the settings.
        settings.findViewById(R.id.rl_info).performClick();
        GroupInfoActivity info = TestSupport.next(settings, GroupInfoActivity.class);
        EditText name = (EditText) info.findViewById(R.id.edt_name);
        TestSupport.await(() -> "设甲的医生集团".equals(name.getText().toString()));
        // With an empty name the save is refused by a toast, and the screen stays open for the
        // corrected name below.
        name.setText("");
        info.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入集团名称", ShadowToast.getTextOfLatestToast());
        name.setText("设甲精神科集团");
        ((EditText) info.findViewById(R.id.edt_introduction)).setText("多点执业团队");
        info.findViewById(R.id.btn_ok).performClick();
        TestSupport.await(info::isFinishing);
        // The info screen has finished; its result must reach settings before the retitled header
        // can be checked.
        returnResult(info, settings);
        assertEquals("设甲精神科集团-集团管理", settings.getTitle().toString());

        // The director: picked from the group's doctors.
        settings.findViewById(R.id.rl_manager).performClick();
        GroupMasterActivity master = TestSupport.next(settings, GroupMasterActivity.class);
        // Each poll calls frames() and then searches for the member's name, because the list fills
        // in asynchronously.
        TestSupport.await(() -> { frames(); return findText(master.getWindow().getDecorView(), "设乙") != null; });
        // The confirm button stays disabled until a doctor is chosen.
        assertTrue(!master.okButton.isEnabled());
        // The radio sits in the same row as the name, so the row is reached as the name view's
        // parent.
        View row = (View) findText(master.getWindow().getDecorView(), "设乙").getParent();
        row.findViewById(R.id.radio).performClick();
        assertTrue(master.okButton.isEnabled());
        master.okButton.performClick();
        TestSupport.await(master::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        returnResult(master, settings);
        assertEquals("设乙", TestSupport.text(settings.getWindow().getDecorView(), R.id.txt_manager));
    }

    @Test
    public void echelonsAddMoveDeleteOpenAndSave() {
        GroupSettingActivity settings = settings("13912000021", "梯甲", "13912000022", "梯乙");
        settings.findViewById(R.id.rl_tree).performClick();
        TreeManagerActivity tree = TestSupport.next(settings, TreeManagerActivity.class);
        RecyclerView list = (RecyclerView) tree.findViewById(R.id.recycle);
        // The tree is ready once the member's name shows in it.
        TestSupport.await(() -> cell(list, R.id.txt_name, "梯乙") != null);

        // A long press on a level header selects nothing (and does not fail).
        cell(list, R.id.txt_name, "第三梯队").performLongClick();
        // A header row is not a doctor, so the adapter reports no selected doctor after the long
        // press.
        assertTrue(!tree.treeAdapter.hasSelectedDoctor());

        tree.findViewById(R.id.btn_add).performClick();
        TestSupport.await(() -> cell(list, R.id.txt_name, "第四梯队") != null);
        // Only the newly added fourth level shows a delete button; the third level's stays hidden.
        assertEquals(View.VISIBLE, cell(list, R.id.txt_name, "第四梯队").findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, cell(list, R.id.txt_name, "第三梯队").findViewById(R.id.btn_delete).getVisibility());

        // Long press a doctor, move him down into the new level: that level can no longer be deleted.
        cell(list, R.id.txt_name, "梯乙").performLongClick();
        // The member starts in the third level (index 2); moving him down puts him at index 3, the
        // new level, as the next check shows.
        cell(list, R.id.txt_name, "梯乙").findViewById(R.id.btn_down).performClick();
        frames();
        List<TreeModel> models = tree.treeAdapter.getTreeModels();
        assertEquals("梯乙", models.get(3).getDoctorList().get(0).getDoctorName());
        // Deleting a level that still holds a doctor brings up this warning and leaves the level
        // in place.
        cell(list, R.id.txt_name, "第四梯队").findViewById(R.id.btn_delete).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先把当前梯队的医生移除，再删除梯队", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();

        // Up again, then the empty level goes.
        cell(list, R.id.txt_name, "梯乙").performLongClick();
        cell(list, R.id.txt_name, "梯乙").findViewById(R.id.btn_up).performClick();
        // After moving up the member is back in the third level, so the fourth is empty and its
        // delete goes through without a dialog.
        cell(list, R.id.txt_name, "第四梯队").findViewById(R.id.btn_delete).performClick();
        TestSupport.await(() -> cell(list, R.id.txt_name, "第四梯队") == null);

        // Up once more to the second level, and a tap (after the selection is cleared) opens the doctor.
        cell(list, R.id.txt_name, "梯乙").performLongClick();
        cell(list, R.id.txt_name, "梯乙").findViewById(R.id.btn_up).performClick();
        // The long press left the doctor selected; clearing it makes the tap open the doctor's
        // page instead of acting on the selection.
        tree.treeAdapter.setSelectedDoctorId(null);
        cell(list, R.id.txt_name, "梯乙").performClick();
        Intent doctor = shadowOf(tree).getNextStartedActivity();
        assertEquals(DoctorInfoActivity.class.getName(), doctor.getComponent().getClassName());

        tree.findViewById(R.id.btn_ok).performClick();
        TestSupport.await(tree::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved tree, read back from the server, has the member in the second level (index 1)
        // after the two moves up.
        List<TreeModel> saved = api().getEchelonTree(tree.groupId).toBlocking().first().data;
        assertEquals("梯乙", saved.get(1).getDoctorList().get(0).getDoctorName());
    }

    @Test
    public void echelonPermissionsAreSet() {
        GroupSettingActivity settings = settings("13912000031", "权甲", "13912000032", "权乙");
        settings.findViewById(R.id.rl_tree).performClick();
        TreeManagerActivity tree = TestSupport.next(settings, TreeManagerActivity.class);
        RecyclerView list = (RecyclerView) tree.findViewById(R.id.recycle);
        TestSupport.await(() -> cell(list, R.id.txt_name, "第三梯队") != null);
        cell(list, R.id.txt_name, "第三梯队").findViewById(R.id.btn_permission).performClick();

        PermissionActivity permission = TestSupport.next(tree, PermissionActivity.class);
        assertEquals("第三梯队", TestSupport.text(permission.getWindow().getDecorView(), R.id.txt_level));
        RecyclerView rights = (RecyclerView) permission.findViewById(R.id.recycle);
        // The list must hold seven rights before one is toggled.
        TestSupport.await(() -> rights.getAdapter().getItemCount() == 7);
        TestSupport.await(() -> findText(rights, "查看病历") != null);
        ((View) findText(rights, "查看病历").getParent()).findViewById(R.id.radio).performClick();
        permission.findViewById(R.id.btn_ok).performClick();
        TestSupport.await(permission::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The echelon id comes from the extra that started the permission screen, and the check
        // reads the third stored permission (index 2) for that echelon.
        String echelon = permission.getIntent().getStringExtra("id");
        assertEquals(1, api().getEchelonPermissions(echelon).toBlocking().first().data.get(2).getStatus());
    }
}
