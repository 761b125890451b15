/*
 * Registers the fleet-driver binding and evaluation endpoints on FreightServer, working on the
 * bindings, members and trucks rows of the shared Store. add.do and bindingAgain.do both end in
 * bind. bind refuses with 1004 when the fleet owns no truck, when the driver has mbrType "2", or
 * when another of his bindings is not "1". It then checks the truck through truckRefused, and only
 * then inserts a new driver or binding and sets status "0". busy asks OrderApi whether a truck is
 * on an unfinished order line. score averages evaluaScore to one decimal: scores 5, 4 and 3 give
 * "4.0".
 */
package freightserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/**
 * A fleet's drivers and a driver's master accounts (subMember/, member/existsDriver.do) and a driver's evaluations.
 * Bindings: fleetId, driverId, name, phone, vehId (the truck the fleet gives him), status "0" waiting for the
 * driver's answer, "1" unbound or refused, "2" bound. A member driving a truck himself keeps it as his "vehId".
 */
public class DriverApi {

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "subMember/getSubMemberInfo.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            rows.add(row(st, r.member, r.memberId(), "2", s(r.member, "mbrName"), s(r.member, "vehId")));
            for (JsonObject b : st.where("bindings", "fleetId", r.memberId())) {
                rows.add(row(st, st.get("members", s(b, "driverId")), s(b, "id"), s(b, "status"), s(b, "name"), s(b, "vehId")));
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "subMember/getHigherUp.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : st.where("bindings", "driverId", r.memberId())) {
                JsonObject fleet = st.get("members", s(b, "fleetId"));
                JsonObject row = new JsonObject();
                row.addProperty("id", s(b, "id"));
                row.addProperty("mbrName", "".equals(s(fleet, "businessName")) ? s(fleet, "mbrName") : s(fleet, "businessName"));
                row.addProperty("userName", s(fleet, "phone"));
                row.addProperty("status", s(b, "status"));
                rows.add(row);
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "member/existsDriver.do", r -> {
            JsonObject m = st.find("members", "phone", r.str("mbrPhone"));
            JsonObject b = m == null ? null : binding(st, r.memberId(), s(m, "id"));
            JsonObject t = b == null ? null : st.get("trucks", s(b, "vehId"));
            JsonObject data = new JsonObject();
            data.addProperty("status", m == null ? "0" : "1");
            data.addProperty("totalScore", m == null ? "0.0" : score(st, s(m, "id")));
            data.addProperty("vehId", t == null ? "" : s(t, "id"));
            data.addProperty("vehNo", t == null ? "" : s(t, "vehNo"));
            data.addProperty("isOtherVeh", m == null ? "0" : s(m, "isOtherVeh"));
            return ok(data);
        });
        s.on(SS + "subMember/add.do", r -> {
            String phone = r.str("phone");
            if (MemberApi.bound(st, r.memberId())) {
                return reply(1002, "需要解绑才可继续添加司机", null);
            }
            if (phone == null || !phone.matches("1[3-9]\\d{9}") || phone.equals(s(r.member, "phone"))) {
                return fail("请输入正确的司机手机号");
            }
            JsonObject m = st.find("members", "phone", phone);
            if (m == null) {
                if (r.str("pwd") == null) {
                    return fail("请为未注册的司机设置登录密码");
                }
                m = new JsonObject();
                for (String k : new String[]{"businessName", "mbrPic", "mbrEmail", "idNo", "city", "authFailedReason"}) {
                    m.addProperty(k, "");
                }
                m.addProperty("mbrName", r.str("name"));
                m.addProperty("phone", phone);
                m.addProperty("mbrPhone", phone);
                m.addProperty("pwd", r.str("pwd"));
                for (String k : new String[]{"userType", "mbrType", "status", "isUpgrade", "otherDriver", "activited"}) {
                    m.addProperty(k, "1");
                }
                for (String k : new String[]{"authStatus", "isOtherVeh", "vehNumber"}) {
                    m.addProperty(k, "0");
                }
            }
            JsonObject b = binding(st, r.memberId(), s(m, "id"));
            if (b != null && !"1".equals(s(b, "status"))) {
                return fail("该司机已在您的司机列表中");
            }
            if (b == null) {
                b = new JsonObject();
                b.addProperty("fleetId", r.memberId());
                b.addProperty("phone", phone);
            }
            b.addProperty("name", r.str("name"));
            return bind(st, r, m, b);
        });
        s.on(SS + "subMember/bindingAgain.do", r -> {
            JsonObject b = st.get("bindings", r.str("id"));
            if (b == null || !r.memberId().equals(s(b, "fleetId")) || "2".equals(s(b, "status"))) {
                return fail("绑定关系不存在或已生效");
            }
            return bind(st, r, st.get("members", s(b, "driverId")), b);
        });
        s.on(SS + "subMember/remove.do", r -> {
            JsonObject b = st.get("bindings", r.str("id"));
            if (b == null || "1".equals(s(b, "status"))
                    || !r.memberId().equals(s(b, "fleetId")) && !r.memberId().equals(s(b, "driverId"))) {
                return fail("绑定关系不存在");
            }
            if (busy(st, s(b, "vehId"))) {
                return reply(2001, "车辆或司机有未完成订单", null);
            }
            b.addProperty("status", "1");
            b.addProperty("vehId", "");
            return reply(200, "解绑成功", null);
        });
        s.on(SS + "subMember/updateBindingVeh.do", r -> {
            boolean self = r.memberId().equals(r.str("id"));
            JsonObject b = self ? r.member : st.get("bindings", r.str("id"));
            if (b == null || !self && (!r.memberId().equals(s(b, "fleetId")) || "1".equals(s(b, "status")))) {
                return fail("绑定关系不存在");
            }
            if (busy(st, s(b, "vehId"))) {
                return reply(2001, "车辆正在使用中，无法操作", null);
            }
            String vehId = "0".equals(r.str("vehId")) ? "" : r.str("vehId");
            JsonObject refused = truckRefused(st, r.memberId(), vehId, b);
            if (refused != null) {
                return refused;
            }
            b.addProperty("vehId", vehId);
            return ok(null);
        });
        s.on(SS + "evaluation/getMobileBeEvaluaTed.do", r -> {
            int filter = r.num("evaluaScore", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.where("evaluations", "beEvaluaTedId", r.str("beEvaluaTedId"))) {
                int score = Integer.parseInt(s(e, "evaluaScore"));
                if (filter == 0 || (filter >= 4 ? score >= 4 : filter == 3 ? score == 3 : score <= 2)) {
                    rows.add(0, e);
                }
            }
            JsonObject page = Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10));
            return ok(page.getAsJsonArray("list").size() == 0 ? null : page);
        });
    }

    /** Sends (again) a binding request to the driver (registering a new one), with the fleet's truck for him: the rules of OtherDriverExplain. */
    static JsonObject bind(Store st, Req r, JsonObject driver, JsonObject b) {
        if (st.where("trucks", "mbrId", r.memberId()).isEmpty() || "2".equals(s(driver, "mbrType"))) {
            return reply(1004, "不符合相关规则", null);
        }
        for (JsonObject other : st.where("bindings", "driverId", s(driver, "id"))) {
            if (other != b && !"1".equals(s(other, "status"))) {
                return reply(1004, "该司机已绑定其他车队", null);
            }
        }
        String vehId = r.str("vehId") == null ? "" : r.str("vehId");
        JsonObject refused = truckRefused(st, r.memberId(), vehId, b);
        if (refused != null) {
            return refused;
        }
        if (s(driver, "id") == null) {
            st.insert("members", driver);
            driver.addProperty("inviteCode", "D" + s(driver, "id"));
        }
        b.addProperty("driverId", s(driver, "id"));
        b.addProperty("vehId", vehId);
        b.addProperty("status", "0");
        if (s(b, "id") == null) {
            st.insert("bindings", b);
        }
        return reply(200, "已发送绑定请求，等待司机同意", null);
    }

    /** 3001 unless the truck is the fleet's own, certified, not frozen and held by no one else ("" is no truck). */
    static JsonObject truckRefused(Store st, String mid, String vehId, JsonObject holder) {
        if (vehId.isEmpty()) {
            return null;
        }
        JsonObject t = st.get("trucks", vehId);
        boolean free = t != null && mid.equals(s(t, "mbrId")) && "2".equals(s(t, "vehAuthStatus")) && !"0".equals(s(t, "vehStatus"));
        for (JsonObject other : CarApi.holders(st, vehId)) {
            free &= other == holder;
        }
        return free ? null : reply(3001, "车辆信息已变更请重新绑定", null);
    }

    /** A driver row of the fleet's list (DriverBean.data.list); bindingId is the driver's member id. */
    static JsonObject row(Store st, JsonObject m, String id, String status, String name, String vehId) {
        JsonObject t = st.get("trucks", vehId);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("phone", s(m, "phone"));
        row.addProperty("status", status);
        row.addProperty("bindingId", s(m, "id"));
        row.addProperty("totalScore", score(st, s(m, "id")));
        row.addProperty("isOtherVeh", s(m, "isOtherVeh"));
        row.addProperty("activited", s(m, "activited"));
        row.addProperty("vehId", t == null ? "" : s(t, "id"));
        row.addProperty("vehNo", t == null ? "" : s(t, "vehNo"));
        row.addProperty("vehAuthStatus", s(t, "vehAuthStatus"));
        row.addProperty("bisStatus", busy(st, vehId) ? "1" : "0");
        return row;
    }

    static JsonObject binding(Store st, String fleetId, String driverId) {
        for (JsonObject b : st.where("bindings", "fleetId", fleetId)) {
            if (s(b, "driverId").equals(driverId)) {
                return b;
            }
        }
        return null;
    }

    /** Whether the truck is on an order line not done yet (OrderApi's lines), which ties it and its driver. */
    static boolean busy(Store st, String vehId) {
        return OrderApi.busy(st, vehId) > 0;
    }

    /** The mean score of the evaluations the member received, "0.0" without any. */
    static String score(Store st, String mid) {
        List<JsonObject> rows = st.where("evaluations", "beEvaluaTedId", mid);
        double sum = 0;
        for (JsonObject e : rows) {
            sum += Double.parseDouble(s(e, "evaluaScore"));
        }
        return String.format("%.1f", rows.isEmpty() ? 0 : sum / rows.size());
    }
}
