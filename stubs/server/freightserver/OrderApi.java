package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/**
 * What happens to an order after the driver or fleet took it (GoodsApi.createOrder makes it): "orders" (goodsId,
 * driverId = who took it, status, waitPayStatus, payOverTime, freight, prePayAmount, optional goodsPic/scenePhone
 * over the goods' own) and their "lines", one a truck (orderId, status, the truck, box type and size, the driver
 * it is given to as driverSubMbrId/Name/Phone, boxes, cancel statuses, driverEvaluation). The orders tab, the
 * detail, cancelling, assigning, boxes, waybills, finishing, deleting, and exceptions reported on a line.
 */
public class OrderApi {

    /** line statuses from the least to the most advanced; an order stands where its least advanced line is */
    static final List<String> FLOW = Arrays.asList("-12", "-11", "21", "22", "23", "231", "232", "2", "201", "3", "4", "41", "5", "6", "7");
    /** the statuses each filter tab of the orders list shows */
    static final Map<String, List<String>> TABS = Map.of("1", List.of("0", "1"), "2", List.of("2", "21", "22", "23", "231", "232"),
            "3", List.of("3", "4"), "6", List.of("6", "7", "41"));
    static final List<String> CANCELLABLE = List.of("21", "22", "23", "231", "232", "2");
    static final List<String> DELETABLE = List.of("-1", "6", "7", "41");
    static final int LINES_A_TRUCK = 3;

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "mobileorder/queryByPage.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : newestFirst(st.where("orders", "driverId", r.memberId()))) {
                if (!"-2".equals(s(o, "status")) && shown(r, s(o, "status"))) {
                    rows.add(row(st, o, null));
                }
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "mobileorder/queryScheduleOrderByPage.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : newestFirst(st.where("lines", "driverSubMbrId", r.memberId()))) {
                if (!l.has("deleted") && shown(r, s(l, "status"))) {
                    rows.add(row(st, st.get("orders", s(l, "orderId")), l));
                }
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "mobileorder/queryDetail.do", r -> {
            JsonObject o = st.get("orders", r.str("headId"));
            if (o == null || !r.memberId().equals(s(o, "driverId")) || "-2".equals(s(o, "status"))) {
                return fail("订单不存在");
            }
            return ok(detail(st, o, lines(st, o)));
        });
        s.on(SS + "mobileorder/queryScheduleOrderDetail.do", r -> {
            JsonObject l = line(st, r, r.str("lineId"));
            if (l == null) {
                return fail("订单不存在");
            }
            JsonObject d = detail(st, st.get("orders", s(l, "orderId")), List.of(l));
            d.addProperty("status", s(l, "status"));
            return ok(d);
        });
        s.on(SS + "mobileorder/queryLine.do", r -> {
            JsonObject l = line(st, r, r.str("lineId"));
            if (l == null) {
                return fail("订单不存在");
            }
            JsonObject d = lineView(st, l);
            d.addProperty("exceptions", String.valueOf(st.where("exceptions", "ordId", s(l, "id")).size()));
            d.add("boxes", l.has("boxes") ? l.get("boxes") : new JsonArray());
            return ok(d);
        });
        s.on(SS + "mobileorder/isCanTakeBox.do", r -> {
            JsonObject l = line(st, r, r.str("lineId"));
            if (l == null || "-1".equals(s(l, "status"))) {
                return fail("订单已取消");
            }
            return s(l, "status").startsWith("-1") ? fail("订单取消中,无法操作") : ok(null);
        });

        s.on(SS + "order/batchCancelOrder.do", r -> {
            JsonObject o = st.get("orders", r.str("ordHeadId"));
            if (o == null || !r.memberId().equals(s(o, "driverId"))) {
                return fail("订单不存在");
            }
            if (!"0".equals(s(o, "status")) && !"1".equals(s(o, "status"))) {
                return fail("订单已接单,请申请取消");
            }
            for (JsonObject l : lines(st, o)) {
                cancel(l, "driver");
            }
            o.addProperty("status", "-1");
            return ok(null);
        });
        for (String path : new String[]{"order/driverApplyCancelOrder.do", "order/driverBatchApplyCancelOrder.do"}) {
            s.on(SS + path, r -> {
                List<JsonObject> ls = targets(st, r);
                if (ls.isEmpty() || !all(ls, CANCELLABLE)) {
                    return fail("已提箱或已取消的订单不能申请取消");
                }
                for (JsonObject l : ls) {
                    l.addProperty("before", s(l, "status"));
                    l.addProperty("status", "-11");
                    l.addProperty("driverCancelStatus", "1");
                    sync(st, st.get("orders", s(l, "orderId")));
                }
                return reply(200, "已申请取消,等待货主确认", null);
            });
        }
        for (String path : new String[]{"order/driverForceCancelOrder.do", "order/driverBatchForceCancelOrder.do"}) {
            s.on(SS + path, r -> {
                List<JsonObject> ls = targets(st, r);
                List<String> allowed = new ArrayList<>(CANCELLABLE);
                allowed.add("-11");
                if (ls.isEmpty() || !all(ls, allowed)) {
                    return fail("已提箱或已取消的订单不能强制取消");
                }
                if (GoodsApi.cancelsLeft(st, r.memberId()) <= 0) {
                    return fail("当日强制取消订单超过三次");
                }
                double penalty = 0;
                for (JsonObject l : ls) {
                    penalty += "1".equals(ordType(st, l)) ? Double.parseDouble(GoodsApi.need(st, num(s(l, "freight")), 1)) : 0;
                }
                if (penalty > GoodsApi.deposit(st, r.member)) {
                    return reply(800, "押金不足，无法支付强制取消的违约金", null);
                }
                if (penalty > 0) {
                    JsonObject a = PayApi.account(st, r.member);
                    a.addProperty("deposit", String.format("%.2f", num(s(a, "deposit")) - penalty));
                    PayApi.trade(st, r.member, "5", "违约金", "-", penalty, "3", s(ls.get(0), "id"));
                }
                for (JsonObject l : ls) {
                    cancel(l, "driver");
                    l.addProperty("driverCancelStatus", "3");
                    sync(st, st.get("orders", s(l, "orderId")));
                }
                return ok(null);
            });
        }
        for (String agree : new String[]{"Agree", "Refuse"}) {
            s.on(SS + "order/driver" + agree + "CancelOrder.do", r -> {
                List<JsonObject> ls = new ArrayList<>();
                for (JsonObject l : targets(st, r)) {
                    if ("-12".equals(s(l, "status"))) {
                        ls.add(l);
                    }
                }
                if (ls.isEmpty()) {
                    return fail("货主未申请取消该订单");
                }
                for (JsonObject l : ls) {
                    if ("Agree".equals(agree)) {
                        cancel(l, "shipper");
                    } else {
                        l.addProperty("status", s(l, "before"));
                    }
                    l.addProperty("driverCancelStatus", "Agree".equals(agree) ? "2" : "4");
                    sync(st, st.get("orders", s(l, "orderId")));
                }
                return ok(null);
            });
        }
        s.on(SS + "order/delBatchOrder.do", r -> {
            List<JsonObject> ls = targets(st, r);
            if (ls.isEmpty() || !all(ls, DELETABLE)) {
                return fail("订单进行中,不能删除");
            }
            for (JsonObject l : ls) {
                l.addProperty("deleted", "1");
                JsonObject o = st.get("orders", s(l, "orderId"));
                if (lines(st, o).isEmpty()) {
                    o.addProperty("status", "-2");
                }
            }
            return ok(null);
        });
        s.on(SS + "order/finishTran.do", r -> {
            List<JsonObject> ls = targets(st, r);
            if (ls.isEmpty() || !all(ls, List.of("3"))) {
                return fail("运输中的订单才能完成");
            }
            for (JsonObject l : ls) {
                l.addProperty("status", "5");
                sync(st, st.get("orders", s(l, "orderId")));
            }
            return ok(null);
        });
        s.on(SS + "order/confirmContract.do", r -> sign(st, r, "22"));
        s.on(SS + "order/driverSign.do", r -> sign(st, r, "23", "231"));

        s.on(SS + "member/getVehNos.do", r -> {
            JsonArray cars = new JsonArray();
            for (JsonObject t : st.where("trucks", "mbrId", r.memberId())) {
                if ("2".equals(s(t, "vehAuthStatus"))) {
                    JsonObject c = t.deepCopy();
                    JsonObject holder = holder(st, s(t, "id"));
                    c.addProperty("vehId", s(t, "id"));
                    c.addProperty("bindingMbrId", s(holder, "id"));
                    c.addProperty("bindingDriverName", s(holder, "mbrName"));
                    c.addProperty("activited", holder == null || holder == r.member ? "0" : s(holder, "activited"));
                    c.addProperty("otherDriver", s(r.member, "otherDriver"));
                    c.addProperty("isOtherVeh", "0");
                    c.addProperty("remainOrderNum", String.valueOf(LINES_A_TRUCK - busy(st, s(t, "id"))));
                    cars.add(c);
                }
            }
            return ok(cars);
        });
        s.on(SS + "subMember/querySubMemberList.do", r -> {
            JsonArray drivers = new JsonArray();
            drivers.add(driver(st, r.member, s(r.member, "vehId"), true));
            for (JsonObject b : st.where("bindings", "fleetId", r.memberId())) {
                if ("2".equals(s(b, "status"))) {
                    drivers.add(driver(st, st.get("members", s(b, "driverId")), s(b, "vehId"), false));
                }
            }
            return ok(drivers);
        });
        s.on(SS + "order/assignOrder.do", r -> {
            JsonObject l = line(st, r, r.str("orderLineId"));
            boolean change = "2".equals(r.str("operaType"));
            if (l == null || !(change ? List.of("22", "23", "231") : List.of("21")).contains(s(l, "status"))) {
                return fail("当前订单状态不能指派");
            }
            JsonObject truck = st.get("trucks", r.str("vehicleId"));
            JsonObject driver = st.get("members", r.str("subMbrId"));
            boolean bound = driver == r.member;
            for (JsonObject b : st.where("bindings", "driverId", r.str("subMbrId"))) {
                bound |= r.memberId().equals(s(b, "fleetId")) && "2".equals(s(b, "status"));
            }
            if (truck == null || !r.memberId().equals(s(truck, "mbrId")) || !bound) {
                return fail("车辆或司机不存在");
            }
            if (driver != r.member && "1".equals(s(driver, "activited"))) {
                return reply(2002, "该司机开启了自主接单", null);
            }
            if ("0".equals(s(r.member, "otherDriver")) && driver != r.member && driver != holder(st, s(truck, "id"))) {
                return reply(2003, "该车辆不供他人驾驶", null);
            }
            l.addProperty("vehicleId", s(truck, "id"));
            l.addProperty("vehNo", s(truck, "vehNo"));
            l.addProperty("boxType", r.str("boxType"));
            l.addProperty("boxTypeValue", boxValue(st, r.str("boxType")));
            l.addProperty("vehSizeType", r.str("vehSizeType"));
            l.addProperty("driverSubMbrId", s(driver, "id"));
            l.addProperty("driverSubMbrName", s(driver, "mbrName"));
            l.addProperty("driverSubMbrPhone", s(driver, "phone"));
            l.addProperty("status", "22");
            sync(st, st.get("orders", s(l, "orderId")));
            return ok(null);
        });

        s.on(SS + "order/saveOrderBox.do", r -> boxes(st, r, false));
        s.on(SS + "order/updateOrderBox.do", r -> boxes(st, r, true));
        s.on(SS + "order/saveBoxKey.do", r -> {
            JsonObject l = line(st, r, r.str("ordLineId"));
            if (l == null || boxValue(st, r.str("boxType")) == null) {
                return fail(l == null ? "订单不存在" : "请选择箱属");
            }
            l.addProperty("boxType", r.str("boxType"));
            l.addProperty("boxTypeValue", boxValue(st, r.str("boxType")));
            l.addProperty("vehSizeType", r.str("carType"));
            return ok(null);
        });

        s.on(SS + "ordexcption/commit.do", r -> {
            JsonObject l = line(st, r, r.str("ordId"));
            if (l == null || !List.of("201", "3", "4").contains(s(l, "status"))) {
                return fail("当前订单状态不能申报异常");
            }
            JsonObject e = new JsonObject();
            for (String k : new String[]{"ordId", "vehicleNo", "abPic", "exceptionDesc", "exceptionType", "isChangeVehicle", "changeVehicleNo"}) {
                e.addProperty(k, r.str(k));
            }
            e.addProperty("status", "0");
            e.addProperty("creatorType", "1");
            e.addProperty("creatorName", s(r.member, "mbrName"));
            e.addProperty("createTime", time("yyyy-MM-dd HH:mm:ss", 0));
            st.insert("exceptions", e);
            l.addProperty("status", "4");
            sync(st, st.get("orders", s(l, "orderId")));
            return ok(null);
        });
        s.on(SS + "ordexcption/getOrderException.do", r -> {
            List<JsonObject> es = line(st, r, r.str("ordId")) == null ? List.of() : st.where("exceptions", "ordId", r.str("ordId"));
            return es.isEmpty() ? fail("暂无异常信息") : ok(es.get(es.size() - 1));
        });
        s.on(SS + "ordexcption/getOrderExceptionList.do",
                r -> line(st, r, r.str("ordId")) == null ? fail("订单不存在") : ok(newestFirst(st.where("exceptions", "ordId", r.str("ordId")))));
    }

    /** the line with this id when the member took its order or drives it */
    static JsonObject line(Store st, Req r, String id) {
        JsonObject l = st.get("lines", id);
        JsonObject o = l == null || l.has("deleted") ? null : st.get("orders", s(l, "orderId"));
        return o != null && (r.memberId().equals(s(o, "driverId")) || r.memberId().equals(s(l, "driverSubMbrId"))) ? l : null;
    }

    /** the live lines of an order */
    static List<JsonObject> lines(Store st, JsonObject o) {
        List<JsonObject> ls = new ArrayList<>();
        for (JsonObject l : st.where("lines", "orderId", s(o, "id"))) {
            if (!l.has("deleted")) {
                ls.add(l);
            }
        }
        return ls;
    }

    /** the lines a request names: orderLineIds, or one id of a line or of a whole order (ordHeadId, ordDetailId) */
    static List<JsonObject> targets(Store st, Req r) {
        List<String> ids = new ArrayList<>();
        if (r.p.has("orderLineIds")) {
            for (JsonElement id : r.p.getAsJsonArray("orderLineIds")) {
                ids.add(id.getAsString());
            }
        } else {
            ids.add(r.str(r.p.has("ordHeadId") ? "ordHeadId" : "ordDetailId"));
        }
        List<JsonObject> ls = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = st.get("orders", id);
            if (o != null && r.memberId().equals(s(o, "driverId"))) {
                ls.addAll(lines(st, o));
            } else if (line(st, r, id) != null) {
                ls.add(line(st, r, id));
            }
        }
        return ls;
    }

    static boolean all(List<JsonObject> ls, List<String> statuses) {
        for (JsonObject l : ls) {
            if (!statuses.contains(s(l, "status"))) {
                return false;
            }
        }
        return true;
    }

    /** an accepted order stands where its least advanced live line is; cancelled when all its lines are */
    static void sync(Store st, JsonObject o) {
        String status = "-1";
        for (JsonObject l : lines(st, o)) {
            int at = FLOW.indexOf(s(l, "status"));
            if (at >= 0 && ("-1".equals(status) || at < FLOW.indexOf(status))) {
                status = s(l, "status");
            }
        }
        if (!status.equals(s(o, "status"))) {
            MessageApi.notify(st, s(o, "driverId"), MessageApi.ORDER, null, "订单状态变更",
                    "订单" + s(o, "id") + "的状态已更新", "order_activity.OrderInfoActivity", "id", s(o, "id"));
        }
        o.addProperty("status", status);
    }

    /** 22 confirmed → 23 to sign; the driver signs 23 → 232 (the shipper signs next) or 231 (shipper signed) → 2 */
    static JsonObject sign(Store st, Req r, String... from) {
        JsonObject l = line(st, r, r.str("ordLineId"));
        if (l == null || !Arrays.asList(from).contains(s(l, "status"))) {
            return fail("运单状态已变更");
        }
        l.addProperty("status", Map.of("22", "23", "23", "232", "231", "2").get(s(l, "status")));
        sync(st, st.get("orders", s(l, "orderId")));
        return ok(null);
    }

    /** box and seal numbers (on a line waiting for pickup), then the loading photos, at least four a box */
    static JsonObject boxes(Store st, Req r, boolean photos) {
        JsonArray boxes = new JsonArray();
        JsonObject l = null;
        for (JsonElement e : r.p.getAsJsonArray("orderBoxes")) {
            JsonObject in = e.getAsJsonObject();
            l = line(st, r, s(in, "ordLineId"));
            if (l == null || s(in, "boxNo") == null || !s(in, "boxNo").matches("[A-Z]{4}\\d{7}")) {
                return fail("请填写11位正确的箱号");
            }
            String pics = s(in, "picUrl") == null ? "[]" : s(in, "picUrl");
            if (photos && JsonParser.parseString(pics).getAsJsonArray().size() < 4) {
                return fail("每箱至少上传四张照片");
            }
            JsonObject box = new JsonObject();
            for (String k : new String[]{"boxNo", "boxType", "sealNo", "sealNo1"}) {
                box.addProperty(k, s(in, k));
            }
            box.addProperty("lineId", s(l, "id"));
            box.addProperty("boxTypeValue", s(l, "boxTypeValue"));
            box.addProperty("vehSizeType", s(in, "carType"));
            box.addProperty("picUrl", pics);
            boxes.add(box);
        }
        if (l == null || !(photos ? List.of("201") : List.of("2", "201")).contains(s(l, "status"))) {
            return fail("当前订单状态不能提交箱号");
        }
        l.add("boxes", boxes);
        l.addProperty("status", photos ? "3" : "201");
        sync(st, st.get("orders", s(l, "orderId")));
        return ok(null);
    }

    /** a row of the orders list (line == null) or of the dispatch list (one line, by its id) */
    static JsonObject row(Store st, JsonObject o, JsonObject line) {
        List<JsonObject> ls = lines(st, o);
        JsonObject v = view(st, o, line != null ? line : ls.isEmpty() ? new JsonObject() : ls.get(0));
        v.addProperty("vehNum", String.valueOf(ls.size()));
        if (line != null) {
            v.addProperty("headId", s(line, "id"));
            v.addProperty("status", s(line, "status"));
        }
        return v;
    }

    /** an order with the given lines, as OrderInfoBean_s reads it */
    static JsonObject detail(Store st, JsonObject o, List<JsonObject> ls) {
        JsonObject v = view(st, o, ls.isEmpty() ? new JsonObject() : ls.get(0));
        v.addProperty("vehNum", String.valueOf(ls.size()));
        JsonArray lines = new JsonArray();
        for (JsonObject l : ls) {
            lines.add(lineView(st, l));
        }
        v.add("lines", lines);
        JsonArray limit = new JsonArray();
        for (Map.Entry<String, JsonElement> e : GoodsApi.view(st, st.get("goods", s(o, "goodsId"))).getAsJsonObject("boxKeyValue").entrySet()) {
            JsonObject one = new JsonObject();
            one.add(e.getKey(), e.getValue());
            limit.add(one);
        }
        if (limit.size() == 0) {
            JsonObject any = new JsonObject();
            any.addProperty("0", "不限");
            limit.add(any);
        }
        v.add("limitBoxType", limit);
        return v;
    }

    /** the goods, its shipper, the order's own fields and the fields of its first (or given) line */
    static JsonObject view(Store st, JsonObject o, JsonObject first) {
        JsonObject g = st.get("goods", s(o, "goodsId"));
        JsonObject shipper = st.get("shippers", s(g, "mbrId"));
        JsonObject v = g.deepCopy();
        v.remove("boxTypes");
        v.addProperty("weight", s(g, "goodsWeight"));
        v.addProperty("goodsRemarks", s(g, "remark"));
        v.addProperty("hasBox", s(g, "isBox"));
        v.addProperty("offerType", s(g, "freightOfferType"));
        v.addProperty("carType", s(g, "vehSizeType"));
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            v.add(e.getKey(), e.getValue());
        }
        v.addProperty("headId", s(o, "id"));
        v.addProperty("goodsMbrId", s(g, "mbrId"));
        v.addProperty("shipperMbrId", s(g, "mbrId"));
        v.addProperty("shipperName", s(shipper, "mbrName"));
        v.addProperty("shipperPhone", s(shipper, "phone"));
        v.addProperty("goodsOwnerPic", s(shipper, "mbrPic"));
        v.addProperty("commentCount", s(GoodsApi.score(st, s(g, "mbrId")), "praiseRate"));
        v.addProperty("prePayPrice", num(s(o, "prePayAmount")) > 0 ? String.format("%.2f", num(s(o, "prePayAmount"))) : "");
        v.addProperty("driverMbrName", s(st.get("members", s(o, "driverId")), "mbrName"));
        v.addProperty("lineId", s(first, "id"));
        v.addProperty("carNo", s(first, "vehNo"));
        v.addProperty("boxValue", s(first, "boxTypeValue"));
        v.addProperty("driverPhone", s(first, "driverSubMbrPhone"));
        for (String k : new String[]{"vehNo", "boxType", "boxTypeValue", "driverSubMbrName", "driverSubMbrPhone",
                "driverCancelStatus", "shipperCancelStatus"}) {
            v.addProperty(k, s(first, k));
        }
        if (s(first, "vehSizeType") != null) {
            v.addProperty("vehSizeType", s(first, "vehSizeType"));
        }
        if (s(v, "totalFreight") == null && s(v, "freight") != null && !s(v, "freight").isEmpty()) {
            v.addProperty("totalFreight", String.format("%.2f", num(s(v, "freight")) * lines(st, o).size()));
        }
        return v;
    }

    static JsonObject lineView(Store st, JsonObject l) {
        JsonObject v = l.deepCopy();
        v.remove("boxes");
        v.addProperty("lineId", s(l, "id"));
        v.addProperty("ordType", ordType(st, l));
        if (s(l, "vehSizeType") == null) {
            v.addProperty("vehSizeType", s(st.get("goods", s(st.get("orders", s(l, "orderId")), "goodsId")), "vehSizeType"));
        }
        if (s(l, "driverEvaluation") == null) {
            v.addProperty("driverEvaluation", "0");
        }
        JsonArray exceptions = new JsonArray();
        for (JsonObject e : st.where("exceptions", "ordId", s(l, "id"))) {
            JsonObject one = new JsonObject();
            one.addProperty("exceptionType", s(e, "exceptionType"));
            one.addProperty("isChangeVehicle", s(e, "isChangeVehicle"));
            exceptions.add(one);
        }
        v.add("exceptions", exceptions);
        return v;
    }

    /** a driver the member can assign (the member first, then the drivers bound to the fleet), with his truck */
    static JsonObject driver(Store st, JsonObject m, String vehId, boolean self) {
        JsonObject t = st.get("trucks", vehId);
        JsonObject d = new JsonObject();
        d.addProperty("bindingId", s(m, "id"));
        d.addProperty("name", s(m, "mbrName"));
        d.addProperty("phone", s(m, "phone"));
        d.addProperty("bisStatus", "1".equals(s(m, "status")) ? "0" : "1");
        d.addProperty("activited", self ? "0" : s(m, "activited"));
        d.addProperty("vehNo", s(t, "vehNo"));
        d.addProperty("vehId", s(t, "id"));
        d.addProperty("otherDriver", s(st.get("members", s(t, "mbrId")), "otherDriver"));
        d.addProperty("remainOrderNum", String.valueOf(LINES_A_TRUCK - busy(st, vehId)));
        return d;
    }

    /** who drives the truck: a member who keeps it as his own vehId, or the fleet's bound driver given it */
    static JsonObject holder(Store st, String truckId) {
        JsonObject m = st.find("members", "vehId", truckId);
        for (JsonObject b : st.where("bindings", "vehId", truckId)) {
            m = m == null && "2".equals(s(b, "status")) ? st.get("members", s(b, "driverId")) : m;
        }
        return m;
    }

    /** the lines a truck is on that are not done yet */
    static int busy(Store st, String truckId) {
        int n = 0;
        for (JsonObject l : st.where("lines", "vehicleId", truckId)) {
            n += List.of("22", "23", "231", "232", "2", "201", "3", "4").contains(s(l, "status")) ? 1 : 0;
        }
        return n;
    }

    static String boxValue(Store st, String key) {
        for (JsonObject d : st.where("dataDic", "type", "boxtype")) {
            if (d.get("key").getAsString().equals(key)) {
                return s(d, "value");
            }
        }
        return null;
    }

    static void cancel(JsonObject l, String by) {
        l.addProperty("status", "-1");
        l.addProperty("cancelBy", by);
        l.addProperty("cancelTime", time("yyyy-MM-dd HH:mm:ss", 0));
    }

    /** "1" a grabbed order's line, whose guarantee a forced cancel forfeits; "2" an offer's */
    static String ordType(Store st, JsonObject l) {
        return s(l, "ordType") != null ? s(l, "ordType") : "0".equals(s(st.get("orders", s(l, "orderId")), "offerType")) ? "1" : "2";
    }

    static boolean shown(Req r, String status) {
        String tab = r.str("status");
        return tab == null || TABS.getOrDefault(tab, List.of(tab)).contains(status);
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "id"))).reversed());
        return rows;
    }

    static double num(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static String time(String pattern, long fromNow) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + fromNow));
    }
}
