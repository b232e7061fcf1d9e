/*
 * Robolectric tests cover completing a new doctor's profile and editing an existing one, both
 * reached from the "mine" tab. The avatar is picked from the gallery, cropped and uploaded.
 * pickAndCrop walks the result chain by hand: a gallery pick on SelectPicActivity, a crop on
 * ClipPhotoActivity, then each result forwarded back to the screen that started it. returnResult
 * and pickRows drive the title and disease pickers. Assertions read the stored login from
 * PreferenceStore after each save.
 */
package com.calnotix.ykpsychosis.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.TestSupport;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Complete and edit the profile from the "mine" tab, with the avatar picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Camera and storage permissions are granted before each test, so the picture flow needs
        // no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture file as the gallery would hand back. */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A 400x300 bitmap filled with one colour and saved as a PNG in the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The result the started activity returns, handed back to the caller as the system would. */
    private static void returnResult(Activity caller, Activity callee) {
        ShadowActivity callee0 = shadowOf(callee);
        // Peeks at the caller's latest request for a result, so the callee must be the last screen
        // the caller started for a result.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, callee0.getResultCode(), callee0.getResultIntent());
    }

    /** Picks a gallery picture on SelectPicActivity and crops it; the caller receives the cropped file. */
    private static void pickAndCrop(Activity caller) throws Exception {
        SelectPicActivity select = TestSupport.next(caller, SelectPicActivity.class);
        // The select screen is asked to crop, which is why a crop screen follows the pick.
        assertTrue(select.getIntent().getBooleanExtra("clip", false));
        select.findViewById(R.id.select_pic_gallery).performClick();
        TestSupport.idle();
        Intent gallery = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Hands back the picture's file URI as the gallery's answer.
        shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        ClipPhotoActivity clip = TestSupport.next(select, ClipPhotoActivity.class);
        ImageView pic = clip.findViewById(R.id.picIv);
        // Cropping waits until the picture has been decoded into the image view.
        TestSupport.await(() -> pic.getDrawable() instanceof BitmapDrawable);
        clip.findViewById(R.id.submitBt).performClick();
        assertTrue(clip.isFinishing());
        // The crop screen returns the cropped file's path in "avatarUrl", and that file must
        // exist.
        String cropped = shadowOf(clip).getResultIntent().getStringExtra("avatarUrl");
        assertTrue(new File(cropped).isFile());

        Intent toClip = new Intent(select, ClipPhotoActivity.class);
        // Forwards the crop result to the select screen, which finishes and passes the same path
        // on to the caller.
        shadowOf(select).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals(cropped, shadowOf(select).getResultIntent().getStringExtra("avatarUrl"));
        shadowOf(caller).receiveResult(new Intent(caller, SelectPicActivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    @Test
    public void newDoctorCompletesProfileWithCroppedAvatar() throws Exception {
        TestSupport.login("13900000701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelected(3);
        TestSupport.idle();
        // An incomplete profile shows this prompt in place of a name.
        assertEquals("请完善个人资料", TestSupport.text(main.getWindow().getDecorView(), R.id.fragment_mine_name));
        main.findViewById(R.id.info_layout).performClick();
        CompleteInfoActivity info = TestSupport.next(main, CompleteInfoActivity.class);

        info.findViewById(R.id.activity_complete_info_sure).performClick();
        // Checks run in order: avatar, name, hospital, title, then diseases.
        assertEquals("请设置您的头像", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.complete_info_image_layout).performClick();
        pickAndCrop(info);
        // avatarUrl is set once the upload answers; it points under the server's upload path and
        // is also saved into the stored login.
        TestSupport.await(() -> info.avatarUrl != null);
        assertTrue(info.avatarUrl.contains("/upload/"));
        assertEquals(info.avatarUrl, PreferenceStore.loadLogin(info).headimgurl);

        ((EditText) info.findViewById(R.id.complete_info_name)).setText("赵医生");
        info.findViewById(R.id.activity_complete_info_sure).performClick();
        assertEquals("请输入您任职的医院", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.complete_info_hospotal)).setText("市一院");
        info.findViewById(R.id.activity_complete_info_sure).performClick();
        assertEquals("请选择您的职称", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.complete_info_job_layout).performClick();
        SelectTypeActivity titles = TestSupport.next(info, SelectTypeActivity.class);
        pickRows(titles, 0);
        returnResult(info, titles);
        // The first title in the picker is shown as the chosen one.
        assertEquals(titles.adapter.getItemAt(0).title, TestSupport.text(info.getWindow().getDecorView(), R.id.complete_info_job));
        info.findViewById(R.id.activity_complete_info_sure).performClick();
        assertEquals("请选择擅长病种", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.complete_info_advantage_layout).performClick();
        GoodsAtDiseaseActivity diseases = TestSupport.next(info, GoodsAtDiseaseActivity.class);
        // Tapping a fourth disease is refused with the limit message, leaving three chosen.
        pickRows(diseases, 0, 1, 2, 3);
        assertEquals("最多选3个", ShadowToast.getTextOfLatestToast());
        // The title bar's right button confirms the picked diseases.
        diseases.findViewById(R.id.titleRightTv).performClick();
        returnResult(info, diseases);
        assertEquals(3, TestSupport.text(info.getWindow().getDecorView(), R.id.complete_info_advantage).split(",").length);

        info.findViewById(R.id.activity_complete_info_sure).performClick();
        TestSupport.await(info::isFinishing);
        // Finishing the profile starts MainActivity, and the stored login holds the name and three
        // diseases.
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        Login saved = PreferenceStore.loadLogin(info);
        assertEquals("赵医生", saved.username);
        assertEquals(3, saved.diseaseList.size());
    }

    @Test
    public void doctorEditsProfile() {
        TestSupport.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelected(3);
        TestSupport.idle();
        main.findViewById(R.id.info_layout).performClick();
        ModifyInfoActivity modify = TestSupport.next(main, ModifyInfoActivity.class);
        assertEquals("张伟", ((EditText) modify.findViewById(R.id.modify_info_name)).getText().toString());

        modify.findViewById(R.id.modify_info_sex_layout).performClick();
        // The sex panel opens, and tapping its background closes it.
        assertEquals(android.view.View.VISIBLE, modify.findViewById(R.id.select_sex_base_layout).getVisibility());
        modify.findViewById(R.id.select_sex_base_layout).performClick();
        assertEquals(android.view.View.GONE, modify.findViewById(R.id.select_sex_base_layout).getVisibility());

        modify.findViewById(R.id.modify_info_date_layout).performClick();
        // The date popup's right button confirms, which fills the birthday as yyyy-MM-dd.
        modify.datePopup.getContentView().findViewById(R.id.right).performClick();
        assertTrue(modify.birthdayText.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        EditText price = modify.findViewById(R.id.edt_price3);
        price.requestFocus();
        modify.findViewById(R.id.edt_time3).requestFocus();
        // An empty price field that loses focus is filled with "0".
        assertEquals("0", price.getText().toString());
        price.setText("88.5");
        ((EditText) modify.findViewById(R.id.modify_info_fee)).setText("75.5");
        modify.findViewById(R.id.titleRightTv).performClick();
        // Saving requires a time for a single session.
        assertEquals("请填写单次诊疗时间", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.edt_time3)).setText("40");
        ((EditText) modify.findViewById(R.id.modify_info_intro)).setText("擅长睡眠障碍");
        // picked diseases keep each name beside its id, in whatever order the ids came
        Navigator.openGoodsAtDisease(modify, "5,2");
        GoodsAtDiseaseActivity diseases = TestSupport.next(modify, GoodsAtDiseaseActivity.class);
        pickRows(diseases, 4, 3);
        diseases.findViewById(R.id.titleRightTv).performClick();
        assertEquals("2,4", shadowOf(diseases).getResultIntent().getStringExtra("typeId"));
        assertEquals("注意缺陷多动障碍,抑郁障碍", shadowOf(diseases).getResultIntent().getStringExtra("type"));
        modify.findViewById(R.id.titleRightTv).performClick();
        TestSupport.await(modify::isFinishing);
        Login saved = PreferenceStore.loadLogin(modify);
        assertEquals("擅长睡眠障碍", saved.resume);
        assertEquals(modify.birthdayText.getText().toString(), saved.birthday);
        // Prices are stored in cents: 88.5 becomes 8850.
        assertEquals(8850, saved.prices.get(saved.prices.size() - 1).getAmount());
        // shown back as stored, so an unchanged save changes nothing
        main.findViewById(R.id.info_layout).performClick();
        ModifyInfoActivity again = TestSupport.next(main, ModifyInfoActivity.class);
        // The fee shows back as entered, and the 88.5 saved from the third price field reappears
        // in the first.
        assertEquals("75.5", ((EditText) again.findViewById(R.id.modify_info_fee)).getText().toString());
        assertEquals("88.5", ((EditText) again.findViewById(R.id.edt_price1)).getText().toString());
        // a place shown without a dash saves the stored province and city; a fee in cents is kept whole
        ((android.widget.TextView) again.findViewById(R.id.modify_info_city)).setText(saved.province);
        ((EditText) again.findViewById(R.id.modify_info_fee)).setText("19.99");
        again.findViewById(R.id.titleRightTv).performClick();
        TestSupport.await(again::isFinishing);
        // "19.99" is stored as "1999" cents.
        assertEquals("1999", PreferenceStore.loadLogin(again).consultationMoney);
        assertEquals("广州市", PreferenceStore.loadLogin(again).city);
    }

    /** Taps the given rows of a picker list once it has loaded. */
    private static void pickRows(Activity picker, int... rows) {
        // Waits for more than three rows, so indices 0 to 3 exist; then each given row is tapped
        // in order.
        ListView list = picker.findViewById(R.id.diseases_type_listView);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        for (int row : rows) {
            shadowOf(list).performItemClick(row);
        }
    }
}
