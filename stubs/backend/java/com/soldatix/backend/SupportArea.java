// Stand-in for the app's backend: support: manuals and files, videos, customer support, FAQs.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.obj;

class SupportArea implements BackendServer.Area {

    private final BackendServer server;
    private final JSONObject seed;

    SupportArea(BackendServer server) {
        this.server = server;
        try (InputStream in = SupportArea.class.getResourceAsStream("seed-support.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds an area's keys to the seeded product details (the products are loaded after the areas are made). */
    static void addToDetails(BackendServer server, JSONObject details) throws JSONException {
        for (Iterator<String> ids = details.keys(); ids.hasNext(); ) {
            String iprId = ids.next();
            JSONObject detail = server.products.get(iprId).getJSONObject("detail"), extra = details.getJSONObject(iprId);
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                detail.put(key, extra.get(key));
            }
        }
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (seed.has("details")) {
            addToDetails(server, new JSONObject(seed.remove("details").toString().replace("{backend}", server.getUrl("/bff"))));
        }
        if (call.prefix.equals("/googleapis")) return youtube(call);
        if (!call.prefix.equals("/bff")) return null;
        if (call.is("GET", "files", "*")) return file(call.path[1]);
        String area = call.path.length > 0 ? call.path[0] : "";
        if (!area.matches("customersupport|faqScreen|appFaqScreen|email")) return null;
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        JSONObject support = seed.getJSONObject("support").optJSONObject(user.optString("country"));
        if (support == null) support = seed.getJSONObject("support").getJSONObject("SE");
        if (call.is("GET", "customersupport", "details")) {
            JSONArray products = new JSONArray(), owned = user.getJSONArray("products");
            for (int i = 0; i < owned.length(); i++) {
                JSONObject product = server.products.get(owned.getString(i));
                products.put(BackendServer.copy(product, "detail", "state", "values").put("alias", BackendServer.alias(product)));
            }
            return Reply.ok(new JSONObject(support.toString()).put("topics", seed.getJSONArray("topics")).put("products", products));
        }
        if (call.is("GET", "customersupport", "isDealerHandled")) return Reply.ok(obj("isDealerHandled", support.getBoolean("dealerHandled")));
        if (call.is("POST", "customersupport", "sendQuery")) {
            JSONObject query = call.json();
            JSONArray topics = seed.getJSONArray("topics");
            boolean known = false;
            for (int i = 0; i < topics.length(); i++) known |= topics.getJSONObject(i).getString("code").equals(query.optString("topicCode"));
            if (!known || query.optString("query").trim().isEmpty()) return Reply.error(400, "invalid.query");
            server.mail(support.optString("email", "dealer"), "[" + query.getString("topicCode") + "] " + query.getString("query"));
            return Reply.ok(obj("success", true));
        }
        if (call.is("GET", "faqScreen")) return Reply.ok(obj("faqs", seed.getJSONArray("faqs")));
        if (call.is("GET", "appFaqScreen", "getAppFaq")) return Reply.ok(obj("sections", seed.getJSONArray("appFaq")));
        if (call.is("POST", "email")) {
            String body = call.json().optString("body");
            if (body.trim().isEmpty()) return Reply.error(400, "empty.body");
            server.mail(support.optString("email", "dealer"), user.getString("username") + ": " + body);
            return Reply.ok("{}");
        }
        return Reply.error(404, "not.found");
    }

    /** A manual or web page; a zip is made from the seeded folder's pages. */
    private Reply file(String name) throws JSONException {
        Object content = seed.getJSONObject("files").opt(name);
        if (content instanceof String) return Reply.file(((String) content).getBytes(StandardCharsets.UTF_8));
        if (!(content instanceof JSONObject)) return Reply.error(404, "file.not.found");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JSONObject pages = (JSONObject) content;
            for (Iterator<String> keys = pages.keys(); keys.hasNext(); ) {
                String page = keys.next();
                zip.putNextEntry(new ZipEntry(page));
                zip.write(pages.getString(page).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.file(bytes.toByteArray());
    }

    /** The YouTube Data API: a playlist of the seeded product videos and their details, in the shape the app parses. */
    private Reply youtube(Call call) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject product : server.products.values()) {
            JSONArray videos = product.getJSONObject("detail").optJSONArray("videos");
            for (int i = 0; videos != null && i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (call.is("GET", "youtube", "v3", "playlistItems")) {
                    items.put(obj("contentDetails", obj("videoId", video.getString("identifier"))));
                } else if (call.is("GET", "youtube", "v3", "videos")
                        && (call.query("id") + ",").contains(video.getString("identifier") + ",")) {
                    items.put(video);
                }
            }
        }
        return call.path.length == 3 ? Reply.ok(obj("items", items)) : null;
    }
}
