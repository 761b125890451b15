/*
 * Answers the goods-source endpoints from the in-memory Store, under the store lock that
 * FreightServer's handler takes for each request. A grab checks the goods with remain, works out
 * the deposit with need, and applies the limits in refuse before createOrder adds a total order
 * with one line per truck. Once remain reaches zero, createOrder marks the goods taken and fails
 * the offers still waiting on it. Remaining trucks, free capacity, cancels left and the deposit
 * are recomputed from the tables on each call, never stored. For example, a freight of 500 on 2
 * trucks with depositAmount 80 needs min(100, 80), which gives "80.00". score and evaluation build
 * the rating views that the list, detail and evaluation replies carry.
 */
package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/**
 * Goods sources of the shippers and what a driver does with them: the home tab's list and a goods detail,
 * cargo notices, the shipper's ratings, the trucks a driver can use, the deposit rule, and grabbing a
 * goods source (product/, pdtInformation/, evaluation/, member/, sysConfig/, trade/, order/).
 */
public class GoodsApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Cancels a driver may make a day. */
    static final int DAILY_CANCELS = 3;

    static void register(FreightServer s) {
        Store st = s.store;
        s.open(SS + "product/mobileGoodsListApi.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.where("goods", "status", "1")) {
                rows.add(view(st, g));
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "product/mobileGoodsDetailsApi.do", r -> {
            JsonObject g = st.get("goods", r.str("goodsId"));
            return g == null ? fail("货源不存在") : ok(view(st, g));
        });
        s.open(SS + "pdtInformation/pageList.do", r -> {
            String content = r.str("content") == null ? "" : r.str("content").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : st.where("notices", "source", r.str("source"))) {
                boolean hit = true;
                for (String word : content.split(",")) {
                    hit &= s(n, "content").contains(word.trim());
                }
                if (hit) {
                    rows.add(n);
                }
            }
            rows.sort(Comparator.comparing((JsonObject n) -> s(n, "createTime")).reversed());
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "evaluation/getBeEvaluaTedByMrbId.do", r -> {
            String id = r.str("mbrId");
            JsonObject who = st.get("shippers", id) != null ? st.get("shippers", id) : st.get("members", id);
            if (who == null) {
                return fail("用户不存在");
            }
            JsonObject data = score(st, id);
            for (String k : new String[]{"id", "mbrName", "mbrPic", "mbrPhone", "shipperCorp"}) {
                data.addProperty(k, s(who, k));
            }
            return ok(data);
        });
        s.on(SS + "evaluation/getBeEvaluaTed.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.where("evaluations", "beEvaluaTedId", r.str("beEvaluaTedId"))) {
                if (r.str("evaluaScore") == null || level(e) == r.num("evaluaScore", 0)) {
                    rows.add(evaluation(st, e));
                }
            }
            rows.sort(Comparator.comparing((JsonObject e) -> String.valueOf(s(e, "createTime"))).reversed());
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });

        s.on(SS + "member/getVehNo.do", r -> ok(st.where("trucks", "mbrId", r.memberId())));
        s.on(SS + "member/getAvailableVehicleNumber.do", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("availableNumber", available(st, r.memberId()));
            return ok(data);
        });
        s.on(SS + "sysConfig/getSysConfig.do", r -> ok(st.object("sysConfig")));
        s.on(SS + "order/getMySelfOrderCancelCount.do", r -> ok(cancelsLeft(st, r.memberId())));

        s.on(SS + "trade/createGoodsSrcOrder.do", r -> {
            JsonObject g = st.get("goods", r.str("goodsSrcInfoId"));
            int vehNum = r.num("vehNum", 0);
            if (g == null || !"1".equals(s(g, "status"))) {
                return fail("货源已失效");
            }
            if (!"0".equals(s(g, "freightOfferType"))) {
                return fail("该货源需报价");
            }
            int remain = remain(st, g);
            if (vehNum < 1 || vehNum > remain) {
                return fail("车辆数量不能大于剩余车辆数" + remain + "辆");
            }
            String need = need(st, Double.parseDouble(s(g, "freight")), vehNum);
            JsonObject refused = refuse(st, r.member, vehNum, need);
            if (refused != null) {
                return refused;
            }
            JsonObject order = createOrder(st, g, r.memberId(), "0", null, s(g, "freight"), vehNum);
            JsonObject data = new JsonObject();
            data.addProperty("ordTotalId", s(order, "id"));
            JsonArray ids = new JsonArray();
            for (JsonObject line : st.where("lines", "orderId", s(order, "id"))) {
                ids.add(s(line, "id"));
            }
            data.add("ordDetailIds", ids);
            data.addProperty("safeAmount", need);
            data.addProperty("prePayPrice", s(order, "prePayAmount"));
            return ok(data);
        });
        s.on(SS + "order/driverConfirmOrder.do", r -> {
            JsonObject order = st.get("orders", r.str("headId"));
            if (order == null || !r.memberId().equals(s(order, "driverId"))) {
                return fail("订单不存在");
            }
            if (!"1".equals(s(order, "status")) || !"2".equals(s(order, "waitPayStatus"))) {
                return fail("订单状态已变更,无法接单");
            }
            String need = need(st, Double.parseDouble(s(order, "freight")), OrderApi.lines(st, order).size());
            if (deposit(st, r.member) < Double.parseDouble(need)) {
                return reply(800, "押金不足，请前往缴纳", null);
            }
            setStatus(st, order, "0");
            return ok(null);
        });
    }

    /** A goods source as SourceHallInfoBean reads it: its own fields, its shipper's, and its box types by name. */
    public static JsonObject view(Store st, JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("goodsId", s(g, "id"));
        v.addProperty("remainVehNum", String.valueOf(remain(st, g)));
        JsonObject shipper = st.get("shippers", s(g, "mbrId"));
        for (String k : new String[]{"mbrName", "mbrPic", "phone", "shipperCorp"}) {
            v.addProperty(k, s(shipper, k));
        }
        JsonObject score = score(st, s(g, "mbrId"));
        v.addProperty("totalScore", s(score, "totalScore"));
        v.addProperty("praiseRate", s(score, "praiseRate"));
        JsonArray values = new JsonArray();
        JsonObject keyValue = new JsonObject();
        if (g.has("boxTypes")) {
            for (JsonElement key : g.getAsJsonArray("boxTypes")) {
                for (JsonObject box : st.where("dataDic", "type", "boxtype")) {
                    if (key.getAsString().equals(s(box, "key"))) {
                        values.add(s(box, "value"));
                        keyValue.addProperty(s(box, "key"), s(box, "value"));
                    }
                }
            }
        }
        if (values.size() == 0) {
            values.add("不限");
        }
        v.add("boxTypeValue", values);
        v.add("boxKeyValue", keyValue);
        return v;
    }

    /** Trucks of the goods still free: its vehNum less the lines taken on it and not cancelled. */
    static int remain(Store st, JsonObject g) {
        int taken = 0;
        for (JsonObject line : st.where("lines", "goodsId", s(g, "id"))) {
            taken += "-1".equals(s(line, "status")) ? 0 : 1;
        }
        return Integer.parseInt(s(g, "vehNum")) - taken;
    }

    /**
     * Lines the member can still take on: what its certified, unfrozen trucks can carry (OrderApi's lines a
     * truck, less those they are on) less its accepted lines still waiting for a truck.
     */
    static int available(Store st, String mbrId) {
        int n = 0;
        for (JsonObject t : st.where("trucks", "mbrId", mbrId)) {
            if ("2".equals(s(t, "vehAuthStatus")) && "1".equals(s(t, "vehStatus"))) {
                n += OrderApi.LINES_A_TRUCK - OrderApi.busy(st, s(t, "id"));
            }
        }
        for (JsonObject line : st.where("lines", "driverId", mbrId)) {
            String truck = s(line, "vehicleId");
            if ((truck == null || truck.isEmpty()) && !line.has("deleted") && Arrays.asList("0", "21").contains(s(line, "status"))) {
                n--;
            }
        }
        return n;
    }

    /** Cancels the driver has left today: the daily allowance less its lines cancelled today. */
    static int cancelsLeft(Store st, String mbrId) {
        String today = LocalDate.now().toString();
        int used = 0;
        for (JsonObject line : st.where("lines", "driverId", mbrId)) {
            String time = s(line, "cancelTime");
            used += time != null && time.startsWith(today) && "driver".equals(s(line, "cancelBy")) ? 1 : 0;
        }
        return Math.max(0, DAILY_CANCELS - used);
    }

    /** The deposit in the member's wallet account (PayApi's "accounts"); one being refunded no longer counts. */
    static double deposit(Store st, JsonObject member) {
        JsonObject a = st.find("accounts", "mbrId", s(member, "id"));
        return a == null || "2".equals(s(a, "depositStatus")) ? 0 : Double.parseDouble(s(a, "deposit"));
    }

    /** Deposit a grab or an offer needs when the deposit switch is on: a tenth of the freight, at most depositAmount. */
    static String need(Store st, double freight, int vehNum) {
        JsonObject config = st.object("sysConfig");
        double need = "1".equals(s(config, "depositSwitch"))
                ? Math.min(freight * vehNum / 10, Double.parseDouble(s(config, "depositAmount"))) : 0;
        return String.format("%.2f", need);
    }

    /** The rules a new order or offer meets first: the cancel limit (501), free trucks (801), the deposit (800). */
    static JsonObject refuse(Store st, JsonObject member, int vehNum, String need) {
        if (cancelsLeft(st, s(member, "id")) <= 0) {
            return reply(501, "今日取消订单数量已达上限", null);
        }
        if (vehNum > available(st, s(member, "id"))) {
            return reply(801, "超过未指派订单数量上限", null);
        }
        if (deposit(st, member) < Double.parseDouble(need)) {
            return reply(800, "押金不足，请前往缴纳", null);
        }
        return null;
    }

    /**
     * A new total order for the driver on a goods source, with one line a truck, waiting for the driver's
     * confirmation (status "1", waitPayStatus "2"). A goods source with no truck left is taken off the list
     * and the offers still waiting on it fail.
     */
    static JsonObject createOrder(Store st, JsonObject g, String driverId, String offerType, String offerId,
                                  String price, int vehNum) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        order.addProperty("goodsId", s(g, "id"));
        order.addProperty("groupId", s(g, "groupId"));
        order.addProperty("shipperId", s(g, "mbrId"));
        order.addProperty("driverId", driverId);
        order.addProperty("offerType", offerType);
        order.addProperty("offerId", offerId);
        order.addProperty("vehNum", String.valueOf(vehNum));
        order.addProperty("freight", price);
        order.addProperty("totalFreight", String.format("%.2f", Double.parseDouble(price) * vehNum));
        order.addProperty("prePayAmount", "0");
        order.addProperty("payOverTime", now.plusMinutes(30).format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss")));
        order.addProperty("createTime", now.format(TIME));
        st.insert("orders", order);
        for (int i = 0; i < vehNum; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("orderId", s(order, "id"));
            line.addProperty("goodsId", s(g, "id"));
            line.addProperty("driverId", driverId);
            line.addProperty("vehNo", "");
            line.addProperty("freight", price);
            line.addProperty("createTime", now.format(TIME));
            st.insert("lines", line);
        }
        order.addProperty("waitPayStatus", "2");
        setStatus(st, order, "1");
        if (remain(st, g) <= 0) {
            g.addProperty("status", "2");
            for (JsonObject o : st.where("offers", "goodsId", s(g, "id"))) {
                if ("1".equals(s(o, "status"))) {
                    o.addProperty("status", "-1");
                }
            }
        }
        return order;
    }

    /** Sets an order and its lines not cancelled to a state. */
    static void setStatus(Store st, JsonObject order, String status) {
        order.addProperty("status", status);
        for (JsonObject line : st.where("lines", "orderId", s(order, "id"))) {
            if (!"-1".equals(s(line, "status"))) {
                line.addProperty("status", status);
                line.addProperty("waitPayStatus", s(order, "waitPayStatus"));
            }
        }
    }

    /** 4 good (4-5 stars), 3 middle, 2 bad (1-2 stars), as the evaluation lists filter. */
    static int level(JsonObject e) {
        int score = Integer.parseInt(s(e, "evaluaScore"));
        return score >= 4 ? 4 : score == 3 ? 3 : 2;
    }

    /** What MbrUserInfoBean reads of someone rated: order and cancel counts, average score and counts by level. */
    static JsonObject score(Store st, String mbrId) {
        int orders = 0;
        int cancels = 0;
        for (JsonObject o : st.table("orders")) {
            if (mbrId != null && (mbrId.equals(s(o, "shipperId")) || mbrId.equals(s(o, "driverId")))) {
                orders++;
                cancels += "-1".equals(s(o, "status")) ? 1 : 0;
            }
        }
        int[] byLevel = new int[5];
        double sum = 0;
        List<JsonObject> rows = st.where("evaluations", "beEvaluaTedId", mbrId);
        for (JsonObject e : rows) {
            byLevel[level(e)]++;
            sum += Integer.parseInt(s(e, "evaluaScore"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("ordNumber", String.valueOf(orders));
        data.addProperty("cancelNumber", String.valueOf(cancels));
        data.addProperty("totalScore", String.format("%.1f", rows.isEmpty() ? 0 : sum / rows.size()));
        data.addProperty("commentTotal", String.valueOf(rows.size()));
        data.addProperty("praiseTotal", String.valueOf(byLevel[4]));
        data.addProperty("reviewTotal", String.valueOf(byLevel[3]));
        data.addProperty("negativeTotal", String.valueOf(byLevel[2]));
        data.addProperty("praiseRate", rows.isEmpty() ? "0%" : byLevel[4] * 100 / rows.size() + "%");
        return data;
    }

    /** An evaluation as EvaluateBean's rows read it, with the names and route of those it links. */
    static JsonObject evaluation(Store st, JsonObject e) {
        JsonObject v = e.deepCopy();
        v.addProperty("evaluaId", s(e, "id"));
        for (String side : new String[]{"evaluaTor", "beEvaluaTed"}) {
            String id = s(e, side + "Id");
            JsonObject who = st.get("members", id) != null ? st.get("members", id) : st.get("shippers", id);
            if (!v.has(side + "Name") && who != null) {
                v.addProperty(side + "Name", s(who, "mbrName"));
                v.addProperty(side + "Pic", s(who, "mbrPic"));
            }
        }
        JsonObject order = st.get("orders", s(e, "evaluaOrdId"));
        JsonObject g = order == null ? null : st.get("goods", s(order, "goodsId"));
        if (g != null && !v.has("goodsName")) {
            for (String k : new String[]{"goodsName", "srcProvince", "srcCity", "srcCounty", "destProvince", "destCity", "destCounty"}) {
                v.addProperty(k, s(g, k));
            }
            v.addProperty("orderCreateTime", s(order, "createTime"));
        }
        return v;
    }
}
