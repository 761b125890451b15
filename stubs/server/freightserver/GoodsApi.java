package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.Store.s;

/** Goods sources of the shippers: the home tab's list and a goods detail (product/). */
public class GoodsApi {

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
    }

    /** A goods source as SourceHallInfoBean reads it: its own fields, its shipper's, and its box types by name. */
    public static JsonObject view(Store st, JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("goodsId", s(g, "id"));
        JsonObject shipper = st.get("shippers", s(g, "mbrId"));
        for (String k : new String[]{"mbrName", "mbrPic", "phone", "shipperCorp", "totalScore", "praiseRate"}) {
            v.addProperty(k, s(shipper, k));
        }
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
}
