// Part of the backend stand-in (see BackendServer): the legacy channel (URLs of
// res/xml/remote_request_setting.xml) — shop (products, cart, orders, addresses, coupons, refunds,
// logistics, reviews), community, VIP, withdrawal, messages and support chat — plus feedback.
// Payment answers unpaid: the pay request only hands out WeChat prepay parameters, and an order stays
// unpaid until it is cancelled. A withdrawal needs the user's WeChat binding (wxBound), which no screen
// of the app makes: a new user has none and no balance.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubs.server.BackendServer.Auth.NO;
import static stubs.server.BackendServer.Auth.OPT;
import static stubs.server.BackendServer.Auth.REQ;

final class LegacyApi {
    private static final int PAGE = 10;

    private LegacyApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "shop/banner", NO, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : r.db.where("banners", "slot", "shop" + r.s("type"))) {
                list.add(J.o("picUrl", J.s(b, "picUrl"), "clickUrl", J.s(b, "clickUrl")));
            }
            return J.o("bannerList", list, "notice", r.db.config.get("shopNotice"), "musicList", new JsonArray(),
                    "registerAgreementUrl", "{base}h5/agreement.html", "privacyPolicyUrl", "{base}h5/privacy.html");
        });
        s.on("GET", "shop/categories", NO, r -> J.o("productCategory", StudyApi.sorted(r.db.t("productCategories"), "sort")));
        s.on("GET", "shop/products", NO, LegacyApi::products);
        s.on("GET", "shop/categoryProducts", NO, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.db.where("products", "categoryid", r.s("categoryid"))) out.add(listProduct(p));
            return J.o("productList", out);
        });
        s.on("GET", "shop/product", NO, r -> J.o("product", product(r.db.need("products", r.s("productid"), "商品不存在"))));
        s.on("GET", "shop/evaluations", NO, LegacyApi::evaluations);

        s.on("POST", "shop/cart/add", REQ, LegacyApi::addToCart);
        s.on("GET", "shop/cart", REQ, LegacyApi::cart);
        s.on("POST", "shop/cart/delete", REQ, r -> {
            JsonObject c = r.db.first("cart", "id", r.need("cartid", "缺少购物车商品"), "userId", r.uid());
            if (c == null) throw new Fail("购物车商品不存在");
            r.db.delete("cart", Collections.singletonList(c));
            return new JsonObject();
        });
        s.on("POST", "shop/order/apply", REQ, r -> {
            List<JsonObject> items = items(r);
            return J.o("orderitems", items, "coupons", usableCoupons(r, sum(items, "totalprice")), "orderno", "");
        });
        s.on("POST", "shop/order/postage", REQ, r -> {
            address(r, r.s("addressid"));
            return J.o("postagemoney", money(postage(r, items(r))));
        });
        s.on("POST", "shop/order/submit", REQ, LegacyApi::submit);
        s.on("POST", "shop/order/pay", REQ, r -> {
            // A WeChat Pay prepay request for the app to hand to the WeChat SDK; nothing here marks the order paid.
            JsonObject o = order(r, 20);
            // The prepayid is built here from the order number and random digits rather than
            // obtained from WeChat Pay's order API, and appid, partnerid and sign are sent empty,
            // unlike a real WeChat Pay prepay answer, which carries the merchant's app id, partner
            // id and a signature.
            o.addProperty("prepayid", "wx" + J.s(o, "orderno") + r.db.digits(6));
            return J.o("state", "0", "msg", "订单未支付", "setpay", J.o("appid", "", "partnerid", "",
                    "prepayid", J.s(o, "prepayid"), "package", "Sign=WXPay", "noncestr", r.db.digits(16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
        });
        s.on("POST", "shop/order/cancel", REQ, LegacyApi::cancel);
        s.on("POST", "shop/order/remind", REQ, r -> {
            order(r, 30).addProperty("remindtime", now());
            return new JsonObject();
        });
        s.on("POST", "shop/order/confirm", REQ, r -> {
            JsonObject o = order(r, 40);
            o.addProperty("status", "50");
            o.addProperty("endtime", now());
            return new JsonObject();
        });
        s.on("POST", "shop/order/refund", REQ, r -> {
            JsonObject o = order(r, 30);
            o.addProperty("status", "60");
            o.addProperty("refundremark", r.s("remark"));
            return new JsonObject();
        });
        s.on("GET", "shop/order/logistics", REQ, r -> {
            JsonObject o = order(r, 40, 50);
            return J.o("logisticsUrl", "", "expresscompany", J.s(o, "expresscompany"), "expressnumber", J.s(o, "expressnumber"));
        });
        s.on("POST", "shop/order/evaluate", REQ, LegacyApi::evaluate);
        s.on("GET", "shop/order/detail", REQ, r -> {
            JsonObject o = order(r);
            JsonObject coupon = r.db.get("coupons", J.s(o, "customercouponid"));
            return J.o("mallOrderAddress", o.get("address"), "mallorder", orderView(r, o),
                    "mallUserCoupon", coupon == null ? null : J.o("coupons", Collections.singletonList(couponView(coupon))));
        });
        s.on("GET", "shop/orders", REQ, r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : newest(r.db.where("orders", "userId", r.uid()))) {
                if ("0".equals(r.s("status")) || r.s("status").isEmpty() || r.s("status").equals(J.s(o, "status"))) mine.add(orderView(r, o));
            }
            return J.o("memberorders", page(r, mine), "totalpages", pages(mine));
        });

        s.on("GET", "shop/addresses", REQ, r -> J.o("customerAddress", addresses(r)));
        s.on("POST", "shop/address/save", REQ, LegacyApi::saveAddress);
        s.on("POST", "shop/address/delete", REQ, r -> {
            JsonObject a = address(r, r.s("addressId"));
            r.db.delete("addresses", Collections.singletonList(a));
            List<JsonObject> rest = r.db.where("addresses", "userId", r.uid());
            if ("1".equals(J.s(a, "isdefault")) && !rest.isEmpty()) rest.get(0).addProperty("isdefault", "1");
            return new JsonObject();
        });
        s.on("GET", "shop/region/provinces", NO, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.db.t("provinces")) out.add(J.o("id", J.s(p, "id"), "province", J.s(p, "name"), "provinceid", J.s(p, "id")));
            return J.o("provinces", out);
        });
        s.on("GET", "shop/region/cities", NO, r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject p = r.db.get("provinces", r.s("provinceid"));
            for (JsonObject c : r.db.where("cities", "provinceId", r.s("provinceid"))) {
                out.add(J.o("id", J.s(c, "id"), "city", J.s(c, "name"), "cityid", J.s(c, "id"), "province", J.s(p, "name"), "provinceid", J.s(p, "id")));
            }
            return J.o("cities", out);
        });
        s.on("GET", "shop/region/areas", NO, r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject c = r.db.get("cities", r.s("cityid"));
            for (JsonObject a : r.db.where("areas", "cityId", r.s("cityid"))) {
                out.add(J.o("id", J.s(a, "id"), "area", J.s(a, "name"), "areaid", J.s(a, "id"), "city", J.s(c, "name"), "cityid", J.s(c, "id")));
            }
            return J.o("areas", out);
        });
        s.on("GET", "shop/coupons", REQ, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : coupons(r)) if (r.s("status").isEmpty() || r.s("status").equals(J.s(couponView(c), "couponstatus"))) out.add(couponView(c));
            return J.o("coupons", out);
        });

        s.on("GET", "community/dynamics", OPT, LegacyApi::dynamics);
        s.on("GET", "community/userDynamics", OPT, LegacyApi::author);
        s.on("GET", "community/search", OPT, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : newest(r.db.t("dynamics"))) {
                if (J.s(d, "title").contains(r.s("name")) || J.s(d, "content").contains(r.s("name"))) out.add(dynamic(r, d));
            }
            return J.o("dynamicList", page(r, out));
        });
        s.on("GET", "community/dynamic", OPT, r -> {
            JsonObject d = r.db.need("dynamics", r.s("dynamicid"), "帖子不存在");
            d.addProperty("readcount", J.i(d, "readcount") + 1);
            return J.o("dynamic", dynamic(r, d), "dynamicType", r.db.get("dynamicTypes", J.s(d, "typeid")),
                    "shareUrl", "", "shareTitle", J.s(d, "title"), "shareDesc", "", "shareImg", "");
        });
        s.on("GET", "community/comments", OPT, LegacyApi::postComments);
        s.on("POST", "community/collect", REQ, r -> toggle(r, "collections", "collectioncount"));
        s.on("POST", "community/praise", REQ, r -> toggle(r, "praises", "praisecount"));
        s.on("POST", "community/comment", REQ, r -> {
            JsonObject d = r.db.need("dynamics", r.s("dynamicid"), "帖子不存在");
            String parent = r.s("parentid");
            if (!parent.isEmpty() && r.db.first("postComments", "id", parent, "dynamicid", J.s(d, "id")) == null) throw new Fail("评论不存在");
            r.db.insert("postComments", J.o("dynamicid", J.s(d, "id"), "userId", r.uid(), "content", r.need("content", "评论为空"), "parentid", parent));
            d.addProperty("commentcount", J.i(d, "commentcount") + 1);
            return new JsonObject();
        });
        s.on("POST", "community/report", REQ, r -> {
            JsonObject c = r.db.first("postComments", "id", r.s("commentid"), "dynamicid", r.s("dynamicid"));
            if (c == null) throw new Fail("评论不存在");
            r.db.insert("reports", J.o("dynamicid", r.s("dynamicid"), "commentid", J.s(c, "id"), "userId", r.uid(), "content", r.s("content")));
            c.addProperty("reportcount", J.i(c, "reportcount") + 1);
            return new JsonObject();
        });

        s.on("GET", "vip/detail", REQ, r -> {
            JsonObject v = r.db.config.getAsJsonObject("vip").deepCopy();
            v.addProperty("nickname", J.s(r.user, "nickName"));
            v.addProperty("headimgurl", J.s(r.user, "imageUrl"));
            v.addProperty("nickvipstatename", "普通用户");
            v.addProperty("vipmsg", "未开通会员");
            v.add("customerVipConfigList", J.tree(r.db.t("vipConfigs")));
            return v;
        });
        s.on("POST", "vip/pay", REQ, r -> {
            if (r.db.first("vipConfigs", "vipid", r.s("vipid")) == null) throw new Fail("会员套餐不存在");
            throw new Fail("暂不支持在线支付，会员未开通");
        });
        s.on("GET", "vip/inviteShare", REQ, r -> J.o("shareurl2x", "{base}static/invite-" + r.uid() + ".png"));
        s.on("GET", "wallet/withdrawInfo", REQ, r -> J.o("amount", money(balance(r)), "isRelationWx", J.b(r.user, "wxBound") ? "1" : "0",
                "text", "可提现金额 " + money(balance(r)) + " 元" + (J.b(r.user, "wxBound") ? "" : "，提现需先绑定微信")));
        s.on("POST", "wallet/withdraw", REQ, r -> {
            double amount;
            try {
                amount = Double.parseDouble(r.s("amount"));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的金额");
            }
            if (amount <= 0) throw new Fail("请输入正确的金额");
            if (amount > balance(r)) throw new Fail("可提现金额不足");
            if (!J.b(r.user, "wxBound")) throw new Fail("请先绑定微信");
            r.db.insert("withdrawals", J.o("userId", r.uid(), "amount", money(amount), "status", "0"));
            r.user.addProperty("balance", money(balance(r) - amount));
            return new JsonObject();
        });
        s.on("GET", "msg/list", REQ, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newest(r.db.t("messages"))) {
                JsonObject o = J.pick(m, "msgid", "title", "img", "content", "function");
                o.addProperty("customerid", r.uid());
                o.addProperty("updatetime", J.time(J.l(m, "time")));
                o.addProperty("isread", r.db.first("msgReads", "userId", r.uid(), "msgid", J.s(m, "msgid")) != null ? "1" : "0");
                out.add(o);
            }
            return J.o("messageUserList", out);
        });
        s.on("POST", "msg/read", REQ, r -> {
            if (r.db.first("messages", "msgid", r.s("msgid")) == null) throw new Fail("消息不存在");
            if (r.db.first("msgReads", "userId", r.uid(), "msgid", r.s("msgid")) == null) {
                r.db.insert("msgReads", J.o("userId", r.uid(), "msgid", r.s("msgid")));
            }
            return new JsonObject();
        });
        s.on("GET", "msg/service/history", REQ, LegacyApi::chat);
        s.on("POST", "msg/service/send", REQ, r -> {
            r.db.insert("chat", J.o("userId", r.uid(), "type", "0", "content", r.need("content", "消息为空")));
            return new JsonObject();
        });

        s.on("POST", "fan/feedback", OPT, r -> {
            r.db.insert("feedback", J.o("userId", r.uid(), "content", r.need("content", "请输入反馈内容"), "images", r.s("suggestion")));
            return new JsonObject();
        });
    }

    // ---- helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(J.s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingLong((JsonObject x) -> J.l(x, "time")).reversed().thenComparing(x -> -J.i(x, "id")));
        return l;
    }

    /** The legacy paging: page (1-based), ten a page. */
    private static List<JsonObject> page(Req r, List<JsonObject> all) {
        int page = Math.max(1, r.i("page", 1));
        return all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
    }

    private static String pages(List<?> all) {
        return String.valueOf((all.size() + PAGE - 1) / PAGE);
    }

    // ---- products

    private static JsonObject listProduct(JsonObject p) {
        return J.pick(p, "id", "categoryid", "parentcategoryid", "productname", "productsubtitle", "image", "subimages", "price",
                "originalprice", "stock", "productdetail", "status", "isfreenum", "isfreepostage", "salesvolume", "sort");
    }

    private static JsonObject product(JsonObject p) {
        JsonObject o = J.pick(p, "id", "productname", "productsubtitle", "image", "imageinfo", "productProps", "price", "originalprice",
                "stock", "productdetail", "status", "isfreenum", "isfreepostage", "postagelower", "postageupper", "salesvolume", "sort");
        if (!o.has("productProps")) o.add("productProps", new JsonArray());
        return o;
    }

    private static Object products(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StudyApi.sorted(r.db.t("products"), "sort")) {
            if (J.s(p, "productname").contains(r.s("productname")) || J.s(p, "productsubtitle").contains(r.s("productname"))) out.add(listProduct(p));
        }
        return J.o("productList", page(r, out), "totalpages", pages(out));
    }

    private static JsonObject prop(JsonObject product, String propId) {
        for (JsonElement e : J.arr(product, "productProps")) {
            if (J.s(e.getAsJsonObject(), "id").equals(propId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Object evaluations(Req r) {
        List<JsonObject> all = r.db.where("evaluations", "productid", r.s("productid"));
        int[] counts = new int[4];
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : newest(all)) {
            counts[Math.max(0, Math.min(3, J.i(e, "serviceevaluation")))]++;
            String level = r.s("serviceevaluation");
            if (!level.isEmpty() && !"0".equals(level) && !level.equals(J.s(e, "serviceevaluation"))) continue;
            JsonObject o = J.pick(e, "productid", "orderno", "customerid", "serviceevaluation", "productdescription", "vendorservices",
                    "deliveryspeed", "evaluationcontent", "imgList");
            JsonObject who = person(r, J.s(e, "customerid"));
            o.addProperty("customername", J.s(who, "nickname"));
            o.addProperty("headimgurl", J.s(who, "headimgurl"));
            o.addProperty("updatetime", J.time(J.l(e, "time")));
            out.add(o);
        }
        return J.o("praiseNum", String.valueOf(counts[1]), "averageNum", String.valueOf(counts[2]), "badNum", String.valueOf(counts[3]),
                "totalpages", pages(out), "mallEvaluations", page(r, out));
    }

    // ---- cart and orders

    private static Object addToCart(Req r) {
        JsonObject p = r.db.need("products", r.s("productid"), "商品不存在");
        int qty = Math.max(1, r.i("quantity", 1));
        String propId = r.s("productpropid");
        if (!propId.isEmpty() && prop(p, propId) == null) throw new Fail("商品规格不存在");
        JsonObject c = r.db.first("cart", "userId", r.uid(), "productid", J.s(p, "id"), "productpropid", propId);
        int total = qty + (c == null ? 0 : J.i(c, "quantity"));
        if (total > J.i(p, "stock")) throw new Fail("库存不足");
        if (c == null) c = r.db.insert("cart", J.o("userId", r.uid(), "productid", J.s(p, "id"), "productpropid", propId));
        c.addProperty("quantity", String.valueOf(total));
        return J.o("successFlag", true);
    }

    private static Object cart(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(r.db.where("cart", "userId", r.uid()))) {
            JsonObject p = r.db.get("products", J.s(c, "productid"));
            if (p == null) continue;
            out.add(J.o("cartid", J.s(c, "id"), "customerid", r.uid(), "productid", J.s(p, "id"), "quantity", J.s(c, "quantity"),
                    "checked", true, "mallProduct", product(p), "mallProductProp", prop(p, J.s(c, "productpropid"))));
        }
        return J.o("mallCarts", out);
    }

    /** Order lines from the productinfo JSON array [{productid, quantity, productpropid}]. */
    private static List<JsonObject> items(Req r) {
        JsonArray info;
        try {
            info = JsonParser.parseString(r.need("productinfo", "请选择商品")).getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail("商品信息有误");
        }
        if (info.size() == 0) throw new Fail("请选择商品");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : info) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = r.db.need("products", J.s(line, "productid"), "商品不存在");
            int qty = Math.max(1, J.i(line, "quantity"));
            if (qty > J.i(p, "stock")) throw new Fail(J.s(p, "productname") + " 库存不足");
            out.add(J.o("id", String.valueOf(out.size() + 1), "productid", J.s(p, "id"), "productname", J.s(p, "productname"), "image", J.s(p, "image"),
                    "quantity", String.valueOf(qty), "unitprice", J.s(p, "price"), "totalprice", money(num(p, "price") * qty),
                    "mallProductProp", prop(p, J.s(line, "productpropid"))));
        }
        return out;
    }

    private static double sum(List<JsonObject> rows, String field) {
        double s = 0;
        for (JsonObject x : rows) s += num(x, field);
        return s;
    }

    /** Each product line ships free from isfreenum pieces when it has free postage, else costs postagelower. */
    private static double postage(Req r, List<JsonObject> items) {
        double s = 0;
        for (JsonObject it : items) {
            JsonObject p = r.db.get("products", J.s(it, "productid"));
            boolean free = "1".equals(J.s(p, "isfreepostage")) && J.i(it, "quantity") >= J.i(p, "isfreenum");
            if (!free) s += num(p, "postagelower");
        }
        return s;
    }

    private static Object submit(Req r) {
        List<JsonObject> items = items(r);
        JsonObject address = address(r, r.s("addressid"));
        double goods = sum(items, "totalprice"), post = postage(r, items), off = 0;
        JsonObject coupon = null;
        if (!r.s("customercouponid").isEmpty()) {
            coupon = r.db.first("coupons", "id", r.s("customercouponid"), "userId", r.uid());
            if (coupon == null || !usable(coupon, goods)) throw new Fail("优惠券不可用");
            off = num(coupon, "facevalue");
        }
        String orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.db.digits(4);
        for (JsonObject it : items) {
            it.addProperty("orderno", orderno);
            JsonObject p = r.db.get("products", J.s(it, "productid"));
            p.addProperty("stock", String.valueOf(J.i(p, "stock") - J.i(it, "quantity")));
        }
        if (coupon != null) {
            coupon.addProperty("couponstatus", "1");
            coupon.addProperty("orderno", orderno);
        }
        r.db.insert("orders", J.o("userId", r.uid(), "orderno", orderno, "status", "20", "items", items, "address", addressView(address),
                "orderaddressid", J.s(address, "id"), "productmoney", money(goods), "postagemoney", money(post),
                "couponmoney", money(off), "paymentmoney", money(Math.max(0, goods + post - off)), "remark", r.s("remark"),
                "customercouponid", coupon == null ? "" : J.s(coupon, "id"), "paymenttype", "", "paymenttime", "", "sendtime", "",
                "endtime", "", "closetime", "", "expresscompany", "", "expressnumber", ""));
        return J.o("orderno", orderno, "orderitems", items, "coupons", new JsonArray());
    }

    /** The caller's order named by orderno, which must be in one of the given states (when any are given). */
    private static JsonObject order(Req r, int... states) {
        JsonObject o = r.db.first("orders", "orderno", r.need("orderno", "缺少订单号"), "userId", r.uid());
        if (o == null) throw new Fail("订单不存在");
        if (states.length == 0) return o;
        for (int st : states) if (st == J.i(o, "status")) return o;
        throw new Fail(J.i(o, "status") == 20 ? "订单未付款" : "当前订单状态不能进行此操作");
    }

    private static Object cancel(Req r) {
        JsonObject o = order(r, 20);
        o.addProperty("status", "10");
        o.addProperty("closetime", now());
        for (JsonElement e : J.arr(o, "items")) {
            JsonObject p = r.db.get("products", J.s(e.getAsJsonObject(), "productid"));
            if (p != null) p.addProperty("stock", String.valueOf(J.i(p, "stock") + J.i(e.getAsJsonObject(), "quantity")));
        }
        JsonObject coupon = r.db.get("coupons", J.s(o, "customercouponid"));
        if (coupon != null) {
            coupon.addProperty("couponstatus", "0");
            coupon.addProperty("orderno", "");
        }
        return new JsonObject();
    }

    private static JsonObject orderView(Req r, JsonObject o) {
        JsonObject v = J.pick(o, "orderno", "productmoney", "postagemoney", "remark", "paymentmoney", "paymenttime", "sendtime", "endtime",
                "closetime", "paymenttype", "orderaddressid", "couponmoney", "status", "expresscompany", "expressnumber");
        v.add("mallOrderItemVos", J.arr(o, "items"));
        return v;
    }

    private static Object evaluate(Req r) {
        JsonObject o = order(r, 50);
        String productId = r.s("productid");
        boolean inOrder = false;
        for (JsonElement e : J.arr(o, "items")) inOrder |= productId.equals(J.s(e.getAsJsonObject(), "productid"));
        if (!inOrder) throw new Fail("订单中没有该商品");
        JsonArray imgs = new JsonArray();
        for (String k : r.p.keySet()) if (k.startsWith("imgData")) imgs.add(r.p.get(k));
        r.db.insert("evaluations", J.o("productid", productId, "orderno", J.s(o, "orderno"), "customerid", r.uid(),
                "serviceevaluation", r.s("serviceevaluation"), "productdescription", r.s("productdescription"),
                "vendorservices", r.s("vendorservices"), "deliveryspeed", r.s("deliveryspeed"),
                "evaluationcontent", r.need("evaluationcontent", "请输入评价内容"), "imgList", imgs));
        return new JsonObject();
    }

    // ---- addresses and coupons

    private static List<JsonObject> addresses(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.db.where("addresses", "userId", r.uid())) out.add(addressView(a));
        return out;
    }

    private static JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("userId");
        v.remove("time");
        return v;
    }

    private static JsonObject address(Req r, String id) {
        if (id.isEmpty()) throw new Fail("收货地址不能为空");
        JsonObject a = r.db.first("addresses", "id", id, "userId", r.uid());
        if (a == null) throw new Fail("收货地址不存在");
        return a;
    }

    private static Object saveAddress(Req r) {
        r.need("receivername", "请输入收货人");
        if (!r.need("receivermobile", "请输入手机号").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        r.need("receiveraddress", "请输入详细地址");
        JsonObject a = r.s("id").isEmpty() ? r.db.insert("addresses", J.o("userId", r.uid())) : address(r, r.s("id"));
        for (String k : new String[]{"receivername", "receivermobile", "receiveraddress", "isdefault", "provinceid", "receiverprovince",
                "cityid", "receivercity", "areaid", "receiverdistrict", "receiverzip"}) {
            a.addProperty(k, r.s(k));
        }
        List<JsonObject> mine = r.db.where("addresses", "userId", r.uid());
        if ("1".equals(r.s("isdefault")) || mine.size() == 1) {
            for (JsonObject x : mine) x.addProperty("isdefault", x == a ? "1" : "0");
        }
        return new JsonObject();
    }

    /** The caller's coupons; the shop's coupon offers are handed out on first use. */
    private static List<JsonObject> coupons(Req r) {
        List<JsonObject> mine = r.db.where("coupons", "userId", r.uid());
        if (mine.isEmpty() && !J.b(r.user, "couponsIssued")) {
            long now = System.currentTimeMillis();
            for (JsonObject t : r.db.t("couponTemplates")) {
                r.db.insert("coupons", J.o("userId", r.uid(), "coupontitle", J.s(t, "coupontitle"), "coupondescription", J.s(t, "coupondescription"),
                        "facevalue", J.s(t, "facevalue"), "reachamount", J.s(t, "reachamount"), "start", now,
                        "end", now + J.l(t, "days") * 24 * 3600 * 1000, "couponstatus", "0", "orderno", ""));
            }
            r.user.addProperty("couponsIssued", true);
            mine = r.db.where("coupons", "userId", r.uid());
        }
        return mine;
    }

    private static JsonObject couponView(JsonObject c) {
        String status = J.s(c, "couponstatus");
        if ("0".equals(status) && J.l(c, "end") < System.currentTimeMillis()) status = "2";
        return J.o("customercouponid", J.s(c, "id"), "coupontitle", J.s(c, "coupontitle"), "coupondescription", J.s(c, "coupondescription"),
                "facevalue", J.s(c, "facevalue"), "reachamount", J.s(c, "reachamount"), "starttime", J.time(J.l(c, "start")),
                "endtime", J.time(J.l(c, "end")), "couponstatus", status, "orderno", J.s(c, "orderno"));
    }

    private static boolean usable(JsonObject c, double goods) {
        return "0".equals(J.s(couponView(c), "couponstatus")) && goods >= num(c, "reachamount");
    }

    private static List<JsonObject> usableCoupons(Req r, double goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : coupons(r)) if (usable(c, goods)) out.add(couponView(c));
        out.sort(Comparator.comparingDouble((JsonObject c) -> num(c, "facevalue")).reversed());
        return out;
    }

    private static double balance(Req r) {
        return num(r.user, "balance");
    }

    // ---- community

    /** A user or a seeded author: {nickname, headimgurl}. */
    private static JsonObject person(Req r, String id) {
        JsonObject u = r.db.get("users", id);
        if (u != null) return J.o("nickname", J.s(u, "nickName"), "headimgurl", J.s(u, "imageUrl"));
        return r.db.get("authors", id);
    }

    private static JsonObject dynamic(Req r, JsonObject d) {
        JsonObject v = J.pick(d, "id", "title", "content", "readcount", "praisecount", "commentcount", "collectioncount", "istop", "isfine",
                "reportcount", "typeid", "customerid", "imgList");
        JsonObject who = person(r, J.s(d, "customerid"));
        v.addProperty("customernickname", J.s(who, "nickname"));
        v.addProperty("customerimg", J.s(who, "headimgurl"));
        v.addProperty("createtime", J.time(J.l(d, "time")));
        v.addProperty("updatetime", J.time(J.l(d, "time")));
        v.addProperty("ispraise", r.user != null && r.db.first("praises", "userId", r.uid(), "dynamicid", J.s(d, "id")) != null ? "1" : "0");
        v.addProperty("iscollection", r.user != null && r.db.first("collections", "userId", r.uid(), "dynamicid", J.s(d, "id")) != null ? "1" : "0");
        return v;
    }

    private static Object dynamics(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : newest(r.db.t("dynamics"))) {
            if (!r.s("customerid").isEmpty() && !r.s("customerid").equals(J.s(d, "customerid"))) continue;
            if (!r.s("typeid").isEmpty() && !r.s("typeid").equals(J.s(d, "typeid"))) continue;
            if ("1".equals(r.s("type")) && !"1".equals(J.s(d, "isfine"))) continue;
            out.add(dynamic(r, d));
        }
        if ("1".equals(r.s("type"))) out.sort(Comparator.comparingInt((JsonObject d) -> -J.i(d, "istop")));
        return J.o("dynamicList", r.p.containsKey("page") ? page(r, out) : out);
    }

    /** A poster's header: who, and how long and on how many days they recited (users: their recitations). */
    private static Object author(Req r) {
        String id = r.need("customerid", "用户不存在");
        JsonObject u = r.db.get("users", id);
        if (u == null) {
            JsonObject a = r.db.get("authors", id);
            if (a == null) throw new Fail("用户不存在");
            return J.pick(a, "nickname", "headimgurl", "totalTrainTime", "totalTrainTimeDay");
        }
        int seconds = 0;
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonObject x : r.db.where("recitations", "userId", id)) {
            seconds += J.i(r.db.get("poems", J.s(x, "poetryId")), "duration");
            days.add(J.day(J.l(x, "time")));
        }
        return J.o("nickname", J.s(u, "nickName"), "headimgurl", J.s(u, "imageUrl"), "totalTrainTime", (seconds / 60) + "分钟",
                "totalTrainTimeDay", days.size() + "天");
    }

    private static JsonObject postComment(Req r, JsonObject c) {
        JsonObject who = person(r, J.s(c, "userId"));
        JsonObject v = J.o("id", J.s(c, "id"), "sourceid", J.s(c, "dynamicid"), "customerid", J.s(c, "userId"),
                "customernickname", J.s(who, "nickname"), "customerheadimgurl", J.s(who, "headimgurl"), "content", J.s(c, "content"),
                "praisecount", "0", "isrecommend", "0", "parentcommentid", J.s(c, "parentid"), "updatetime", J.time(J.l(c, "time")));
        return v;
    }

    private static Object postComments(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(r.db.where("postComments", "dynamicid", r.s("dynamicid"), "parentid", ""))) {
            JsonObject v = postComment(r, c);
            List<JsonObject> replies = new ArrayList<>(r.db.where("postComments", "parentid", J.s(c, "id")));
            JsonArray rs = new JsonArray();
            for (JsonObject x : replies) rs.add(postComment(r, x));
            v.addProperty("commentcount", String.valueOf(replies.size()));
            v.add("parentcommentList", rs);
            out.add(v);
        }
        return J.o("commentList", page(r, out));
    }

    /** Collect or praise: a second tap takes it back. */
    private static Object toggle(Req r, String table, String counter) {
        JsonObject d = r.db.need("dynamics", r.s("dynamicid"), "帖子不存在");
        JsonObject mine = r.db.first(table, "userId", r.uid(), "dynamicid", J.s(d, "id"));
        if (mine == null) r.db.insert(table, J.o("userId", r.uid(), "dynamicid", J.s(d, "id")));
        else r.db.delete(table, Collections.singletonList(mine));
        d.addProperty(counter, Math.max(0, J.i(d, counter) + (mine == null ? 1 : -1)));
        return new JsonObject();
    }

    // ---- support chat

    /** Page 1 is the latest ten messages, each page oldest first. */
    private static Object chat(Req r) {
        List<JsonObject> all = r.db.where("chat", "userId", r.uid());
        int page = Math.max(1, r.i("page", 1));
        int to = Math.max(0, all.size() - (page - 1) * PAGE), from = Math.max(0, to - PAGE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : all.subList(from, to)) {
            out.add(J.o("id", J.s(m, "id"), "type", J.s(m, "type"), "content", J.s(m, "content"), "updatetime", J.time(J.l(m, "time")),
                    "nickname", J.s(r.user, "nickName"), "headimgurl", J.s(r.user, "imageUrl")));
        }
        return J.o("messageUserList", out);
    }
}
