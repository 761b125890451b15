/*
 * Registers the truck and empty-truck publication endpoints on FreightServer; each handler reads
 * the caller from Req and edits JSON rows of the shared Store in place. saveTruck and
 * savePublication both create and edit: a row without an id is inserted, otherwise the same object
 * is overwritten, and recount resets the owner's vehNumber after a truck is inserted or deleted.
 * With depositSwitch "1", depositAmount "50" and three trucks, a publication gets prePayAmount
 * "50.00", safeAmount "150.00" and status "0"; cancelling a published one credits safeAmount back
 * through PayApi. DriverApi also calls holders.
 */
package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/**
 * Trucks and their certification (vehicle/, member/ ...Veh), and the empty-truck publications (vehicle/ ...PdtVehicle).
 * Trucks: vehAuthStatus "1" in review, "2" certified, "3" failed; vehStatus "0" frozen.
 * Publications: status "0" awaiting the deposit (TradeApi's payOrder publishes it), "1" published, "2" lapsed or
 * taken down (the deposit back to the wallet), "3" in transport, "-2" dealt.
 */
public class CarApi {

    private static final String[] TRUCK_KEYS = {"vehNo", "vehBrand", "licensePlateColer", "drivingLicensePic",
            "operationCertificatePic", "vehPic", "compInsPic", "bisInsPic", "carLength", "carWidth", "carHeight",
            "approvedLoad", "compInsOvertime", "bisInsOvertime"};
    private static final String[] PUBLISH_KEYS = {"vehType", "departTimeStart", "departTimeEnd", "srcProvince", "srcCity",
            "srcCounty", "srcAddress", "destProvince", "destCity", "destCounty", "destAddress", "price", "isInvoice", "remark"};

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "vehicle/getMyCar.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : myTrucks(st, r.memberId())) {
                rows.add(0, view(st, t, r.memberId()));
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "vehicle/getMbrVehicleDetails.do", r -> {
            JsonObject t = st.get("trucks", r.str("id"));
            return myTrucks(st, r.memberId()).contains(t) ? ok(view(st, t, r.memberId())) : fail("车辆不存在");
        });
        s.on(SS + "vehicle/saveVehicle.do", r -> {
            if (MemberApi.bound(st, r.memberId())) {
                return fail("需要解绑才可继续添加车辆");
            }
            JsonObject t = new JsonObject();
            t.addProperty("mbrId", r.memberId());
            t.addProperty("createTime", now());
            return saveTruck(st, r, t);
        });
        s.on(SS + "vehicle/updateVehicle.do", r -> {
            JsonObject t = st.get("trucks", r.str("id"));
            if (t == null || !r.memberId().equals(s(t, "mbrId"))) {
                return fail("车辆不存在");
            }
            if ("1".equals(s(t, "vehAuthStatus")) || "2".equals(s(t, "vehAuthStatus"))) {
                return fail("车辆审核中或已认证，不能修改");
            }
            return saveTruck(st, r, t);
        });
        s.on(SS + "member/deleteMbrVeh.do", r -> {
            JsonObject t = st.get("trucks", r.str("id"));
            if (t == null || !r.memberId().equals(s(t, "mbrId"))) {
                return fail("车辆不存在");
            }
            if (MemberApi.bound(st, r.memberId())) {
                return reply(1002, "需要解绑才可删除车辆", null);
            }
            if ("0".equals(s(t, "vehStatus"))) {
                return fail("车辆冻结中，不能删除");
            }
            if (DriverApi.busy(st, s(t, "id")) || publishing(st, s(t, "id"), null)) {
                return reply(2001, "车辆有未完成的订单或发布，不能删除", null);
            }
            st.table("trucks").remove(t);
            for (JsonObject holder : holders(st, s(t, "id"))) {
                holder.addProperty("vehId", "");
            }
            recount(st, r.member);
            return ok(null);
        });
        s.on(SS + "member/getNoBindingVeh.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : st.where("trucks", "mbrId", r.memberId())) {
                JsonObject v = view(st, t, r.memberId());
                for (JsonObject holder : holders(st, s(t, "id"))) {
                    v.addProperty("bindingDriverName", holder.has("fleetId") ? s(holder, "name") : s(holder, "mbrName"));
                    v.addProperty("bindingMbrId", holder.has("fleetId") ? s(holder, "driverId") : s(holder, "id"));
                }
                list.add(v);
            }
            return ok(list);
        });

        s.on(SS + "vehicle/getMobileVehicle.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.where("publications", "mbrId", r.memberId())) {
                if (r.str("status") == null || r.str("status").equals(s(p, "status"))) {
                    rows.add(0, p);
                }
            }
            JsonObject page = Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10));
            return ok(page.getAsJsonArray("list").size() == 0 ? null : page);
        });
        s.on(SS + "vehicle/getMobileVehicleDetails.do", r -> {
            JsonObject p = publication(st, r);
            if (p == null) {
                return fail("发布信息不存在");
            }
            JsonObject info = p.deepCopy();
            for (JsonElement e : info.getAsJsonArray("units")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject t = st.get("trucks", s(u, "vehicleId"));
                u.addProperty("vehNo", t != null ? s(t, "vehNo") : s(u, "vehNo"));
                for (String k : new String[]{"vehType", "boxType", "boxTypeValue", "status"}) {
                    u.addProperty(k, s(p, k));
                }
            }
            JsonObject data = new JsonObject();
            data.add("vehicleinfo", info);
            return ok(data);
        });
        s.on(SS + "vehicle/cancelPdtVehicle.do", r -> {
            JsonObject p = publication(st, r);
            if (p == null || !"1".equals(s(p, "status"))) {
                return fail("只有发布中的空车可以取消发布");
            }
            p.addProperty("status", "2");
            p.addProperty("remainVehNum", "0");
            double paid = PayApi.num(p, "safeAmount");
            if (paid > 0) {
                PayApi.add(PayApi.account(st, r.member), "subAccountMoney", paid);
                PayApi.trade(st, r.member, "3", "保障金退回", "+", paid, "3", s(p, "id"));
            }
            return ok(null);
        });
        s.on(SS + "vehicle/deletePdtVehicle.do", r -> {
            JsonObject p = publication(st, r);
            if (p == null) {
                return fail("发布信息不存在");
            }
            if ("1".equals(s(p, "status")) || "3".equals(s(p, "status"))) {
                return fail("发布中或运输中的空车不能删除");
            }
            st.table("publications").remove(p);
            return ok(null);
        });
        s.on(SS + "vehicle/savePdtVehicle.do", r -> savePublication(st, r));
    }

    /** Publishes, or modifies a publication not yet paid or lapsed; the deposit is sysConfig's per truck. */
    static JsonObject savePublication(Store st, Req r) {
        String mid = r.memberId();
        if (!"2".equals(s(r.member, "authStatus"))) {
            return fail("实名认证后，才可发布空车信息");
        }
        JsonObject head = r.str("headId") == null ? new JsonObject() : publication(st, r);
        if (head == null || "1".equals(s(head, "status")) || "3".equals(s(head, "status")) || "-2".equals(s(head, "status"))) {
            return fail("该发布不能修改");
        }
        JsonElement ids = r.p.get("vehicleIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return fail("请选择车辆");
        }
        JsonArray units = new JsonArray();
        List<String> plates = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject t = st.get("trucks", id.getAsString());
            if (!myTrucks(st, mid).contains(t)) {
                return fail("车辆不存在");
            }
            if (!"2".equals(s(t, "vehAuthStatus")) || "0".equals(s(t, "vehStatus"))) {
                return fail(s(t, "vehNo") + " 未认证通过或已冻结，不能发布");
            }
            if (publishing(st, s(t, "id"), head)) {
                return fail(s(t, "vehNo") + " 已在发布中");
            }
            JsonObject unit = new JsonObject();
            unit.addProperty("vehicleId", s(t, "id"));
            unit.addProperty("vehNo", s(t, "vehNo"));
            unit.addProperty("vehType", r.str("vehType"));
            units.add(unit);
            plates.add(s(t, "vehNo"));
        }
        if (String.valueOf(r.str("departTimeStart")).compareTo(String.valueOf(r.str("departTimeEnd"))) > 0) {
            return fail("发车结束时间不能早于开始时间");
        }
        JsonObject conf = st.object("sysConfig");
        double each = "1".equals(s(conf, "depositSwitch")) ? Double.parseDouble(s(conf, "depositAmount")) : 0;
        for (String k : PUBLISH_KEYS) {
            head.addProperty(k, r.str(k));
        }
        JsonObject first = st.get("trucks", units.get(0).getAsJsonObject().get("vehicleId").getAsString());
        head.addProperty("mbrId", mid);
        head.addProperty("vehNo", String.join(",", plates));
        head.addProperty("vehPic", s(first, "vehPic"));
        head.addProperty("status", each > 0 ? "0" : "1");
        head.addProperty("partStatus", "0");
        head.addProperty("carNumber", String.valueOf(units.size()));
        head.addProperty("remainVehNum", String.valueOf(units.size()));
        head.addProperty("prePayAmount", String.format("%.2f", each));
        head.addProperty("safeAmount", String.format("%.2f", each * units.size()));
        head.addProperty("deployTime", now());
        head.addProperty("transType", "0");
        head.addProperty("isBox", "0");
        head.addProperty("boxType", "");
        head.addProperty("boxTypeValue", "不限");
        head.add("units", units);
        if (s(head, "id") == null) {
            st.insert("publications", head);
        }
        JsonObject data = new JsonObject();
        data.addProperty("headId", s(head, "id"));
        data.addProperty("safeAmount", s(head, "safeAmount"));
        return ok(data);
    }

    static JsonObject saveTruck(Store st, Req r, JsonObject t) {
        String vehNo = r.str("vehNo");
        if (vehNo == null || vehNo.length() < 7) {
            return fail("请输入正确的车牌号");
        }
        for (JsonObject other : st.where("trucks", "vehNo", vehNo)) {
            if (other != t) {
                return fail("该车牌号已添加");
            }
        }
        if (r.str("vehBrand") == null || r.str("vehBrand").isEmpty() || r.str("drivingLicensePic") == null
                || r.str("drivingLicensePic").isEmpty()) {
            return fail("请填写品牌型号并上传行驶证照片");
        }
        for (String k : TRUCK_KEYS) {
            t.addProperty(k, r.str(k) == null ? "" : r.str(k));
        }
        t.addProperty("vehAuthStatus", "1");
        t.addProperty("vehStatus", "1");
        t.addProperty("authFailedReason", "");
        if (s(t, "id") == null) {
            st.insert("trucks", t);
            recount(st, r.member);
        }
        return ok(view(st, t, r.memberId()));
    }

    /** The trucks a member owns, and the ones a fleet has given to him as its bound driver. */
    static List<JsonObject> myTrucks(Store st, String mid) {
        List<JsonObject> trucks = new ArrayList<>(st.where("trucks", "mbrId", mid));
        for (JsonObject b : st.where("bindings", "driverId", mid)) {
            JsonObject t = st.get("trucks", s(b, "vehId"));
            if ("2".equals(s(b, "status")) && t != null && !trucks.contains(t)) {
                trucks.add(t);
            }
        }
        return trucks;
    }

    /** The bindings (status "0" or "2") and members (driving it themselves) that hold this truck. */
    static List<JsonObject> holders(Store st, String vehId) {
        List<JsonObject> rows = new ArrayList<>(st.where("members", "vehId", vehId));
        for (JsonObject b : st.where("bindings", "vehId", vehId)) {
            if (!"1".equals(s(b, "status"))) {
                rows.add(b);
            }
        }
        return rows;
    }

    /** Whether a publication other than this one holds the truck: paid and published, or in transport. */
    static boolean publishing(Store st, String vehId, JsonObject except) {
        for (JsonObject p : st.table("publications")) {
            String status = s(p, "status");
            if (p != except && ("1".equals(status) || "3".equals(status))) {
                for (JsonElement u : p.getAsJsonArray("units")) {
                    if (vehId.equals(s(u.getAsJsonObject(), "vehicleId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JsonObject publication(Store st, Req r) {
        JsonObject p = st.get("publications", r.str("headId"));
        return p != null && r.memberId().equals(s(p, "mbrId")) ? p : null;
    }

    /** A truck as the member sees it: isOtherVeh "1" for a fleet's truck, bisStatus "1" while it is on an unfinished order. */
    static JsonObject view(Store st, JsonObject t, String mid) {
        JsonObject v = t.deepCopy();
        v.addProperty("isOtherVeh", mid.equals(s(t, "mbrId")) ? "0" : "1");
        v.addProperty("bisStatus", DriverApi.busy(st, s(t, "id")) ? "1" : "0");
        return v;
    }

    /** vehNumber of the member (read by the car and driver screens from member/getMemberInfo.do): the trucks he owns. */
    static void recount(Store st, JsonObject member) {
        member.addProperty("vehNumber", String.valueOf(st.where("trucks", "mbrId", s(member, "id")).size()));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
