/*
 * Stand-in backend server, part of StubServer: profiles, follows / likes / collections,
 * authentication, membership state, invite codes, messages, feedback and the platform's texts.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.array;
import static stubserver.StubServer.required;
import static stubserver.StubServer.str;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(final StubServer s) {
        s.route("/User/getUserInfo", p -> {
            JSONObject u = s.session(p);
            String uid = u.getString("uid");
            return profile(s, u).put("is_oauth", u.optString("is_oauth"))
                    .put("focusNum", String.valueOf(s.where("follows", "from", uid).size()))
                    .put("fansNum", String.valueOf(s.where("follows", "to", uid).size()))
                    .put("user_collection_number", String.valueOf(s.where("collections", "from", uid).size()));
        });
        s.route("/User/userHome", p -> {
            JSONObject me = s.sessionOrNull(p);
            JSONObject u = str(p, "uid") == null && me != null ? me : s.user(str(p, "uid"));
            String from = me == null ? "" : me.getString("uid");
            JSONArray comments = new JSONArray();
            for (JSONObject c : s.where("comments", "provider", u.getString("uid"))) {
                comments.put(new JSONObject().put("content", c.getString("content")).put("add_time", c.getString("add_time"))
                        .put("user_header_pic", s.user(c.getString("uid")).optString("header_pic")));
            }
            return profile(s, u).put("is_focus", related(s, "follows", from, u)).put("is_great", related(s, "greats", from, u))
                    .put("is_collect", related(s, "collections", from, u)).put("is_member", s.isMember(u) ? "1" : "0")
                    .put("is_water", "0").put("user_comments", comments);
        });
        s.route("/User/updateUserInfo", p -> {
            JSONObject u = s.session(p);
            for (String field : new String[]{"nickname", "sex", "age", "user_height", "user_content"}) {
                if (str(p, field) != null) {
                    u.put(field, str(p, field));
                }
            }
            return null;
        });
        s.route("/User/updateUserHeaderPic", p -> {
            s.session(p).put("header_pic", required(p, "header_pic", "请选择头像！"));
            return null;
        });

        s.route("/User/focusUser", p -> {
            JSONObject u = s.session(p);
            JSONObject other = s.user(str(p, "be_focus_user_uid"));
            boolean state = "true".equals(str(p, "state"));
            relate(s, "follows", u, other, state);
            return new JSONObject().put("focus_user_uid", u.getString("uid")).put("be_focus_user_uid", other.getString("uid"))
                    .put("state", state);
        });
        s.route("/User/greatUser", p -> {
            JSONObject u = s.session(p);
            JSONObject other = s.user(str(p, "be_great_uid"));
            boolean already = related(s, "greats", u.getString("uid"), other);
            relate(s, "greats", u, other, true);
            return new JSONObject().put("is_great", already)
                    .put("great_number", String.valueOf(s.where("greats", "to", other.getString("uid")).size()));
        });
        s.route("/User/createCollect", p -> collect(s, p, true));
        s.route("/User/deleteCollect", p -> collect(s, p, false));
        s.route("/User/getFocusUser", p -> users(s, s.where("follows", "from", s.session(p).getString("uid")), "to",
                "be_focus_user_uid", "be_focus_user_nickname", "be_focus_user_header_pic"));
        s.route("/User/getFansUser", p -> users(s, s.where("follows", "to", s.session(p).getString("uid")), "from",
                "focus_user_uid", "focus_user_nickname", "focus_user_uid_header_pic"));
        s.route("/User/getGreatUser", p -> users(s, s.where("greats", "to", s.session(p).getString("uid")), "from",
                "be_great_uid", "great_nickname", "great_header_pic"));
        s.route("/User/getUserCollection", p -> users(s, s.where("collections", "from", s.session(p).getString("uid")), "to",
                "be_collection_uid", "collection_nickname", "collection_header_pic"));

        s.route("/User/createAuthentication", p -> {
            JSONObject u = str(p, "token") != null ? s.session(p) : s.user(str(p, "uid"));
            JSONObject auth = new JSONObject().put("uid", u.getString("uid")).put("create_time", StubServer.now());
            for (String field : new String[]{"real_name", "id_card", "card_front", "card_back"}) {
                auth.put(field, required(p, field, "请完善认证信息！"));
            }
            s.table("authentications").add(auth);
            u.put("is_oauth", "1");
            return null;
        });
        s.route("/Member/checkMemberLog", p -> new JSONObject().put("is_member", s.isMember(s.session(p)) ? "1" : "0"));
        s.route("/Member/checkMember", p -> new JSONObject().put("is_member", s.isMember(s.user(str(p, "uid"))) ? "1" : "0"));
        s.route("/Member/getUserMember", p -> {
            JSONObject u = s.session(p);
            return new JSONObject().put("nickname", u.optString("nickname")).put("header_pic", u.optString("header_pic"))
                    .put("end_time", u.optString("member_end")).put("state", s.isMember(u));
        });
        s.route("/Member/getMemberPackage", p -> s.seed.getJSONArray("member_packages"));
        s.route("/User/getRecommendCode", p -> {
            JSONObject u = s.session(p);
            JSONObject texts = s.seed.getJSONObject("texts");
            return new JSONObject().put("recommend_number", u.getString("recommend_number"))
                    .put("recommend_price", s.seed.getString("recommend_price")).put("activity_rules", texts.getString("activity_rules"))
                    .put("code_url", s.pic("/seed/qr_code.png")).put("share_title", texts.getString("share_title"))
                    .put("share_content", texts.getString("share_content")).put("share_icon", s.pic("/seed/cat_more.png"))
                    .put("share_url", s.seed.getJSONObject("config").getString("download_url") + "?code=" + u.getString("recommend_number"));
        });

        s.route("/Im/getListeningImRole", p -> {
            String demand = str(p, "demand_uid");
            String provider = str(p, "provider_uid");
            if (!s.isMember(s.user(demand)) && !ordered(s, demand, provider)) {
                throw new Fail("400", s.seed.getJSONObject("texts").getString("demanders_content"));
            }
            return new JSONObject().put("role_state", true);
        });
        s.route("/Im/providerImPushMsg", p -> message(s, s.user(str(p, "uid")), s.session(p), "在线联系了你，请及时回复"));
        s.route("/Im/pushUserPhoneMsg", p -> message(s, s.user(str(p, "uid")), s.session(p), "给你发了短信提醒，请及时回复"));
        s.route("/User/getXtMsg", p -> array(s.where("messages", "uid", s.session(p).getString("uid"))));

        s.route("/FeedBack/createFeedBack", p -> {
            JSONObject u = s.session(p);
            String content = required(p, "content", "请输入您的建议！");
            s.table("feedback").add(0, new JSONObject().put("uid", u.getString("uid")).put("content", content)
                    .put("create_time", StubServer.now()).put("status", s.seed.getString("feedback_status")));
            return null;
        });
        s.route("/FeedBack/getFeedBack", p -> array(s.where("feedback", "uid", s.session(p).getString("uid"))));
        s.route("/About/getAboutUs", p -> text(s, "about_us"));
        s.route("/About/getCashAbout", p -> text(s, "cash_rules"));
        s.route("/About/getImAbout", p -> new JSONObject()
                .put("demanders_content", s.seed.getJSONObject("texts").getString("demanders_content"))
                .put("provider_content", s.seed.getJSONObject("texts").getString("provider_content")));
        s.route("/About/getVersion", p -> s.seed.getJSONObject("version"));
        s.route("/City/getCity", p -> {
            JSONArray out = new JSONArray();
            JSONArray cities = s.seed.getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                out.put(new JSONObject().put("namecn", cities.getString(i)));
            }
            return out;
        });
    }

    /** The fields both profile replies share, with the user's skills, photos and videos. */
    private static JSONObject profile(StubServer s, JSONObject u) throws Exception {
        String uid = u.getString("uid");
        JSONArray skills = new JSONArray();
        for (JSONObject skill : SkillRoutes.shown(s, s.where("skills", "uid", uid))) {
            skills.put(new JSONObject().put("skill_tags", skill.getString("skill_tags")).put("skill_price", skill.optString("skill_price"))
                    .put("user_skill_id", skill.getString("user_skill_id")).put("skill_id", skill.getString("skill_id")));
        }
        JSONObject out = new JSONObject();
        for (String field : new String[]{"nickname", "header_pic", "sex", "age", "user_height", "user_content", "photo"}) {
            out.put(field, u.optString(field));
        }
        return out.put("great_number", String.valueOf(s.where("greats", "to", uid).size())).put("user_skill_list", skills)
                .put("user_photo_list", array(s.where("photos", "uid", uid))).put("user_video_list", array(s.where("videos", "uid", uid)));
    }

    private static boolean related(StubServer s, String table, String from, JSONObject to) {
        for (JSONObject r : s.where(table, "from", from)) {
            if (r.optString("to").equals(to.optString("uid"))) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes the relation from one user to another (follow, like, collect). */
    private static void relate(StubServer s, String table, JSONObject from, JSONObject to, boolean on) throws Exception {
        List<JSONObject> rows = s.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).optString("from").equals(from.optString("uid")) && rows.get(i).optString("to").equals(to.optString("uid"))) {
                rows.remove(i);
            }
        }
        if (on) {
            rows.add(0, new JSONObject().put("from", from.getString("uid")).put("to", to.getString("uid")));
        }
    }

    private static JSONObject collect(StubServer s, Map<String, Object> p, boolean on) throws Exception {
        JSONObject other = s.user(str(p, "be_collection_uid"));
        relate(s, "collections", s.session(p), other, on);
        return new JSONObject().put("collect_uid", other.getString("uid")).put("is_collect", on);
    }

    /** The other side of each relation, under the reply's field names. */
    private static JSONObject users(StubServer s, List<JSONObject> rows, String side, String uidKey, String nameKey, String picKey)
            throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject u = s.user(r.getString(side));
            list.put(new JSONObject().put(uidKey, u.getString("uid")).put(nameKey, u.optString("nickname"))
                    .put(picKey, u.optString("header_pic")).put("state", true));
        }
        return new JSONObject().put("userList", list);
    }

    /** Whether the customer has an order with the provider. */
    static boolean ordered(StubServer s, String customer, String provider) {
        for (JSONObject order : s.where("orders", "uid", customer)) {
            if (order.optString("provider").equals(provider)) {
                return true;
            }
        }
        return false;
    }

    /** Leaves a system message for the user. */
    static JSONObject message(StubServer s, JSONObject to, JSONObject from, String text) throws Exception {
        s.table("messages").add(0, new JSONObject().put("uid", to.getString("uid"))
                .put("message", from.optString("nickname") + text).put("create_time", StubServer.now()));
        return null;
    }

    private static JSONObject text(StubServer s, String name) throws Exception {
        return new JSONObject().put("content", s.seed.getJSONObject("texts").getString(name));
    }
}
