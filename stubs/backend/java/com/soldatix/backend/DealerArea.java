// Stand-in for the app's backend: dealers and the Google Places and Directions APIs.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.obj;

class DealerArea implements BackendServer.Area {

    private final BackendServer server;
    private final JSONArray dealers;
    private final JSONArray places;

    DealerArea(BackendServer server) {
        this.server = server;
        try (InputStream in = DealerArea.class.getResourceAsStream("seed-dealers.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            dealers = seed.getJSONArray("dealers");
            places = seed.getJSONArray("places");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (call.prefix.equals("/maps")) return google(call);
        if (!call.prefix.equals("/bff") || call.path.length == 0 || !call.path[0].equals("dealers")) return null;
        JSONObject user = server.userOf(call.bearer());
        if (user == null) return Reply.error(401, "invalid.token");
        String favourite = user.optString("favouriteDealer");
        if (call.is("GET", "dealers", "favourite")) {
            JSONObject dealer = dealer(favourite);
            return dealer == null ? Reply.error(404, "no.favourite.dealer") : Reply.ok(dealer);
        }
        if (call.is("GET", "dealers", "findDealersByArea") || call.is("GET", "dealers", "findDealersByAreaAtLeastOneDealer")) {
            double[] from = point(call.query("position_latitude"), call.query("position_longitude"));
            List<JSONObject> found = search(call, null, from, favourite);
            if (found.isEmpty() && call.path[1].endsWith("AtLeastOneDealer")) {
                double[] centre = from != null ? from : new double[]{(num(call, "area_latitude1") + num(call, "area_latitude2")) / 2,
                        (num(call, "area_longitude1") + num(call, "area_longitude2")) / 2};
                JSONObject nearest = null;
                for (int i = 0; i < dealers.length(); i++) {
                    JSONObject dealer = dealers.getJSONObject(i);
                    if (nearest == null || distance(centre, dealer) < distance(centre, nearest)) nearest = dealer;
                }
                found.add(view(nearest, from, favourite));
            }
            return Reply.ok(obj("dealers", new JSONArray(found)));
        }
        if (call.is("GET", "dealers", "findDealersByQuery")) {
            double[] from = point(call.query("latitude"), call.query("longitude"));
            return Reply.ok(obj("dealers", new JSONArray(search(call, call.query("query"), from, favourite))));
        }
        if (call.is("POST", "dealers", "setFavouriteDealer", "*")) {
            if (dealer(call.path[2]) == null) return Reply.error(404, "dealer.not.found");
            user.put("favouriteDealer", call.path[2]);
            return Reply.ok("{}");
        }
        if (call.is("DELETE", "dealers", "removeFavouriteDealer")) {
            if (user.remove("favouriteDealer") == null) return Reply.error(404, "no.favourite.dealer");
            return Reply.ok("{}");
        }
        if (call.is("GET", "dealers", "*")) {
            JSONObject dealer = dealer(call.path[1]);
            double[] from = point(call.headers.getFirst("latitude"), call.headers.getFirst("longitude"));
            return dealer == null ? Reply.error(404, "dealer.not.found") : Reply.ok(view(dealer, from, favourite));
        }
        return null;
    }

    /** Dealers inside the call's area (when it has one) whose name, address or city holds the text (when given), nearest first. */
    private List<JSONObject> search(Call call, String text, double[] from, String favourite) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        boolean area = call.query("area_latitude1") != null;
        for (int i = 0; i < dealers.length(); i++) {
            JSONObject dealer = dealers.getJSONObject(i);
            double lat = dealer.getDouble("latitude"), lng = dealer.getDouble("longitude");
            if (area && (lat > num(call, "area_latitude1") || lat < num(call, "area_latitude2")
                    || lng < num(call, "area_longitude1") || lng > num(call, "area_longitude2"))) continue;
            String words = (dealer.getString("name") + " " + dealer.optString("address") + " " + dealer.optString("city")).toLowerCase(Locale.ROOT);
            if (text == null || words.contains(text.toLowerCase(Locale.ROOT))) found.add(view(dealer, from, favourite));
        }
        if (from != null) found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return found;
    }

    private JSONObject view(JSONObject dealer, double[] from, String favourite) throws JSONException {
        JSONObject view = BackendServer.copy(dealer).put("favoriteDealer", String.valueOf(dealer.getString("dealerId").equals(favourite)));
        if (from != null) view.put("distance", String.format(Locale.ROOT, "%.1f", distance(from, dealer))).put("distanceUnit", "km");
        return view;
    }

    JSONObject dealer(String id) throws JSONException {
        for (int i = 0; i < dealers.length(); i++) {
            if (dealers.getJSONObject(i).getString("dealerId").equals(id)) return dealers.getJSONObject(i);
        }
        return null;
    }

    private Reply google(Call call) throws JSONException {
        JSONArray results = new JSONArray();
        // Google's text search ranks places by relevance and takes region only as a bias. This
        // stub returns, in seed order, only places whose address holds the query as a substring,
        // and when region is given it keeps only places of that country.
        if (call.is("GET", "maps", "api", "place", "textsearch", "json")) {
            for (JSONObject place : places(call.query("query"), call.query("region"), null)) {
                results.put(obj("name", place.getString("name"), "formatted_address", place.getString("address"), "geometry", geometry(place)));
            }
            return Reply.ok(obj("status", results.length() == 0 ? "ZERO_RESULTS" : "OK", "results", results));
        }
        if (call.is("GET", "maps", "api", "place", "autocomplete", "json")) {
            String country = call.query("components") == null ? null : call.query("components").replace("country:", "");
            // Google accepts many place types here and mixes all types when none is given. This
            // stub knows only address: any other value, or no value at all, limits the predictions
            // to seeded places of type region.
            String type = "address".equals(call.query("types")) ? "address" : "region";
            for (JSONObject place : places(call.query("input"), country, type)) {
                results.put(obj("description", place.getString("address"), "place_id", place.getString("placeId")));
            }
            return Reply.ok(obj("status", results.length() == 0 ? "ZERO_RESULTS" : "OK", "predictions", results));
        }
        if (call.is("GET", "maps", "api", "place", "details", "json")) {
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (place.getString("placeId").equals(call.query("placeid"))) {
                    return Reply.ok(obj("status", "OK", "result", obj("name", place.getString("name"), "geometry", geometry(place))));
                }
            }
            // An unknown place id gives HTTP 404 here, where Google answers with HTTP 200 and a
            // status field in the body.
            return Reply.error(404, "NOT_FOUND");
        }
        // Google answers with a route along roads, with several steps, distances and durations,
        // and it takes addresses or place ids as ends. This stub needs origin and destination as
        // latitude,longitude pairs, and it returns one route with one leg and one step, whose
        // polyline is the straight segment between the two points.
        if (call.is("GET", "maps", "api", "directions", "json")) {
            String[] origin = call.query("origin").split(","), destination = call.query("destination").split(",");
            String points = encode(new double[][]{{Double.parseDouble(origin[0]), Double.parseDouble(origin[1])},
                    {Double.parseDouble(destination[0]), Double.parseDouble(destination[1])}});
            JSONObject step = obj("polyline", obj("points", points));
            return Reply.ok(obj("status", "OK", "routes", new JSONArray().put(obj("legs", new JSONArray().put(obj("steps", new JSONArray().put(step)))))));
        }
        return Reply.error(404, "NOT_FOUND");
    }

    private List<JSONObject> places(String text, String country, String type) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; text != null && i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if ((country == null || country.isEmpty() || place.getString("country").equalsIgnoreCase(country)) && (type == null || place.getString("type").equals(type))
                    && place.getString("address").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) found.add(place);
        }
        return found;
    }

    private static JSONObject geometry(JSONObject place) throws JSONException {
        return obj("location", obj("lat", place.getDouble("lat"), "lng", place.getDouble("lng")));
    }

    /** Google's encoded polyline format. */
    private static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static double[] point(String lat, String lng) {
        return lat == null || lng == null ? null : new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
    }

    private static double num(Call call, String name) {
        return Double.parseDouble(call.query(name));
    }

    private static double distance(double[] from, JSONObject dealer) throws JSONException {
        double dLat = Math.toRadians(dealer.getDouble("latitude") - from[0]), dLng = Math.toRadians(dealer.getDouble("longitude") - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(dealer.getDouble("latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
