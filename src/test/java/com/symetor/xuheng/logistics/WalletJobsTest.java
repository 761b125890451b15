/*
 * Walks the wallet screens of a logged-in member against the in-process store: balance and bound
 * cards, binding and unbinding a card, setting and changing the pay password, recharge, deposit,
 * withdrawal, trade records, payments and real-name signing. Each test launches screens with
 * hand-built intents, or with the intent the previous screen started, taps views, and waits for
 * toasts, popups or store rows to change. The store is the single source for assertions on money:
 * account fields of member 101 and the bank card balances are read straight from its tables. Some
 * tests add or edit rows in the store before launching a screen to force a branch such as a
 * running transport or a second page.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetor.xuheng.logistics.activity.activity.Member_SafetyActivity;
import com.symetor.xuheng.logistics.activity.activity.Pay_Activity;
import com.symetor.xuheng.logistics.activity.activity.Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyCardListInfo_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.ScanningBankIDActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.AddCard_bindingActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.CashCardActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.CashInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.CashRecordListInfo_Activity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.CashRecordList_Activity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.MyCardList_Vault_Activity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.SetPayPassActivity_Next;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.SetPayPassWordActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.TrateList_Activity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.Publish_Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.activity.webview.FDD_WebView_IDent;
import com.symetor.xuheng.logistics.activity.activity.webview.WebView_Agreement;
import com.symetor.xuheng.logistics.activity.utils.IDCard;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import freightserver.PayApi;
import freightserver.Store;

public class WalletJobsTest extends AppTest {

    /**
     * The vault screen takes the shown balance from the accMoney extra; bankName is passed empty.
     */
    private MyCardList_Vault_Activity vault(String money) {
        return launch(MyCardList_Vault_Activity.class, new Intent().putExtra("accMoney", money).putExtra("bankName", ""));
    }

    /**
     * Fails unless the activity last started by from is of the given type, then launches it with
     * that same intent so its extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * The content of the most recent popup the application has shown; callers must make sure one
     * is open first.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types the pay password into the popup the screen opens for it. */
    private static void payPassword(String pwd) {
        // The pay password popup is opened after a tap and may appear late, so the wait checks it
        // is showing and holds the ppe_pwd field before typing.
        waitFor(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().findViewById(R.id.ppe_pwd) != null;
        });
        ((EditText) popup().findViewById(R.id.ppe_pwd)).setText(pwd);
    }

    /**
     * A card row for member 101; slot goes into defaultCard, which decides the slot the vault
     * shows it in (bound cards above get 1 and 2).
     */
    private static JsonObject card(String slot, String bankName, String cardNo) {
        JsonObject c = new JsonObject();
        c.addProperty("mbrId", "101");
        c.addProperty("defaultCard", slot);
        c.addProperty("bankName", bankName);
        c.addProperty("cardNo", cardNo);
        c.addProperty("cardTypeName", "借记卡");
        c.addProperty("cardImages", "");
        return c;
    }

    private String account(String key) {
        // Reads one field of member 101's row in the accounts table, as a string such as
        // "1100.00".
        return store.find("accounts", "mbrId", "101").get(key).getAsString();
    }

    /** The items of day group g of a withdrawal or trade list. */
    private static ListView items(Activity a, int g) {
        // The withdrawal and trade lists nest a list per day: the outer adapter's view for group g
        // carries an inner ListView of that day's items.
        ListView days = a.findViewById(R.id.lv_seaFindResult);
        return days.getAdapter().getView(g, null, days).findViewById(R.id.lv_cashList_item1);
    }

    /**
     * Builds row i of day group g through the inner adapter, so its views and click targets can be
     * inspected without scrolling.
     */
    private static View row(Activity a, int g, int i) {
        ListView items = items(a, g);
        return items.getAdapter().getView(i, null, items);
    }

    private static int days(Activity a) {
        ListView days = a.findViewById(R.id.lv_seaFindResult);
        // Before the first page arrives the outer list has no adapter, so this counts zero days
        // instead of failing.
        return days.getAdapter() == null ? 0 : days.getAdapter().getCount();
    }

    /** A finger pulling the (short) list up for the next page. */
    private static void pullUp(Activity a) {
        View v = a.findViewById(R.id.pulltorefresh);
        // All four events share one timestamp as both down time and event time.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position: the finger goes down at y 500, moves to 100,
        // then 50, and lifts at 50, a 450 pixel pull upward at x 10.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}};
        for (int[] m : moves) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 10, m[1], 0));
        }
    }

    @Test
    public void walletShowsBalanceCardsAndRechargeAccount() {
        login("13800000001");
        MyCardList_Vault_Activity vault = vault("1000.00");
        // Both the hidden account block and the HX card block are filled after the screen's data
        // loads, so the asserts wait for both.
        waitFor(() -> vault.findViewById(R.id.layout_accountHide).getVisibility() == View.VISIBLE
                && vault.findViewById(R.id.layout_cardHX).getVisibility() == View.VISIBLE);
        assertEquals("1000.00", text(vault, R.id.tv_movePrice));
        assertEquals("华夏银行", text(vault, R.id.tv_bankNameHX));
        // The card number is masked to its last four digits, 0011, in groups of four.
        assertEquals("**** **** **** 0011", text(vault, R.id.tv_CardNoHX));
        assertEquals(View.VISIBLE, vault.findViewById(R.id.layout_addCard_One).getVisibility());
        assertEquals("9910000000000101", text(vault, R.id.tv_account));
        click(vault, R.id.btn_copyAccount);
        ClipboardManager clip = (ClipboardManager) vault.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown account number on the clipboard; the first clip item is
        // compared with the same string.
        assertEquals("9910000000000101", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("账号复制成功", toast());
    }

    @Test
    public void bindCardThenUnbindIt() {
        login("13800000001");
        MyCardList_Vault_Activity vault = vault("1000.00");
        click(vault, R.id.layout_addCard_One);
        ScanningBankIDActivity scan = next(vault, ScanningBankIDActivity.class);
        // The card scanner cannot start here, so the screen shows its init-failure toast and the
        // number is typed by hand instead.
        assertEquals("初始化认证失败,请检查 key", toast());
        // The typed number has spaces; the bound card is later looked up without them,
        // 6222020000000012.
        type(scan, R.id.et_card_number, "6222 0200 0000 0012");
        click(scan, R.id.btn_bindingCard);
        AddCard_bindingActivity bind = next(scan, AddCard_bindingActivity.class);
        assertEquals("工商银行", text(bind, R.id.tv_CardName));
        click(bind, R.id.tv_agreement);
        assertEquals(WebView_Agreement.class.getName(), started(bind).getComponent().getClassName());
        // A phone that differs from the member's login phone is rejected by the bind call with a
        // wrong reserved phone toast; the retry below uses 13800000001.
        type(bind, R.id.et_CardPhone, "13800000009");
        click(bind, R.id.cb_agreement);
        click(bind, R.id.btn_bindingCard);
        waitFor(() -> "银行预留手机号不正确".equals(toast()));
        type(bind, R.id.et_CardPhone, "13800000001");
        click(bind, R.id.btn_bindingCard);
        // The bind screen finishes itself once binding succeeds, which is the signal that the card
        // row now exists.
        waitFor(bind::isFinishing);
        JsonObject card = store.find("cards", "cardNo", "6222020000000012");
        // The new card takes slot 1 as its defaultCard, which is why the vault shows it in
        // layout_card1.
        assertEquals("1", card.get("defaultCard").getAsString());

        MyCardList_Vault_Activity again = vault("1000.00");
        waitFor(() -> again.findViewById(R.id.layout_card1).getVisibility() == View.VISIBLE);
        assertEquals("**** **** **** 0012", text(again, R.id.tv_CardNo1));
        click(again, R.id.layout_card1);
        Mem_MyCardListInfo_Activity info = next(again, Mem_MyCardListInfo_Activity.class);
        assertEquals("工商银行", text(info, R.id.tv_Info_BankName));
        click(info, R.id.tv_rightText);
        // The card info screen's right text opens a popup whose layout_forRight item confirms the
        // unbind; afterwards the card row is gone from the store.
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> "解绑成功".equals(toast()));
        assertNull(store.find("cards", "cardNo", "6222020000000012"));
    }

    @Test
    public void setPayPasswordBySmsAndIdThenChangeIt() throws Exception {
        // the ID number typed to set a pay password is checked by the app: every seed member's passes it
        for (JsonObject m : store.table("members")) {
            // The message names the ID number that fails; an empty idNo is allowed.
            assertTrue(Store.s(m, "idNo"), Store.s(m, "idNo").isEmpty() || IDCard.IDCardValidate(Store.s(m, "idNo")));
        }
        login("13800000002");
        Member_SafetyActivity safety = launch(Member_SafetyActivity.class, new Intent());
        waitFor(() -> safety.findViewById(R.id.layout_set_payPwd).getVisibility() == View.VISIBLE);
        click(safety, R.id.layout_set_payPwd);
        SetPayPassWordActivity ident = next(safety, SetPayPassWordActivity.class);
        click(ident, R.id.btn_getMesCode);
        // The store keeps each sent code under payPass: plus the phone, so the test types the same
        // code the server expects.
        waitFor(() -> store.sms.containsKey("payPass:13800000002"));
        type(ident, R.id.et_mesCode, store.sms.get("payPass:13800000002"));
        type(ident, R.id.et_userID, "330206198502021234");
        click(ident, R.id.btn_nextSetPayPwd);
        waitFor(() -> shadowOf(ident).peekNextStartedActivity() != null);
        SetPayPassActivity_Next set = next(ident, SetPayPassActivity_Next.class);
        // The new password is typed twice with a submit after each, once to enter and once to
        // confirm it.
        for (String pwd : new String[]{"654321", "654321"}) {
            type(set, R.id.ppe_pwd, pwd);
            click(set, R.id.btn_submitPayPass);
        }
        // The store keeps the pay password as MD5Utils.md5Password of the digits, so the check
        // hashes 654321 the same way for member 102.
        waitFor(() -> MD5Utils.md5Password("654321").equals(Store.s(store.get("members", "102"), "payPass")));
        waitFor(() -> "设置成功".equals(toast()));

        login("13800000001");
        Member_SafetyActivity safety1 = launch(Member_SafetyActivity.class, new Intent());
        waitFor(() -> safety1.findViewById(R.id.layout_update_payPwd).getVisibility() == View.VISIBLE);
        // Member 101 already has a pay password, so the set entry is hidden and only the change
        // entry shows.
        assertEquals(View.GONE, safety1.findViewById(R.id.layout_set_payPwd).getVisibility());
        click(safety1, R.id.layout_update_payPwd);
        SetPayPassActivity_Next change = next(safety1, SetPayPassActivity_Next.class);
        // Changing starts by typing the current password 123456; the field is cleared once it is
        // accepted, then the new one is typed twice.
        type(change, R.id.ppe_pwd, "123456");
        click(change, R.id.btn_submitPayPass);
        waitFor(() -> text(change, R.id.ppe_pwd).isEmpty());
        for (String pwd : new String[]{"111111", "111111"}) {
            type(change, R.id.ppe_pwd, pwd);
            click(change, R.id.btn_submitPayPass);
        }
        waitFor(() -> MD5Utils.md5Password("111111").equals(Store.s(store.get("members", "101"), "payPass")));
    }

    @Test
    public void rechargeFromBoundCardWithPayPassword() {
        login("13800000001");
        // cards listed as [工商, 华夏, 招商]: recharge still takes the 华夏 card
        JsonObject hx = store.get("cards", "671");
        store.table("cards").remove(hx);
        store.insert("cards", card("1", "工商银行", "6222020000000012"));
        store.table("cards").add(hx);
        store.insert("cards", card("2", "招商银行", "6225880000000013"));
        MyCardList_Vault_Activity vault = vault("1000.00");
        waitFor(() -> vault.findViewById(R.id.layout_cardHX).getVisibility() == View.VISIBLE);
        click(vault, R.id.btn_Recharge);
        Intent recharge = started(vault);
        // The recharge intent carries the HX card's id and full number as extras, which the
        // recharge screen shows as the bank name with its last four digits.
        assertEquals("671", recharge.getStringExtra("cardIdHX"));
        assertEquals("6226330000000011", recharge.getStringExtra("cardNoHX"));
        RechargeCardActivity rc = launch(RechargeCardActivity.class, recharge);
        assertEquals("华夏银行（0011）", text(rc, R.id.tv_cardInfo));
        type(rc, R.id.et_rechargeMoney, "100");
        click(rc, R.id.btn_recharge);
        payPassword("123456");
        waitFor(() -> "充值成功".equals(toast()));
        // A recharge of 100 moves money from the card to the wallet: the sub-account goes from
        // 1000.00 to 1100.00 and the card balance reads 19900.00.
        assertEquals("1100.00", account("subAccountMoney"));
        assertEquals("19900.00", store.find("bankCards", "cardNo", "6226330000000011").get("balance").getAsString());

        RechargeCardActivity tooMuch = launch(RechargeCardActivity.class, recharge);
        // 50000 is more than the card holds, so after the pay password the popup reports too
        // little card balance and the wallet stays at 1100.00.
        type(tooMuch, R.id.et_rechargeMoney, "50000");
        click(tooMuch, R.id.btn_recharge);
        payPassword("123456");
        waitFor(() -> popup().findViewById(R.id.tv_pop_context) != null
                && "银行卡可用余额不足".equals(((TextView) popup().findViewById(R.id.tv_pop_context)).getText().toString()));
        assertEquals("1100.00", account("subAccountMoney"));
    }

    @Test
    public void payDepositThenAskForItBack() {
        login("13800000001");
        Intent deposit = new Intent().putExtra("cardNoHX", "6226330000000011").putExtra("cardIdHX", "671")
                .putExtra("cardImage", "").putExtra("cardName", "华夏银行").putExtra("jumpType", "deposit");
        RechargeCardActivity pay = launch(RechargeCardActivity.class, deposit);
        // The deposit due, 200.00, appears in tv_DepositText once the screen has loaded the
        // account.
        waitFor(() -> text(pay, R.id.tv_DepositText).contains("需交200.00元"));
        click(pay, R.id.btn_recharge);
        payPassword("123456");
        waitFor(() -> "押金交纳成功".equals(toast()));
        assertEquals("200.00", account("deposit"));
        // Paying the 200.00 deposit from the card leaves its balance at 19800.00 and sets the
        // account's deposit to 200.00.
        assertEquals("19800.00", store.find("bankCards", "cardNo", "6226330000000011").get("balance").getAsString());

        // A line with driverId 101 and status 3 counts as a transport still running for this
        // member, which blocks the refund below.
        JsonObject transport = new JsonObject();
        transport.addProperty("driverId", "101");
        transport.addProperty("status", "3");
        store.insert("lines", transport);
        RechargeCardActivity back = launch(RechargeCardActivity.class, deposit);
        waitFor(() -> text(back, R.id.tv_DepositText).contains("无需再缴纳"));
        // The right text switches the screen from paying to refunding, and the button text changes
        // to match.
        click(back, R.id.tv_rightText);
        assertEquals("退押金", ((Button) back.findViewById(R.id.btn_recharge)).getText().toString());
        click(back, R.id.btn_recharge);
        // With a running line the refund shows a popup naming the line, and depositStatus stays 1.
        waitFor(() -> popup().findViewById(R.id.tv_lindIdText) != null);
        assertEquals("1", account("depositStatus"));

        // Moving every status 3 line to status 5 clears the block, so the second tap submits the
        // refund and depositStatus becomes 2.
        for (JsonObject running : store.where("lines", "status", "3")) {
            running.addProperty("status", "5");
        }
        click(back, R.id.btn_recharge);
        waitFor(() -> "押金退回申请已提交".equals(toast()));
        assertEquals("2", account("depositStatus"));
    }

    @Test
    public void withdrawToBoundCardAndSeeTheRecord() {
        login("13800000001");
        MyCardList_Vault_Activity vault = vault("1000.00");
        waitFor(() -> vault.findViewById(R.id.layout_cardHX).getVisibility() == View.VISIBLE);
        click(vault, R.id.btn_TiCash);
        Intent cashIntent = started(vault);
        CashCardActivity cash = launch(CashCardActivity.class, cashIntent);
        type(cash, R.id.et_cashMoney, "300");
        type(cash, R.id.et_cashPayPass, "123456");
        click(cash, R.id.btn_cashSubmit);
        waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
        CashInfoActivity done = next(cash, CashInfoActivity.class);
        assertEquals("华夏银行(0011)", text(done, R.id.tv_bankName));
        assertEquals("¥ 300", text(done, R.id.tv_cashMoney));
        // No service fee applies to this withdrawal, so its row is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.layout_servicePrice).getVisibility());
        // A withdrawal of 300 is frozen in the account rather than paid out at once, so
        // freezeMoney reads 300.00.
        assertEquals("300.00", account("freezeMoney"));

        CashCardActivity again = launch(CashCardActivity.class, cashIntent);
        click(again, R.id.tv_rightText);
        CashRecordList_Activity records = next(again, CashRecordList_Activity.class);
        // The single withdrawal so far forms one day group.
        waitFor(() -> days(records) == 1);
        row(records, 0, 0).findViewById(R.id.layout_item).performClick();
        Intent info = started(records);
        assertEquals(CashInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("300.00", info.getStringExtra("cashMoney"));
        assertEquals("6226330000000011", info.getStringExtra("cardNo"));

        // Copies of the withdrawal trade (inOutType 6) each get a fresh id, giving more records
        // than one page holds.
        JsonObject made = store.find("trades", "inOutType", "6");
        for (int i = 0; i < 100; i++) {
            store.insert("trades", made.deepCopy()).addProperty("id", store.nextId());
        }
        List<JsonObject> all = store.where("trades", "mbrId", "101");
        // Moving all of member 101's trades to member 0 makes the next list load empty, so the
        // screen shows its no-data view.
        all.forEach(t -> t.addProperty("mbrId", "0"));
        click(again, R.id.tv_rightText);
        CashRecordList_Activity later = next(again, CashRecordList_Activity.class);
        waitFor(() -> later.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        // The trades are handed back before the pull-up, so the request for the next page finds
        // them and one day group appears.
        all.forEach(t -> t.addProperty("mbrId", "101"));
        pullUp(later);
        waitFor(() -> days(later) == 1);
    }

    @Test
    public void tradeRecordsFilterPageAndDetail() {
        JsonObject member = login("13800000001");
        // Two trades are made for the member: freight of 2600 and a recharge of 500; the recharge
        // is kept to compare its id with the detail screen.
        PayApi.trade(store, member, "4", "运费", "+", 2600, "3", "5106");
        JsonObject recharge = PayApi.trade(store, member, "1", "充值", "+", 500, "5", null);
        MyCardList_Vault_Activity vault = vault("1000.00");
        click(vault, R.id.tv_rightText);
        TrateList_Activity trades = next(vault, TrateList_Activity.class);
        waitFor(() -> days(trades) == 1);
        // The freight trade is row 1 of the single day group, shown with a plus sign and two
        // decimals.
        assertEquals("+2600.00", ((TextView) row(trades, 0, 1).findViewById(R.id.tv_cashSum)).getText().toString());
        pullUp(trades);
        // Both trades fit on the first page, so pulling up only gets the no-more-data toast.
        waitFor(() -> "没有更多数据了".equals(toast()));

        click(trades, R.id.tv_rightText);
        // In the filter popup the recharge type is chosen and submitted, which leaves one item in
        // the day group.
        popup().findViewById(R.id.btn_pop_recharge).performClick();
        popup().findViewById(R.id.tv_pop_submit).performClick();
        waitFor(() -> items(trades, 0).getAdapter().getCount() == 1);
        View only = row(trades, 0, 0);
        assertEquals("充值", ((TextView) only.findViewById(R.id.tv_cashToBank)).getText().toString());
        only.findViewById(R.id.layout_item).performClick();
        CashRecordListInfo_Activity detail = next(trades, CashRecordListInfo_Activity.class);
        waitFor(() -> detail.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        assertEquals("充值", text(detail, R.id.tv_bankName));
        assertEquals("银行卡支付", text(detail, R.id.tv_cashPrice));
        // The detail screen shows the trade's id in tv_forTime.
        assertEquals(recharge.get("id").getAsString(), text(detail, R.id.tv_forTime));

        // A hundred small recharges push the list past one page for the same empty-then-restore
        // check as the withdrawal test.
        for (int i = 0; i < 100; i++) {
            PayApi.trade(store, member, "1", "充值", "+", 1, "5", null);
        }
        List<JsonObject> all = store.where("trades", "mbrId", "101");
        all.forEach(t -> t.addProperty("mbrId", "0"));
        click(vault, R.id.tv_rightText);
        TrateList_Activity later = next(vault, TrateList_Activity.class);
        waitFor(() -> later.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        all.forEach(t -> t.addProperty("mbrId", "101"));
        pullUp(later);
        waitFor(() -> days(later) == 1);
        // After the pull-up the freight trade is again row 1 of the first day group.
        assertEquals("+2600.00", ((TextView) row(later, 0, 1).findViewById(R.id.tv_cashSum)).getText().toString());
    }

    @Test
    public void payPublicationAndContainerChoice() {
        login("13800000001");
        JsonObject pub = new JsonObject();
        pub.addProperty("mbrId", "101");
        pub.addProperty("status", "0");
        pub.addProperty("safeAmount", "400.00");
        // The insert gives the publication its id, which is passed to the pay screen as the data
        // extra.
        store.insert("publications", pub);
        Pay_Activity pay = launch(Pay_Activity.class, new Intent().putExtra("upClass", "isPublish")
                .putExtra("data", pub.get("id").getAsString()).putExtra("safeAmount", "400.00"));
        ListView types = pay.findViewById(R.id.lv_payTypeList);
        waitFor(() -> "¥ 400.00".equals(text(pay, R.id.tv_prePayAmount)) && types.getAdapter() != null);
        View wallet = types.getAdapter().getView(0, null, types);
        // The first pay type is the wallet, labelled with its 1000.00 balance.
        assertEquals("车船小金库(余额：1000.00元)", ((TextView) wallet.findViewById(R.id.tv_payTypeName)).getText().toString());
        wallet.findViewById(R.id.layout_item).performClick();
        click(pay, R.id.btn_toPay);
        payPassword("123456");
        waitFor(() -> "支付成功".equals(toast()));
        // Running the main looper one second further lets posts delayed after the success toast
        // run, so the next started intent is there to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent success = started(pay);
        assertEquals(Publish_Pay_SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("¥400.00", text(launch(Publish_Pay_SuccessActivity.class, success), R.id.tv_payMoney));
        assertEquals("1", pub.get("status").getAsString());
        // The 400.00 safe amount is paid from the wallet, leaving 600.00, and the publication's
        // status moves from 0 to 1.
        assertEquals("600.00", account("subAccountMoney"));

        JsonObject order = new JsonObject();
        order.addProperty("driverId", "101");
        order.addProperty("freight", "2600");
        store.insert("orders", order);
        String headId = order.get("id").getAsString();
        // Two lines of the order in status 21 give the meet payment something to pay for; the
        // screen shows a prepay of ¥ 400.00.
        for (int i = 0; i < 2; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("orderId", headId);
            line.addProperty("driverId", "101");
            line.addProperty("status", "21");
            store.insert("lines", line);
        }
        Pay_Activity meet = launch(Pay_Activity.class, new Intent().putExtra("upClass", "isOrder_meet")
                .putExtra("orderId", "").putExtra("headId", headId));
        waitFor(() -> "¥ 400.00".equals(text(meet, R.id.tv_prePayAmount)) && meet.findViewById(R.id.layout_CardItem1).getVisibility() == View.VISIBLE);
        click(meet, R.id.layout_CardItem1);
        click(meet, R.id.layout_CardItem1); // unchecked again: nothing is chosen
        click(meet, R.id.btn_toPay);
        assertEquals("请选择支付类型", toast());
        click(meet, R.id.layout_CardItem1);
        // With the card item chosen the payment goes through the bank card, leaving its balance at
        // 19600.00, and the success screen gets the head id as ordId.
        click(meet, R.id.btn_toPay);
        payPassword("123456");
        waitFor(() -> shadowOf(meet).peekNextStartedActivity() != null);
        Intent paid = started(meet);
        assertEquals(Pay_SuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(headId, paid.getStringExtra("ordId"));
        assertEquals("¥400.00", text(launch(Pay_SuccessActivity.class, paid), R.id.tv_payMoney));
        assertEquals("19600.00", store.find("bankCards", "cardNo", "6226330000000011").get("balance").getAsString());
    }

    @Test
    public void realNameSigningThroughTheSigningPage() throws Exception {
        login("13800000001");
        MyCardList_Vault_Activity vault = vault("1000.00");
        click(vault, R.id.tv_goIDent);
        waitFor(() -> shadowOf(vault).peekNextStartedActivity() != null);
        FDD_WebView_IDent web = next(vault, FDD_WebView_IDent.class);
        // The signing page is a WebView; its last loaded URL carries a token, and the test fetches
        // the same URL over HTTP instead of driving the page.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://hz.freight.example/mobile/fdd?token="));
        assertTrue(get(url).contains("李明"));
        // Fetching the page with confirm=1 completes the signing, which sets isFddRealNameAuto to
        // 1 for the account.
        assertTrue(get(url + "&confirm=1").contains("实名签署已完成"));
        assertEquals("1", account("isFddRealNameAuto"));
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8 so the Chinese text can be
        // matched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
