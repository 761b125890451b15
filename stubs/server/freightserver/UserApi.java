package freightserver;

import com.google.gson.JsonObject;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/** Members: SMS codes, registering, logging in, login passwords, the profile, binding requests from fleets (user/, member/, subMember/). */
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
        s.open(SS + "user/getRegisterMsgcode.do", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (st.find("members", "phone", phone) != null) {
                return reply(909, "该手机号已注册", null);
            }
            st.sendSms("register", phone);
            return reply(200, "验证码已发送", null);
        });
        s.open(SS + "user/register.do", r -> {
            String phone = r.str("phone");
            if (st.find("members", "phone", phone) != null) {
                return reply(909, "该手机号已注册", null);
            }
            if (!st.checkSms("register", phone, r.str("code"))) {
                return fail("验证码错误");
            }
            String invite = r.str("inviteCode");
            JsonObject inviter = st.find("members", "inviteCode", invite);
            if (invite != null && !invite.isEmpty() && inviter == null) {
                return fail("邀请码不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", st.nextId());
            for (String k : new String[]{"mbrName", "businessName", "mbrPic", "mbrEmail", "idNo", "city", "authFailedReason"}) {
                m.addProperty(k, "");
            }
            m.addProperty("phone", phone);
            m.addProperty("mbrPhone", phone);
            m.addProperty("pwd", r.str("pwd"));
            m.addProperty("userType", "1");
            m.addProperty("mbrType", "1");
            m.addProperty("authStatus", "0");
            m.addProperty("status", "1");
            m.addProperty("isUpgrade", "1");
            m.addProperty("otherDriver", "1");
            m.addProperty("activited", "1");
            m.addProperty("isOtherVeh", "0");
            m.addProperty("vehNumber", "0");
            m.addProperty("inviteCode", "D" + s(m, "id"));
            m.addProperty("invitedBy", s(inviter, "id"));
            st.insert("members", m);
            return reply(200, "注册成功", loginData(st, m));
        });
        s.open(SS + "user/getCreateUpdatePwdsSendMsgCode.do", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (st.find("members", "phone", phone) == null) {
                return fail("该手机号未注册,请先注册");
            }
            st.sendSms("pwd", phone);
            return reply(200, "验证码已发送", null);
        });
        s.open(SS + "user/sendMsgCreateUpdatePsd.do", r -> {
            JsonObject m = st.find("members", "phone", r.str("phone"));
            if (m == null) {
                return fail("该手机号未注册,请先注册");
            }
            if (!st.checkSms("pwd", r.str("phone"), r.str("code"))) {
                return fail("验证码错误");
            }
            m.addProperty("pwd", r.str("pwd"));
            return reply(200, "密码设置成功", loginData(st, m));
        });
        s.on(SS + "user/resetPwd.do", r -> {
            if (r.str("pwd") == null || !r.str("pwd").equals(s(r.member, "pwd"))) {
                return fail("原密码错误");
            }
            if (r.str("newPwd") == null || !r.str("newPwd").equals(r.str("rePwd"))) {
                return fail("两次密码不一致");
            }
            r.member.addProperty("pwd", r.str("newPwd"));
            st.sessions.values().removeIf(id -> id.equals(r.memberId()));
            return reply(200, "密码修改成功,请重新登录", null);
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
        s.on(SS + "subMember/answerBinding.do", r -> {
            JsonObject b = st.get("bindings", r.str("id"));
            if (b == null || !r.memberId().equals(s(b, "driverId")) || !"0".equals(s(b, "status"))) {
                return fail("绑定申请不存在或已处理");
            }
            boolean agree = "1".equals(r.str("agree"));
            b.addProperty("status", agree ? "2" : "1");
            return reply(200, agree ? "已同意绑定" : "已拒绝绑定", null);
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
        u.addProperty("isRelevance", MemberApi.bound(st, s(m, "id")));
        return u;
    }
}
