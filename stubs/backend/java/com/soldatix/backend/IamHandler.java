// Stand-in for the app's backend: the IAM sign-in service (tokens, accounts, sign-up, activation, passwords).
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;
import com.soldatix.backend.BackendServer.Session;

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

class IamHandler {

    private final BackendServer server;
    private final Map<String, String> activationCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();

    /** Adds the accounts of seed-account.json (e.g. one made elsewhere, with no country yet). */
    IamHandler(BackendServer server) throws IOException, JSONException {
        this.server = server;
        try (InputStream in = IamHandler.class.getResourceAsStream("seed-account.json")) {
            JSONArray users = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("users");
            for (int i = 0; i < users.length(); i++) server.users.put(users.getJSONObject(i).getString("id"), users.getJSONObject(i));
        }
    }

    Reply handle(Call call) throws JSONException {
        if (call.is("POST", "token")) return token(call.attributes());
        if (call.is("DELETE", "token", "*")) return logout(call.path[1]);
        if (call.is("GET", "users", "exists")) return exists(call.query("username"));
        if (call.is("POST", "users")) return signUp(call.json());
        if (call.is("POST", "users", "activations")) return sendActivation(server.userByName(call.attributes().getString("username")));
        if (call.is("GET", "users", "activations", "*")) return activate(call.path[2]);
        if (call.is("POST", "password", "recover")) return recover(server.userByName(call.attributes().getString("username")));
        if (call.is("POST", "password", "reset", "*")) return reset(call.path[2], call.json().getString("password"));
        if (call.path.length < 2 || !call.path[0].equals("users")) return Reply.error(404, "not.found");
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        if (!user.getString("id").equals(call.path[1])) return Reply.error(403, "forbidden");
        if (call.is("GET", "users", "*")) return Reply.ok(userDocument(user));
        if (call.is("PATCH", "users", "*")) return changeName(user, call.attributes());
        if (call.is("POST", "users", "*", "password")) return changePassword(user, call.attributes());
        return Reply.error(404, "not.found");
    }

    private Reply token(JSONObject attributes) throws JSONException {
        if (attributes.has("refresh_token")) {
            Session session = server.refreshTokens.get(attributes.getString("refresh_token"));
            // A bad refresh token must not answer 401: the app would try to refresh again.
            if (session == null || session.ended) return Reply.error(400, "invalid_grant");
            return new Reply(201, tokenDocument(session));
        }
        JSONObject user = server.userByName(attributes.optString("username"));
        if (user == null || !user.getString("password").equals(attributes.optString("password"))) {
            return Reply.error(401, "invalid.credentials");
        }
        if (!user.getBoolean("active")) return Reply.error(400, "user.is.inactivated");
        return new Reply(201, tokenDocument(server.newSession(user.getString("id"))));
    }

    private JSONObject tokenDocument(Session session) throws JSONException {
        JSONObject user = server.users.get(session.userId);
        return obj("data", obj("id", server.newAccessToken(session), "type", "token", "attributes",
                obj("user_id", session.userId, "provider", "soldatix", "refresh_token", session.refreshToken,
                        "first_name", user.getString("first_name"), "last_name", user.getString("last_name"))));
    }

    private Reply logout(String accessToken) {
        Session session = server.accessTokens.get(accessToken);
        if (session == null || session.ended) return Reply.error(404, "token.not.found");
        session.ended = true;
        server.refreshTokens.remove(session.refreshToken);
        server.accessTokens.values().removeIf(s -> s == session);
        return new Reply(204, null);
    }

    private Reply exists(String username) throws JSONException {
        if (username == null) return Reply.error(400, "invalid.request");
        if (isBlocked(username)) return Reply.error(400, "email.domain.blocked");
        return server.userByName(username) == null ? Reply.error(404, "user.not.found") : Reply.ok("{}");
    }

    private boolean isBlocked(String username) throws JSONException {
        return BackendServer.indexOf(server.seed.getJSONArray("blockedEmailDomains"),
                username.substring(username.indexOf('@') + 1).toLowerCase()) >= 0;
    }

