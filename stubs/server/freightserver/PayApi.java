package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static freightserver.FreightServer.PAY;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/**
 * The pay server (/finance/api/), a billing service: each member's wallet account (balance, frozen money, deposit),
 * bound bank cards, recharges from and withdrawals to a card, the deposit, and the trade records. The banks' side of
 * a card (holder, reserved phone, balance) is the seed's "bankCards".
 */
public class PayApi {

    static final String HX = "华夏银行";
    static final int BALANCE_TOO_LOW = 1100;

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(PAY + "account/queryBalance.do", r -> {
            JsonObject a = account(st, r.member).deepCopy();
            a.remove("ticket");
            a.remove("fddToken");
            return ok(a);
        });
        s.on(PAY + "account/getBank", r -> ok(st.where("cards", "mbrId", r.memberId())));
        s.on(PAY + "account/query991RechargeElectronAcc", r -> {
            if (!"2".equals(s(r.member, "authStatus"))) {
                return fail("实名认证后开通专用充值账户");
            }
            JsonObject d = new JsonObject();
            d.addProperty("othBankPayeeSubAcc", String.format("991%013d", Long.parseLong(r.memberId())));
            d.addProperty("othBankPayeeSubAccName", "2".equals(s(r.member, "mbrType")) ? s(r.member, "businessName") : s(r.member, "mbrName"));
            return ok(d);
        });
        s.on(PAY + "account/bindingBank", r -> {
            List<JsonObject> mine = st.where("cards", "mbrId", r.memberId());
            JsonObject bank = st.find("bankCards", "cardNo", r.str("cardNo"));
            if (!String.valueOf(r.str("accountName")).equals(s(r.member, "mbrName"))) {
                return fail("只能绑定当前持卡人本人银行卡");
            } else if (bank == null || !s(bank, "name").equals(r.str("accountName"))) {
                return fail("银行卡信息校验失败，请核对卡号");
            } else if (!s(bank, "phone").equals(r.str("phone"))) {
                return fail("银行预留手机号不正确");
            } else if (st.find("cards", "cardNo", r.str("cardNo")) != null) {
                return fail("该银行卡已绑定");
            } else if (mine.size() >= 4) {
                return fail("最多绑定4张银行卡");
            }
            for (JsonObject c : mine) {
                if (s(c, "defaultCard").equals(r.str("defaultCard"))) {
                    return fail("该位置已绑定银行卡");
                }
            }
            JsonObject known = null;
            for (JsonObject b : st.table("banks")) {
                if (s(b, "bankCode").equals(r.str("bankCode")) || s(b, "bankName").contains(r.str("bankName"))) {
                    known = b;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("mbrId", r.memberId());
            for (String k : new String[]{"defaultCard", "bankName", "cardNo", "phone", "accountName"}) {
                c.addProperty(k, r.str(k));
            }
            c.addProperty("bankCode", known != null ? s(known, "bankCode") : r.str("bankCode"));
            c.addProperty("cardTypeName", s(bank, "cardType"));
            c.addProperty("cardImages", known != null ? s(known, "bankLogo") : "");
            st.insert("cards", c);
            return reply(200, "绑定成功", c);
        });
        s.on(PAY + "account/removeBank", r -> {
            JsonObject c = card(st, r, r.str("bankId"));
            if (c == null) {
                return fail("银行卡不存在");
            }
            st.table("cards").remove(c);
            return reply(200, "解绑成功", null);
        });
        s.on(PAY + "account/selectByPrimaryFall", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : st.table("payTypes")) {
                JsonObject v = t.deepCopy();
                if ("3".equals(s(t, "id"))) {
                    v.addProperty("balance", money(available(account(st, r.member))));
                } else if ("5".equals(s(t, "id"))) {
                    v.add("bankDtos", FreightServer.GSON.toJsonTree(st.where("cards", "mbrId", r.memberId())));
                }
                types.add(v);
            }
            return ok(types);
        });

