package webapi;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's web API, which cannot be had here: a small HTTP server on 127.0.0.1,
 * written from the app's calls. Its state lives in memory, seeded from stubs/seed.json; it checks
 * the credentials at login, stores the events, brand locations and stock entries it is sent (with
 * their photos) and answers the list calls from what it holds. It also serves the images the app
 * fetches: identity cards, product pictures and location photos.
 */
public class ApiServer extends NanoHTTPD {

    static final File DIR = new File("stubs");
    static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * The app's photo parts: names ending in one digit or a bracketed row, then the count NanoHTTPD
     * 2.3.1 appends to the name of every file part after the first in a request, so that
     * event_picture2 arrives as event_picture21 and event_picture3, after two others, as
     * event_picture32.
     */
    static final Pattern COUNTED_PART = Pattern.compile("((?:event_)?picture\\d|product_img\\[\\d+])\\d*");

    public final List<Map<String, Object>> users, youthLeaders, universities, shops, channels, products, events, locations;
    public final List<Map<String, Object>> stock = new ArrayList<>();
    /** Photos received, by the name the server saved them under. */
    public final Map<String, byte[]> photos = new HashMap<>();
    /** Path of every request, in order. */
    public final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ApiServer() throws IOException {
        super("127.0.0.1", 0);
        Map<String, List<Map<String, Object>>> seed = MAPPER.readValue(new File(DIR, "seed.json"), Map.class);
        users = seed.get("users");
        youthLeaders = seed.get("youth_leader");
        universities = seed.get("university");
        shops = seed.get("shops");
        channels = seed.get("channel");
        products = seed.get("products");
        events = seed.get("events");
        locations = seed.get("locations");
        start(SOCKET_READ_TIMEOUT, false);
    }

