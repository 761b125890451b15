package freightserver;

import com.google.gson.JsonObject;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/** Members: SMS codes, logging in, the profile, and binding requests from fleets (user/, member/, subMember/). */
public class UserApi {

    static void register(FreightServer s) {
        Store st = s.store;
        s.open(SS + "user/getsendMsgcode.do", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (st.find("members", "phone", phone) == null) {
                return fail("该手机号未注册,请先注册");
            }
            st.sendSms("login", phone);
            return reply(200, "验证码已发送", null);
        });
        s.open(SS + "user/sendMsgLogin.do", r -> {
            JsonObject m = st.find("members", "phone", r.str("phone"));
            if (m == null) {
                return fail("该手机号未注册,请先注册");
            }
            if (!st.checkSms("login", r.str("phone"), r.str("code"))) {
                return fail("验证码错误");
            }
            return reply(200, "登录成功", loginData(st, m));
        });
        s.on(SS + "member/getMemberInfo.do", r -> {
            JsonObject data = new JsonObject();
            data.add("mbrUser", mbrUser(st, r.member));
            return ok(data);
        });
        s.on(SS + "subMember/getBindingWaiting.do", r -> {
            for (JsonObject b : st.where("bindings", "driverId", r.memberId())) {
                if ("0".equals(s(b, "status"))) {
                    JsonObject fleet = st.get("members", s(b, "fleetId"));
                    JsonObject data = new JsonObject();
                    data.addProperty("id", s(b, "id"));
                    data.addProperty("mbrName", s(fleet, "businessName") != null ? s(fleet, "businessName") : s(fleet, "mbrName"));
                    data.addProperty("phone", s(fleet, "phone"));
                    return ok(data);
                }
            }
            return ok(null);
        });
    }

    /** A new session for the member, as UserBean reads it: sessionid, userInfo, mbrUser. */
    public static JsonObject loginData(Store st, JsonObject m) {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("id", s(m, "id"));
        userInfo.addProperty("phone", s(m, "phone"));
        userInfo.addProperty("userType", s(m, "userType"));
        JsonObject data = new JsonObject();
        data.addProperty("sessionid", st.login(m));
        data.add("userInfo", userInfo);
        data.add("mbrUser", mbrUser(st, m));
        return data;
    }

    /** The member record as the app reads it (MemUserBean's mbrUser), without its passwords. */
    public static JsonObject mbrUser(Store st, JsonObject m) {
        JsonObject u = m.deepCopy();
        u.remove("pwd");
        u.remove("payPass");
        boolean bound = false;
        for (JsonObject b : st.where("bindings", "driverId", s(m, "id"))) {
            bound |= "2".equals(s(b, "status"));
        }
        u.addProperty("isRelevance", bound);
        return u;
    }
}
