/*
 * Tests the doctor directory reached from MainActivity's contacts tab: its list, pull-to-refresh,
 * search, and the filter screen DirectorySelectActivity, whose result is handed back to
 * DirectoryActivity. directory() opens the screen through the real tab and button and returns only
 * once the group row is listed, so every test starts from the full, unfiltered list. Rows are
 * found by their shown name with PatientsJobsTest.row. textView searches a view tree for a
 * TextView with exact text and is used for the city wheel's confirm button, which is found by its
 * text rather than by an id.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import static com.calnotix.ykpsychosis.ui.contacts.PatientsJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The doctor directory reached from the contacts tab, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Every directory test runs as the fixture doctor; the list contents asserted below depend
        // on that login.
        TestSupport.login(TestSupport.DOCTOR);
    }

    private static DirectoryActivity directory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The tab switch is finished on the looper before the fragment's view is looked up.
        TestSupport.idle();
        main.findViewById(R.id.contacts_directory).performClick();
        DirectoryActivity directory = TestSupport.next(main, DirectoryActivity.class);
        ListView list = directory.directoryListView;
        // The group row shows that the first, unfiltered page has loaded.
        TestSupport.await(() -> row(list, "安心医生集团") != null);
        return directory;
    }

    @Test
    public void directoryListsRefreshesSearchesAndOpensDoctor() {
        DirectoryActivity directory = directory();
        ListView list = directory.directoryListView;
        assertNotNull(row(list, "王明"));
        assertNotNull(row(list, "张伟"));
        assertEquals(View.GONE, directory.noDataText.getVisibility());
        int count = list.getAdapter().getCount();
        directory.onRefresh(directory.refreshLayout);
        // The hidden loading view marks the end of the reload; the same count afterwards shows
        // that a refresh replaces the rows instead of appending to them.
        TestSupport.await(() -> directory.loadingView.getVisibility() == View.GONE);
        assertEquals(count, list.getAdapter().getCount());

        directory.findViewById(R.id.layout_search).performClick();
        ((EditText) directory.findViewById(R.id.searchEt)).setText("李");
        ListView found = (ListView) directory.findViewById(R.id.activity_directory_search_listview);
        // Searching "李" matches exactly one doctor in the fixture data.
        TestSupport.await(() -> found.getAdapter().getCount() == 1);
        row(found, "李娜").performClick();
        Intent details = shadowOf(directory).getNextStartedActivity();
        assertEquals(DentistDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The search row passes its doctor's id, 102, as the dentistId extra.
        assertEquals("102", details.getStringExtra("dentistId"));
        directory.findViewById(R.id.cancelTv).performClick();
        // Cancelling the search leaves the main list as it was, with the same count.
        assertEquals(count, list.getAdapter().getCount());
    }

    /** Turns the popup's wheel to the item, as the user scrolls it, and confirms. */
    private static void pick(DirectorySelectActivity select, int viewId, int item) {
        // Clicking the field opens the popup; setCenterItem turns the wheel as scrolling would,
        // and the "right" view confirms.
        select.findViewById(viewId).performClick();
        View wheel = select.popupWindow.getContentView();
        ((TimeWheelView) wheel.findViewById(R.id.wheel_left)).setCenterItem(item);
        wheel.findViewById(R.id.right).performClick();
    }

    /**
     * Depth-first search that returns the first matching TextView, or null when none matches.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filtersArePickedHandedBackAppliedAndReset() {
        DirectoryActivity directory = directory();
        directory.findViewById(R.id.titleRightTv).performClick();
        Intent open = shadowOf(directory).getNextStartedActivity();
        // The filter screen is built from the intent the directory started, so its result can be
        // handed back with that same intent.
        DirectorySelectActivity select = Robolectric.buildActivity(DirectorySelectActivity.class, open).setup().get();
        // The disease and level lists and the city wheel load apart, so all three must be present
        // before any wheel is turned.
        TestSupport.await(() -> select.diseases != null && select.levelNames != null && select.cityWheel != null);

        // The wheel indices map to the labels asserted below: classes item 2 is 仅看医生, disease item
        // 3 is 抑郁障碍, and level item 3 is 主任医师.
        pick(select, R.id.directory_select_classes, 2);
        pick(select, R.id.directory_select_disease, 3);
        pick(select, R.id.directory_select_level, 3);
        select.findViewById(R.id.directory_select_city).performClick();
        // The city wheel is confirmed at its starting position, which shows 北京市.
        textView(select.findViewById(R.id.locWheelViewRl), "确定").performClick();
        View root = select.getWindow().getDecorView();
        assertEquals("仅看医生", TestSupport.text(root, R.id.directory_select_classes));
        assertEquals("抑郁障碍", TestSupport.text(root, R.id.directory_select_disease));
        assertEquals("主任医师", TestSupport.text(root, R.id.directory_select_level));
        assertEquals("北京市", TestSupport.text(root, R.id.directory_select_city));
        select.findViewById(R.id.titleRightTv).performClick();
        Intent picked = shadowOf(select).getResultIntent();
        // The filter result comes back with code 1000, and disease item 3 is sent as diseaseId
        // "4".
        assertEquals(1000, shadowOf(select).getResultCode());
        assertEquals("4", picked.getStringExtra("diseaseId"));

        // Delivers the result to the directory as if the filter screen had finished.
        shadowOf(directory).receiveResult(open, 1000, picked);
        ListView list = directory.directoryListView;
        // Once the filters apply, the group row disappears and a single doctor remains.
        TestSupport.await(() -> row(list, "安心医生集团") == null);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(row(list, "王明"));

        // A second filter screen is opened with the same intent, so its result goes through the
        // same path.
        DirectorySelectActivity again = Robolectric.buildActivity(DirectorySelectActivity.class, open).setup().get();
        pick(again, R.id.directory_select_classes, 1);
        again.findViewById(R.id.directory_select_submit).performClick();
        // After picking classes item 1 and pressing submit, the label reads 全部 and classesId comes
        // back empty.
        assertEquals("全部", TestSupport.text(again.getWindow().getDecorView(), R.id.directory_select_classes));
        again.findViewById(R.id.titleRightTv).performClick();
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("classesId"));
        shadowOf(directory).receiveResult(open, 1000, shadowOf(again).getResultIntent());
        // An empty classes filter brings back both the group and the other doctors.
        TestSupport.await(() -> row(list, "安心医生集团") != null && row(list, "李娜") != null);
        // row returns null for a name that is not listed, so the non-null checks above are
        // meaningful.
        assertNull(row(list, "不存在"));
    }
}
