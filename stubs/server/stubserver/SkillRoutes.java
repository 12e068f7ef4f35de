/*
 * Stand-in backend server, part of StubServer: categories and banners (seed data), published
 * skills, the provider lists (hot in a city, nearby, by skill, by keyword), time slots, top
 * placements and the apply records.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.array;
import static stubserver.StubServer.num;
import static stubserver.StubServer.required;
import static stubserver.StubServer.str;

final class SkillRoutes {

    private static final int PAGE_SIZE = 10;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private SkillRoutes() {
    }

    static void register(final StubServer s) {
        s.route("/Skill/getSkillCategory", p -> categories(s, null));
        s.route("/Skill/getSkillCategoryChliden", p -> categories(s, s.seed.getJSONArray("home_categories")));
        s.route("/Skill/getHotSkillCategory", p -> {
            JSONArray out = new JSONArray();
            JSONArray hot = categories(s, s.seed.getJSONArray("hot_categories"));
            for (int i = 0; i < hot.length(); i++) {
                out.put(new JSONObject().put("skill_name", hot.getJSONObject(i).getString("skill_name"))
                        .put("skill_id", hot.getJSONObject(i).getString("skill_id")));
            }
            return out;
        });
        s.route("/Banner/getBanner", p -> {
            JSONArray out = new JSONArray();
            JSONArray banners = s.seed.getJSONObject("banners").optJSONArray(str(p, "cid"));
            for (int i = 0; banners != null && i < banners.length(); i++) {
                JSONObject b = new JSONObject(banners.getJSONObject(i).toString());
                out.put(b.put("pic", s.pic(b.getString("pic"))));
            }
            return out;
        });

        s.route("/UserSkill/createUserSkill", p -> {
            JSONObject u = s.session(p);
            JSONObject skill = fill(p, new JSONObject());
            JSONObject category = category(s, required(p, "skill_id", "请选择技能！"));
            skill.put("user_skill_id", s.newId()).put("uid", u.getString("uid")).put("skill_id", category.getString("skill_id"))
                    .put("skill_tags", category.getString("skill_name")).put("is_show", "1").put("top_status", "0")
                    .put("top_end", "").put("order_number", "0").put("in_order_number", "0").put("create_time", StubServer.now());
            s.table("skills").add(skill);
            s.table("apply_records").add(0, new JSONObject().put("uid", u.getString("uid"))
                    .put("tags_name", skill.getString("skill_tags")).put("create_time", StubServer.now())
                    .put("type_cid", "1").put("state", "1"));
            return new JSONObject().put("uid", u.getString("uid")).put("user_skill_id", skill.getString("user_skill_id"));
        });
        s.route("/UserSkill/userSkillView", p -> {
            JSONObject skill = skill(s, str(p, "user_skill_id"));
            JSONObject out = new JSONObject(skill.toString());
            JSONArray tags = new JSONArray();
            JSONArray times = rentTimes(skill);
            for (int i = 0; i < times.length(); i++) {
                tags.put(new JSONObject().put("id", String.valueOf(i + 1))
                        .put("rent_time_tags", times.getJSONObject(i).optString("rent_time_tags")));
            }
            return out.put("rent_time_tags", tags);
        });
        s.route("/UserSkill/editUserSkill", p -> {
            fill(p, ownSkill(s, p));
            return null;
        });
        s.route("/UserSkill/updateUserSkillShow", p -> {
            JSONObject skill = ownSkill(s, p);
            skill.put("is_show", "1".equals(skill.optString("is_show")) ? "0" : "1");
            return null;
        });
        s.route("/UserSkill/deleteUserSkill", p -> {
            s.table("skills").remove(ownSkill(s, p));
            return null;
        });
        s.route("/UserSkill/getMyUserSkill", p -> {
            s.refreshTops();
            return array(s.where("skills", "uid", s.session(p).getString("uid")));
        });
        s.route("/UserSkill/getUserSkill", p -> {
            JSONArray out = new JSONArray();
            for (JSONObject skill : shown(s, s.where("skills", "uid", str(p, "uid")))) {
                out.put(new JSONObject().put("skill_tags", skill.getString("skill_tags"))
                        .put("skill_id", skill.getString("user_skill_id")).put("skill_price", skill.optDouble("skill_price", 0)));
            }
            return out;
        });
        s.route("/UserSkill/getSalaData", p -> salaData(s, str(p, "uid")));

        s.route("/User/getHotUserList", p -> {
            JSONObject me = s.sessionOrNull(p);
            if (me != null && str(p, "city") != null) {
                me.put("city", str(p, "city"));
            }
            List<JSONObject> list = providers(s, shown(s, s.table("skills")));
            for (int i = list.size() - 1; i >= 0; i--) {
                if (str(p, "city") != null && !str(p, "city").equals(list.get(i).optString("city"))) {
                    list.remove(i);
                }
            }
            final Map<String, Integer> fans = s.counts("follows", "to");
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return count(fans, b) - count(fans, a);
                }
            });
            return page(s, p, list);
        });
        s.route("/User/getHotUserNear", p -> {
            List<JSONObject> list = providers(s, shown(s, s.table("skills")));
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!list.get(i).has("lat")) {
                    list.remove(i);
                }
            }
            return page(s, p, byDistance(p, list));
        });
        s.route("/UserSkill/searchUserSkill", p ->
                all(s, p, byDistance(p, providers(s, shown(s, s.where("skills", "skill_id", str(p, "skill_id")))))));
        s.route("/UserSkill/searchUserSkillTags", p -> {
            String keyword = required(p, "skill_tags", "请输入搜索的内容");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject skill : shown(s, s.table("skills"))) {
                if (skill.getString("skill_tags").contains(keyword) || skill.optString("content").contains(keyword)) {
                    found.add(skill);
                }
            }
            return all(s, p, byDistance(p, providers(s, found)));
        });

        s.route("/Sticky/getStickyList", p -> s.seed.getJSONArray("sticky"));
        s.route("/UserSkill/createUserTags", p -> {
            JSONObject u = s.session(p);
            s.table("apply_records").add(0, new JSONObject().put("uid", u.getString("uid"))
                    .put("tags_name", required(p, "tags_name", "请输入标签！")).put("create_time", StubServer.now())
                    .put("type_cid", "2").put("state", "1"));
            return null;
        });
        s.route("/UserSkill/getSkillRecord", p -> array(s.where("apply_records", "uid", s.session(p).getString("uid"))));
    }

    /** The seed categories, all of them or the listed ids (with the special entries) in that order. */
    private static JSONArray categories(StubServer s, JSONArray ids) throws Exception {
        JSONArray all = s.seed.getJSONArray("categories");
        JSONArray out = new JSONArray();
        for (int i = 0; ids == null && i < all.length(); i++) {
            out.put(withPic(s, all.getJSONObject(i)));
        }
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject special = s.seed.getJSONObject("special_categories").optJSONObject(ids.getString(i));
            out.put(withPic(s, special != null ? special : category(s, ids.getString(i))));
        }
        return out;
    }

    private static JSONObject withPic(StubServer s, JSONObject c) throws Exception {
        return new JSONObject(c.toString()).put("icon_pic", s.pic(c.getString("icon_pic")));
    }

    private static JSONObject category(StubServer s, String id) throws Exception {
        JSONArray all = s.seed.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("skill_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        throw new Fail("400", "技能不存在！");
    }

    /** Copies the editable fields of a skill form into the skill. */
    private static JSONObject fill(Map<String, Object> p, JSONObject skill) throws Exception {
        skill.put("skill_price", required(p, "skill_price", "请输入价格！")).put("end_time", required(p, "end_time", "请选择截止时间！"));
        for (String field : new String[]{"gender_requirements", "age_requirement", "service_mode", "content", "skill_rent_time"}) {
            if (str(p, field) != null || !skill.has(field)) {
                skill.put(field, str(p, field) == null ? "" : str(p, field));
            }
        }
        return skill;
    }

    static JSONObject skill(StubServer s, String id) throws Fail {
        for (JSONObject skill : s.where("skills", "user_skill_id", id)) {
            return skill;
        }
        throw new Fail("400", "技能不存在！");
    }

    private static JSONObject ownSkill(StubServer s, Map<String, Object> p) throws Fail {
        JSONObject skill = skill(s, str(p, "user_skill_id"));
        if (!skill.optString("uid").equals(s.session(p).optString("uid"))) {
            throw new Fail("400", "不能修改别人的技能！");
        }
        return skill;
    }

    /** The skills on show, those on top first. */
    static List<JSONObject> shown(StubServer s, List<JSONObject> skills) {
        s.refreshTops();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject skill : skills) {
            if ("1".equals(skill.optString("is_show"))) {
                out.add("1".equals(skill.optString("top_status")) ? 0 : out.size(), skill);
            }
        }
        return out;
    }

    /** One row per provider of the skills, in the skills' order, showing the first of them. */
    private static List<JSONObject> providers(StubServer s, List<JSONObject> skills) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject skill : skills) {
            String uid = skill.getString("uid");
            if (!seen.contains(uid)) {
                seen.add(uid);
                JSONObject u = s.user(uid);
                out.add(new JSONObject(u.toString()).put("skill", skill));
            }
        }
        return out;
    }

    private static int count(Map<String, Integer> counts, JSONObject u) {
        Integer n = counts.get(u.optString("uid"));
        return n == null ? 0 : n;
    }

    private static List<JSONObject> byDistance(Map<String, Object> p, List<JSONObject> list) throws Exception {
        final double lat = num(p, "latitude_user");
        final double lng = num(p, "longitude_user");
        for (JSONObject u : list) {
            if (u.has("lat") && str(p, "latitude_user") != null) {
                u.put("distance", distanceKm(lat, lng, u.getDouble("lat"), u.getDouble("lng")));
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.optDouble("distance", Double.MAX_VALUE), b.optDouble("distance", Double.MAX_VALUE));
            }
        });
        return list;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    private static JSONObject page(StubServer s, Map<String, Object> p, List<JSONObject> list) throws Exception {
        int page = Math.max(1, (int) num(p, "page"));
        List<JSONObject> part = list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
        return new JSONObject().put("pageData", new JSONObject().put("nextPage", list.size() > page * PAGE_SIZE ? page + 1 : 0))
                .put("userlistData", rows(s, p, part));
    }

    /** All of the list on one page, as the provider lists of a skill read it. */
    private static JSONObject all(StubServer s, Map<String, Object> p, List<JSONObject> list) throws Exception {
        return new JSONObject().put("pageData", new JSONObject().put("nextPage", 0)).put("userlistData", rows(s, p, list));
    }

    /** Provider rows as the lists show them. */
    private static JSONArray rows(StubServer s, Map<String, Object> p, List<JSONObject> list) throws Exception {
        Map<String, Integer> fans = s.counts("follows", "to");
        JSONArray out = new JSONArray();
        for (JSONObject u : list) {
            JSONObject skill = u.getJSONObject("skill");
            out.put(new JSONObject().put("is_user", 1).put("uid", u.getString("uid")).put("nickname", u.optString("nickname"))
                    .put("distance", u.has("distance") ? String.valueOf(u.getDouble("distance")) : "")
                    .put("focus_num", String.valueOf(count(fans, u))).put("user_content", skill.optString("content"))
                    .put("user_header_pic", u.optString("header_pic")).put("user_photo", u.optString("photo"))
                    .put("user_skill_name", skill.getString("skill_tags")).put("user_skill_price", skill.optString("skill_price"))
                    .put("user_skill_time", skill.optString("end_time")));
        }
        return out;
    }

    static JSONArray rentTimes(JSONObject skill) {
        try {
            return new JSONArray(skill.optString("skill_rent_time"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * The next seven days with the provider's open slots: those the provider published for that
     * weekday, or all the seed slots when the provider published none, less those booked.
     */
    private static JSONObject salaData(StubServer s, String uid) throws Exception {
        JSONArray published = new JSONArray();
        for (JSONObject skill : s.where("skills", "uid", uid)) {
            JSONArray times = rentTimes(skill);
            for (int i = 0; i < times.length(); i++) {
                published.put(times.getJSONObject(i));
            }
        }
        JSONArray slots = s.seed.getJSONArray("time_slots");
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int d = 0; d < s.seed.getInt("booking_days"); d++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            String dateText = date.format(day.getTime());
            String week = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
            JSONArray times = new JSONArray();
            for (int i = 0; i < slots.length(); i++) {
                String slot = slots.getString(i);
                if ((published.length() == 0 || publishes(published, week, slot)) && !s.booked(uid, dateText, slot)) {
                    times.put(new JSONObject().put("sales_time", slot));
                }
            }
            days.put(new JSONObject().put("dateList", dateText).put("weekList", week).put("timeList", times));
        }
        return new JSONObject().put("clockTimeList", days);
    }

    private static boolean publishes(JSONArray published, String week, String slot) throws Exception {
        for (int i = 0; i < published.length(); i++) {
            JSONObject t = published.getJSONObject(i);
            if (slot.equals(t.optString("sales_time")) && week.equals(t.optString("rent_time_tags"))) {
                return true;
            }
        }
        return false;
    }
}
