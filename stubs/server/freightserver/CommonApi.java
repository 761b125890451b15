/*
 * Registers upload, dictionary, area and HTML page handlers. Uploads are kept in the Store's files
 * map under "/upload/", a new id and the file's extension, and served back from there. A name with
 * no dot after its first character gets ".jpg".
 */
package freightserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static freightserver.FreightServer.PAGES;
import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.Store.s;

/** Uploads and the files served back, dictionaries, provinces and cities, and the web pages. */
public class CommonApi {

    static void register(FreightServer s) {
        Store st = s.store;
        s.on(SS + "common/uploadPic.do", r -> upload(st, r));
        s.on(SS + "images/upfile.do", r -> upload(st, r));
        s.openUnder("/upload/", r -> st.files.get(r.path));
        s.open(SS + "common/getDataDic.do", r -> ok(st.where("dataDic", "type", r.str("type"))));
        s.open(SS + "common/getProvinces.do", r -> ok(st.where("areas", "pid", "0")));
        s.open(SS + "common/getCitiesByPid.do", r -> ok(st.where("areas", "pid", r.str("cityId"))));

        s.open(PAGES + "activity", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject p : st.table("promotions")) {
                b.append("<h3>").append(s(p, "title")).append("</h3><p>").append(s(p, "content")).append("</p>");
            }
            return html("活动", b.toString());
        });
        s.open(PAGES + "driver-register", r -> {
            JsonObject inviter = st.find("members", "inviteCode", r.str("inviteCode"));
            return html("司机注册", inviter == null ? "<p>邀请码无效</p>"
                    : "<p>" + s(inviter, "mbrName") + " 邀请您注册成为司机</p><p>邀请码：" + s(inviter, "inviteCode") + "</p>");
        });
        s.open("/pay-rule", r -> html("支付服务协议", "<p>" + s(st.object("sysConfig"), "payRule") + "</p>"));
    }

    /** Keeps each uploaded file and answers its URL on the host it was sent to: "data" and "url". */
    static JsonObject upload(Store st, Req r) {
        if (r.files.isEmpty()) {
            return fail("请选择图片");
        }
        JsonArray urls = new JsonArray();
        StringBuilder joined = new StringBuilder();
        for (Req.Part f : r.files) {
            String name = f.filename.lastIndexOf('.') > 0 ? f.filename.substring(f.filename.lastIndexOf('.')) : ".jpg";
            String path = "/upload/" + st.nextId() + name;
            st.files.put(path, f.bytes);
            urls.add(r.origin + path);
            joined.append(joined.length() > 0 ? ";" : "").append(r.origin).append(path);
        }
        JsonObject reply = FreightServer.reply(200, "上传成功", joined.toString());
        reply.add("url", urls);
        return reply;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }
}