        s.on(PAY + "inOut/hxInMoney.do", r -> {
            JsonObject c = card(st, r, r.str("bankCardId"));
            double amount = amount(r, "amount");
            if (c == null || !HX.equals(s(c, "bankName"))) {
                return fail("请选择华夏银行卡");
            } else if (!String.valueOf(s(r.member, "payPass")).equals(r.str("payPassword"))) {
                return fail("支付密码错误");
            } else if (amount <= 0) {
                return fail("请输入充值金额");
            }
            JsonObject bank = st.find("bankCards", "cardNo", s(c, "cardNo"));
            if (num(bank, "balance") < amount) {
                return reply(BALANCE_TOO_LOW, "银行卡可用余额不足", null);
            }
            add(bank, "balance", -amount);
            add(account(st, r.member), "subAccountMoney", amount);
            JsonObject t = trade(st, r.member, "1", "充值", "+", amount, "5", null);
            t.addProperty("inOutType", "5");
            onCard(t, c, amount, 0);
            return reply(200, "充值成功", t);
        });
        s.on(PAY + "inOut/hxOutMoney.do", r -> {
            JsonObject c = card(st, r, r.str("bankCardId"));
            JsonObject a = account(st, r.member);
            double amount = amount(r, "amount");
            double fee = c != null && HX.equals(s(c, "bankName")) ? 0 : num(st.object("sysConfig"), "cashFee");
            if (c == null) {
                return fail("请选择银行卡");
            } else if (!String.valueOf(s(r.member, "payPass")).equals(r.str("payPassword"))) {
                return fail("支付密码错误");
            } else if (amount <= 0) {
                return fail("请输入提现金额");
            } else if (available(a) < amount + fee) {
                return reply(BALANCE_TOO_LOW, "可提现余额不足", null);
            }
            add(a, "freezeMoney", amount + fee);
            JsonObject t = trade(st, r.member, "2", "提现", "-", amount, "5", null);
            t.addProperty("inOutType", "6");
            t.addProperty("status", "1");
            t.addProperty("statusText", "审核中");
            onCard(t, c, amount, fee);
            return reply(200, "提现申请已提交", t);
        });
        s.on(PAY + "inOut/mobieInOutMoneyDetailList.do", r -> records(st, r, "inOutType", r.str("type")));
        s.on(PAY + "trade/mobieTradeRecord.do", r -> records(st, r, "tradeType", r.str("tradeType")));
        FreightServer.Api detail = r -> {
            JsonObject t = st.get("trades", r.str("id"));
            return t == null || !r.memberId().equals(s(t, "mbrId")) ? fail("交易不存在") : ok(t);
        };
        s.on(PAY + "trade/tradeDetail.do", detail);
        s.on(PAY + "trade/inOutDetail.do", detail);

