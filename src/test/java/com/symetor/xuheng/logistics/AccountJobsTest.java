/*
 * Robolectric tests that walk account and profile screens the way a user would, then check what
 * the screens show, what landed in the freightserver store and what was saved in the preferences.
 * Each test launches screens or follows them through the started intents, types into fields and
 * clicks. It polls with waitFor wherever a server reply arrives off the main thread. The store,
 * the shared preferences and the latest popup window are shared by the screens under test. Several
 * tests edit store rows before opening a screen so that the screen loads the wanted state.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.symetor.xuheng.logistics.activity.activity.Activity_Privacy_info;
import com.symetor.xuheng.logistics.activity.activity.Activity_Register_info;
import com.symetor.xuheng.logistics.activity.activity.ComplaintActivity;
import com.symetor.xuheng.logistics.activity.activity.FrozenUserActivity;
import com.symetor.xuheng.logistics.activity.activity.GetCodeLogin;
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.activity.IDent_Error_Activity;
import com.symetor.xuheng.logistics.activity.activity.IDent_Success_Activity;
import com.symetor.xuheng.logistics.activity.activity.MemberInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.Member_AboutUs;
import com.symetor.xuheng.logistics.activity.activity.Member_Opinion;
import com.symetor.xuheng.logistics.activity.activity.Member_SafetyActivity;
import com.symetor.xuheng.logistics.activity.activity.Member_SettingActivity;
import com.symetor.xuheng.logistics.activity.activity.Member_VersionActivity;
import com.symetor.xuheng.logistics.activity.activity.Member_messageNoticeActivity;
import com.symetor.xuheng.logistics.activity.activity.MyIDPhoto_Activity;
import com.symetor.xuheng.logistics.activity.activity.RegisterFinish_Activity;
import com.symetor.xuheng.logistics.activity.activity.SettingPwd_Activity;
import com.symetor.xuheng.logistics.activity.activity.ShareActivityRQCode;
import com.symetor.xuheng.logistics.activity.activity.UpdatePwdActivity;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.activity.UserRegisterActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.HelpServiceActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.HelpServiceInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.CheckCar_ErrorActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.CheckCar_SuccessActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.CheckDriver_SuccessActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.CheckFleet_ErrorActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.MemSuccessIDent;
import com.symetor.xuheng.logistics.activity.activity.webview.WebView_Activity1;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.fragment.MenberFragment;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import freightserver.Store;

public class AccountJobsTest extends AppTest {

    /** Checks that from started the screen type, then builds it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails on the wrong target before launching, so a misrouted click shows up as a
        // class-name mismatch rather than as a later missing view.
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * Setting the text runs the field's text watchers, which is what starts the code check and the
     * character count in the tests below.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String pref(String key) {
        // Tests treat null as the key being absent, for example after logging out or changing the
        // password.
        return SharedPreferanceUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static View popup() {
        // Only the newest popup window is reachable, so callers read it straight after the click
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void clickInPopup(int id) {
        popup().findViewById(id).performClick();
        // Settling runs the work the popup click posted, so the next started intent or toast is
        // already there when the test checks.
        settle();
    }

    private String member(String phone, String key) {
        // Looks the member up by phone rather than by id, so tests can also check rows they just
        // created through registration.
        return Store.s(store.find("members", "phone", phone), key);
    }

    /** The user has allowed calls, the camera and storage; the phone has a DCIM folder. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // shareInvitation counts the files in this folder after saving the image, so the folder
        // has to exist from the start.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    @Test
    public void bindingRequestAnswered() {
        ActivityController<MainFragment> home = Robolectric.buildActivity(MainFragment.class, new Intent().putExtra("pageIndex", 0)).setup();
        // Tapping the My tab while logged out leads to the login screen.
        click(home.get(), R.id.main_ll_my);
        UserLoginActivity login = next(home.get(), UserLoginActivity.class);
        // The first host is paused and stopped as the login screen would leave it, so only the
        // host built after login is in front.
        home.pause().stop();
        ActivityController<MainFragment> main = Robolectric.buildActivity(MainFragment.class, logInOnScreen(login, "13800000004")).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // only the tab host on screen asks, and it asks once while the request waits (the screen goes off and on)
        main.pause().stop().restart().resume();
        settle();
        // Loading spinners are also shown dialogs, so only non-progress dialogs are counted.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).count());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("宁波顺达物流有限公司申请绑定,是否同意?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已同意绑定".equals(toast()));
        // Accepting the request writes status 2 on binding 402.
        assertEquals("2", Store.s(store.get("bindings", "402"), "status"));
    }

    @Test
    public void smsLogin() {
        UserLoginActivity login = launch(UserLoginActivity.class, new Intent().putExtra("phone", ""));
        // Ten digits fail the format check; the eleven-digit number below passes.
        type(login, R.id.edit_loginPhone, "1380000001");
        click(login, R.id.btn_getLoginCode);
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.edit_loginPhone, "13800000001");
        click(login, R.id.btn_getLoginCode);
        // The code screen opens only after the send request answers, so the test polls for it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        GetCodeLogin code = next(login, GetCodeLogin.class);
        assertEquals("+86 13800000001", text(code, R.id.tv_sendPhone));
        EditText firstBox = (EditText) ((ViewGroup) code.findViewById(R.id.icv)).getChildAt(0);
        // The code the server sent is read back from the store's SMS map under the login prefix.
        String sms = store.sms.get("login:13800000001");
        // Picks a wrong code that can never equal the real one: 0000, unless the real code is
        // 0000, in which case 1111.
        firstBox.setText(sms.equals("0000") ? "1111" : "0000");
        waitFor(() -> "验证码错误".equals(toast()));
        click(code, R.id.ivBack);
        firstBox.setText(sms);
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        // After a correct code the app returns to the main host on page 0.
        assertEquals(0, started(code).getIntExtra("pageIndex", -1));
        // The session id saved on the device must map to member 101 in the server's sessions.
        assertEquals("101", store.sessions.get(pref(Constant.SSION_ID)));
        assertEquals("李明", pref(Constant.MBRNAME));
        assertEquals("2", pref(Constant.AUTHSTATUS));
    }

    @Test
    public void registerWithAgreements() {
        UserLoginActivity login = launch(UserLoginActivity.class, new Intent().putExtra("phone", ""));
        click(login, R.id.tv_privacy);
        assertTrue(text(next(login, Activity_Privacy_info.class), R.id.tvCenter).endsWith("隐私协议"));
        type(login, R.id.edit_loginPhone, "13800000001");
        click(login, R.id.tv_toRegister);
        UserRegisterActivity reg = next(login, UserRegisterActivity.class);
        click(reg, R.id.btn_getCode_reg);
        // The phone typed on the login screen reaches the register form and belongs to an existing
        // member. Asking for a code shows a popup, and its right-hand choice starts a screen
        // carrying that phone.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        clickInPopup(R.id.layout_forRight);
        assertEquals("13800000001", started(reg).getStringExtra("phone"));

        // the agreement is ticked first, before the fields are filled
        click(reg, R.id.cb_agreement);
        type(reg, R.id.edit_phoneReg, "13900000009");
        click(reg, R.id.btn_getCode_reg);
        // The code request is asynchronous; its arrival in the SMS map under the register prefix
        // is the signal to go on.
        waitFor(() -> store.sms.containsKey("register:13900000009"));
        type(reg, R.id.edit_registerCode, store.sms.get("register:13900000009"));
        type(reg, R.id.edit_RegisterPwd, "abc123");
        // D101 is member 101's invite code (see the myTab test), so the new member should record
        // 101 as the inviter.
        type(reg, R.id.edit_InviteCode, "D101");
        click(reg, R.id.tv_agreement);
        // Opening the agreement text must leave the register button usable once the user is back.
        next(reg, Activity_Register_info.class);
        assertTrue(reg.findViewById(R.id.btn_register).isEnabled());
        click(reg, R.id.btn_register);
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        // The stored password is MD5Utils.md5Password of what was typed, not the text itself.
        assertEquals(MD5Utils.md5Password("abc123"), member("13900000009", "pwd"));
        assertEquals("101", member("13900000009", "invitedBy"));
        RegisterFinish_Activity done = next(reg, RegisterFinish_Activity.class);
        // The invite code is saved after the finish screen opens, hence the wait.
        waitFor(() -> pref(Constant.INVITECODE) != null);
        assertEquals(member("13900000009", "inviteCode"), pref(Constant.INVITECODE));
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_goActivity).getVisibility());
        click(done, R.id.iv_goActivity);
        assertEquals(ShareActivityRQCode.class.getName(), started(done).getComponent().getClassName());
        // The verify button hands the ident screen its check mode through the isClass extra.
        click(done, R.id.btn_IDent);
        assertEquals("check", started(done).getStringExtra("isClass"));
        click(done, R.id.btn_toSourceHall);
        assertEquals(MainFragment.class.getName(), started(done).getComponent().getClassName());
    }

    @Test
    public void setPasswordBySmsAndLogIn() {
        UserLoginActivity login = launch(UserLoginActivity.class, new Intent().putExtra("phone", ""));
        type(login, R.id.edit_loginPhone, "13800000003");
        click(login, R.id.tv_toSettingPwd);
        Intent toPwd = started(login);
        // The same intent is launched twice. The first instance sends the code; the second stands
        // for the user coming back to submit it.
        SettingPwd_Activity first = launch(SettingPwd_Activity.class, toPwd);
        click(first, R.id.btn_setting_getCode);
        waitFor(() -> store.sms.containsKey("pwd:13800000003"));
        // the code arrives by SMS; the user comes back to the screen and submits it
        SettingPwd_Activity pwd = launch(SettingPwd_Activity.class, toPwd);
        type(pwd, R.id.edit_settingCode, store.sms.get("pwd:13800000003"));
        type(pwd, R.id.edit_settingPwd, "654321");
        click(pwd, R.id.btn_settingSubmit);
        waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        // Setting a password also logs in: the app goes to the main host and saves member 103's id
        // and vehicle number.
        assertEquals(MainFragment.class.getName(), started(pwd).getComponent().getClassName());
        assertEquals(MD5Utils.md5Password("654321"), member("13800000003", "pwd"));
        assertEquals("103", pref(Constant.USERID));
        assertEquals(member("13800000003", "vehNumber"), pref(Constant.VEHNUMBER));
    }

    @Test
    public void changeLoginPassword() {
        login("13800000001");
        Member_SafetyActivity safety = launch(Member_SafetyActivity.class, new Intent());
        click(safety, R.id.layout_set_password);
        UpdatePwdActivity update = next(safety, UpdatePwdActivity.class);
        // A wrong old password must be refused with the server's error toast before the right one,
        // 123456, is tried.
        type(update, R.id.et_oldPwd, "111111");
        type(update, R.id.et_newPwd, "abcdef");
        type(update, R.id.et_repeatPwd, "abcdef");
        click(update, R.id.btn_updatePwd);
        waitFor(() -> "原密码错误".equals(toast()));
        type(update, R.id.et_oldPwd, "123456");
        click(update, R.id.btn_updatePwd);
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        // After the change the session is dropped and the login screen opens, so the user signs in
        // again with the new password.
        assertEquals(UserLoginActivity.class.getName(), started(update).getComponent().getClassName());
        assertEquals(MD5Utils.md5Password("abcdef"), member("13800000001", "pwd"));
        assertNull(pref(Constant.SSION_ID));
    }

    @Test
    public void logOutKeepsPhone() {
        login("13800000001");
        Member_SettingActivity settings = launch(Member_SettingActivity.class, new Intent());
        // Logging out asks for confirmation in a popup, and its right-hand option confirms.
        click(settings, R.id.layout_exitLogin);
        clickInPopup(R.id.layout_forRight);
        Intent next = started(settings);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen gets an empty phone extra, yet the saved phone preference stays for the
        // next sign-in.
        assertEquals("", next.getStringExtra("phone"));
        assertNull(pref(Constant.SSION_ID));
        assertEquals("13800000001", pref(Constant.PHONE));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsScreens() throws Exception {
        // the app starts with storage allowed (the image loader keeps the set-up an earlier test's start gave it)
        ImageLoader.getInstance().destroy();
        RuntimeEnvironment.getApplication().onCreate();
        File cache = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + File.separator + "cache/images");
        // A 2048-byte cached image shows as 2048 / 1024 = 2.00KB.
        Files.write(new File(cache, "img1").toPath(), new byte[2048]);
        login("13800000001");
        Member_SettingActivity settings = launch(Member_SettingActivity.class, new Intent());
        assertEquals("v1.0", text(settings, R.id.tv_versionCode));
        assertEquals("2.00KB", text(settings, R.id.tv_cacheInfo));
        click(settings, R.id.layout_clean_cache);
        waitFor(() -> "清除缓存成功".equals(toast()));
        // After clearing, the size label is empty rather than showing zero.
        assertEquals("", text(settings, R.id.tv_cacheInfo));
        click(settings, R.id.layout_set_aboutUs);
        assertTrue(text(next(settings, Member_AboutUs.class), R.id.tv_versionName).endsWith("v1.0"));
        click(settings, R.id.layout_version);
        assertEquals("当前版本", text(next(settings, Member_VersionActivity.class), R.id.tvCenter));
        click(settings, R.id.layout_Opinion);
        Member_Opinion opinion = next(settings, Member_Opinion.class);
        click(opinion, R.id.tv_rightText);
        // An empty submission is refused with a toast straight away, with no server wait.
        assertEquals("提交内容不能为空", toast());
        type(opinion, R.id.et_opinionText, "希望增加夜间模式");
        // The counter shows the characters typed; the sample text has eight.
        assertEquals("8", text(opinion, R.id.tv_textCount));
        click(opinion, R.id.tv_rightText);
        assertEquals("提交成功", toast());
        assertTrue(opinion.isFinishing());
        click(settings, R.id.layout_messageNotice);
        Member_messageNoticeActivity notice = next(settings, Member_messageNoticeActivity.class);
        click(notice, R.id.tBtn_voice);
        click(notice, R.id.ivBack);
        // One tap on the voice switch, then back, leaves off saved by the time the screen
        // finishes.
        assertEquals("off", pref(Constant.VOICE));
        assertTrue(notice.isFinishing());
    }

    /**
     * Logs in and opens the main host on pageIndex 4, the My tab. It waits until the user id
     * preference is written and then lets posted work finish, so views are filled before a test
     * reads them.
     */
    private MainFragment myTab(String phone) {
        login(phone);
        MainFragment main = launch(MainFragment.class, new Intent().putExtra("pageIndex", 4));
        waitFor(() -> pref(Constant.USERID) != null);
        settle();
        return main;
    }

    @Test
    public void myTab() {
        JsonObject account = store.find("accounts", "mbrId", "101");
        // These are the balances the tab reads: 1000.00 minus 50.00 frozen shows as 950.00
        // available, and the deposit shows as stored.
        account.addProperty("subAccountMoney", "1000.00");
        account.addProperty("freezeMoney", "50.00");
        account.addProperty("deposit", "200.00");
        JsonObject eval = new JsonObject();
        // A single evaluation of 4 for member 101 gives the 4.0 score shown.
        eval.addProperty("beEvaluaTedId", "101");
        eval.addProperty("evaluaScore", "4");
        store.insert("evaluations", eval);
        MainFragment main = myTab("13800000001");
        assertEquals("李明", text(main, R.id.tv_memName));
        waitFor(() -> "4.0分".equals(text(main, R.id.tv_totalScore)));
        waitFor(() -> "¥ 950.00".equals(text(main, R.id.tv_subAccountMoney)));
        assertEquals("¥ 200.00", text(main, R.id.tv_memDeposit));
        assertEquals("D101", pref(Constant.INVITECODE));
        click(main, R.id.iv_myCheckID);
        assertEquals(MemSuccessIDent.class.getName(), started(main).getComponent().getClassName());
        click(main, R.id.btn_mem_Recharge);
        Intent deposit = started(main);
        assertEquals(RechargeCardActivity.class.getName(), deposit.getComponent().getClassName());
        // The recharge screen gets member 101's card number, with deposit as the jump type.
        assertEquals("6226330000000011", deposit.getStringExtra("cardNoHX"));
        assertEquals("deposit", deposit.getStringExtra("jumpType"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_mem_activity).getVisibility());
        click(main, R.id.layout_call_service);
        // The service popup's call choice starts a direct call intent, which relies on the
        // CALL_PHONE grant from grantPermissions.
        clickInPopup(R.id.layout_calPhone);
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000000", call.getDataString());
    }

    private static void press(Activity a, int id) {
        View v = a.findViewById(id);
        // The view is marked pressed only around the click, as a finger would leave it.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        // Both static click times on MenberFragment are zeroed after each press, so each press in
        // a test starts from the same state.
        MenberFragment.lastClickTime = 0;
        MenberFragment.lastClickTime_s = 0;
    }

    @Test
    public void mySwitches() {
        JsonObject driver = store.get("members", "103");
        // With isOtherVeh, otherDriver and activited all 1 for member 103, the toggle row is shown
        // and both switches start on.
        driver.addProperty("isOtherVeh", "1");
        driver.addProperty("otherDriver", "1");
        driver.addProperty("activited", "1");
        MainFragment main = myTab("13800000003");
        assertEquals("1", pref(Constant.ACTIVITED));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_toggleButton).getVisibility());
        // Each press flips one flag on the server, and activited in the preferences too; the test
        // waits for each.
        press(main, R.id.tBtn_Assign);
        waitFor(() -> "0".equals(member("13800000003", "activited")));
        waitFor(() -> "0".equals(pref(Constant.ACTIVITED)));
        press(main, R.id.tBtn_carUse);
        waitFor(() -> "0".equals(member("13800000003", "otherDriver")));
        settle();
        press(main, R.id.tBtn_Assign);
        waitFor(() -> "1".equals(member("13800000003", "activited")));
        waitFor(() -> "1".equals(pref(Constant.ACTIVITED)));
        settle();
        // With activited back on, pressing car use again is turned down: a popup explains, the
        // button stays unchecked and otherDriver stays 0.
        press(main, R.id.tBtn_carUse);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("[我的]-[自主接单]已开启", ((TextView) popup().findViewById(R.id.tv_twoText)).getText().toString());
        assertFalse(((ToggleButton) main.findViewById(R.id.tBtn_carUse)).isChecked());
        assertEquals("0", member("13800000003", "otherDriver"));
    }

    /** A picture on the device, as the album hands it back. */
    private static String photo() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        // The bytes are not a real JPEG; writing the file name into them makes each picked file's
        // content distinct.
        Files.write(f.toPath(), ("JPEG " + f.getName()).getBytes());
        return f.getPath();
    }

    /** Chooses "album" in the open photo popup and answers the picker with a picture. */
    private static void pickFromAlbum(Activity a) throws Exception {
        clickInPopup(R.id.layout_photo_xc);
        Intent picker = started(a);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo());
        // Answers the picker as the album would, with the chosen paths in a select_result string
        // list.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void avatarAndIdPhotos() throws Exception {
        login("13800000001");
        MemberInfoActivity info = launch(MemberInfoActivity.class, new Intent().putExtra("authFailedReason", ""));
        assertEquals("司机", text(info, R.id.tv_userType));
        // The ID number is shown with its middle digits masked.
        assertEquals("330206*****1235", text(info, R.id.tv_userIdNo));
        click(info, R.id.layout_myPhoto);
        pickFromAlbum(info);
        waitFor(() -> "头像上传成功".equals(toast()));
        String pic = member("13800000001", "mbrPic");
        // The member's picture URL, with the API host removed, must name a file the store
        // received, and the same URL is saved in the preferences.
        assertTrue(store.files.containsKey(pic.replace("http://api.freight.example", "")));
        assertEquals(pic, pref(Constant.MBRPIC));

        // Pointing both ID photo fields at the uploaded picture gives the ID photo screen two
        // images to page through.
        store.get("members", "101").addProperty("idCardHolding", pic);
        store.get("members", "101").addProperty("driverLicense", pic);
        click(info, R.id.layout_idPhoto);
        MyIDPhoto_Activity photos = next(info, MyIDPhoto_Activity.class);
        waitFor(() -> photos.findViewById(R.id.iv_ID_jiashiz).getVisibility() == View.VISIBLE);
        click(photos, R.id.iv_ID_jiashiz);
        settle();
        ViewPager pager = popup().findViewById(R.id.img_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping iv_ID_jiashiz opens the pager at the second of the two images, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    private static int rowOf(ListView list, String name) {
        // Builds each row fresh from the adapter with no recycled view. A result of -1 means there
        // is no adapter yet or no matching row, which pickRow polls past.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_address_item)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static void pickRow(ListView list, String name) {
        waitFor(() -> rowOf(list, name) >= 0);
        int i = rowOf(list, name);
        // Position and id are both i, the row index.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Types an ID number and leaves the field, which asks the server whether it is taken. */
    private static void leaveIdNumber(Activity a, String idNo) {
        // Focusing the ID field first makes the move to the name field a real focus loss, which
        // fires the check.
        a.findViewById(R.id.edit_IDNumber).requestFocus();
        type(a, R.id.edit_IDNumber, idNo);
        a.findViewById(R.id.edit_Name).requestFocus();
    }

    private static void upload(Activity a, int slot) throws Exception {
        // Clearing old toasts keeps an earlier upload's success toast from satisfying this wait.
        ShadowToast.reset();
        click(a, slot);
        pickFromAlbum(a);
        waitFor(() -> "上传成功".equals(toast()));
    }

    @Test
    public void verifyAsDriver() throws Exception {
        MainFragment main = myTab("13800000004");
        click(main, R.id.iv_myCheckID);
        IDent_Driver_Activity ident = next(main, IDent_Driver_Activity.class);
        // The screen opens with its set-up failure toast, and scanning still starts the camera
        // screen.
        assertEquals("初始化认证失败,请检查 key", toast());
        click(ident, R.id.btn_scan);
        assertEquals(CameraActivity.class.getName(), started(ident).getComponent().getClassName());
        assertEquals("13800000004", text(ident, R.id.et_userPhone));
        click(ident, R.id.layout_city);
        settle(); // the popup asks for the provinces twice: the user picks once the list stands
        ListView cities = popup().findViewById(R.id.lv_address);
        // Each pick loads the next level, which pickRow waits for before clicking.
        pickRow(cities, "浙江省");
        pickRow(cities, "宁波市");
        pickRow(cities, "北仑区");
        assertEquals("浙江省 宁波市 北仑区", text(ident, R.id.tv_city));
        type(ident, R.id.edit_Name, "孙伟");
        // This ID number is already registered, so the check answers with an error and the submit
        // button stays disabled; the free number below enables it.
        leaveIdNumber(ident, "330206199203031234");
        waitFor(() -> "该身份证号已被注册".equals(toast()));
        assertFalse(ident.findViewById(R.id.btn_checkID).isEnabled());
        leaveIdNumber(ident, "330206198808085679");
        waitFor(() -> ident.findViewById(R.id.btn_checkID).isEnabled());
        upload(ident, R.id.iv_ID_hand);
        upload(ident, R.id.iv_ID_jiashiz);
        click(ident, R.id.btn_checkID);
        waitFor(() -> shadowOf(ident).peekNextStartedActivity() != null);
        IDent_Success_Activity sent = next(ident, IDent_Success_Activity.class);
        assertEquals("认证提交成功", text(sent, R.id.tv_successText));
        // Idling for five seconds lets the success screen's delayed move back to the My tab
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, started(sent).getIntExtra("pageIndex", -1));
        // Submission leaves authStatus 1 and stores the new ID number and an uploaded licence
        // path.
        assertEquals("1", member("13800000004", "authStatus"));
        assertEquals("330206198808085679", member("13800000004", "idNo"));
        assertTrue(member("13800000004", "driverLicense").contains("/upload/"));
    }

    @Test
    public void stateScreensAndFleetUpgrade() throws Exception {
        JsonObject m = store.get("members", "104");
        m.addProperty("mbrName", "孙伟");
        // authStatus 3 with a reason makes the ID button open the error screen showing that
        // reason.
        m.addProperty("authStatus", "3");
        m.addProperty("authFailedReason", "驾驶证照片不清晰");
        MainFragment main = myTab("13800000004");
        click(main, R.id.iv_myCheckID);
        IDent_Error_Activity error = next(main, IDent_Error_Activity.class);
        assertEquals("驾驶证照片不清晰", text(error, R.id.tv_authFailedReason));
        click(error, R.id.btn_check_again);
        IDent_Driver_Activity again = next(error, IDent_Driver_Activity.class);
        waitFor(() -> "孙伟".equals(text(again, R.id.edit_Name)));
        assertEquals("理由：驾驶证照片不清晰", text(again, R.id.tv_authFailedReason));
        // With status 0 the same button leads to the frozen-user screen, which shows the stored
        // reason.
        m.addProperty("status", "0");
        // The tab is opened again so that it reads the changed row.
        main = myTab("13800000004");
        click(main, R.id.iv_myCheckID);
        assertEquals("驾驶证照片不清晰", text(next(main, FrozenUserActivity.class), R.id.tv_frozenContent));

        // the platform's results, opened from the message centre with its extras
        CheckCar_ErrorActivity carError = launch(CheckCar_ErrorActivity.class,
                new Intent().putExtra("carId", "501").putExtra("authFailedReason", "行驶证已过期"));
        assertEquals("行驶证已过期", text(carError, R.id.tv_authFailedReason));
        click(carError, R.id.btn_check_again);
        // Checking a vehicle again passes its carId on to the next screen.
        assertEquals("501", started(carError).getStringExtra("carId"));
        CheckCar_SuccessActivity carOk = launch(CheckCar_SuccessActivity.class, new Intent());
        click(carOk, R.id.btn_toSource);
        assertEquals(0, started(carOk).getIntExtra("pageIndex", -1));
        CheckFleet_ErrorActivity fleetError = launch(CheckFleet_ErrorActivity.class,
                new Intent().putExtra("checkState", "FleetError").putExtra("authFailedReason", "营业执照不清晰"));
        click(fleetError, R.id.btn_check_again);
        assertEquals("upFleet", started(fleetError).getStringExtra("isClass"));
        // Member 101 is logged in for the fleet upgrade, whose form comes prefilled with the
        // member's name.
        login("13800000001");
        CheckDriver_SuccessActivity approved = launch(CheckDriver_SuccessActivity.class,
                new Intent().putExtra("checkState", "DriverSuccess"));
        click(approved, R.id.btn_check_fleet);
        IDent_Driver_Activity up = next(approved, IDent_Driver_Activity.class);
        waitFor(() -> "李明".equals(text(up, R.id.edit_Name)));
        type(up, R.id.et_USCC_Code, "913302060000000009");
        type(up, R.id.et_businessName, "宁波李明运输有限公司");
        type(up, R.id.et_companyAddress, "宁波市北仑区新碶街道 8 号");
        type(up, R.id.et_ContactPhone, "13800000001");
        upload(up, R.id.iv_ID_zheng);
        upload(up, R.id.iv_lcense);
        upload(up, R.id.iv_dlys);
        click(up, R.id.btn_checkID);
        waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
        // The upgrade submission records isUpgrade 2 and the credit code in upgradeInfo, and the
        // next screen gets upFleet as isRn.
        assertEquals("upFleet", started(up).getStringExtra("isRn"));
        assertEquals("2", member("13800000001", "isUpgrade"));
        assertTrue(member("13800000001", "upgradeInfo").contains("913302060000000009"));
    }

    private static String page(String url) throws Exception {
        // Reads the whole body as UTF-8 over a plain URL connection; try-with-resources closes the
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareInvitation() throws Exception {
        MainFragment main = myTab("13800000001");
        click(main, R.id.btn_inJointActivity);
        ShareActivityRQCode share = next(main, ShareActivityRQCode.class);
        assertEquals("D101", text(share, R.id.tv_inviteCode));
        // Native graphics mode gives the QR bitmap real pixels, which ZXing then decodes back into
        // the invite URL.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_shareImage)).getDrawable()).getBitmap();
        // The array holds one ARGB int per pixel, width times height, as RGBLuminanceSource
        // expects.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals("http://hz.freight.example/mobile/driver-register?inviteCode=D101", url);
        // The invite URL must serve a page naming the inviter.
        assertTrue(page(url).contains("李明 邀请您注册成为司机"));
        click(share, R.id.btn_share);
        clickInPopup(R.id.layout_shareFriend);
        // Sharing to a chat is refused because the WeChat check fails in tests, so only the
        // install-or-upgrade toast appears.
        assertEquals("您未安装最新版本微信，请安装或升级微信版本", toast());
        click(share, R.id.btn_saveImage);
        assertEquals("图片保存成功", toast());
        // Saving the image writes exactly one file into the DCIM folder created in
        // grantPermissions.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM").list().length);

        click(main, R.id.layout_mem_activity);
        WebView web = next(main, WebView_Activity1.class).findViewById(R.id.webview);
        String promo = shadowOf(web).getLastLoadedUrl();
        // The promotion page is loaded with member 101's id first in its query.
        assertTrue(promo.startsWith("http://hz.freight.example/mobile/activity?mbrId=101&"));
        assertTrue(page(promo).contains("邀请司机得奖励"));
    }

    @Test
    public void helpAndComplaint() throws Exception {
        MainFragment main = myTab("13800000001");
        click(main, R.id.layout_mem_myHelp);
        HelpServiceActivity help = next(main, HelpServiceActivity.class);
        click(help, R.id.layout_Question2_1);
        assertEquals("运费什么时候打款", text(next(help, HelpServiceInfoActivity.class), R.id.tv_helpTitle));
        click(help, R.id.layout_CustomerService);
        clickInPopup(R.id.layout_calPhone);
        assertEquals("tel:04175550100", started(help).getDataString());
        click(help, R.id.tv_rightText);
        ComplaintActivity complaint = next(help, ComplaintActivity.class);
        click(complaint, R.id.tv_rightText);
        assertEquals("请选择建议类型", toast());
        // The earlier submission without a type is refused; this button sets the type.
        click(complaint, R.id.btn_expException);
        type(complaint, R.id.et_evaluateText, "抢单页面偶尔卡顿");
        GridView grid = complaint.findViewById(R.id.gridView1);
        // Tapping the image in the first grid cell opens the photo popup.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_imageView1).performClick();
        pickFromAlbum(complaint);
        // After one pick the grid holds two cells.
        assertEquals(2, grid.getAdapter().getCount());
        click(complaint, R.id.tv_rightText);
        waitFor(() -> "申报成功".equals(toast()));
        // The first complaints row holds the submission: type 2, the typed text, and a picture URL
        // whose path the store received.
        JsonObject c = store.table("complaints").get(0);
        assertEquals("2", Store.s(c, "recordType"));
        assertEquals("抢单页面偶尔卡顿", Store.s(c, "content"));
        assertTrue(store.files.containsKey(Store.s(c, "picUrl").replace("http://api.freight.example", "")));
    }
}
