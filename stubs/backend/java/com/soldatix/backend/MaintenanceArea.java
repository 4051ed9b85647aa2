// Stand-in for the app's backend: maintenance v1-v3 and the service book.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.obj;

class MaintenanceArea implements BackendServer.Area {

    private final BackendServer server;
    private final JSONObject seed;
    private final Map<String, JSONObject> reminders = new HashMap<>();
    private final Map<String, JSONArray> serviceBooks = new HashMap<>();

    MaintenanceArea(BackendServer server) {
        this.server = server;
        try (InputStream in = MaintenanceArea.class.getResourceAsStream("seed-maintenance.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (seed.has("details")) SupportArea.addToDetails(server, (JSONObject) seed.remove("details"));
        String area = call.path.length > 0 ? call.path[0] : "";
        if (!call.prefix.equals("/bff") || !area.matches("maintenance|maintenanceGuide|maintenanceV3|serviceBookRecord")) {
            return null;
        }
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        int at = call.is("GET", area, "details", "*", "*", "*") ? 3 : 2;
        String iprId = area.equals("maintenance") ? call.query("iprId") : call.path.length > at ? call.path[at] : null;
        if (iprId == null || !server.ownsProduct(user, iprId)) return Reply.error(404, "product.not.found");
        JSONObject detail = server.products.get(iprId).getJSONObject("detail");
        if (call.is("GET", "maintenance", "details")) {
            // The user's favourite dealer, if any, to call or open from here.
            JSONObject dealer = server.area(DealerArea.class).dealer(user.optString("favouriteDealer"));
            return Reply.ok(obj("topCard", seed.getJSONObject("topCard"), "maintenances", detail.optJSONArray("maintenances") == null
                    ? new JSONArray() : detail.getJSONArray("maintenances"), "maintenanceGuide", detail.optJSONObject("maintenanceGuide"),
                    "dealerId", dealer == null ? null : dealer.get("dealerId"), "dealerPhone", dealer == null ? null : dealer.opt("phone")));
        }
        if (call.is("GET", "maintenance", "markAsDone") || call.is("GET", area, "markMaintenanceComplete", "*", "*", "*")) {
            detail.put("maintenances", new JSONArray());
            server.products.get(iprId).put("maintenanceNr", "0");
            return Reply.ok("{}");
        }
        if (call.is("GET", area, "details", "*", "*", "*")) {
            JSONObject guide = seed.getJSONObject("guides").optJSONObject(call.path[2]);
            return guide == null ? Reply.error(404, "guide.not.found") : Reply.ok(new JSONObject(guide.toString()).put("iprId", iprId));
        }
        if (call.is("GET", area, "getMaintenanceRecordV3ByIprId", "*")) return Reply.ok(reminders.getOrDefault(iprId, new JSONObject()));
        if (call.is("POST", area, "createMaintenanceRecordV3", "*") || call.is("PATCH", area, "updateMaintenanceRecordV3", "*")) {
            JSONObject reminder = call.json();
            if (call.method.equals("PATCH") != reminders.containsKey(iprId)) return Reply.error(409, "record.state");
            reminders.put(iprId, reminder.put("iprId", iprId));
            return Reply.ok("{}");
        }
        if (call.is("POST", area, "maintenanceAlertDismiss", "*")) {
            detail.put("showMaintenanceV3Alert", false);
            return Reply.ok("{}");
        }
        JSONArray book = serviceBooks.computeIfAbsent(iprId, id -> new JSONArray());
        if (call.is("GET", area, "getServiceRecordsByIprId", "*")) return Reply.ok(book);
        if (call.is("POST", area, "createServiceRecord", "*")) {
            JSONObject record = serviceRecord(call.json(), new JSONObject().put("id", UUID.randomUUID().toString()));
            if (record == null) return Reply.error(400, "invalid.record");
            book.put(record.put("recordCreatedDate", System.currentTimeMillis()).put("recordEditedDate", record.get("recordCreatedDate")));
            return Reply.ok(record);
        }
        int index = -1;
        for (int i = 0; call.path.length == 4 && i < book.length(); i++) {
            if (book.getJSONObject(i).getString("id").equals(call.path[3])) index = i;
        }
        if (call.is("PATCH", area, "updateServiceRecord", "*", "*")) {
            if (index < 0) return Reply.error(404, "record.not.found");
            JSONObject record = serviceRecord(call.json(), book.getJSONObject(index));
            return record == null ? Reply.error(400, "invalid.record") : Reply.ok(record.put("recordEditedDate", System.currentTimeMillis()));
        }
        if (call.is("DELETE", area, "deleteServiceRecord", "*", "*")) {
            if (index < 0) return Reply.error(404, "record.not.found");
            book.remove(index);
            return Reply.ok("{}");
        }
        return Reply.error(404, "not.found");
    }

    /** Copies the written fields into the record; null when the title is missing or engine hours aren't a number. */
    private static JSONObject serviceRecord(JSONObject body, JSONObject record) throws JSONException {
        if (body.optString("title").trim().isEmpty()) return null;
        if (body.has("engineHours") && !body.getString("engineHours").matches("\\d+")) return null;
        for (String key : new String[]{"title", "recordDate", "engineHours", "description"}) {
            if (body.has(key)) record.put(key, body.get(key));
            else record.remove(key);
        }
        return record;
    }
}
