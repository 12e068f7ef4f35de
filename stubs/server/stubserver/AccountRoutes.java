/*
 * Stand-in backend server, part of StubServer: SMS codes, accounts (with the inviter's reward),
 * sign-in (phone and WeChat), sessions, the IM account and the push id.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.required;
import static stubserver.StubServer.str;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final StubServer s) {
        s.route("/User/pushPhoneCode", p -> {
            s.newSmsCode(required(p, "phone", "请输入正确的手机号！"));
            return null;
        });
        s.route("/User/registerUser", p -> {
            String code = str(p, "promotion_code");
            JSONObject inviter = code == null ? null : s.userByRecommendCode(code);
            if (code != null && inviter == null) {
                throw new StubServer.Fail("400", "邀请码不存在！");
            }
            String phone = checkCode(s, p);
            if (s.userByPhone(phone) != null) {
                throw new StubServer.Fail("400", "该手机号已注册！");
            }
            JSONObject u = s.newUser(phone, required(p, "password", "请输入密码！"));
            if (inviter != null) {
                u.put("inviter", inviter.getString("uid"));
                double reward = s.seed.getDouble("recommend_price");
                inviter.put("balance", inviter.optDouble("balance") + reward);
                OrderRoutes.log(s, inviter, "3", "邀请奖励", reward, u.getString("uid"));
            }
            return null;
        });
        s.route("/User/loginUser", p -> {
            JSONObject u = s.userByPhone(str(p, "phone"));
            if (u == null) {
                throw new StubServer.Fail("400", "该手机号未注册！");
            }
            if (!u.optString("password").equals(str(p, "password"))) {
                throw new StubServer.Fail("400", "密码错误！");
            }
            return signIn(s, u);
        });
        s.route("/User/retrievePassword", p -> {
            String phone = checkCode(s, p);
            JSONObject u = s.userByPhone(phone);
            if (u == null) {
                throw new StubServer.Fail("400", "该手机号未注册！");
            }
            u.put("password", required(p, "password", "请输入密码！"));
            return null;
        });
        s.route("/User/bindPhone", p -> {
            String phone = checkCode(s, p);
            JSONObject u = s.userByPhone(phone);
            if (u == null) {
                u = s.newUser(phone, "");
                u.put("nickname", str(p, "bind_nickname")).put("header_pic", str(p, "bind_header_pic"));
            }
            u.put("bind_" + str(p, "login_type"), required(p, "bind_uid", "授权失败！"));
            return signIn(s, u);
        });
        s.route("/User/bindLogin", p -> {
            String key = "bind_" + str(p, "login_type");
            for (JSONObject u : s.users.values()) {
                if (u.optString(key).equals(str(p, "bind_uid")) && str(p, "bind_uid") != null) {
                    return signIn(s, u);
                }
            }
            throw new StubServer.Fail("301", "该账号未绑定手机号！");
        });
        s.route("/User/loginOut", p -> {
            s.session(p);
            s.closeSession(str(p, "token"));
            return null;
        });
        s.route("/Im/createTxyAccount", p -> {
            JSONObject u = s.user(str(p, "uid"));
            u.put("usersig", UUID.randomUUID().toString());
            return new JSONObject().put("userid", u.getString("uid")).put("usersig", u.getString("usersig"));
        });
        s.route("/User/updateJgpushId", p -> {
            s.session(p).put("registration_id", required(p, "registration_id", "推送注册失败！"));
            return null;
        });
        s.route("/User/updateLocation", p -> {
            s.session(p).put("lat", StubServer.num(p, "latitude_user")).put("lng", StubServer.num(p, "longitude_user"));
            return null;
        });
    }

    /** Checks the SMS code sent to the phone and uses it up; returns the phone. */
    private static String checkCode(StubServer s, Map<String, Object> p) throws StubServer.Fail {
        String phone = required(p, "phone", "请输入正确的手机号！");
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(str(p, "phone_code"))) {
            throw new StubServer.Fail("400", "验证码错误！");
        }
        s.smsCodes.remove(phone);
        return phone;
    }

    /** The sign-in reply: "602" while the operator requires real-name authentication and it is missing. */
    private static JSONObject signIn(StubServer s, JSONObject u) throws Exception {
        JSONObject data = new JSONObject().put("uid", u.getString("uid"));
        if (s.seed.optBoolean("realname_required") && !"1".equals(u.optString("is_oauth"))) {
            throw new StubServer.Fail("602", "请先完成实名认证！", data);
        }
        JSONObject config = s.seed.getJSONObject("config");
        return data.put("token", s.openSession(u)).put("device_id", "2")
                .put("header_pic", u.optString("header_pic")).put("nickname", u.optString("nickname"))
                .put("customerPhone", config.getString("customerPhone")).put("download_url", config.getString("download_url"))
                .put("version", config.getString("version")).put("platform_scale", config.getDouble("platform_scale"))
                .put("member_scale", config.getDouble("member_scale")).put("is_member", s.isMember(u) ? "1" : "0")
                .put("myNotMember", config.getString("myNotMember")).put("otherNotMember", config.getString("otherNotMember"));
    }
}