    /** The base URL the app's API setting takes. */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri();
        calls.add(path);
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> form = new HashMap<>(session.getParms());
            // NanoHTTPD keeps every multipart part that has a Content-Type in a file (none for an
            // empty part); those without a file name are text fields. File parts get their real
            // names back here, so every endpoint finds them under those.
            for (String part : new ArrayList<>(files.keySet())) {
                Matcher photo = COUNTED_PART.matcher(part);
                if (!part.equals("postData") && form.get(part) == null) {
                    String file = files.remove(part);
                    form.put(part, file.isEmpty() ? "" : new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
                } else if (photo.matches()) {
                    String fileName = form.remove(part);
                    files.put(photo.group(1), files.remove(part));
                    form.put(photo.group(1), fileName);
                }
            }
            switch (path) {
                case "/api/login":
                    return login(MAPPER.readValue(files.get("postData"), Map.class));
                case "/api/eventcreate":
                    return eventCreate(form);
                case "/api/get_event":
                    return json(Response.Status.OK, map("data", events));
                case "/api/event_update":
                    return eventUpdate(form, files);
                case "/api/exbrand":
                    return exBrand(form, files);
                case "/api/all_location_get":
                    return json(Response.Status.OK, map("data", select(locations, "location_type", "1")));
                case "/api/product":
                    return json(Response.Status.OK, map("data", map("current_page", 1, "data", products)));
                case "/api/universityshopcreate":
                    return shopCreate(form, files);
                default:
                    if (path.startsWith("/identity_card/")) {
                        return identityCard(path.substring("/identity_card/".length()));
                    }
                    if (path.startsWith("/shop/product_image/")) {
                        return productImage(path.substring("/shop/product_image/".length()));
                    }
                    if (path.startsWith("/brandapp/existing_brand/")) {
                        return brandPhoto(path.substring("/brandapp/existing_brand/".length()));
                    }
                    return refuse(Response.Status.NOT_FOUND, "No such endpoint");
            }
        } catch (Exception e) {
            return refuse(Response.Status.BAD_REQUEST, String.valueOf(e));
        }
    }

    private Response login(Map<String, Object> request) {
        for (Map<String, Object> user : users) {
            if (user.get("user_name").equals(request.get("user_name")) && user.get("password").equals(request.get("password"))) {
                Map<String, Object> signedIn = new LinkedHashMap<>(user);
                signedIn.remove("password");
                return json(Response.Status.OK, map("status", "Authorised", "users", signedIn,
                        "youth_leader", youthLeaders, "university", universities, "shops", shops,
                        "channel", channels, "user_id_url", url() + "identity_card/"));
            }
        }
        return json(Response.Status.OK, map("status", "Invalid user name or password"));
    }

    private Response eventCreate(Map<String, String> form) {
        for (String field : new String[]{"event_date", "event_name", "event_detail", "proposed_foot_fall", "created_by"}) {
            if (isEmpty(form.get(field))) {
                return refuse(Response.Status.BAD_REQUEST, field + " is required");
            }
        }
        if (select(universities, "id", form.get("university_id")).isEmpty()) {
            return refuse(Response.Status.BAD_REQUEST, "Unknown university");
        }
        Map<String, Object> event = new LinkedHashMap<String, Object>(form);
        event.put("id", nextId(events));
        event.put("event_status", 0);
        events.add(event);
        return json(Response.Status.OK, map("status", "success", "id", event.get("id")));
    }

    private Response eventUpdate(Map<String, String> form, Map<String, String> files) throws IOException {
        List<Map<String, Object>> found = select(events, "id", form.get("event_id"));
        if (found.isEmpty()) {
            return refuse(Response.Status.NOT_FOUND, "Unknown event");
        }
        Map<String, Object> event = found.get(0);
        for (String field : new String[]{"actual_event_date", "actual_foot_fall", "feedback", "update_latitude", "update_longitude", "updated_by"}) {
            event.put(field, form.get(field));
        }
        for (String picture : new String[]{"event_picture1", "event_picture2", "event_picture3"}) {
            if (files.containsKey(picture)) {
                event.put(picture, keepPhoto(form.get(picture), files.get(picture)));
            }
        }
        event.put("event_status", 1);
        return json(Response.Status.OK, map("status", "success"));
    }

    private Response exBrand(Map<String, String> form, Map<String, String> files) throws IOException {
        String type = form.get("location_type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return refuse(Response.Status.BAD_REQUEST, "location_type must be 0 or 1");
        }
        if (select(universities, "id", form.get("university_id")).isEmpty()) {
            return refuse(Response.Status.BAD_REQUEST, "Unknown university");
        }
        Map<String, Object> location = new LinkedHashMap<String, Object>(form);
        location.put("id", String.valueOf(nextId(locations)));
        for (String picture : new String[]{"picture1", "picture2"}) {
            if (files.containsKey(picture)) {
                location.put(picture, keepPhoto(form.get(picture), files.get(picture)));
            }
        }
        locations.add(location);
        return json(Response.Status.OK, map("status", "success"));
    }

    /**
     * product_id, product_qty and product_is_available each hold one value per entry, comma
     * separated; the photo parts (product_img, or product_img[row]) follow the entries' order.
     */
    private Response shopCreate(Map<String, String> form, Map<String, String> files) throws IOException {
        String[] ids = form.get("product_id").split(",");
        String[] quantities = form.get("product_qty").split(",", -1);
        String[] available = form.get("product_is_available").split(",", -1);
        if (select(shops, "id", form.get("shop_id")).isEmpty() || select(universities, "id", form.get("university_id")).isEmpty()) {
            return refuse(Response.Status.BAD_REQUEST, "Unknown university or shop");
        }
        for (String id : ids) {
            if (select(products, "id", id).isEmpty()) {
                return refuse(Response.Status.BAD_REQUEST, "Unknown product " + id);
            }
        }
        List<String> photoParts = new ArrayList<>();
        for (String part : files.keySet()) {
            if (part.startsWith("product_img")) {
                photoParts.add(part);
            }
        }
        photoParts.sort((a, b) -> Integer.compare(rowOf(a), rowOf(b)));
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            for (String field : new String[]{"university_id", "shop_id", "purchase_channel", "latitude", "longitude", "created_by"}) {
                entry.put(field, form.get(field));
            }
            entry.put("product_id", ids[i]);
            entry.put("product_qty", quantities[i]);
            entry.put("product_is_available", available[i]);
            if (i < photoParts.size()) {
                String part = photoParts.get(i);
                entry.put("product_img", keepPhoto(form.get(part), files.get(part)));
            }
            stock.add(entry);
        }
        return json(Response.Status.OK, map("status", "success"));
    }

    private Response identityCard(String name) throws IOException {
        if (select(users, "user_id_card", name).isEmpty()) {
            return refuse(Response.Status.NOT_FOUND, "No such card");
        }
        return image("image/png", Files.readAllBytes(new File(DIR, "identity_card/" + name).toPath()));
    }

    /** A seeded product's picture, a placeholder under stubs/product_image. */
    private Response productImage(String name) throws IOException {
        if (select(products, "product_image", name).isEmpty()) {
            return refuse(Response.Status.NOT_FOUND, "No such image");
        }
        return image("image/png", Files.readAllBytes(new File(DIR, "product_image/" + name).toPath()));
    }

    /** A location's photo: one the stand-in kept, or a seeded location's placeholder under stubs/existing_brand. */
    private Response brandPhoto(String name) throws IOException {
        if (select(locations, "picture1", name).isEmpty() && select(locations, "picture2", name).isEmpty()) {
            return refuse(Response.Status.NOT_FOUND, "No such photo");
        }
        byte[] kept = photos.get(name);
        return kept != null ? image("image/jpeg", kept) : image("image/png", Files.readAllBytes(new File(DIR, "existing_brand/" + name).toPath()));
    }

    private static Response image(String type, byte[] bytes) {
        return newFixedLengthResponse(Response.Status.OK, type, new ByteArrayInputStream(bytes), bytes.length);
    }

    private static int rowOf(String part) {
        int open = part.indexOf('[');
        return open < 0 ? 0 : Integer.parseInt(part.substring(open + 1, part.indexOf(']')));
    }

    private String keepPhoto(String fileName, String tempFile) throws IOException {
        String name = photos.size() + "_" + fileName;
        photos.put(name, Files.readAllBytes(new File(tempFile).toPath()));
        return name;
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (value != null && String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    private static int nextId(List<Map<String, Object>> rows) {
        int max = 0;
        for (Map<String, Object> row : rows) {
            max = Math.max(max, Integer.parseInt(String.valueOf(row.get("id"))));
        }
        return max + 1;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Response json(Response.Status status, Object body) {
        try {
            return newFixedLengthResponse(status, "application/json", MAPPER.writeValueAsString(body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response refuse(Response.Status status, String message) {
        return json(status, map("status", message));
    }
}