        s.on(PAY + "trade/preSettle", r -> {
            JsonObject a = account(st, r.member);
            if ("2".equals(s(a, "depositStatus"))) {
                return fail("您有一笔押金正在退款中");
            }
            double due = num(st.object("sysConfig"), "depositAmount") - num(a, "deposit");
            JsonObject p = prepaid(st, r.member, r.str("tradeType"), null, Math.max(due, 0));
            return reply(200, due > 0 ? "操作成功" : "押金已足额缴纳，无需再缴纳", p);
        });
        s.on(PAY + "trade/pay", r -> {
            JsonObject p = st.get("prepaids", r.str("prepaid"));
            if (p == null || !r.memberId().equals(s(p, "mbrId")) || !s(p, "sign").equals(r.str("sign")) || "1".equals(s(p, "status"))) {
                return fail("支付信息已失效，请重新进入");
            } else if (!useTicket(st, r.member, r.str("ticket"))) {
                return fail("请先校验支付密码");
            }
            double amount = num(p, "totalAmount");
            JsonObject refused = charge(st, r.member, r.str("payType"), amount);
            if (refused != null) {
                return refused;
            }
            p.addProperty("status", "1");
            JsonObject a = account(st, r.member);
            add(a, "deposit", amount);
            a.addProperty("depositStatus", "1");
            return reply(200, "押金交纳成功", trade(st, r.member, "3", "押金", "-", amount, r.str("payType"), null));
        });
        s.on(PAY + "inOut/backDeposit.do", r -> {
            JsonObject a = account(st, r.member);
            if (num(a, "deposit") <= 0) {
                return fail("未查询到您有可退还的押金");
            } else if ("2".equals(s(a, "depositStatus"))) {
                return fail("您有一笔押金正在退款中");
            }
            for (JsonObject line : st.where("lines", "status", "3")) {
                if (r.memberId().equals(s(line, "driverId")) || r.memberId().equals(s(line, "driverSubMbrId"))) {
                    return reply(502, "当前存在运输中的任务，无法退押金", null);
                }
            }
            a.addProperty("depositStatus", "2");
            JsonObject t = trade(st, r.member, "3", "退押金", "+", num(a, "deposit"), "3", null);
            t.addProperty("status", "0");
            t.addProperty("statusText", "退款中");
            return reply(200, "押金退回申请已提交", t);
        });
    }

    /** The member's wallet account, opened empty on first use. */
    static JsonObject account(Store st, JsonObject m) {
        JsonObject a = st.find("accounts", "mbrId", s(m, "id"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("mbrId", s(m, "id"));
            for (String k : new String[]{"subAccountMoney", "freezeMoney", "deposit"}) {
                a.addProperty(k, "0.00");
            }
            a.addProperty("depositStatus", "0");
            a.addProperty("isFddRealNameAuto", "0");
            st.insert("accounts", a);
        }
        return a;
    }

    static double available(JsonObject a) {
        return num(a, "subAccountMoney") - num(a, "freezeMoney");
    }

    /** Takes the amount from the wallet ("3") or the member's Huaxia card ("5"); null when paid, else the refusal. */
    static JsonObject charge(Store st, JsonObject m, String payType, double amount) {
        if ("3".equals(payType)) {
            JsonObject a = account(st, m);
            if (available(a) < amount) {
                return reply(BALANCE_TOO_LOW, "可用余额不足", null);
            }
            add(a, "subAccountMoney", -amount);
        } else if ("5".equals(payType)) {
            JsonObject bank = null;
            for (JsonObject c : st.where("cards", "mbrId", s(m, "id"))) {
                bank = HX.equals(s(c, "bankName")) ? st.find("bankCards", "cardNo", s(c, "cardNo")) : bank;
            }
            if (bank == null) {
                return fail("请先绑定华夏银行卡");
            } else if (num(bank, "balance") < amount) {
                return reply(BALANCE_TOO_LOW, "银行卡可用余额不足", null);
            }
            add(bank, "balance", -amount);
        } else {
            return fail("请选择支付方式");
        }
        return null;
    }

    /** A payment order to be paid once, with its sign (PreSettleBean: totalAmount, prepaid, sign). */
    static JsonObject prepaid(Store st, JsonObject m, String tradeType, String bisId, double amount) {
        JsonObject p = new JsonObject();
        p.addProperty("mbrId", s(m, "id"));
        p.addProperty("tradeType", tradeType);
        p.addProperty("bisId", bisId);
        p.addProperty("totalAmount", amount > 0 ? money(amount) : "0");
        p.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        st.insert("prepaids", p);
        p.addProperty("prepaid", s(p, "id"));
        return p;
    }

    /** True once after the member's pay password was checked (user/payPassValidate.do gives the ticket "1"). */
    static boolean useTicket(Store st, JsonObject m, String ticket) {
        JsonObject a = account(st, m);
        boolean ok = "1".equals(ticket) && "1".equals(s(a, "ticket"));
        a.remove("ticket");
        return ok;
    }

    /** A trade record (CashListBean's items, TradeInfoBean); tradeType 1 recharge, 2 withdrawal, 3 deposit, 4 freight, 5 penalty. */
    public static JsonObject trade(Store st, JsonObject m, String type, String name, String symbol, double amount, String payType, String bisLineId) {
        JsonObject t = new JsonObject();
        t.addProperty("mbrId", s(m, "id"));
        t.addProperty("tradeType", type);
        t.addProperty("tradeTypeName", name);
        t.addProperty("symbol", symbol);
        t.addProperty("totalAmount", money(amount));
        t.addProperty("status", "1");
        t.addProperty("statusText", "交易成功");
        JsonObject pay = st.get("payTypes", payType);
        t.addProperty("payTypeName", pay != null ? s(pay, "payname") : "");
        t.addProperty("bisLineId", bisLineId);
        t.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        MessageApi.notify(st, s(m, "id"), MessageApi.ACCOUNT, null, name, name + " " + symbol + money(amount) + "元",
                "MessgeTitleActivity");
        return st.insert("trades", t);
    }

    private static void onCard(JsonObject t, JsonObject c, double amount, double fee) {
        t.addProperty("bankName", s(c, "bankName"));
        t.addProperty("cardNo", s(c, "cardNo"));
        t.addProperty("bankCardNo", s(c, "cardNo"));
        t.addProperty("amount", money(amount));
        t.addProperty("inoutCost", String.valueOf(Math.round(fee * 100)));
        t.addProperty("createTime", s(t, "createDate"));
    }

    /** The member's trades, newest first, one page grouped by day (CashListBean: data.list[].dateStr, items). */
    private static JsonObject records(Store st, Req r, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.where("trades", "mbrId", r.memberId())) {
            if (value == null || value.equals(s(t, key))) {
                rows.add(0, t);
            }
        }
        JsonObject page = Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10));
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (Object o : page.getAsJsonArray("list")) {
            JsonObject t = (JsonObject) o;
            JsonObject day = days.computeIfAbsent(s(t, "createDate").substring(0, 10), d -> {
                JsonObject g = new JsonObject();
                g.addProperty("dateStr", d);
                g.add("items", new JsonArray());
                return g;
            });
            day.getAsJsonArray("items").add(t);
        }
        page.add("list", FreightServer.GSON.toJsonTree(days.values()));
        return ok(page);
    }

    private static JsonObject card(Store st, Req r, String id) {
        JsonObject c = st.get("cards", id);
        return c != null && r.memberId().equals(s(c, "mbrId")) ? c : null;
    }

    static double amount(Req r, String key) {
        String v = r.str(key);
        return v == null || !v.trim().matches("\\d+(\\.\\d+)?") ? 0 : Double.parseDouble(v.trim());
    }

    static double num(JsonObject row, String key) {
        String v = s(row, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static void add(JsonObject row, String key, double delta) {
        row.addProperty(key, money(num(row, key) + delta));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
