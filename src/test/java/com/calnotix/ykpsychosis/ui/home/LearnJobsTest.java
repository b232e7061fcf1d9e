/*
 * Robolectric tests for the learning section and the message centre, run against the test server
 * with the default doctor logged in before each test. openHome reaches HomeFragment the way a user
 * does and waits until its disease tabs, study list and carousel have loaded. The list screens are
 * instead built directly with a diseaseId extra through open(). Small helpers read the next
 * started intent (url, started), build or tap list rows through the adapter (row, rows, tap) and
 * return the toast from the purchase form (submit). Several tests change the stored login (empty
 * username, cleared, stale cookie) to reach the profile, login and expired-session paths.
 */
package com.calnotix.ykpsychosis.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.ui.FragmentBaseActivity;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.WebViewActivity;
import com.calnotix.ykpsychosis.ui.home.learn.ExamActivity;
import com.calnotix.ykpsychosis.ui.home.learn.GroupActivity;
import com.calnotix.ykpsychosis.ui.home.learn.IntroductionActivity;
import com.calnotix.ykpsychosis.ui.home.learn.MessageActivity;
import com.calnotix.ykpsychosis.ui.home.learn.MessageListActivity;
import com.calnotix.ykpsychosis.ui.home.learn.ShoppingActivity;
import com.calnotix.ykpsychosis.ui.home.learn.TestActivity;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.contacts.ReferralListActivity;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.ui.mine.CompleteInfoActivity;
import com.calnotix.ykpsychosis.ui.mine.LoginActivity;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The learning home: from the mine tab's row, its disease tabs, banner carousel, study list and tiles. */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {

    @Before
    public void setUp() {
        // The server starts first, then the default doctor logs in; tests that need another login
        // state change the stored login later.
        TestSupport.server();
        TestSupport.login(TestSupport.DOCTOR);
    }

    /** MainActivity → tab 我的 → row 学习 → FragmentBaseActivity with HomeFragment, loaded. */
    static HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is 我的, whose 学习 row is clicked next.
        main.onTabSelected(3);
        TestSupport.idle();
        main.findViewById(R.id.fragment_mine_know_layout).performClick();
        FragmentBaseActivity host = TestSupport.next(main, FragmentBaseActivity.class);
        // The host activity adds the learning fragment under the tag "home".
        HomeFragment home = (HomeFragment) host.getSupportFragmentManager().findFragmentByTag("home");
        // Loading counts as done only when tabs and list rows exist and the loading overlay is no
        // longer visible.
        TestSupport.await(() -> home.galleryLayout.getChildCount() > 0 && home.adapter.getCount() > 0
                && home.loadingLayout.getVisibility() != View.VISIBLE);
        return home;
    }

    static String url(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call to url or started
        // checks the next activity in the order the clicks started them.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void learningHomeShowsTabsBannerAndStudiesAndOpensTheirPages() {
        HomeFragment home = openHome();
        Activity host = home.getActivity();
        assertEquals("进食障碍", TestSupport.text(home.galleryLayout.getChildAt(0), R.id.fragment_home_gallery_item_name));
        // Six disease tabs load, with 进食障碍 first.
        assertEquals(6, home.galleryLayout.getChildCount());

        // The third tab (精神分裂症) reloads the banner and the list for its disease.
        home.galleryLayout.getChildAt(2).findViewById(R.id.fragment_home_gallery_item_name).performClick();
        TestSupport.await(() -> home.adapter.getCount() == 2 && home.cycleFragment.galleryItems != null
                && !home.cycleFragment.galleryItems.isEmpty());
        // The no-banner tips stay hidden while the disease has banners.
        assertEquals(View.GONE, home.viewPagerTips.getVisibility());
        ListView list = home.getView().findViewById(R.id.fragment_home_listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("精神分裂症长效针剂的使用要点", TestSupport.text(row, R.id.fragment_learn_item_title));
        row.performClick();
        // Tapping row 1 opens the web page for article 611.
        assertTrue(url(host).endsWith("app/h5/article.htm?id=611"));

        // The carousel loops (copy, banner, copy), a banner opens its link, and it moves on by itself.
        CycleViewPagerFragment cycle = home.cycleFragment;
        // One banner becomes three pages, a copy on each side, and the pager starts on the real
        // one at index 1.
        assertEquals(3, cycle.imageViews.size());
        assertEquals(1, cycle.viewPager.getCurrentItem());
        cycle.imageViews.get(1).performClick();
        assertTrue(url(host).endsWith("app/h5/article.htm?id=611"));
        List<Integer> pages = new ArrayList<>();
        cycle.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        // Moving the main looper five seconds ahead lets the carousel advance by itself to page 2,
        // the trailing copy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(pages.contains(2));

        // The tiles open the chosen disease's guide, experts, cases and tests.
        home.getView().findViewById(R.id.nav_layout).performClick();
        // The tiles pass disease id "3" or the name 精神分裂症 for the tab chosen above.
        assertEquals("3", started(host, IntroductionActivity.class).getStringExtra("diseaseId"));
        home.getView().findViewById(R.id.group_layout).performClick();
        assertEquals("精神分裂症", started(host, GroupActivity.class).getStringExtra("diseaseName"));
        home.getView().findViewById(R.id.exam_layout).performClick();
        assertEquals("3", started(host, ExamActivity.class).getStringExtra("diseaseId"));
        home.getView().findViewById(R.id.test_layout).performClick();
        assertEquals("3", started(host, TestActivity.class).getStringExtra("diseaseId"));

        // A disease without banners empties the carousel and shows the tips.
        home.galleryLayout.getChildAt(0).findViewById(R.id.fragment_home_gallery_item_name).performClick();
        TestSupport.await(() -> home.viewPagerTips.getVisibility() == View.VISIBLE);
        assertTrue(cycle.imageViews.isEmpty());
        // Running the looper another five seconds with an empty carousel makes the test fail if
        // its timer throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void comingBackToLearningKeepsOneCarousel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelected(3);
        TestSupport.idle();
        main.findViewById(R.id.fragment_mine_know_layout).performClick();
        // The host is built from the intent MainActivity started, so the test holds its controller
        // and can pause and resume it.
        ActivityController<FragmentBaseActivity> host = Robolectric.buildActivity(FragmentBaseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        HomeFragment home = (HomeFragment) host.get().getSupportFragmentManager().findFragmentByTag("home");
        host.pause().resume();
        TestSupport.idle();
        // After pause and resume the fragment still holds a single child fragment, meaning the
        // carousel was not added twice.
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void casesAndTestsNeedALoginAndAProfile() {
        HomeFragment home = openHome();
        Login login = PreferenceStore.loadLogin(home.getActivity());
        // An empty username is treated as an incomplete profile, so the test tile opens
        // CompleteInfoActivity instead of the tests.
        login.username = "";
        PreferenceStore.saveLogin(home.getActivity(), login);
        home.getView().findViewById(R.id.test_layout).performClick();
        started(home.getActivity(), CompleteInfoActivity.class);
        // With no login stored, both the case and test tiles open LoginActivity, and no further
        // activity is queued.
        PreferenceStore.clearLogin(home.getActivity());
        home.getView().findViewById(R.id.exam_layout).performClick();
        started(home.getActivity(), LoginActivity.class);
        home.getView().findViewById(R.id.test_layout).performClick();
        started(home.getActivity(), LoginActivity.class);
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Row i of a list screen, as its adapter builds it (header rows count). */
    static View row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        // getView with a null convertView builds a fresh row view on each call.
        return list.getAdapter().getView(i, null, list);
    }

    static int rows(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    static void tap(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        // The row's position is passed as both position and id, so the click listener receives the
        // same index either way.
        list.performItemClick(row(a, listId, i), i, i);
    }

    static <T extends Activity> T open(Class<T> type, String diseaseId) {
        // Only diseaseId is set; setup runs the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("diseaseId", diseaseId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void caseStudiesListADiseasesCasesAndOpenOneForCollecting() {
        ExamActivity exam = open(ExamActivity.class, "3");
        assertEquals("案例学习", TestSupport.text(root(exam), R.id.title_bar_name));
        // Disease 3 has one case, so the empty-data tips stay hidden.
        TestSupport.await(() -> rows(exam, R.id.activity_exam_listview) == 1);
        assertEquals("青年男性幻听伴被害妄想一例", TestSupport.text(row(exam, R.id.activity_exam_listview, 0), R.id.activity_exam_item_title));
        assertEquals(View.GONE, exam.findViewById(R.id.activity_no_data_tips).getVisibility());
        tap(exam, R.id.activity_exam_listview, 0);
        Intent page = started(exam, WebViewActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("app/h5/case.htm?caseID=621"));
        // The case page is told it came from "exam" and gets the case id 621 next to the URL.
        assertEquals("exam", page.getStringExtra("from"));
        assertEquals("621", page.getStringExtra("caseId"));
    }

    @Test
    public void expertGroupsListADiseasesExperts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class);
        intent.putExtra("diseaseId", "4");
        intent.putExtra("diseaseName", "抑郁障碍");
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        assertEquals("抑郁障碍", TestSupport.text(root(group), R.id.activity_group_disease));
        TestSupport.await(() -> rows(group, R.id.activity_group_listview) == 1);
        View expert = row(group, R.id.activity_group_listview, 0);
        assertEquals("李娜", TestSupport.text(expert, R.id.activity_group_item_name));
        assertEquals("上海心理医院", TestSupport.text(expert, R.id.activity_group_item_intro));
        assertEquals(View.GONE, group.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void guideShowsItsBookAndEditorsAndLeadsToDetailsPurchaseAndCases() {
        IntroductionActivity guide = open(IntroductionActivity.class, "3");
        View header = row(guide, R.id.activity_introduction_listview, 0);
        // Two rows are the book header and one editor.
        TestSupport.await(() -> rows(guide, R.id.activity_introduction_listview) == 2);
        assertEquals("精神分裂症防治指南（第二版）", TestSupport.text(header, R.id.activity_introduction_header_title));
        assertEquals("王明", TestSupport.text(row(guide, R.id.activity_introduction_listview, 1), R.id.activity_introduction_item_name));
        View layer = guide.findViewById(R.id.floating_layer_layout);
        // The floating layer shows on the first visit and hides on close; a later visit keeps it
        // hidden, as the end of this test checks.
        assertEquals(View.VISIBLE, layer.getVisibility());
        guide.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, layer.getVisibility());

        header.findViewById(R.id.activity_introduction_header_details).performClick();
        assertTrue(url(guide).endsWith("app/h5/guide.htm?purchaseID=641"));
        header.findViewById(R.id.activity_introduction_header_collect).performClick();
        // The header's three buttons open the guide's detail page (purchase 641), the disease's
        // cases and the purchase form.
        assertEquals("3", started(guide, ExamActivity.class).getStringExtra("diseaseId"));
        header.findViewById(R.id.activity_introduction_header_shop).performClick();
        assertEquals("641", started(guide, ShoppingActivity.class).getStringExtra("id"));

        // The layer shows once: the next visit keeps it hidden.
        IntroductionActivity again = open(IntroductionActivity.class, "3");
        TestSupport.await(() -> rows(again, R.id.activity_introduction_listview) == 2);
        assertEquals(View.GONE, again.findViewById(R.id.floating_layer_layout).getVisibility());
    }

    @Test
    public void purchaseFormChecksEachFieldThenSendsTheOrder() {
        IntroductionActivity guide = open(IntroductionActivity.class, "4");
        View header = row(guide, R.id.activity_introduction_listview, 0);
        TestSupport.await(() -> rows(guide, R.id.activity_introduction_listview) > 1);
        header.findViewById(R.id.activity_introduction_header_shop).performClick();
        ShoppingActivity shop = TestSupport.next(guide, ShoppingActivity.class);
        assertEquals("购买", TestSupport.text(root(shop), R.id.title_bar_name));

        // The form checks its fields in order: name, phone present, phone format (12345 fails, an
        // 11-digit number passes), then an address that is not blank (a lone space fails); only
        // then is the order sent and the screen finished.
        assertEquals("请输入姓名", submit(shop, "", "", ""));
        assertEquals("请输入联系方式", submit(shop, "赵六", "", ""));
        assertEquals("请输入正确的联系方式", submit(shop, "赵六", "12345", ""));
        assertEquals("请输入地址", submit(shop, "赵六", "13912345678", " "));
        assertEquals("购买成功", submit(shop, "赵六", "13912345678", "北京市海淀区学院路1号"));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void purchaseFailuresShowTheirMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingActivity.class);
        ShoppingActivity noBook = Robolectric.buildActivity(ShoppingActivity.class, intent).setup().get();
        // Without an "id" extra the order fails with the network-error message.
        assertEquals("网络错误，请稍后重试", submit(noBook, "赵六", "13912345678", "北京"));

        // The same intent is reused, so these extras stay on the intents of the later activities
        // too.
        intent.putExtra("from", "version").putExtra("id", "999");
        ShoppingActivity unknown = Robolectric.buildActivity(ShoppingActivity.class, intent).setup().get();
        // The unknown guide id 999 gives 指南不存在, and the form stays open.
        assertEquals("指南不存在", submit(unknown, "赵六", "13912345678", "北京"));
        assertTrue(!unknown.isFinishing());

        expireLogin();
        intent.putExtra("id", "641");
        ShoppingActivity expired = Robolectric.buildActivity(ShoppingActivity.class, intent).setup().get();
        // With a stale cookie the form shows the expired message, starts MainActivity and clears
        // the stored login id.
        assertEquals("登录已过期，请重新登录", submit(expired, "赵六", "13912345678", "北京"));
        started(expired, MainActivity.class);
        assertTrue(TextUtils.isEmpty(PreferenceStore.loadLogin(expired).id));
    }

    /** Types the form, taps 提交 and gives the toast that comes back. */
    static String submit(ShoppingActivity shop, String name, String phone, String address) {
        // Clearing the old toast makes the wait below stop only on the toast from this submit.
        ShadowToast.reset();
        ((EditText) shop.findViewById(R.id.shopping_name)).setText(name);
        ((EditText) shop.findViewById(R.id.shopping_phone)).setText(phone);
        ((EditText) shop.findViewById(R.id.shopping_address)).setText(address);
        shop.findViewById(R.id.shopping_submit).performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void expireLogin() {
        Login login = PreferenceStore.loadLogin(RuntimeEnvironment.getApplication());
        // The cookie is replaced with one the server treats as expired; a bare activity serves as
        // the context for saving it.
        login.cookie = "stale";
        PreferenceStore.saveLogin(Robolectric.buildActivity(Activity.class).get(), login);
    }

    @Test
    public void messageCentreFromAPushListsTypesAndReadsOneType() {
        Application app = RuntimeEnvironment.getApplication();
        // A JPush "notification opened" broadcast for this package makes the app start the message
        // centre; the test then builds MessageActivity from the intent it started.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        app.sendBroadcast(opened);
        TestSupport.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<MessageActivity> shown = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity centre = shown.get();
        // Six message types load; row 2 is the reservation type.
        TestSupport.await(() -> rows(centre, R.id.activity_message_listview) == 6);
        View reservations = row(centre, R.id.activity_message_listview, 2);
        assertEquals("预约消息", TestSupport.text(reservations, R.id.activity_message_title));

        tap(centre, R.id.activity_message_listview, 2);
        MessageListActivity list = TestSupport.next(centre, MessageListActivity.class);
        assertEquals("预约消息", TestSupport.text(root(list), R.id.title_bar_name));
        TestSupport.await(() -> rows(list, R.id.activity_message_listview) > 0);
        // The first message in the type's list has the same text as the preview on the centre row.
        assertEquals(TestSupport.text(reservations, R.id.activity_message_content),
                TestSupport.text(row(list, R.id.activity_message_listview, 0), R.id.activity_message_list_content));
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());

        // Back in the centre, the type read has no unread badge left.
        TestSupport.await(() -> {
            shown.pause().resume();
            TestSupport.idle();
            return row(centre, R.id.activity_message_listview, 2).findViewById(R.id.activity_message_num).getVisibility() != View.VISIBLE;
        });
    }

    @Test
    public void groupTabOpensTheMessageCentreWithTheUnreadCount() {
        TestSupport.login(TestSupport.DOCTOR);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected count is the server's messages to doctor 101 whose read field is not "1";
        // with 2 such messages the button reads "消息(2)", with none just "消息".
        long unread = TestSupport.server().rows("messages").stream()
                .filter(m -> "101".equals(m.get("toDid")) && !"1".equals(m.get("read"))).count();
        TestSupport.await(() -> TestSupport.text(root(main), R.id.btn_message).equals(unread == 0 ? "消息" : "消息(" + unread + ")"));
        main.findViewById(R.id.btn_message).performClick();
        TestSupport.next(main, MessageActivity.class);
    }

    @Test
    public void aReferralMessageOpensTheReferralList() {
        // Doctor 1 refers a patient to doctor 3, whose referral messages then lead to the referrals.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .saveTransfer("101", "103", "304", "", "", "1", "1").toBlocking().first();
        TestSupport.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("title", "转诊消息").putExtra("titleId", "t");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        TestSupport.await(() -> rows(list, R.id.activity_message_listview) > 0);
        assertTrue(TestSupport.text(row(list, R.id.activity_message_listview, 0), R.id.activity_message_list_content).startsWith("王明向您转诊了患者"));
        tap(list, R.id.activity_message_listview, 0);
        // The referral list opens with an empty patientId extra.
        assertEquals("", started(list, ReferralListActivity.class).getStringExtra("patientId"));
    }

    @Test
    public void messageCentreWithAnExpiredLoginLogsOut() {
        expireLogin();
        ShadowToast.reset();
        // With an expired login the centre shows the expired toast, starts MainActivity and leaves
        // its list empty.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(centre, MainActivity.class);
        assertEquals(0, rows(centre, R.id.activity_message_listview));
    }

    @Test
    public void selfTestsListADiseasesTestsAndOpenOne() {
        TestActivity tests = open(TestActivity.class, "3");
        assertEquals("自我检测", TestSupport.text(root(tests), R.id.title_bar_name));
        TestSupport.await(() -> rows(tests, R.id.activity_test_listview) == 1);
        assertEquals("精神分裂症知识自测", TestSupport.text(row(tests, R.id.activity_test_listview, 0), R.id.activity_test_item_title));
        tap(tests, R.id.activity_test_listview, 0);
        // The self-test URL carries test id 632 and docId 101.
        assertTrue(url(tests).endsWith("app/h5/selftest.htm?id=632&docId=101"));
    }

    @Test
    public void aDiseaseWithoutContentShowsEmptyTips() {
        ExamActivity exam = open(ExamActivity.class, "6");
        GroupActivity group = open(GroupActivity.class, "6");
        TestActivity tests = open(TestActivity.class, "6");
        // Disease 6 has no content: the case, expert and test screens each show their empty tips.
        TestSupport.await(() -> exam.findViewById(R.id.activity_no_data_tips).getVisibility() == View.VISIBLE
                && group.findViewById(R.id.no_data).getVisibility() == View.VISIBLE
                && tests.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        IntroductionActivity guide = open(IntroductionActivity.class, "6");
        TestSupport.await(() -> guide.findViewById(R.id.activity_introduction_tips).getVisibility() == View.VISIBLE);
        // The guide screen shows its tips and the 暂无指南 toast as well.
        assertEquals("暂无指南", ShadowToast.getTextOfLatestToast());
    }
}
