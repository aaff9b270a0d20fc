/*
 * Robolectric tests of the profile edit screen for the account logged in with the second test
 * number. Each test opens the screen with open, changes the nickname, city, birthday or avatar
 * through the same dialogs and pickers a user would, and then checks the new value on a freshly
 * opened screen, so the change must have reached the server rather than only the view. The
 * nickname test puts the old name back in a finally block, so later tests still find the original
 * profile.
 */
package com.valvivel.ltty.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.lidong.photopicker.PhotoPickerActivity;
import com.valvivel.core.citypicker.CityPickerActivity;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import static com.valvivel.ltty.Screens.clickText;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonEditTest {

    /** Opens the edit screen as the mine tab does and waits for the profile to show. */
    static PersonEditActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonEditActivity.class);
        final PersonEditActivity a = Robolectric.buildActivity(PersonEditActivity.class, intent).setup().get();
        // The name view stays empty until the profile has loaded, so a non-empty name marks the
        // screen as ready.
        TestServer.await(() -> text(a, R.id.iv_person_name).length() > 0);
        return a;
    }

    /**
     * Tapping the name row opens a dialog; its field is filled and the dialog's confirm button is
     * found by its text and clicked.
     */
    private static void saveName(PersonEditActivity a, String name) {
        a.findViewById(R.id.ll_person_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    @Test
    public void savedNicknameShowsAtTheNextOpen() {
        login("13800000002", "654321");
        PersonEditActivity a = open();
        assertEquals("足球小李", text(a, R.id.iv_person_name));
        // The try/finally sends the original nickname back even if an assertion fails, because
        // other tests expect the name they log in with.
        try {
            saveName(a, "小李 飞刀");
            // The space inside the typed name is dropped: 小李 飞刀 shows as 小李飞刀.
            assertEquals("小李飞刀", text(a, R.id.iv_person_name));
            TestServer.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("小李飞刀", text(open(), R.id.iv_person_name));
        } finally {
            AccountModel.getInstance().updatePersonInfo("足球小李", null, null, null, null, new ServiceResponse<BaseSingleResult<Boolean>>());
        }
    }

    @Test
    public void blankOrTooLongNicknamesAreRefused() {
        login("13800000002", "654321");
        PersonEditActivity a = open();
        // A name of only spaces counts as empty.
        saveName(a, "  ");
        assertEquals("对不起,昵称不能为空!", ShadowToast.getTextOfLatestToast());
        // six Chinese characters at most: seven do not pass
        saveName(a, "一二三四五六七");
        assertEquals("昵称长度只能为1到6个中文字符", ShadowToast.getTextOfLatestToast());
        assertEquals("足球小李", text(a, R.id.iv_person_name));
        // A fresh screen still shows the old name, so the refused names never reached the server.
        assertEquals("足球小李", text(open(), R.id.iv_person_name));
    }

    @Test
    public void pickedCityAndBirthdayShowAtTheNextOpen() {
        login("13800000002", "654321");
        PersonEditActivity a = open();

        a.findViewById(R.id.ll_person_city).performClick();
        // The city row starts the picker for a result, so the request intent is taken from the
        // started-for-result record.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.core_city_list);
        // Turns the adapter's items into child views so an item can be clicked.
        shadowOf(list).populateItems();
        int at = -1;
        // Finds the list position of the city by its item value; the last match wins.
        for (int i = 0; i < list.getCount(); i++) if ("杭州".equals(list.getItemAtPosition(i))) at = i;
        shadowOf(list).performItemClick(at);
        // Hands the picker's result code and intent back to the edit screen as if the picker had
        // finished.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("杭州", text(a, R.id.iv_person_city));
        TestServer.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the earlier toast so the wait below cannot pass on the city change's success
        // message.
        ShadowToast.reset();
        a.findViewById(R.id.ll_person_birthday).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from zero, so month 4 is May and the screen shows 1995-05-20.
        date.updateDate(1995, 4, 20);
        dialog.findViewById(R.id.tv_finish).performClick();
        assertEquals("1995-05-20", text(a, R.id.iv_person_birthday));
        TestServer.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

        PersonEditActivity again = open();
        assertEquals("杭州", text(again, R.id.iv_person_city));
        assertEquals("1995-05-20", text(again, R.id.iv_person_birthday));
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesTheHeaderPicture() throws Exception {
        login("13800000002", "654321");
        PersonEditActivity a = open();
        // The file holds a few text bytes, not a real image; the test only needs the same bytes to
        // come back from the server.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        byte[] bytes = "a picture".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(bytes);
        out.close();

        a.findViewById(R.id.ll_person_header).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent();
        // Builds the picker's result by hand with a single path under the result key.
        picked.putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        TestServer.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

        final Account[] me = {null};
        // Reads the profile from the server again to learn the stored avatar URL.
        AccountModel.getInstance().getEditPersonInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> r) {
                me[0] = r.result;
            }
        });
        TestServer.await(() -> me[0] != null);
        // Downloads the avatar and compares it byte for byte with the file that was picked,
        // proving the upload kept its content.
        InputStream in = new URL(me[0].headerPic).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // Copies one byte at a time until read returns -1 at end of stream.
        for (int b; (b = in.read()) >= 0; ) got.write(b);
        in.close();
        assertArrayEquals(bytes, got.toByteArray());
    }
}
