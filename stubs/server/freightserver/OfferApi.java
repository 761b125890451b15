package freightserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/** A driver's offers on goods sources to quote (offer/): one waiting offer a driver and goods source. */
public class OfferApi {

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "offer/commitOffer.do", r -> {
            JsonObject g = st.get("goods", r.str("goodsId"));
            int vehNum = r.num("vehNum", 0);
            double price = Double.parseDouble(r.str("offerPrice"));
            double prePay = r.str("prePayAmount") == null ? 0 : Double.parseDouble(r.str("prePayAmount"));
            if (g == null || !"1".equals(s(g, "status"))) {
                return fail("货源已失效");
            }
            if ("0".equals(s(g, "freightOfferType"))) {
                return fail("该货源为一口价,请直接抢单");
            }
            for (JsonObject o : st.where("offers", "goodsId", s(g, "id"))) {
                if (r.memberId().equals(s(o, "driverId")) && "1".equals(s(o, "status"))) {
                    return fail("您已对该货源报价,请勿重复报价");
                }
            }
            int remain = GoodsApi.remain(st, g);
            if (vehNum < 1 || vehNum > remain) {
                return fail("车辆数量不能大于剩余车辆数" + remain + "辆");
            }
            if (price <= 0 || prePay != 0 && prePay < 200 || prePay > price) {
                return fail("预付款不能低于200且不能大于单价");
            }
            JsonObject refused = GoodsApi.refuse(st, r.member, vehNum, GoodsApi.need(st, price, vehNum));
            if (refused != null) {
                return refused;
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("goodsId", s(g, "id"));
            offer.addProperty("driverId", r.memberId());
            offer.addProperty("offerPrice", money(price));
            offer.addProperty("prePayAmount", money(prePay));
            offer.addProperty("vehNum", String.valueOf(vehNum));
            offer.addProperty("remainVehNum", String.valueOf(vehNum));
            offer.addProperty("remark", r.str("remark"));
            offer.addProperty("status", "1");
            offer.addProperty("orderId", "");
            offer.addProperty("createTime", LocalDateTime.now().format(GoodsApi.TIME));
            st.insert("offers", offer);
            return reply(200, "报价成功", s(offer, "id"));
        });
        s.on(SS + "offer/getMobileDriversOfferByPage.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.where("offers", "driverId", r.memberId())) {
                rows.add(view(st, o));
            }
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
        s.on(SS + "offer/getMobileDriversOfferDetail.do", r -> {
            JsonObject o = mine(st, r, r.str("headId"));
            return o == null ? fail("报价单不存在") : ok(view(st, o));
        });
        s.on(SS + "offer/updateOffer.do", r -> {
            JsonObject o = mine(st, r, r.str("headId"));
            String price = r.str("offerPrice");
            if (o == null) {
                return fail("报价单不存在");
            }
            if (!"1".equals(s(o, "status"))) {
                return fail("报价已处理,无法修改");
            }
            if (price == null || price.isEmpty() || Double.parseDouble(price) < Double.parseDouble(s(o, "prePayAmount"))) {
                return fail("拖车费金额不能小于预付款");
            }
            o.addProperty("offerPrice", money(Double.parseDouble(price)));
            return reply(200, "修改成功", null);
        });
        s.on(SS + "offer/delOffer.do", r -> {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonElement id : r.p.getAsJsonArray("offerIds")) {
                JsonObject o = mine(st, r, id.getAsString());
                if (o == null) {
                    return fail("报价单不存在");
                }
                if ("1".equals(s(o, "status"))) {
                    return fail("报价确认中,无法删除");
                }
                gone.add(o);
            }
            st.table("offers").removeAll(gone);
            return reply(200, "删除成功", null);
        });
    }

    /**
     * The shipper's side: takes n trucks of an offer, which becomes an order waiting for the driver's
     * confirmation; the offer is "2" when all its trucks are taken, "3" when some are.
     */
    public static JsonObject accept(Store st, JsonObject offer, int n) {
        JsonObject order = GoodsApi.createOrder(st, st.get("goods", s(offer, "goodsId")), s(offer, "driverId"), "1",
                s(offer, "id"), s(offer, "offerPrice"), n);
        order.addProperty("prePayAmount", s(offer, "prePayAmount"));
        int left = Integer.parseInt(s(offer, "remainVehNum")) - n;
        offer.addProperty("remainVehNum", String.valueOf(left));
        offer.addProperty("status", left == 0 ? "2" : "3");
        offer.addProperty("orderId", s(order, "id"));
        return order;
    }

    static JsonObject mine(Store st, Req r, String id) {
        JsonObject o = st.get("offers", id);
        return o != null && r.memberId().equals(s(o, "driverId")) ? o : null;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** An offer as OfferListBean_s and OfferInfoBean_s read it: the goods source, its shipper, and the offer. */
    static JsonObject view(Store st, JsonObject o) {
        JsonObject v = GoodsApi.view(st, st.get("goods", s(o, "goodsId")));
        v.addProperty("shipperName", s(v, "mbrName"));
        v.addProperty("shipperPic", s(v, "mbrPic"));
        v.addProperty("shipperRemark", s(v, "remark"));
        v.addProperty("driverRemark", s(o, "remark"));
        for (String k : new String[]{"id", "status", "offerPrice", "prePayAmount", "vehNum", "remainVehNum", "orderId", "createTime"}) {
            v.addProperty(k, s(o, k));
        }
        v.addProperty("headId", s(o, "id"));
        return v;
    }
}