    private Reply signUp(JSONObject body) throws JSONException {
        JSONObject attributes = body.getJSONObject("data").getJSONObject("attributes");
        JSONObject meta = body.optJSONObject("meta");
        String username = attributes.getString("username").trim();
        String password = attributes.getString("password");
        JSONObject custom = attributes.optJSONObject("custom_attributes");
        String country = custom != null && custom.has("hc_country") ? custom.getString("hc_country") : attributes.optString("country");
        if (isBlocked(username)) return Reply.error(400, "email.domain.blocked");
        if (server.userByName(username) != null) return Reply.error(400, "user.already.exists");
        if (!username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6 || password.contains(" ")
                || attributes.getString("first_name").trim().isEmpty() || attributes.getString("last_name").trim().isEmpty()
                || server.country(country) == null) {
            return Reply.error(400, "invalid.input");
        }
        // The sign-up form shows the country's contracts: the sent terms are accepted, the privacy policy acknowledged.
        JSONArray approved = new JSONArray();
        JSONArray sent = meta == null ? null : meta.optJSONArray("contracts_accepted");
        for (int i = 0; sent != null && i < sent.length(); i++) approved.put(sent.getJSONObject(i).getString("document_id"));
        JSONArray latest = server.latestContracts(country);
        for (int i = 0; i < latest.length(); i++) {
            JSONObject contract = latest.getJSONObject(i);
            if (contract.getString("type").equals("PRIVACY_POLICY")) approved.put(contract.getString("documentId"));
        }
        String consent = "DENIED";
        JSONArray consents = meta == null ? null : meta.optJSONArray("consents");
        for (int i = 0; consents != null && i < consents.length(); i++) {
            JSONObject given = consents.getJSONObject(i);
            if (given.getString("consent_type_id").equals(server.seed.getString("consentTypeId"))) consent = given.getString("status");
        }
        String id = "u-" + UUID.randomUUID();
        JSONObject user = obj("id", id, "username", username, "password", password,
                "first_name", attributes.getString("first_name").trim(), "last_name", attributes.getString("last_name").trim(),
                "roles", new JSONArray().put("consumer"), "groups", attributes.optJSONArray("groups"), "country", country,
                "active", meta == null || meta.optBoolean("initially_active", false), "approvedContracts", approved,
                "consent", consent, "products", new JSONArray(), "shoppingList", new JSONArray(), "cart", new JSONArray(),
                "mqttCertificates", new JSONArray());
        server.users.put(id, user);
        if (!user.getBoolean("active")) sendActivation(user);
        return new Reply(201, obj("data", obj("id", id, "type", "users")));
    }

    private Reply sendActivation(JSONObject user) throws JSONException {
        if (user == null) return Reply.error(404, "user.not.found");
        if (user.getBoolean("active")) return Reply.error(400, "user.already.activated");
        String code = UUID.randomUUID().toString();
        activationCodes.put(code, user.getString("id"));
        server.mail(user.getString("username"), "activate your account: GET " + server.getIamUrl() + "/users/activations/" + code);
        return new Reply(204, null);
    }

    private Reply activate(String code) throws JSONException {
        String userId = activationCodes.remove(code);
        if (userId == null || !server.users.containsKey(userId)) return Reply.error(404, "activation.not.found");
        server.users.get(userId).put("active", true);
        activationCodes.values().removeIf(userId::equals);
        return Reply.ok(obj("data", obj("id", userId, "type", "users", "attributes", obj("active", true))));
    }

    private Reply recover(JSONObject user) throws JSONException {
        if (user == null) return Reply.error(404, "user.not.found");
        String code = UUID.randomUUID().toString();
        resetCodes.put(code, user.getString("id"));
        server.mail(user.getString("username"), "reset your password: POST " + server.getIamUrl() + "/password/reset/" + code
                + " with {\"password\":\"<new password>\"}");
        return new Reply(204, null);
    }

    private Reply reset(String code, String password) throws JSONException {
        if (password.length() < 6 || password.contains(" ")) return Reply.error(400, "invalid.password");
        String userId = resetCodes.remove(code);
        if (userId == null || !server.users.containsKey(userId)) return Reply.error(404, "reset.not.found");
        server.users.get(userId).put("password", password);
        return new Reply(204, null);
    }

    private JSONObject userDocument(JSONObject user) throws JSONException {
        JSONObject attributes = obj("first_name", user.getString("first_name"), "last_name", user.getString("last_name"),
                "username", user.getString("username"), "roles", user.getJSONArray("roles"));
        if (!user.optString("country").isEmpty()) attributes.put("custom_attributes", obj("hc_country", user.getString("country")));
        JSONArray groups = user.optJSONArray("groups"), included = new JSONArray();
        for (int i = 0; groups != null && i < groups.length(); i++) included.put(obj("id", groups.getString(i), "type", "groups"));
        return obj("data", obj("id", user.getString("id"), "type", "users", "attributes", attributes), "included", included);
    }

    private Reply changeName(JSONObject user, JSONObject attributes) throws JSONException {
        for (String key : new String[] {"first_name", "last_name"}) {
            if (attributes.has(key) && attributes.getString(key).trim().isEmpty()) return Reply.error(400, "invalid.input");
            if (attributes.has(key)) user.put(key, attributes.getString(key).trim());
        }
        return Reply.ok(userDocument(user));
    }

    private Reply changePassword(JSONObject user, JSONObject attributes) throws JSONException {
        String newPassword = attributes.getString("new_password");
        if (!user.getString("password").equals(attributes.getString("old_password"))) return Reply.error(400, "invalid.old.password");
        if (!newPassword.equals(attributes.getString("confirmed_new_password")) || newPassword.length() < 6
                || newPassword.contains(" ")) {
            return Reply.error(400, "invalid.new.password");
        }
        user.put("password", newPassword);
        return new Reply(204, null);
    }
}
