// Stand-in for the app's backend: the BFF routes for the account flows, contracts, consents and the home screen.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.alias;
import static com.soldatix.backend.BackendServer.copy;
import static com.soldatix.backend.BackendServer.obj;

class BffHandler {

    private static final String[][] CARD_VALUE_KEYS = {{"mainDataId", "mainData"}, {"footerDataId", "footerData"},
            {"mainEnumId", "mainEnum"}, {"linkDataId", "linkData"}, {"enabledId", "enabled"}, {"headerId", "headerEnum"}};

    private final BackendServer server;

    BffHandler(BackendServer server) {
        this.server = server;
    }

    Reply handle(Call call) throws JSONException {
        JSONObject seed = server.seed;
        if (call.is("GET", "landingscreen", "demovideo")) return Reply.ok(obj("demovideoUrl", seed.getString("demoVideoUrl")));
        if (call.is("GET", "consents", "consentTypeId")) {
            return "EMAIL_MARKETING".equals(call.query("purpose"))
                    ? Reply.ok(obj("consentTypeId", seed.getString("consentTypeId"))) : Reply.error(404, "purpose.not.found");
        }
        if (call.is("GET", "contracts", "latest")) return Reply.ok(server.latestContracts(call.query("country")));
        if (call.is("GET", "i18", "supportedCountries")) return Reply.ok(supportedCountries());
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        String iprId = call.query("iprId");
        if (call.is("GET", "appUpdates", "check")) return Reply.ok(obj("updateType", updateType(user, call.query("appVersion"))));
        if (call.is("POST", "users", "update")) return updateCountry(user, call.json(), call.query("returns"));
        if (call.is("DELETE", "mqtt", "deleteCertificate")) return deleteCertificate(user, call.query("deviceId"));
        if (call.is("GET", "contracts", "approved")) return Reply.ok(server.contracts(user, true));
        if (call.is("GET", "contracts", "unapproved")) return Reply.ok(server.contracts(user, false));
        if (call.is("POST", "contracts", "accept")) return acceptContracts(user, new JSONArray(call.body));
        if (call.is("GET", "consents", "userConsent")) return Reply.ok(obj("status", user.getString("consent")));
        if (call.is("PUT", "consents", "update")) return updateConsent(user, call.query("purpose"), call.query("status"));
        if (call.is("GET", "homescreen", "productDetails")) return Reply.ok(home(user));
        if (call.is("GET", "productdetails")) {
            return server.ownsProduct(user, iprId) ? Reply.ok(details(server.products.get(iprId))) : Reply.error(404, "product.not.found");
        }
        if (call.is("POST", "addtoolScreen", "removeProduct")) return removeProduct(user, iprId);
        if (call.is("GET", "cartScreen", "count")) return cartCount(user);
        if (call.is("GET", "shoppingListScreen", "details")) return Reply.ok(shoppingList(user));
        if (call.is("PUT", "shoppingListScreen", "update")) {
            int quantity = Integer.parseInt(call.query("quantity"));
            return quantity < 1 ? Reply.error(400, "invalid.quantity") : updateShoppingList(user, call.query("articleNumber"), quantity);
        }
        if (call.is("DELETE", "shoppingListScreen", "remove")) return updateShoppingList(user, call.query("articleNumber"), 0);
        return Reply.error(404, "not.found");
    }

    private JSONArray supportedCountries() throws JSONException {
        JSONArray countries = server.seed.getJSONArray("countries"), result = new JSONArray();
        for (int i = 0; i < countries.length(); i++) {
            JSONObject country = countries.getJSONObject(i);
            result.put(obj("countryCode", country.getString("countryCode"), "countryName", country.getString("countryName")));
        }
        return result;
    }

    private String updateType(JSONObject user, String appVersion) throws JSONException {
        if (appVersion != null && !appVersion.isEmpty() && compareVersions(appVersion, server.seed.getString("minAppVersion")) < 0) return "VERSION_UPDATE";
        return server.contracts(user, false).length() > 0 ? "CONSUMER_CONTRACTS_UPDATE" : "NO_UPDATE";
    }

