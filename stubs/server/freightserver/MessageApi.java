package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static freightserver.FreightServer.MSG;
import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/**
 * The message centre (msg/): each member's messages, made by the other areas' events through {@link #notify};
 * the device's location uploads (position/); the pay types on the ss server (TestActivity).
 */
public class MessageApi {

    /** msgType as MessgeFragment asks for it */
    public static final int SYSTEM = 1, ACCOUNT = 2, ORDER = 3;

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(MSG + "msg/selectType.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.where("messages", "memberId", r.memberId())) {
                if (s(m, "msgType").equals(r.str("msgType"))) {
                    rows.add(0, view(m));
                }
            }
            rows.sort((a, b) -> Long.compare(Long.parseLong(s(b, "createTime")), Long.parseLong(s(a, "createTime"))));
            JsonObject page = Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 10));
            return ok(page.getAsJsonArray("list").size() == 0 ? null : page);
        });
        s.on(MSG + "msg/unread.do", r -> {
            int[] n = new int[4];
            for (JsonObject m : st.where("messages", "memberId", r.memberId())) {
                if ("0".equals(s(m, "status"))) {
                    n[Integer.parseInt(s(m, "msgType"))]++;
                    n[0]++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("SYSTEM_MESSAGE", n[SYSTEM]);
            data.addProperty("ACCOUNT_NOTIFICATION", n[ACCOUNT]);
            data.addProperty("CAR_ORDER_MESSAGE", n[ORDER]);
            data.addProperty("MESSAGE_QUANTITY", n[0]);
            data.addProperty("SYSTEM_BULLETIN", 0);
            JsonObject reply = ok(data);
            // MessgeSumBean reads message as an int: the unread count
            reply.addProperty("message", n[0]);
            return reply;
        });
        s.on(MSG + "msg/updateStatu.do", r -> {
            List<JsonObject> rows = mine(st, r);
            for (JsonObject m : rows) {
                m.addProperty("status", "1");
            }
            return rows.isEmpty() ? fail("消息不存在") : ok(null);
        });
        s.on(MSG + "msg/deleteMessage.do", r -> {
            List<JsonObject> rows = mine(st, r);
            st.table("messages").removeAll(rows);
            return rows.isEmpty() ? fail("消息不存在") : reply(200, "删除成功", null);
        });
        s.open(MSG + "position/uploadLocation", r -> {
            if (r.str("deviceId") == null) {
                return fail("设备号不能为空");
            }
            try {
                Double.parseDouble(r.str("lng"));
                Double.parseDouble(r.str("lat"));
            } catch (RuntimeException e) {
                return fail("经纬度格式错误");
            }
            JsonObject p = new JsonObject();
            for (String k : new String[]{"deviceId", "lng", "lat"}) {
                p.addProperty(k, r.str(k));
            }
            p.addProperty("time", String.valueOf(System.currentTimeMillis()));
            st.insert("positions", p);
            return reply(200, "上传成功", null);
        });
        s.on(SS + "common/selectByPrimaryFall.do", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : st.table("payTypes")) {
                JsonObject v = t.deepCopy();
                if ("3".equals(s(t, "id"))) {
                    v.addProperty("balance", PayApi.money(PayApi.available(PayApi.account(st, r.member))));
                } else if ("5".equals(s(t, "id"))) {
                    v.add("bankDtos", FreightServer.GSON.toJsonTree(st.where("cards", "mbrId", r.memberId())));
                }
                types.add(v);
            }
            return ok(types);
        });
    }

    /**
     * A new unread message for a member, from another area's event. msgType: SYSTEM, ACCOUNT or ORDER. Opening it
     * starts className, relative to the app's activity.activity package (e.g. "MessgeTitleActivity",
     * "order_activity.OrderInfoActivity"), with the extras MessgeFragment takes from the pairs in an: "id" (goodId,
     * carId, pdtId, bindingId), "isAssign", "authFailedReason", "nameStr", "phoneStr", "vehId", "vehNo". jumpType
     * ("1021", "1031", "1030" or null) picks the checkState extra.
     */
    public static JsonObject notify(Store st, String memberId, int msgType, String jumpType, String title, String content,
                                    String className, String... an) {
        JsonObject extend = new JsonObject();
        extend.addProperty("className", "com.symetor.xuheng.logistics.activity.activity." + className);
        for (int i = 0; i + 1 < an.length; i += 2) {
            extend.addProperty(an[i], an[i + 1]);
        }
        JsonObject m = new JsonObject();
        m.addProperty("memberId", memberId);
        m.addProperty("msgType", String.valueOf(msgType));
        m.addProperty("msgJumpType", jumpType == null ? "" : jumpType);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("status", "0");
        m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        m.addProperty("msgIcon", "");
        m.add("an", extend);
        return st.insert("messages", m);
    }

    /** A message as MessgeBean's rows read it: the screen to open goes in extendInfo, as JSON text. */
    static JsonObject view(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject extend = new JsonObject();
        extend.add("an", v.remove("an"));
        v.remove("memberId");
        v.addProperty("titleType", s(m, "msgJumpType"));
        v.addProperty("authFailedReason", s(m.getAsJsonObject("an"), "authFailedReason"));
        v.addProperty("extendInfo", extend.toString());
        return v;
    }

    /** the member's own messages named by the ids parameter (comma-separated) */
    static List<JsonObject> mine(Store st, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> ids = Arrays.asList(String.valueOf(r.str("ids")).split(","));
        for (JsonObject m : st.where("messages", "memberId", r.memberId())) {
            if (ids.contains(s(m, "id"))) {
                rows.add(m);
            }
        }
        return rows;
    }
}
