// Stand-in for the app's backend: adding a product (addtoolScreen, addProductManual) and ownership, from a product catalogue in seed-addproduct.json.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.alias;
import static com.soldatix.backend.BackendServer.copy;
import static com.soldatix.backend.BackendServer.obj;

class AddProductArea implements BackendServer.Area {

    private static final String[] NOT_IN_SUMMARY = {"detail", "state", "values", "serialNumber", "hid", "ean", "qrCode"};

    private final BackendServer server;
    private final JSONObject seed;

    AddProductArea(BackendServer server) throws JSONException {
        this.server = server;
        try (InputStream in = AddProductArea.class.getResourceAsStream("seed-addproduct.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JSONArray catalogue = seed.getJSONArray("catalogue");
        for (int i = 0; i < catalogue.length(); i++) {
            server.products.putIfAbsent(catalogue.getJSONObject(i).getString("iprId"), catalogue.getJSONObject(i));
        }
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (!"/bff".equals(call.prefix) || call.path.length < 2 || !(call.path[0].equals("addtoolScreen")
                || call.path[0].equals("addProductManual") || call.is("POST", "productdetails", "ownership")
                || call.is("DELETE", "productdetails", "ownership"))) {
            return null;
        }
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        String iprId = call.query("iprId");
        if (call.is("GET", "addtoolScreen", "findProduct")) {
            JSONObject product = iprId == null ? null : server.products.get(iprId);
            return product == null ? Reply.error(404, "product.not.found") : Reply.ok(summary(product));
        }
        if (call.is("GET", "addtoolScreen", "findProductByEAN")) {
            String ean = call.query("ean");
            return ean == null || !ean.matches("\\d{8,14}") ? hcError("INVALID_EAN") : found(user, "ean", ean, null);
        }
        if (call.is("GET", "addtoolScreen", "findProductByHID")) return found(user, "hid", call.query("hid"), null);
        if (call.is("GET", "addtoolScreen", "findProductBySerialnumber")) return found(user, "serialNumber", call.query("serialNumber"), call.query("articleNumber"));
        if (call.is("POST", "addtoolScreen", "findProductByQRCode")) {
            String content = call.json().optString("content");
            if (!content.startsWith("https://qr.example/p/")) return new Reply(412, null);
            Reply reply = found(user, "qrCode", content, null);
            return reply.status == 400 && reply.body.contains("ALREADY_PAIRED") ? new Reply(204, null) : reply;
        }
        if (call.is("GET", "addtoolScreen", "qrCodeHelp")) return Reply.ok(seed.getJSONObject("qrCodeHelp"));
        if (call.is("GET", "addtoolScreen", "addProduct")) return addProduct(user, iprId, "true".equals(call.query("owner")));
        if (call.is("GET", "addProductManual", "categoryGroups")) return Reply.ok(obj("manualInputGroups", seed.getJSONArray("manualInputGroups")));
        if (call.is("GET", "addProductManual", "input") || call.is("GET", "addProductManual", "help")) {
            JSONObject details = seed.getJSONObject("manualInputDetails").optJSONObject(String.valueOf(call.query("modelId")));
            return details == null ? Reply.error(404, "model.not.found") : Reply.ok(details);
        }
        if (call.path[0].equals("productdetails")) return ownership(user, iprId, call.method.equals("POST"));
        // Others (removeProduct) are the home screen's, answered by BffHandler.
        return null;
    }

    private static Reply hcError(String code) throws JSONException {
        return new Reply(400, obj("hcError", code));
    }

    /** The product whose identifier (serial number, HID, EAN, QR content) matches, within the model when given, unless the user already has it. */
    private Reply found(JSONObject user, String key, String value, String articleNumber) throws JSONException {
        for (JSONObject product : server.products.values()) {
            String known = product.optString(key, null);
            // The app drops the dashes from a scanned QR code.
            if (value != null && known != null && value.equalsIgnoreCase(key.equals("qrCode") ? known.replace("-", "") : known)
                    && (articleNumber == null || articleNumber.equals(product.optString("articleNumber")))) {
                return server.ownsProduct(user, product.getString("iprId")) ? hcError("PRODUCT_ALREADY_PAIRED_WITH_USER")
                        : Reply.ok(summary(product));
            }
        }
        return hcError("NO_PRODUCT");
    }

    /** A product as found: its alias is its name until the user renames it, as on the home screen. */
    private static JSONObject summary(JSONObject product) throws JSONException {
        return copy(product, NOT_IN_SUMMARY).put("alias", alias(product));
    }

    private Reply addProduct(JSONObject user, String iprId, boolean owner) throws JSONException {
        JSONObject product = iprId == null ? null : server.products.get(iprId);
        if (product == null) return Reply.error(404, "product.not.found");
        if (server.ownsProduct(user, iprId)) return Reply.error(409, "product.already.added");
        user.getJSONArray("products").put(iprId);
        if (!product.has("alias")) product.put("alias", product.getString("name"));
        if (owner && product.optBoolean("supportsOwnership") && !product.optBoolean("hasOtherOwner")) product.put("owner", true);
        return Reply.ok("{}");
    }

    private Reply ownership(JSONObject user, String iprId, boolean claim) throws JSONException {
        if (iprId == null || !server.ownsProduct(user, iprId)) return Reply.error(404, "product.not.found");
        JSONObject product = server.products.get(iprId);
        if (claim && product.optBoolean("hasOtherOwner")) return Reply.error(400, "already.claimed");
        product.put("owner", claim);
        return new Reply(204, null);
    }
}
