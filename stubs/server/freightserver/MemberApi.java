/*
 * Handles the member's own switches, avatar, verification and complaints by writing directly onto
 * the session's member object. attestation refuses members bound to a fleet, reviews still
 * pending, and an idNo or bisLicenseNo that another member holds. It then either copies the fields
 * onto the member and sets authStatus "1", or for an upgrade keeps them as a JSON string in
 * upgradeInfo, and sends a system notice.
 */
package freightserver;

import com.google.gson.JsonObject;

import static freightserver.FreightServer.SS;
import static freightserver.FreightServer.fail;
import static freightserver.FreightServer.ok;
import static freightserver.FreightServer.reply;
import static freightserver.Store.s;

/** The "my" tab: promotions, switches, avatar, identity verification, complaints. */
public class MemberApi {

    static final String[] ATTESTATION = {"mbrType", "mbrName", "idNo", "mbrPhone", "mbrEmail", "idCardBack", "idCardHolding",
            "driverLicense", "bisLicenseNo", "businessName", "contactAddr", "contactPhone", "bisLicensePic", "roadTransportPermit"};

    static void register(FreightServer s) {
        Store st = s.store;
        s.open(SS + "activity/getMobileActivity.do", r -> ok(st.table("promotions")));
        s.on(SS + "member/otherDriver.do", r -> {
            if ("1".equals(r.str("otherDriver")) && "1".equals(s(r.member, "activited"))) {
                return reply(1001, "自主接单已开启", null);
            }
            r.member.addProperty("otherDriver", "1".equals(r.str("otherDriver")) ? "1" : "0");
            return ok(null);
        });
        s.on(SS + "member/activited.do", r -> {
            r.member.addProperty("activited", "1".equals(r.str("activited")) ? "1" : "0");
            return ok(null);
        });
        s.on(SS + "member/updateMbrPic.do", r -> {
            if (r.str("mbrPic") == null || r.str("mbrPic").isEmpty()) {
                return fail("请上传头像");
            }
            r.member.addProperty("mbrPic", r.str("mbrPic"));
            return ok(r.str("mbrPic"));
        });
        s.on(SS + "member/isRepeatMemberInfo.do", r -> {
            if ("2".equals(r.str("mbrType")) && bound(st, r.memberId())) {
                return reply(1002, "该账号已绑定车队,需要解绑才能认证", null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("isExistence", taken(st, r, "idNo") || taken(st, r, "bisLicenseNo"));
            return ok(d);
        });
        s.on(SS + "member/attestation.do", r -> {
            boolean upgrade = "2".equals(r.str("isUpgrade"));
            if ("2".equals(r.str("mbrType")) && bound(st, r.memberId())) {
                return reply(1002, "该账号已绑定车队,需要解绑才能认证", null);
            }
            if ("1".equals(s(r.member, "authStatus")) || "2".equals(s(r.member, "isUpgrade"))) {
                return fail("认证信息审核中,请勿重复提交");
            }
            if ("2".equals(s(r.member, "authStatus")) && !upgrade) {
                return fail("您已通过认证");
            }
            if (r.str("mbrName") == null || r.str("mbrName").isEmpty() || r.str("idNo") == null || r.str("idNo").isEmpty()) {
                return fail("请填写姓名和身份证号");
            }
            if (taken(st, r, "idNo")) {
                return fail("该身份证号已被注册");
            }
            if (taken(st, r, "bisLicenseNo")) {
                return fail("该统一社会信用代码已被注册");
            }
            if (upgrade) {
                JsonObject info = new JsonObject();
                for (String k : ATTESTATION) {
                    info.addProperty(k, r.str(k));
                }
                info.addProperty("legalPersonCardFront", r.str("idCardHolding"));
                r.member.addProperty("upgradeInfo", info.toString());
                r.member.addProperty("isUpgrade", "2");
            } else {
                for (String k : ATTESTATION) {
                    r.member.addProperty(k, r.str(k) == null ? "" : r.str(k));
                }
                r.member.addProperty("authStatus", "1");
            }
            r.member.addProperty("authFailedReason", "");
            MessageApi.notify(st, r.memberId(), MessageApi.SYSTEM, null, "认证资料已提交", "认证信息已提交,请等待审核",
                    "MessgeTitleActivity");
            return reply(200, "认证信息已提交,请等待审核", null);
        });
        s.on(SS + "personalCenter/addComplaint.do", r -> {
            if (r.str("recordType") == null || !r.str("recordType").matches("[0-4]")) {
                return fail("请选择建议类型");
            }
            JsonObject c = new JsonObject();
            c.addProperty("mbrId", r.memberId());
            for (String k : new String[]{"recordType", "content", "picUrl"}) {
                c.addProperty(k, r.str(k) == null ? "" : r.str(k));
            }
            st.insert("complaints", c);
            return reply(200, "提交成功", null);
        });

    }

    /** True when the member is bound to a fleet (an accepted binding). */
    static boolean bound(Store st, String memberId) {
        for (JsonObject b : st.where("bindings", "driverId", memberId)) {
            if ("2".equals(s(b, "status"))) {
                return true;
            }
        }
        return false;
    }

    /** True when another member already holds this non-empty value (idNo, bisLicenseNo). */
    static boolean taken(Store st, Req r, String key) {
        String v = r.str(key);
        if (v == null || v.isEmpty()) {
            return false;
        }
        for (JsonObject m : st.where("members", key, v)) {
            if (!r.memberId().equals(s(m, "id"))) {
                return true;
            }
        }
        return false;
    }
}