    private static int compareVersions(String first, String second) {
        String[] a = first.replaceAll("^\\D+", "").split("\\D+"), b = second.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private Reply updateCountry(JSONObject user, JSONObject body, String returns) throws JSONException {
        String country = null;
        JSONArray attributes = body.getJSONArray("customAttributes");
        for (int i = 0; i < attributes.length(); i++) country = attributes.getJSONObject(i).optString("hc_country", country);
        if (server.country(country) == null) return Reply.error(400, "country.not.supported");
        user.put("country", country);
        return "unapproved_contracts".equals(returns) ? Reply.ok(server.contracts(user, false)) : new Reply(204, null);
    }

    private Reply deleteCertificate(JSONObject user, String deviceId) throws JSONException {
        JSONArray certificates = user.getJSONArray("mqttCertificates");
        int index = BackendServer.indexOf(certificates, deviceId == null ? "" : deviceId);
        if (index < 0) return Reply.error(404, "certificate.not.found");
        certificates.remove(index);
        return new Reply(204, null);
    }

    private Reply acceptContracts(JSONObject user, JSONArray accepted) throws JSONException {
        JSONArray all = server.seed.getJSONArray("contracts"), known = new JSONArray();
        for (int i = 0; i < all.length(); i++) known.put(all.getJSONObject(i).getString("documentId"));
        JSONArray approved = user.getJSONArray("approvedContracts");
        for (int i = 0; i < accepted.length(); i++) {
            if (BackendServer.indexOf(known, accepted.getJSONObject(i).getString("documentId")) < 0) {
                return Reply.error(400, "contract.not.found");
            }
        }
        for (int i = 0; i < accepted.length(); i++) {
            String documentId = accepted.getJSONObject(i).getString("documentId");
            if (BackendServer.indexOf(approved, documentId) < 0) approved.put(documentId);
        }
        return Reply.ok(server.contracts(user, true));
    }

    private Reply updateConsent(JSONObject user, String purpose, String status) throws JSONException {
        if (!"EMAIL_MARKETING".equals(purpose)) return Reply.error(404, "purpose.not.found");
        if (!"ACCEPTED".equals(status) && !"DENIED".equals(status)) return Reply.error(400, "invalid.status");
        user.put("consent", status);
        return Reply.ok(obj("status", status));
    }

    private JSONObject home(JSONObject user) throws JSONException {
        JSONArray owned = user.getJSONArray("products"), summaries = new JSONArray();
        for (int i = 0; i < owned.length(); i++) {
            JSONObject product = server.products.get(owned.getString(i));
            // A product the user has not renamed goes by its name.
            if (product != null) summaries.put(copy(product, "detail", "state", "values").put("alias", alias(product)));
        }
        JSONObject country = server.country(user.optString("country"));
        JSONObject home = obj("homeScreenProductDetails", summaries, "featureToggles", server.seed.getJSONArray("featureToggles"),
                "commerceType", country == null ? "NONE" : country.optString("commerceType", "NONE"), "infoWizardEnabled", false);
        if (country != null && country.has("soldatixCareUrl")) home.put("soldatixCareUrl", country.getString("soldatixCareUrl"));
        return home;
    }

    /** The product's detail with each card showing the product's current values. */
    private JSONObject details(JSONObject product) throws JSONException {
        JSONObject details = copy(product, "detail", "state", "values").put("alias", alias(product));
        JSONObject extra = copy(product.getJSONObject("detail"));
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            details.put(key, extra.get(key));
        }
        JSONObject values = product.optJSONObject("values");
        JSONArray cards = details.getJSONArray("cards");
        for (int i = 0; values != null && i < cards.length(); i++) {
            JSONArray data = cards.getJSONObject(i).getJSONArray("cardData");
            for (int j = 0; j < data.length(); j++) {
                JSONObject item = data.getJSONObject(j);
                for (String[] pair : CARD_VALUE_KEYS) {
                    JSONObject value = values.optJSONObject(item.optString(pair[0]));
                    if (value != null) item.put(pair[1], value.getString("value"));
                }
            }
        }
        return details;
    }

    private Reply removeProduct(JSONObject user, String iprId) throws JSONException {
        JSONArray owned = user.getJSONArray("products");
        int index = BackendServer.indexOf(owned, iprId == null ? "" : iprId);
        if (index < 0) return Reply.error(404, "product.not.found");
        owned.remove(index);
        return Reply.ok("{}");
    }

    private Reply cartCount(JSONObject user) throws JSONException {
        if (!user.has("cartSessionId")) user.put("cartSessionId", UUID.randomUUID().toString());
        JSONArray cart = user.getJSONArray("cart");
        int count = 0;
        for (int i = 0; i < cart.length(); i++) count += cart.getJSONObject(i).getInt("quantity");
        return Reply.ok(obj("sessionId", user.getString("cartSessionId"), "numberOfItems", count));
    }

    private JSONObject consumable(String articleNumber) throws JSONException {
        JSONArray consumables = server.seed.getJSONArray("consumables");
        for (int i = 0; i < consumables.length(); i++) {
            if (consumables.getJSONObject(i).getString("articleNumber").equals(articleNumber)) return consumables.getJSONObject(i);
        }
        return null;
    }

    private JSONObject shoppingList(JSONObject user) throws JSONException {
        JSONArray list = user.getJSONArray("shoppingList"), items = new JSONArray();
        int count = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            items.put(copy(consumable(entry.getString("articleNumber"))).put("quantity", entry.getInt("quantity")));
            count += entry.getInt("quantity");
        }
        return obj("numberOfItems", count, "items", items);
    }

    /** Sets an item's quantity on the list; 0 removes it. */
    private Reply updateShoppingList(JSONObject user, String articleNumber, int quantity) throws JSONException {
        JSONArray list = user.getJSONArray("shoppingList");
        JSONObject consumable = consumable(articleNumber);
        int index = -1;
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("articleNumber").equals(articleNumber)) index = i;
        }
        if (index < 0 || consumable == null) return Reply.error(404, "item.not.found");
        if (quantity > consumable.optInt("quantityLimit", Integer.MAX_VALUE)) return Reply.error(400, "invalid.quantity");
        if (quantity == 0) {
            list.remove(index);
        } else {
            list.getJSONObject(index).put("quantity", quantity);
        }
        return Reply.ok(shoppingList(user));
    }
}
