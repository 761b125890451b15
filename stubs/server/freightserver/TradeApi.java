package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.UUID;

import static freightserver.FreightServer.PAGES;
import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/** The ss server's side of payments: the pay password (user/), paying a publication or an order (trade/), real-name signing (fdd/). */
public class TradeApi {

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "user/queryPayPass.do", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("isPayPass", s(r.member, "payPass") != null ? "1" : "0");
            return ok(d);
        });
        s.on(SS + "user/getSetPayPasscode.do", r -> {
            if (!s(r.member, "phone").equals(r.str("phone"))) {
                return reply(500, "手机号与账号不一致", "");
            }
            st.sendSms("payPass", r.str("phone"));
            return reply(200, "验证码已发送", "");
        });
        s.on(SS + "user/validateCode.do", r -> {
            String sent = st.sms.get("payPass:" + s(r.member, "phone"));
            if (sent == null || !sent.equals(r.str("code"))) {
                return fail("验证码错误");
            }
            return idNoMatches(r) ? reply(200, "验证成功", "") : fail("身份证号与认证信息不一致");
        });
        s.on(SS + "user/setPayPass.do", r -> {
            if (!idNoMatches(r) || !st.checkSms("payPass", s(r.member, "phone"), r.str("code"))) {
                return fail("身份验证已失效，请重新获取验证码");
            }
            r.member.addProperty("payPass", r.str("pwd"));
            return reply(200, "设置成功", "");
        });
        s.on(SS + "user/payPassValidate.do", r -> {
            if (s(r.member, "payPass") == null) {
                return fail("请先设置支付密码");
            } else if (!s(r.member, "payPass").equals(r.str("pwd"))) {
                return fail("支付密码错误");
            }
            PayApi.account(st, r.member).addProperty("ticket", "1");
            JsonObject d = new JsonObject();
            d.addProperty("payPassValNo", "1");
            return ok(d);
        });
        s.on(SS + "user/updatPayPass.do", r -> {
            if (!String.valueOf(s(r.member, "payPass")).equals(r.str("pwd"))) {
                return fail("原支付密码错误");
            }
            r.member.addProperty("payPass", r.str("newPwd"));
            return reply(200, "设置成功", "");
        });

        s.on(SS + "trade/preSettle.do", r -> {
            JsonObject d = due(st, r);
            return d == null ? fail("当前没有需要支付的保障金") : ok(d);
        });
        s.on(SS + "trade/payOrder.do", r -> {
            JsonObject d = due(st, r);
            if (d == null) {
                return fail("当前没有需要支付的保障金");
            }
            double amount = PayApi.num(d, "totalAmount");
            if (r.str("safeAmount") != null && Math.abs(PayApi.amount(r, "safeAmount") - amount) > 0.005) {
                return fail("支付金额已变更，请重新进入");
            } else if (!PayApi.useTicket(st, r.member, r.str("ticket"))) {
                return fail("请先校验支付密码");
            }
            JsonObject refused = PayApi.charge(st, r.member, r.str("payType"), amount);
            if (refused != null) {
                return refused;
            }
            JsonArray ids = d.getAsJsonArray("bisLineIds");
            for (JsonElement id : ids) {
                JsonObject t = PayApi.trade(st, r.member, "3", "保障金", "-", amount / ids.size(), r.str("payType"), id.getAsString());
                d.addProperty("tradeHeadId", d.has("tradeHeadId") ? s(d, "tradeHeadId") : s(t, "id"));
            }
            if ("6".equals(r.str("tradeType"))) {
                st.get("publications", r.str("publishInfoHeadId")).addProperty("status", "1");
            }
            return reply(200, "支付成功", d);
        });

        s.on(SS + "fdd/realNameAuth.do", r -> {
            if (!"2".equals(s(r.member, "authStatus")) || !s(r.member, "idNo").equals(r.str("idCard"))) {
                return reply(500, "请先完成身份认证", "");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            PayApi.account(st, r.member).addProperty("fddToken", token);
            return ok("http://hz.freight.example" + PAGES + "fdd?token=" + token);
        });
        s.open(PAGES + "fdd", r -> {
            JsonObject a = st.find("accounts", "fddToken", r.str("token"));
            if (a == null) {
                return CommonApi.html("实名签署", "<p>链接已失效</p>");
            }
            JsonObject m = st.get("members", s(a, "mbrId"));
            if ("1".equals(r.str("confirm"))) {
                a.addProperty("isFddRealNameAuto", "1");
            }
            String id = s(m, "idNo");
            return CommonApi.html("实名签署", "<p>姓名：" + s(m, "mbrName") + "</p><p>身份证号：" + id.substring(0, 4) + "**********"
                    + id.substring(14) + "</p>" + ("1".equals(s(a, "isFddRealNameAuto")) ? "<p>实名签署已完成</p>"
                    : "<p><a href=\"" + PAGES + "fdd?token=" + r.str("token") + "&confirm=1\">同意并签署</a></p>"));
        });
    }

    /**
     * The guarantee the member still owes on a publication awaiting it (tradeType 6: its safeAmount) or on an order's
     * lines (the chosen ones, or all): a tenth of the freight a truck, at most sysConfig's depositAmount, for each line
     * not cancelled nor paid yet. {totalAmount, bisLineIds}, or null when there is nothing to pay.
     */
    static JsonObject due(Store st, Req r) {
        JsonArray ids = new JsonArray();
        double amount = 0;
        if ("6".equals(r.str("tradeType"))) {
            JsonObject p = st.get("publications", r.str("publishInfoHeadId"));
            if (p != null && r.memberId().equals(s(p, "mbrId")) && "0".equals(s(p, "status"))) {
                amount = PayApi.num(p, "safeAmount");
                ids.add(s(p, "id"));
            }
        } else {
            JsonObject o = st.get("orders", r.str("totalOrderId"));
            JsonElement chosen = r.p.get("ordDetailIds");
            JsonObject conf = st.object("sysConfig");
            double each = "1".equals(s(conf, "depositSwitch"))
                    ? Math.min(PayApi.num(o, "freight") / 10, PayApi.num(conf, "depositAmount")) : 0;
            for (JsonObject l : o == null || !r.memberId().equals(s(o, "driverId")) ? new ArrayList<JsonObject>() : st.where("lines", "orderId", s(o, "id"))) {
                boolean picked = chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().size() == 0
                        || chosen.getAsJsonArray().contains(new JsonPrimitive(s(l, "id")));
                boolean paid = false;
                for (JsonObject t : st.where("trades", "bisLineId", s(l, "id"))) {
                    paid |= "保障金".equals(s(t, "tradeTypeName"));
                }
                if (picked && !paid && !String.valueOf(s(l, "status")).startsWith("-")) {
                    amount += each;
                    ids.add(s(l, "id"));
                }
            }
        }
        if (amount <= 0) {
            return null;
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalAmount", PayApi.money(amount));
        d.add("bisLineIds", ids);
        return d;
    }

    private static boolean idNoMatches(Req r) {
        return s(r.member, "idNo") != null && s(r.member, "idNo").equalsIgnoreCase(r.str("idNo"));
    }
}
