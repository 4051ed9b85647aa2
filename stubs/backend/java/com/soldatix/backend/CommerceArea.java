// Stand-in for the app's backend: parts, cart, checkout, order summary, payment (with a billing service page) and shopping list.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.copy;
import static com.soldatix.backend.BackendServer.obj;

public class CommerceArea implements BackendServer.Area {

    private static final String[] ADDRESS_FIELDS = {"firstName", "lastName", "streetName", "houseNumber", "zip", "city"};

    private final BackendServer server;
    private final JSONObject seed;
    /** Cart items by session id. */
    private final Map<String, JSONArray> carts = new HashMap<>();
    /** Orders handed to the billing service by order reference: the session they pay for. */
    private final Map<String, String> orders = new HashMap<>();
    private String nextPayment = "REFUSED";

    CommerceArea(BackendServer server) {
        this.server = server;
        try (InputStream in = CommerceArea.class.getResourceAsStream("seed-commerce.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the billing service answers the next payment: AUTHORISED, PENDING, ERROR, CANCELLED (REFUSED until set). */
    public synchronized void nextPayment(String authResult) {
        nextPayment = authResult;
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (!call.prefix.equals("/bff") || call.path.length == 0) return null;
        if (call.is("POST", "billing", "pay")) return pay(call.body);
        if (call.is("GET", "billing", "result")) return Reply.ok("<html><body>Payment " + call.query("authResult") + "</body></html>");
        String area = call.path[0];
        if (!area.equals("partsscreen") && !area.equals("cartScreen") && !area.equals("checkoutScreen")
                && !area.equals("validateCart") && !area.equals("orderSummaryScreen")) return null;
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        String iprId = call.query("iprId");
        if (call.is("GET", "partsscreen", "categories")) {
            if (!server.ownsProduct(user, iprId)) return Reply.error(404, "product.not.found");
            JSONArray categories = seed.getJSONObject("categories").optJSONArray(iprId), result = new JSONArray();
            for (int i = 0; categories != null && i < categories.length(); i++) {
                JSONObject category = copy(categories.getJSONObject(i), "articleNumbers");
                JSONArray articles = categories.getJSONObject(i).getJSONArray("articleNumbers");
                if (articles.length() == 1) category.put("singleConsumableArticleNumber", articles.getString(0));
                result.put(category);
            }
            return Reply.ok(obj("partScreenCategories", result));
        }
        if (call.is("GET", "cartScreen", "count")) return null;
        if (call.is("PUT", "partsscreen", "addToCart") && call.query("sessionId") == null) return addToShoppingList(user, call.query("consumableArticleNumber"));
        String session = session(user, call.query("sessionId"));
        JSONArray cart = carts.get(session);
        if (call.is("GET", "partsscreen", "consumablesByCategory")) {
            JSONArray categories = seed.getJSONObject("categories").optJSONArray(iprId), items = new JSONArray();
            for (int i = 0; categories != null && i < categories.length(); i++) {
                if (!categories.getJSONObject(i).getString("categoryType").equals(call.query("categoryType"))) continue;
                JSONArray articles = categories.getJSONObject(i).getJSONArray("articleNumbers");
                for (int j = 0; j < articles.length(); j++) items.put(item(articles.getString(j), quantity(cart, articles.getString(j))));
            }
            return Reply.ok(obj("sessionId", session, "consumables", items));
        }
        if (call.is("GET", "partsscreen", "consumable")) {
            String article = call.query("consumableArticleNumber");
            if (consumable(article) == null) return Reply.error(404, "consumable.not.found");
            return Reply.ok(item(article, quantity(cart, article)).put("sessionId", session)
                    .put("numberOfItemsInShoppingList", count(user.getJSONArray("shoppingList"))));
        }
        if (call.is("PUT", "partsscreen", "addToCart")) {
            String article = call.query("consumableArticleNumber");
            JSONObject consumable = consumable(article);
            if (consumable == null) return Reply.error(404, "consumable.not.found");
            int quantity = quantity(cart, article) + 1;
            if (stock(article) < quantity) return Reply.error(409, "not.in.stock");
            if (quantity > consumable.optInt("quantityLimit", Integer.MAX_VALUE)) return Reply.error(400, "quantity.limit.reached");
            setQuantity(cart, article, quantity);
            return Reply.ok(item(article, quantity).put("sessionId", session).put("numberOfItemsInCart", count(cart)));
        }
        if (call.is("GET", "cartScreen", "details")) return Reply.ok(obj("sessionId", session, "cart", cart(cart)));
        if (call.is("POST", "cartScreen", "details")) {
            saveAddress(user, call.json().optJSONObject("shippingAddress"));
            return Reply.ok(obj("sessionId", session));
        }
        if (call.is("PUT", "cartScreen", "update")) {
            String article = call.query("articleNumber");
            int quantity = Integer.parseInt(call.query("quantity"));
            JSONObject consumable = consumable(article);
            if (consumable == null || quantity(cart, article) == 0) return Reply.error(404, "item.not.found");
            if (quantity < 1 || quantity > consumable.optInt("quantityLimit", Integer.MAX_VALUE)) return Reply.error(400, "invalid.quantity");
            setQuantity(cart, article, quantity);
            return Reply.ok(obj("sessionId", session, "cart", cart(cart)));
        }
        if (call.is("DELETE", "cartScreen", "remove")) {
            if (quantity(cart, call.query("articleNumber")) == 0) return Reply.error(404, "item.not.found");
            setQuantity(cart, call.query("articleNumber"), 0);
            return Reply.ok(obj("sessionId", session, "cart", cart(cart)));
        }
        if (call.is("GET", "checkoutScreen", "details")) {
            JSONObject address = user.optJSONObject("shippingAddress");
            JSONObject contact = obj("emailAddress", user.getString("username"));
            if (user.has("phone")) contact.put("mobilePhoneNumber", user.getString("phone"));
            return Reply.ok(obj("sessionId", session, "contactInformation", contact,
                    "shippingAddress", address != null ? copy(address).put("saved", true) : obj("country", user.optString("country"), "saved", false),
                    "shippingMethods", seed.getJSONArray("shippingMethods"), "cart", cart(cart), "totalPrice", total(cart, true)));
        }
        if (call.is("POST", "checkoutScreen", "goToOrderSummary")) {
            JSONObject body = call.json(), address = body.getJSONObject("shippingAddress");
            for (String field : ADDRESS_FIELDS) {
                if (address.optString(field).trim().isEmpty()) return Reply.error(400, "missing." + field);
            }
            if (cart.length() == 0) return Reply.error(400, "cart.empty");
            saveAddress(user, address);
            if (!body.optString("mobilePhoneNumber").isEmpty()) user.put("phone", body.getString("mobilePhoneNumber"));
            return Reply.ok(obj("sessionId", session, "shippingAddress", address, "cart", cart(cart), "totalPrice", total(cart, true),
                    "termsOfUseUrl", obj("url", seed.getString("termsOfUseUrl")), "shippingMethod", seed.getJSONArray("shippingMethods").get(0)));
        }
        if (call.is("GET", "validateCart")) {
            JSONArray errors = new JSONArray();
            if (cart.length() == 0) errors.put("CART_EMPTY");
            for (int i = 0; i < cart.length(); i++) {
                JSONObject entry = cart.getJSONObject(i);
                if (entry.getInt("quantity") > stock(entry.getString("articleNumber"))) {
                    errors.put("NOT_IN_STOCK");
                    break;
                }
            }
            return Reply.ok(obj("sessionId", session, "errorCodes", errors));
        }
        if (call.is("POST", "orderSummaryScreen", "goToPayment")) {
            if (cart.length() == 0) return Reply.error(400, "cart.empty");
            String order = UUID.randomUUID().toString();
            orders.put(order, session);
            return Reply.ok(obj("sessionId", session, "paymentUrl", obj("url", server.getBffUrl() + "/billing/pay"),
                    "postFormContent", "orderRef=" + order + "&amount=" + total(cart, true).getString("total")));
        }
        return null;
    }

    /** The billing service's page: takes the order and sends the browser on to the result, refused unless told otherwise. */
    private Reply pay(String form) throws JSONException {
        String order = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("orderRef=")) order = pair.substring(9);
        }
        String session = orders.remove(order), result = session == null ? "ERROR" : nextPayment;
        nextPayment = "REFUSED";
        if ("AUTHORISED".equals(result)) {
            JSONArray cart = carts.get(session);
            for (int i = 0; i < cart.length(); i++) {
                JSONObject entry = cart.optJSONObject(i);
                seed.optJSONObject("stock").put(entry.optString("articleNumber"), stock(entry.optString("articleNumber")) - entry.optInt("quantity"));
            }
            while (cart.length() > 0) cart.remove(0);
        }
        String next = server.getBffUrl() + "/billing/result?authResult=" + result + "&orderRef=" + order;
        return Reply.ok("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head><body><a href=\"" + next
                + "\">Continue</a></body></html>");
    }

    /** The session's id: the given one when it is known, else the user's own cart session. */
    private String session(JSONObject user, String sessionId) throws JSONException {
        if (sessionId != null && carts.containsKey(sessionId)) return sessionId;
        if (!user.has("cartSessionId")) user.put("cartSessionId", UUID.randomUUID().toString());
        carts.putIfAbsent(user.getString("cartSessionId"), user.getJSONArray("cart"));
        return user.getString("cartSessionId");
    }

    private Reply addToShoppingList(JSONObject user, String article) throws JSONException {
        if (consumable(article) == null) return Reply.error(404, "consumable.not.found");
        JSONArray list = user.getJSONArray("shoppingList");
        if (quantity(list, article) == 0) list.put(obj("articleNumber", article, "quantity", 1));
        return Reply.ok(item(article, quantity(list, article)).put("numberOfItemsInShoppingList", count(list)));
    }

    private void saveAddress(JSONObject user, JSONObject address) throws JSONException {
        if (address == null) return;
        if (address.optBoolean("saved")) {
            user.put("shippingAddress", copy(address, "saved"));
        } else {
            user.remove("shippingAddress");
        }
    }

    private JSONObject consumable(String article) throws JSONException {
        JSONArray consumables = server.seed.getJSONArray("consumables");
        for (int i = 0; i < consumables.length(); i++) {
            if (consumables.getJSONObject(i).getString("articleNumber").equals(article)) return consumables.getJSONObject(i);
        }
        return null;
    }

    private int stock(String article) {
        return seed.optJSONObject("stock").optInt(article);
    }

    /** A consumable as the app reads it, with its stock and, when quantity > 0, its line in the cart. */
    private JSONObject item(String article, int quantity) throws JSONException {
        JSONObject consumable = consumable(article), item = copy(consumable);
        JSONObject details = seed.getJSONObject("details").optJSONObject(article);
        for (java.util.Iterator<String> keys = details == null ? null : details.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            item.put(key, details.get(key));
        }
        boolean inStock = stock(article) > 0;
        item.put("stockStatus", obj("code", inStock ? "IN_STOCK" : "NOT_IN_STOCK", "value", inStock ? "In stock" : "Out of stock"));
        item.put("quantity", quantity).put("quantityLimitReached", quantity >= consumable.optInt("quantityLimit", Integer.MAX_VALUE));
        JSONObject unit = consumable.getJSONObject("pricePerUnit");
        item.put("totalPrice", copy(unit).put("total", new BigDecimal(unit.getString("total")).multiply(BigDecimal.valueOf(quantity)).toPlainString()));
        return item;
    }

    private JSONObject cart(JSONArray cart) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < cart.length(); i++) {
            items.put(item(cart.getJSONObject(i).getString("articleNumber"), cart.getJSONObject(i).getInt("quantity")));
        }
        return obj("numberOfItems", count(cart), "totalPrice", total(cart, false), "cartItems", items);
    }

    private JSONObject total(JSONArray cart, boolean withShipping) throws JSONException {
        JSONObject shipping = seed.getJSONArray("shippingMethods").getJSONObject(0).getJSONObject("price");
        BigDecimal sum = withShipping && cart.length() > 0 ? new BigDecimal(shipping.getString("total")) : BigDecimal.ZERO;
        JSONObject price = copy(shipping);
        for (int i = 0; i < cart.length(); i++) {
            JSONObject unit = consumable(cart.getJSONObject(i).getString("articleNumber")).getJSONObject("pricePerUnit");
            sum = sum.add(new BigDecimal(unit.getString("total")).multiply(BigDecimal.valueOf(cart.getJSONObject(i).getInt("quantity"))));
            price = copy(unit);
        }
        return price.put("total", sum.toPlainString());
    }

    private static int quantity(JSONArray list, String article) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("articleNumber").equals(article)) return list.getJSONObject(i).getInt("quantity");
        }
        return 0;
    }

    /** Sets an article's quantity in a cart or list; 0 removes it. */
    private static void setQuantity(JSONArray list, String article, int quantity) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("articleNumber").equals(article)) {
                if (quantity == 0) list.remove(i);
                else list.getJSONObject(i).put("quantity", quantity);
                return;
            }
        }
        if (quantity > 0) list.put(obj("articleNumber", article, "quantity", quantity));
    }

    private static int count(JSONArray list) throws JSONException {
        int count = 0;
        for (int i = 0; i < list.length(); i++) count += list.getJSONObject(i).getInt("quantity");
        return count;
    }
}
