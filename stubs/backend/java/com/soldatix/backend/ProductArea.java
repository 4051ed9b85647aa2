// Stand-in for the app's backend: product details: alarms, firmware update, history, state of charge, rename, limits.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.obj;

class ProductArea implements BackendServer.Area {

    private final BackendServer server;
    private final JSONObject seed;
    private boolean merged;

    ProductArea(BackendServer server) {
        this.server = server;
        try (InputStream in = ProductArea.class.getResourceAsStream("seed-product.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray products = seed.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) server.products.put(products.getJSONObject(i).getString("iprId"), products.getJSONObject(i));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (!merged) merge();
        String history = String.join("/", call.path);
        if (!"/bff".equals(call.prefix) || !(call.is("POST", "alarmDetails") || call.is("GET", "fotaInstructions")
                || call.is("GET", "cardDetails", "stateOfChargeDetails") || call.is("PUT", "renameProduct")
                || call.is("GET", "products", "limits") || call.method.equals("GET") && seed.getJSONObject("history").has(history))) {
            return null;
        }
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        if (call.is("POST", "alarmDetails")) return Reply.ok(obj("alarmDetails", alarms(call.json())));
        if (call.is("GET", "fotaInstructions")) return found(seed.getJSONObject("fotaInstructions").optJSONObject(String.valueOf(call.query("pnc"))));
        if (call.is("GET", "products", "limits")) return found(seed.getJSONObject("rpmLimits").optJSONObject(String.valueOf(call.query("articleNumber"))));
        String iprId = call.is("GET", "cardDetails", "stateOfChargeDetails") ? call.query("batteryIprId") : call.query("iprId");
        if (!server.ownsProduct(user, iprId)) return Reply.error(404, "product.not.found");
        JSONObject product = server.products.get(iprId);
        if (call.is("PUT", "renameProduct")) {
            String name = call.query("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "invalid.name");
            product.put("alias", name.trim());
            return new Reply(200, null);
        }
        if (call.is("GET", "cardDetails", "stateOfChargeDetails")) {
            String usedWith = call.query("productIprId");
            if (!server.ownsProduct(user, usedWith)) return Reply.error(404, "product.not.found");
            return Reply.ok(obj("products", new JSONArray().put(summary(product)).put(summary(server.products.get(usedWith))),
                    "data", new JSONArray().put(stateOfCharge(product))));
        }
        return Reply.ok(seed.getJSONObject("history").getJSONObject(history));
    }

    /** Adds the products' own cards and values for these screens (history, state of charge), once the products are loaded. */
    private void merge() throws JSONException {
        merged = true;
        JSONObject cards = seed.getJSONObject("cards"), values = seed.getJSONObject("values");
        for (Iterator<String> ids = cards.keys(); ids.hasNext(); ) {
            String iprId = ids.next();
            JSONArray own = server.products.get(iprId).getJSONObject("detail").getJSONArray("cards");
            for (int i = 0; i < cards.getJSONArray(iprId).length(); i++) own.put(cards.getJSONArray(iprId).get(i));
        }
        // The app reads a connected product's maintenance list even when it is empty.
        for (JSONObject product : server.products.values()) {
            if (!product.getJSONObject("detail").has("maintenances")) product.getJSONObject("detail").put("maintenances", new JSONArray());
        }
        for (Iterator<String> ids = values.keys(); ids.hasNext(); ) {
            String iprId = ids.next();
            for (Iterator<String> keys = values.getJSONObject(iprId).keys(); keys.hasNext(); ) {
                String key = keys.next();
                server.products.get(iprId).getJSONObject("values").put(key, values.getJSONObject(iprId).get(key));
            }
        }
    }

    /** The details of the alarm ids raised on a product of this model. */
    private JSONArray alarms(JSONObject body) throws JSONException {
        JSONArray known = seed.getJSONObject("alarms").optJSONArray(body.getString("modelNumber")), result = new JSONArray();
        JSONArray ids = body.getJSONArray("alarmIds");
        for (int i = 0; known != null && i < known.length(); i++) {
            for (int j = 0; j < ids.length(); j++) {
                if (known.getJSONObject(i).getString("alarmId").equals(ids.getString(j))) result.put(known.getJSONObject(i));
            }
        }
        return result;
    }

    /** The time left at the battery's current level, in seconds as the app reads them, for each use on a full charge. */
    private JSONObject stateOfCharge(JSONObject battery) throws JSONException {
        int level = Integer.parseInt(battery.getJSONObject("values").getJSONObject("HvaDevice.BatteryLevel").getString("value"));
        JSONObject seeded = seed.getJSONObject("stateOfCharge");
        JSONArray full = seeded.getJSONArray("secondsOnFullCharge"), times = new JSONArray();
        for (int i = 0; i < full.length(); i++) {
            times.put(obj("name", full.getJSONObject(i).getString("name"), "time", String.valueOf(full.getJSONObject(i).getInt("time") * level / 100)));
        }
        return obj("header", String.format(seeded.getString("header"), level), "remainingTimes", times);
    }

    private static JSONObject summary(JSONObject product) throws JSONException {
        // This screen names its categories in the singular: BATTERY, CHAINSAW, BLOWER, TOP_HANDLE_CHAINSAWS.
        String category = product.getString("category");
        category = category.equals("LEAF_BLOWERS") ? "BLOWER" : category.equals("BATTERIES") ? "BATTERY"
                : category.equals("CHAINSAWS") ? "CHAINSAW" : category;
        return obj("name", BackendServer.alias(product), "category", category);
    }

    private static Reply found(JSONObject value) {
        return value == null ? Reply.error(404, "not.found") : Reply.ok(value);
    }
}
