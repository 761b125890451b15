/*
 * Serves a driver's ratings of the shipper on an order line from the in-memory Store. Saving
 * refuses a line whose status is not 6 or 7, a line this member has already rated, and a score
 * outside 1 to 5 or a missing tag. It then copies the goods and route into the record and sets the
 * line's driverEvaluation to "1", which deleting sets back to "0".
 */
package freightserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.Store.s;

/**
 * A driver's ratings of the shipper of a finished order line ("evaluations": evaluaTorId, beEvaluaTedId,
 * evaluaOrdId = the line, evaluaScore 1-5, evaluaType tags, evaluaContent, the goods and route at the time).
 */
public class EvaluationApi {

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "evaluation/saveEvaluation.do", r -> {
            JsonObject l = OrderApi.line(st, r, r.str("evaluaOrdId"));
            if (l == null || !List.of("6", "7").contains(s(l, "status"))) {
                return fail("订单完成后才能评价");
            }
            if (mine(st, r, s(l, "id")) != null) {
                return fail("该订单已评价");
            }
            int score = r.num("evaluaScore", 0);
            if (score < 1 || score > 5 || r.str("evaluaType") == null || r.str("evaluaType").isEmpty()) {
                return fail("请选择评分和标签");
            }
            JsonObject e = new JsonObject();
            e.addProperty("evaluaTorId", r.memberId());
            JsonObject o = st.get("orders", s(l, "orderId"));
            JsonObject g = st.get("goods", s(o, "goodsId"));
            e.addProperty("beEvaluaTedId", s(g, "mbrId"));
            for (String k : new String[]{"goodsName", "srcProvince", "srcCity", "srcCounty", "destProvince", "destCity", "destCounty"}) {
                e.addProperty(k, s(g, k));
            }
            e.addProperty("orderCreateTime", s(o, "createTime"));
            e.addProperty("evaluaOrdId", s(l, "id"));
            e.addProperty("evaluaScore", String.valueOf(score));
            e.addProperty("evaluaType", r.str("evaluaType"));
            e.addProperty("evaluaContent", r.str("evaluaContent"));
            e.addProperty("createTime", OrderApi.time("yyyy-MM-dd HH:mm:ss", 0));
            st.insert("evaluations", e);
            l.addProperty("driverEvaluation", "1");
            return ok(s(e, "id"));
        });
        s.on(SS + "evaluation/getEvaluationByOrdId.do", r -> {
            JsonObject e = mine(st, r, r.str("orderId"));
            return e == null ? fail("暂无评价") : ok(e);
        });
        s.on(SS + "evaluation/delEvaluation.do", r -> {
            JsonObject e = st.get("evaluations", r.str("evaluaId"));
            if (e == null || !r.memberId().equals(s(e, "evaluaTorId"))) {
                return fail("评价不存在");
            }
            st.table("evaluations").remove(e);
            JsonObject l = st.get("lines", s(e, "evaluaOrdId"));
            if (l != null) {
                l.addProperty("driverEvaluation", "0");
            }
            return ok(s(e, "id"));
        });
        s.on(SS + "evaluation/getMobileEvaluaTor.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : OrderApi.newestFirst(st.where("evaluations", "evaluaTorId", r.memberId()))) {
                rows.add(GoodsApi.evaluation(st, e));
            }
            return ok(Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10)));
        });
    }

    /** the member's rating of the shipper on this order line */
    static JsonObject mine(Store st, Req r, String lineId) {
        for (JsonObject e : st.where("evaluations", "evaluaOrdId", lineId)) {
            if (r.memberId().equals(s(e, "evaluaTorId"))) {
                return e;
            }
        }
        return null;
    }
}
