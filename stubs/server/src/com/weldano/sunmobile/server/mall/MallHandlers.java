package com.weldano.sunmobile.server.mall;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.mall.IMallApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The mall area of the backend stand-in: goods, cart, follows, contact, orders paid with credits,
 * comments. State: "goods", "cartLines" {userId, goodsId, goodsNumber},
 * "goodsAttentions" {userId, goodsId}, "goodsComments", "contacters" (contacterId = userId), "orders".
 * Refusals a user should read come back as code -2 (the app toasts their text).
 */
public class MallHandlers {

    public static void register(final StubServer s) {
        s.on(IMallApi.API_GOODS_LIST, r -> {
            int userId = r.userId();
            String search = r.s("searchName").trim();
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : s.list("goods")) {
                if (e.getAsJsonObject().get("goodsName").getAsString().contains(search)) {
                    goods.add(e.getAsJsonObject());
                }
            }
            switch (r.s("type")) {
                case "NEW":
                    goods.sort(Comparator.comparing((JsonObject g) -> g.get("onShelfDate").getAsString()).reversed());
                    break;
                case "HOT":
                    goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("exchangeCount").getAsInt()).reversed());
                    break;
                case "CREDITS":
                    goods.sort(Comparator.comparingInt(g -> g.get("goodsCredits").getAsInt()));
                    break;
                default:
                    break;
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : goods) {
                out.add(goodsView(s, g, userId));
            }
            return StubServer.ok("goods", r.page(out));
        });
        s.on(IMallApi.API_GOODS_INFO, r -> {
            int userId = r.userId();
            JsonObject g = s.need("goods", "goodsId", r.i("goodsId"));
            JsonObject d = goodsView(s, g, userId);
            d.addProperty("goodsInventory", g.get("goodsInventory").getAsInt());
            d.addProperty("goodsDetails", g.get("goodsDetails").getAsString());
            d.addProperty("postage", 0);
            d.addProperty("attention", attention(s, userId, r.i("goodsId")) != null ? 1 : 0);
            int inCart = 0;
            for (JsonObject line : cart(s, userId)) {
                inCart += line.get("goodsNumber").getAsInt();
            }
            d.addProperty("cartGoodsNum", inCart);
            JsonArray comments = comments(s, r.i("goodsId"));
            d.addProperty("commentsNumber", comments.size());
            d.add("goodsComments", comments);
            JsonArray banner = new JsonArray();
            for (JsonElement img : g.getAsJsonArray("banner")) {
                JsonObject b = new JsonObject();
                b.add("img", img);
                banner.add(b);
            }
            d.add("goodsBanner", banner);
            return StubServer.ok("goodDetailsEntity", d);
        });
        s.on(IMallApi.API_ADD_GOODS, r -> {
            int userId = r.userId();
            JsonObject g = s.need("goods", "goodsId", r.i("goodsId"));
            int n = r.i("goodsNumber");
            if (n <= 0) {
                throw new ApiError(1, "数量不正确");
            }
            JsonObject line = cartLine(s, userId, r.i("goodsId"));
            int had = line == null ? 0 : line.get("goodsNumber").getAsInt();
            if (had + n > g.get("goodsInventory").getAsInt()) {
                throw new ApiError(-2, "库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userId", userId);
                line.addProperty("goodsId", r.i("goodsId"));
                s.list("cartLines").add(line);
            }
            line.addProperty("goodsNumber", had + n);
            return desc("已加入购物车");
        });
        s.on(IMallApi.API_ATTENTION_GOODS, r -> {
            int userId = r.userId();
            s.need("goods", "goodsId", r.i("goodsId"));
            JsonObject a = attention(s, userId, r.i("goodsId"));
            if (a != null) {
                s.list("goodsAttentions").remove(a);
                return desc("已取消关注");
            }
            a = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("goodsId", r.i("goodsId"));
            s.list("goodsAttentions").add(a);
            return desc("关注成功");
        });
        s.on(IMallApi.API_GOODS_ATTENTION, r -> {
            int userId = r.userId();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("goodsAttentions")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsInt() == userId) {
                    out.add(goodsView(s, s.need("goods", "goodsId", a.get("goodsId").getAsInt()), userId));
                }
            }
            return StubServer.ok("goods", r.page(out));
        });
        s.on(IMallApi.API_GOODS_CART, r -> {
            int userId = r.userId();
            JsonArray goods = new JsonArray();
            for (JsonObject line : cart(s, userId)) {
                goods.add(lineView(s, line));
            }
            JsonObject cart = new JsonObject();
            cart.add("goods", goods);
            cart.addProperty("myCredits", credits(s, userId));
            return StubServer.ok("cartEntity", cart);
        });
        s.on(IMallApi.API_GOODS_EDIT, r -> {
            int userId = r.userId();
            if (r.i("type") == 1) {
                JsonObject line = cartLine(s, userId, r.i("goodsId"));
                if (line == null) {
                    throw new ApiError(1, "购物车中没有该商品");
                }
                int n = r.i("goodsNumber");
                if (n <= 0 || n > s.need("goods", "goodsId", r.i("goodsId")).get("goodsInventory").getAsInt()) {
                    throw new ApiError(-2, "库存不足");
                }
                line.addProperty("goodsNumber", n);
                return desc("修改成功");
            }
            for (int goodsId : ids(r.s("goodsId"))) {
                s.list("cartLines").remove(cartLine(s, userId, goodsId));
            }
            return desc("删除成功");
        });
        s.on(IMallApi.API_GOODS_EXCHANGE, r -> {
            int userId = r.userId();
            List<JsonObject> lines = chosenLines(s, userId, r.s("goodsIds"));
            boolean ok = !lines.isEmpty() && total(s, lines) <= credits(s, userId);
            for (JsonObject line : lines) {
                ok &= line.get("goodsNumber").getAsInt()
                        <= s.need("goods", "goodsId", line.get("goodsId").getAsInt()).get("goodsInventory").getAsInt();
            }
            JsonObject o = StubServer.ok();
            o.addProperty("isExchange", ok ? 1 : 0);
            o.add("contacter", contacterView(s.find("contacters", "contacterId", userId)));
            return o;
        });
        s.on(IMallApi.API_CONTACT_INFO, r -> {
            int userId = r.userId();
            if (r.s("contacterName").trim().isEmpty() || r.s("contacterTel").trim().isEmpty()
                    || r.s("contacterAddr").trim().isEmpty()) {
                throw new ApiError(1, "收货信息不完整");
            }
            JsonObject c = s.find("contacters", "contacterId", userId);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("contacterId", userId);
                s.list("contacters").add(c);
            }
            c.addProperty("contacterName", r.s("contacterName").trim());
            c.addProperty("contacterAddr", r.s("contacterAddr").trim());
            c.addProperty("contacterTel", r.s("contacterTel").trim());
            return desc("保存成功");
        });
        s.on(IMallApi.API_SUBMIT_ORDER, r -> {
            int userId = r.userId();
            List<JsonObject> lines = chosenLines(s, userId, r.s("goodsIds"));
            if (lines.isEmpty()) {
                throw new ApiError(-2, "请选择商品");
            }
            JsonObject c = s.find("contacters", "contacterId", userId);
            if (c == null) {
                throw new ApiError(-2, "请填写收货信息");
            }
            int orderId = s.nextId();
            Date now = new Date();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("userId", userId);
            order.addProperty("orderCode", new SimpleDateFormat("yyyyMMdd").format(now) + orderId);
            order.addProperty("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            order.addProperty("status", 0);
            order.addProperty("totalCredits", total(s, lines));
            order.add("contacter", contacterView(c));
            JsonArray goods = new JsonArray();
            for (JsonObject line : lines) {
                JsonObject g = lineView(s, line);
                g.remove("goodsInventory");
                g.addProperty("commentStatus", 0);
                goods.add(g);
                s.list("cartLines").remove(line);
            }
            order.add("goods", goods);
            s.list("orders").add(order);
            return desc("订单已提交");
        });
        s.on(IMallApi.API_ORDER_LIST, r -> {
            int userId = r.userId();
            JsonArray out = new JsonArray();
            for (JsonObject order : orders(s, userId)) {
                if (r.i("status") < 0 || order.get("status").getAsInt() == r.i("status")) {
                    JsonObject o = new JsonObject();
                    o.add("orderId", order.get("orderId"));
                    o.add("status", order.get("status"));
                    o.add("goods", order.get("goods"));
                    out.add(o);
                }
            }
            return StubServer.ok("orders", r.page(out));
        });
        s.on(IMallApi.API_ORDER_DETAIL, r -> {
            JsonObject order = order(s, r.userId(), r.i("orderId"));
            JsonObject o = StubServer.ok();
            for (String key : new String[]{"status", "orderCode", "orderDate", "totalCredits", "contacter", "goods"}) {
                o.add(key, order.get(key));
            }
            return o;
        });
        s.on(IMallApi.API_ORDER_PAY, r -> {
            int userId = r.userId();
            JsonObject order = order(s, userId, r.i("orderId"));
            if (order.get("status").getAsInt() != 0) {
                throw new ApiError(-2, "订单状态已变更");
            }
            JsonObject o;
            if (r.i("orderType") == 1) {
                int total = order.get("totalCredits").getAsInt();
                if (credits(s, userId) < total) {
                    throw new ApiError(-2, "积分不足");
                }
                JsonArray ordered = order.getAsJsonArray("goods");
                for (JsonElement e : ordered) {
                    JsonObject g = s.need("goods", "goodsId", e.getAsJsonObject().get("goodsId").getAsInt());
                    if (g.get("goodsInventory").getAsInt() < e.getAsJsonObject().get("goodsNumber").getAsInt()) {
                        throw new ApiError(-2, g.get("goodsName").getAsString() + " 库存不足");
                    }
                }
                List<Integer> orderedIds = new ArrayList<>();
                for (JsonElement e : ordered) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = s.need("goods", "goodsId", line.get("goodsId").getAsInt());
                    g.addProperty("goodsInventory", g.get("goodsInventory").getAsInt() - line.get("goodsNumber").getAsInt());
                    g.addProperty("exchangeCount", g.get("exchangeCount").getAsInt() + line.get("goodsNumber").getAsInt());
                    orderedIds.add(g.get("goodsId").getAsInt());
                }
                s.find("users", "userId", userId).addProperty("credits", credits(s, userId) - total);
                order.addProperty("status", 1);
                o = desc("兑换成功");
                // 推荐：未在本单中的商品，兑换最多的前 4 个
                List<JsonObject> others = new ArrayList<>();
                for (JsonElement e : s.list("goods")) {
                    if (!orderedIds.contains(e.getAsJsonObject().get("goodsId").getAsInt())
                            && e.getAsJsonObject().get("goodsInventory").getAsInt() > 0) {
                        others.add(e.getAsJsonObject());
                    }
                }
                others.sort(Comparator.comparingInt((JsonObject g) -> g.get("exchangeCount").getAsInt()).reversed());
                JsonArray recommend = new JsonArray();
                for (int k = 0; k < others.size() && k < 4; k++) {
                    recommend.add(goodsView(s, others.get(k), userId));
                }
                o.add("recommendGoods", recommend);
            } else {
                order.addProperty("status", 3);
                o = desc("订单已取消");
                o.add("recommendGoods", new JsonArray());
            }
            o.add("orderCode", order.get("orderCode"));
            return o;
        });
        s.on(IMallApi.API_SURE_GET, r -> {
            JsonObject order = order(s, r.userId(), r.i("orderId"));
            if (order.get("status").getAsInt() != 1) {
                throw new ApiError(-2, "订单状态已变更");
            }
            order.addProperty("status", 2);
            return desc("已确认收货");
        });
        s.on(IMallApi.API_GOODS_COMMENT, r -> {
            s.need("goods", "goodsId", r.i("goodsId"));
            r.userId();
            return StubServer.ok("goodsComments", r.page(comments(s, r.i("goodsId"))));
        });
        s.on(IMallApi.API_SAVE_COMMENT, r -> {
            JsonObject user = r.user();
            JsonObject order = order(s, user.get("userId").getAsInt(), r.i("orderId"));
            JsonObject line = null;
            for (JsonElement e : order.getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("goodsId").getAsInt() == r.i("goodsId")) {
                    line = e.getAsJsonObject();
                }
            }
            int status = order.get("status").getAsInt();
            if (line == null || (status != 2 && status != 4) || line.get("commentStatus").getAsInt() == 1) {
                throw new ApiError(-2, "该商品不能评价");
            }
            if (r.s("comments").trim().isEmpty()) {
                throw new ApiError(1, "评价内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", s.nextId());
            c.addProperty("goodsId", r.i("goodsId"));
            c.addProperty("userId", user.get("userId").getAsInt());
            c.addProperty("reviewers", user.get("nickName").getAsString());
            c.addProperty("commentDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            c.addProperty("content", r.s("comments").trim());
            c.addProperty("isAnonymity", r.i("isAnonymity") == 1 ? 1 : 0);
            c.addProperty("commentLevel", Math.max(1, Math.min(5, r.i("commentsLevel"))));
            s.list("goodsComments").add(c);
            line.addProperty("commentStatus", 1);
            order.addProperty("status", 4);
            return desc("评价成功");
        });
    }

    private static JsonObject desc(String codeDesc) {
        JsonObject o = StubServer.ok();
        o.addProperty("codeDesc", codeDesc);
        return o;
    }

    static int credits(StubServer s, int userId) {
        JsonElement c = s.find("users", "userId", userId).get("credits");
        return c == null ? 0 : c.getAsInt();
    }

    /** A goods row as the lists show it; isExchange: the user has the credits and it is in stock. */
    private static JsonObject goodsView(StubServer s, JsonObject g, int userId) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"goodsId", "goodsName", "goodsCredits", "listImg", "goodsImg"}) {
            o.add(key, g.get(key));
        }
        boolean can = g.get("goodsInventory").getAsInt() > 0 && credits(s, userId) >= g.get("goodsCredits").getAsInt();
        o.addProperty("isExchange", can ? 1 : 0);
        return o;
    }

    /** A cart line with its goods' name, price, image and stock. */
    private static JsonObject lineView(StubServer s, JsonObject line) {
        JsonObject g = s.need("goods", "goodsId", line.get("goodsId").getAsInt());
        JsonObject o = new JsonObject();
        for (String key : new String[]{"goodsId", "goodsName", "goodsCredits", "goodsImg", "goodsInventory"}) {
            o.add(key, g.get(key));
        }
        o.add("goodsNumber", line.get("goodsNumber"));
        return o;
    }

    /** The saved contact in the app's model names (contacterAdrr), or null. */
    private static JsonObject contacterView(JsonObject c) {
        if (c == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("contacterId", c.get("contacterId"));
        o.add("contacterName", c.get("contacterName"));
        o.add("contacterAdrr", c.get("contacterAddr"));
        o.add("contacterTel", c.get("contacterTel"));
        return o;
    }

    private static List<JsonObject> cart(StubServer s, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("cartLines")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject cartLine(StubServer s, int userId, int goodsId) {
        for (JsonObject line : cart(s, userId)) {
            if (line.get("goodsId").getAsInt() == goodsId) {
                return line;
            }
        }
        return null;
    }

    private static List<JsonObject> chosenLines(StubServer s, int userId, String goodsIds) {
        List<JsonObject> out = new ArrayList<>();
        for (int goodsId : ids(goodsIds)) {
            JsonObject line = cartLine(s, userId, goodsId);
            if (line == null) {
                throw new ApiError(-2, "购物车已变更，请刷新");
            }
            out.add(line);
        }
        return out;
    }

    private static int total(StubServer s, List<JsonObject> lines) {
        int total = 0;
        for (JsonObject line : lines) {
            total += s.need("goods", "goodsId", line.get("goodsId").getAsInt()).get("goodsCredits").getAsInt()
                    * line.get("goodsNumber").getAsInt();
        }
        return total;
    }

    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(Integer.parseInt(id.trim()));
            }
        }
        return out;
    }

    private static JsonObject attention(StubServer s, int userId, int goodsId) {
        for (JsonElement e : s.list("goodsAttentions")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("goodsId").getAsInt() == goodsId) {
                return a;
            }
        }
        return null;
    }

    /** A goods item's comments, newest first; anonymous ones without the reviewer's name. */
    private static JsonArray comments(StubServer s, int goodsId) {
        JsonArray out = new JsonArray();
        JsonArray all = s.list("goodsComments");
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject c = all.get(k).getAsJsonObject();
            if (c.get("goodsId").getAsInt() == goodsId) {
                JsonObject o = c.deepCopy();
                o.remove("userId");
                if (o.get("isAnonymity").getAsInt() == 1) {
                    o.addProperty("reviewers", "");
                }
                out.add(o);
            }
        }
        return out;
    }

    /** The user's orders, newest first. */
    private static List<JsonObject> orders(StubServer s, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("orders")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("orderDate").getAsString()).reversed());
        return out;
    }

    private static JsonObject order(StubServer s, int userId, int orderId) {
        JsonObject order = s.need("orders", "orderId", orderId);
        if (order.get("userId").getAsInt() != userId) {
            throw new ApiError(1, "数据不存在");
        }
        return order;
    }
}
