/*
 * Stand-in backend server, part of StubServer: skill orders, prices and coupons, comments and
 * refunds, platform services, and every payment: orders of all kinds are paid by balance at once
 * when it covers them, or by the payment provider's notify call (/Pay/aliNotify) that confirms an
 * Alipay payment; the wallet keeps the balance and its log.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.array;
import static stubserver.StubServer.num;
import static stubserver.StubServer.required;
import static stubserver.StubServer.str;

final class OrderRoutes {

    /** Payable order tables by the app's order_type. */
    private static final String[] KINDS = {"", "service_orders", "orders", "recharges", "sticky_orders", "member_orders"};
    private static final String[] PAY_TYPES = {"", "支付宝", "微信", "余额"};

    private OrderRoutes() {
    }

    static void register(final StubServer s) {
        s.route("/Order/getServiceLong", p -> s.seed.getJSONArray("service_long"));
        s.route("/Order/getOrderPrice", p -> new JSONObject().put("order_price",
                money(price(s, s.session(p), SkillRoutes.skill(s, str(p, "skill_id")), str(p, "coupons_number")))));
        s.route("/Order/createSkillOrder", p -> {
            JSONObject u = s.session(p);
            JSONObject skill = SkillRoutes.skill(s, required(p, "skill_id", "请选择服务！"));
            if (skill.getString("uid").equals(u.getString("uid"))) {
                throw new Fail("400", "不能预约自己的技能！");
            }
            JSONArray times = SkillRoutes.rentTimes(new JSONObject().put("skill_rent_time", str(p, "skill_rent_time")));
            JSONObject first = times.optJSONObject(0);
            JSONObject order = newOrder(s, u, "orders", price(s, u, skill, str(p, "coupons_number")), str(p, "pay_type"))
                    .put("provider", skill.getString("uid")).put("user_skill_id", skill.getString("user_skill_id"))
                    .put("skill_tags", skill.getString("skill_tags")).put("service_mode", str(p, "service_mode"))
                    .put("service_long", str(p, "service_long") == null ? "" : str(p, "service_long"))
                    .put("skill_rent_time", times.toString())
                    .put("start_time", first == null ? "" : first.optString("sales_date") + " " + first.optString("sales_time"));
            for (JSONObject coupon : s.where("coupons", "coupons_number", str(p, "coupons_number"))) {
                coupon.put("used", true);
            }
            skill.put("in_order_number", String.valueOf(Integer.parseInt(skill.optString("in_order_number", "0")) + 1));
            return payNow(s, u, "orders", order);
        });
        s.route("/Order/getUserOrder", p -> {
            JSONObject u = s.session(p);
            String uid = u.getString("uid");
            String status = str(p, "order_status");
            String role = str(p, "orderType");
            JSONArray out = new JSONArray();
            for (JSONObject order : s.table("orders")) {
                boolean buyer = uid.equals(order.getString("uid"));
                boolean mine = buyer || uid.equals(order.getString("provider"));
                boolean roleOk = role == null || role.isEmpty() || role.equals(buyer ? "1" : "2");
                boolean statusOk = status == null || "0".equals(status) || status.equals(order.getString("order_status"));
                if (mine && roleOk && statusOk) {
                    JSONObject other = s.user(order.getString(buyer ? "provider" : "uid"));
                    out.put(new JSONObject(order.toString()).put("order_type", buyer ? "1" : "2").put("uid", other.getString("uid"))
                            .put("header_pic", other.optString("header_pic")).put("nickname", other.optString("nickname")));
                }
            }
            return out;
        });
        s.route("/Order/orderView", p -> {
            JSONObject order = order(s, "orders", str(p, "order_no"));
            String uid = s.session(p).getString("uid");
            if (!uid.equals(order.getString("uid")) && !uid.equals(order.getString("provider"))) {
                throw new Fail("400", "订单不存在！");
            }
            return order;
        });
        s.route("/Order/createComments", p -> {
            JSONObject order = buyersOrder(s, p, "2", "订单完成后才能评价！");
            s.table("comments").add(0, new JSONObject().put("uid", order.getString("uid")).put("provider", order.getString("provider"))
                    .put("order_no", order.getString("order_no")).put("content", required(p, "content", "请输入评价内容！"))
                    .put("add_time", StubServer.now()));
            order.put("order_status", "4");
            JSONObject skill = SkillRoutes.skill(s, order.getString("user_skill_id"));
            skill.put("order_number", String.valueOf(Integer.parseInt(skill.optString("order_number", "0")) + 1));
            return null;
        });
        s.route("/Order/createRefund", p -> {
            buyersOrder(s, p, "2", "该订单不能退款！").put("order_status", "3");
            return null;
        });
        s.route("/Coupons/getUserCoupons", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.where("coupons", "uid", s.session(p).getString("uid"))) {
                if (!c.optBoolean("used")) {
                    list.put(c);
                }
            }
            return new JSONObject().put("couponsNumber", String.valueOf(list.length())).put("userCoupons", list);
        });

        s.route("/Wallet/createUserRecharge", p -> {
            JSONObject u = s.session(p);
            if (num(p, "price") <= 0) {
                throw new Fail("400", "请输入正确的充值金额！");
            }
            return payNow(s, u, "recharges", newOrder(s, u, "recharges", num(p, "price"), str(p, "pay_type")));
        });
        s.route("/Wallet/getPaymentLog", p -> {
            JSONObject u = s.session(p);
            // Two decimals, as the wallet's zero-balance check reads it ("0.00").
            return new JSONObject().put("accountPrice", String.format(Locale.US, "%.2f", u.optDouble("balance")))
                    .put("payListLog", array(s.where("payment_log", "uid", u.getString("uid"))));
        });
        s.route("/Wallet/getUserCash", p -> {
            for (JSONObject cash : s.where("withdrawals", "uid", s.session(p).getString("uid"))) {
                return cash;
            }
            return new JSONObject();
        });
        s.route("/Wallet/userCash", p -> {
            JSONObject u = s.session(p);
            double price = num(p, "price");
            if (price <= 0 || price > u.optDouble("balance")) {
                throw new Fail("400", "提现金额不能超过余额！");
            }
            JSONObject cash = new JSONObject().put("uid", u.getString("uid")).put("order_no", orderNo()).put("price", money(price))
                    .put("fee", money(price * s.seed.getDouble("cash_fee_rate"))).put("create_time", StubServer.now());
            for (String field : new String[]{"bank_account", "bank_card", "bank_real_name"}) {
                cash.put(field, required(p, field, "请完善提现账户！"));
            }
            s.table("withdrawals").add(0, cash);
            u.put("balance", u.optDouble("balance") - price);
            log(s, u, "1", "提现", price, cash.getString("order_no"));
            return new JSONObject().put("order_no", cash.getString("order_no"));
        });
        s.route("/Sticky/createSticky", p -> {
            JSONObject u = s.session(p);
            JSONObject skill = SkillRoutes.skill(s, str(p, "skill_id"));
            JSONObject pack = find(s.seed.getJSONArray("sticky"), "sticky_id", str(p, "sticky_id"), "请选择置顶天数！");
            return payNow(s, u, "sticky_orders", newOrder(s, u, "sticky_orders", pack.getDouble("price"), str(p, "pay_type"))
                    .put("user_skill_id", skill.getString("user_skill_id")).put("days", pack.getInt("time")));
        });
        s.route("/Member/createMemberOrder", p -> {
            JSONObject u = s.session(p);
            JSONObject pack = find(s.seed.getJSONArray("member_packages"), "package_id", str(p, "package_id"), "请选择会员套餐！");
            return payNow(s, u, "member_orders", newOrder(s, u, "member_orders", pack.getDouble("member_price"), str(p, "pay_type"))
                    .put("days", pack.getInt("days")));
        });

        s.route("/PlatformServices/getCategory", p -> withPics(s, s.seed.getJSONArray("platform_categories"), "services_img"));
        // top "1" asks for the hot services only; otherwise all (of the category, when one is given).
        s.route("/PlatformServices/getServices", p -> {
            JSONArray out = new JSONArray();
            JSONArray all = s.seed.getJSONArray("platform_services");
            for (int i = 0; i < all.length(); i++) {
                JSONObject service = all.getJSONObject(i);
                if ((!"1".equals(str(p, "top")) || "1".equals(service.getString("top")))
                        && (str(p, "services_cid") == null || str(p, "services_cid").equals(service.getString("services_cid")))) {
                    out.put(service);
                }
            }
            return withPics(s, out, "services_pic");
        });
        s.route("/PlatformServices/getServicesView", p -> new JSONObject().put("servicesInfo", withPics(s,
                new JSONArray().put(service(s, str(p, "services_id"))), "services_pic").getJSONObject(0)));
        s.route("/PlatformServices/createOrder", p -> {
            JSONObject u = s.session(p);
            JSONObject service = service(s, str(p, "services_id"));
            return payNow(s, u, "service_orders", newOrder(s, u, "service_orders", service.getDouble("services_price"),
                    str(p, "pay_type")).put("services_name", service.getString("services_name")));
        });
        s.route("/PlatformServices/getServicesOrder", p -> {
            JSONArray out = new JSONArray();
            for (JSONObject order : s.where("service_orders", "uid", s.session(p).getString("uid"))) {
                if ("2".equals(order.getString("order_status"))) {
                    out.put(order);
                }
            }
            return out;
        });

        // In this stub the order string carries out_trade_no, total_amount, subject and
        // notify_url, but its sign is a random UUID rather than the RSA signature over the order
        // that Alipay's app payment verifies. A real Alipay client would therefore not accept it
        // as a signed order.
        s.route("/Pay/getAliPaySignature", p -> {
            JSONObject order = unpaid(s, p);
            String notify = s.baseUrl() + "/Pay/aliNotify";
            return new JSONObject().put("aliPaySignature", "out_trade_no=" + order.getString("order_no") + "&total_amount="
                    + order.getString("order_price") + "&subject=" + URLEncoder.encode(order.getString("kind"), "UTF-8")
                    + "&notify_url=" + URLEncoder.encode(notify, "UTF-8") + "&sign=" + UUID.randomUUID());
        });
        // In this stub the prepayid is just "wx" plus the order number and the sign is a random
        // UUID. WeChat Pay instead issues the prepay id through its unified order call and checks
        // a signature computed with the merchant key.
        s.route("/Pay/getWxPaySignature", p -> {
            JSONObject order = unpaid(s, p);
            return new JSONObject().put("aliPaySignature", new JSONObject().put("appid", "wx0000000000000000")
                    .put("partnerid", "0000000000").put("prepayid", "wx" + order.getString("order_no"))
                    .put("noncestr", UUID.randomUUID().toString().replace("-", "")).put("package", "Sign=WXPay")
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", UUID.randomUUID()).toString());
        });
        // Alipay signs every asynchronous notify, and a receiver is expected to verify that
        // signature. This stub checks no signature at all: it accepts any request whose
        // trade_status is TRADE_SUCCESS and whose total_amount equals the stored order_price
        // exactly.
        s.route("/Pay/aliNotify", p -> {
            for (int k = 1; k < KINDS.length; k++) {
                String kind = KINDS[k];
                for (JSONObject order : s.where(kind, "order_no", str(p, "out_trade_no"))) {
                    if (!"TRADE_SUCCESS".equals(str(p, "trade_status")) || num(p, "total_amount") != order.getDouble("order_price")) {
                        throw new Fail("400", "支付信息不符！");
                    }
                    if ("1".equals(order.getString("order_status"))) {
                        settle(s, kind, order, "支付宝");
                    }
                    return null;
                }
            }
            throw new Fail("400", "订单不存在！");
        });
    }

    private static String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new java.util.Date())
                + String.format("%04d", (int) (Math.random() * 10000));
    }

    private static JSONObject newOrder(StubServer s, JSONObject u, String kind, double price, String payType) throws Exception {
        JSONObject order = new JSONObject().put("order_no", orderNo()).put("uid", u.getString("uid")).put("kind", kind)
                .put("order_price", money(price)).put("order_status", "1").put("create_time", StubServer.now())
                .put("pay_type", payType == null || payType.length() != 1 || "0123".indexOf(payType) < 1
                        ? "" : PAY_TYPES[Integer.parseInt(payType)]);
        s.table(kind).add(0, order);
        return order;
    }

    /** Pays a new order from the balance when that was chosen; returns the reply with its number. */
    private static JSONObject payNow(StubServer s, JSONObject u, String kind, JSONObject order) throws Exception {
        if ("余额".equals(order.getString("pay_type"))) {
            double price = order.getDouble("order_price");
            if (u.optDouble("balance") < price) {
                s.table(kind).remove(order);
                throw new Fail("400", "余额不足，请选择其他支付方式！");
            }
            u.put("balance", u.optDouble("balance") - price);
            log(s, u, "1", "余额支付", price, order.getString("order_no"));
            settle(s, kind, order, "余额");
        }
        return new JSONObject().put("order_no", order.getString("order_no"));
    }

    /** Marks the order paid and gives what was bought. */
    private static void settle(StubServer s, String kind, JSONObject order, String payType) throws Exception {
        order.put("order_status", "2").put("pay_type", payType).put("pay_time", StubServer.now());
        JSONObject u = s.user(order.getString("uid"));
        double price = order.getDouble("order_price");
        if (!"余额".equals(payType)) {
            log(s, u, kind.equals("recharges") ? "3" : "2", kind.equals("recharges") ? "充值" : "订单支付", price,
                    order.getString("order_no"));
        }
        if (kind.equals("recharges")) {
            u.put("balance", u.optDouble("balance") + price);
        } else if (kind.equals("sticky_orders")) {
            JSONObject skill = SkillRoutes.skill(s, order.getString("user_skill_id"));
            skill.put("top_status", "1").put("top_end", later(skill.optString("top_end"), order.getInt("days")));
        } else if (kind.equals("member_orders")) {
            u.put("member_end", later(u.optString("member_end"), order.getInt("days")));
        }
    }

    /** The given days after the later of now and the end given. */
    private static String later(String end, int days) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        if (end.compareTo(StubServer.now()) > 0) {
            c.setTime(f.parse(end));
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return f.format(c.getTime());
    }

    static void log(StubServer s, JSONObject u, String type, String message, double price, String orderNo) throws Exception {
        s.table("payment_log").add(0, new JSONObject().put("uid", u.getString("uid")).put("payment_log_id", s.newId())
                .put("payment_type", type).put("payment_message", message).put("payment_price", money(price))
                .put("payment_number", orderNo).put("create_time", StubServer.now()));
    }

    /** The skill's price with the service fee (the member rate for members) less the coupon. */
    private static double price(StubServer s, JSONObject u, JSONObject skill, String couponNumber) throws Exception {
        JSONObject config = s.seed.getJSONObject("config");
        double rate = (s.isMember(u) ? config.getDouble("member_scale") : config.getDouble("platform_scale")) / 100;
        double coupon = 0;
        for (JSONObject c : s.where("coupons", "coupons_number", couponNumber)) {
            if (c.getString("uid").equals(u.getString("uid")) && !c.optBoolean("used")) {
                coupon = c.getDouble("coupons_price");
            }
        }
        return Math.max(0.01, skill.optDouble("skill_price", 0) * (1 + rate) - coupon);
    }

    private static String money(double v) {
        return String.valueOf(Math.round(v * 100) / 100.0);
    }

    static JSONObject order(StubServer s, String kind, String no) throws Fail {
        for (JSONObject order : s.where(kind, "order_no", no)) {
            return order;
        }
        throw new Fail("400", "订单不存在！");
    }

    /** The signed-in buyer's order in the status the action needs. */
    private static JSONObject buyersOrder(StubServer s, Map<String, Object> p, String status, String message) throws Fail {
        JSONObject order = order(s, "orders", str(p, "order_no"));
        if (!order.optString("uid").equals(s.session(p).optString("uid")) || !status.equals(order.optString("order_status"))) {
            throw new Fail("400", message);
        }
        return order;
    }

    private static JSONObject unpaid(StubServer s, Map<String, Object> p) throws Fail {
        String type = str(p, "order_type");
        int kind = type == null || type.length() != 1 ? 0 : "012345".indexOf(type);
        JSONObject order = order(s, kind > 0 ? KINDS[kind] : "", str(p, "order_no"));
        if (!order.optString("uid").equals(s.session(p).optString("uid")) || !"1".equals(order.optString("order_status"))) {
            throw new Fail("400", "订单已支付或不存在！");
        }
        return order;
    }

    private static JSONObject find(JSONArray list, String field, String value, String message) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        throw new Fail("400", message);
    }

    private static JSONObject service(StubServer s, String id) throws Exception {
        return find(s.seed.getJSONArray("platform_services"), "services_id", id, "服务不存在！");
    }

    private static JSONArray withPics(StubServer s, JSONArray list, String field) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = new JSONObject(list.getJSONObject(i).toString());
            out.put(o.put(field, s.pic(o.getString(field))));
        }
        return out;
    }
}
