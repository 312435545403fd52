/*
 * Stand-in for the app's server (test source root; not part of the app). It answers every host the app
 * talks to: the app reaches it through the JVM proxy settings http.proxyHost=127.0.0.1 /
 * http.proxyPort=getPort(), so each request line carries the absolute URL and the server routes on host,
 * path and, for the API, on the route `r`:
 *  - POST <API host>/api: RequestHelper's form (data = base64 of RC4(query string), length, appid), decoded
 *    with the key the app builds (TabNameUtils.buildEncodedTabKey(), read once in start(), so start() must
 *    run where GuideApplication.getContext() is set, i.e. in the Robolectric test JVM), then routed on r.
 *    A request it cannot decode gets HTTP 400, an unknown r HTTP 404.
 *  - POST hws.m.taobao.com/item/pictures, form data={"item_num_id":..}: the detail pictures of a goods.
 *  - GET img.shop.example/<kind>/<number>.png...: a solid-colour PNG (one colour per goods id).
 *  - GET dl.shop.example/...: the update package (a few bytes).
 *  - GET <any host>/....html: a small web page.
 * Data: goods.json next to this class (classpath resource). Values follow the app's readers: status 0 is
 * success, is_new 0 shows the "new" flag, overdue 0 shows the "expired" overlay; times are in seconds.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obneren.shoppingguide.util.AppInfoUtil;
import com.obneren.shoppingguide.util.TabNameUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer implements HttpHandler {

    static final String PICTURE_HOST = "hws.m.taobao.com";
    static final String IMAGE_HOST = "img.shop.example";
    static final String DOWNLOAD_HOST = "dl.shop.example";

    /** The data file's shape. */
    static class Data {
        List<Goods> goods;
        JsonArray classify;
        JsonArray banners;
        JsonArray navigation;
        JsonArray hot_words;
        JsonArray start_pages;
        JsonObject app_config;
        JsonObject update;
    }

    static class Goods {
        String id;
        String goods_id;
        String title;
        String image;
        String price;
        String coupon_value;
        String sell_num;
        int is_new;
        String cid;
        int starts_in_hours;
        String details;
        List<String> goods_tag;
        boolean expired;
        long start_time;
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String key;
    private final String appId;
    private final Data data;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> visits = new ArrayList<>();

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port).
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    private StubServer(int port) throws IOException {
        key = TabNameUtils.buildEncodedTabKey();
        appId = AppInfoUtil.getAppId();
        InputStream in = StubServer.class.getResourceAsStream("goods.json");
        try {
            data = gson.fromJson(new InputStreamReader(in, "UTF-8"), Data.class);
        } finally {
            in.close();
        }
        // the start times are relative to the server's start
        for (Goods goods : data.goods) {
            goods.start_time = now() + goods.starts_in_hours * 3600L;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The parameters of every decoded API request, in order. */
    public List<Map<String, String>> getRequests() {
        return copy(requests);
    }

    /** The accepted center/feedback requests. */
    public List<Map<String, String>> getFeedback() {
        return copy(feedback);
    }

    /** The center/count and center/user-visit requests. */
    public List<Map<String, String>> getVisits() {
        return copy(visits);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            String path = uri.getPath();
            boolean get = "GET".equals(exchange.getRequestMethod());
            if ("POST".equals(exchange.getRequestMethod()) && "/api".equals(path)) {
                api(exchange);
            } else if ("POST".equals(exchange.getRequestMethod()) && PICTURE_HOST.equals(host) && "/item/pictures".equals(path)) {
                pictures(exchange);
            } else if (get && IMAGE_HOST.equals(host)) {
                image(exchange, path);
            } else if (get && DOWNLOAD_HOST.equals(host)) {
                // The body is a short text, not a ZIP archive as a real APK is, so anything that
                // tries to install or unpack it will fail.
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("stand-in update package " + path).getBytes("UTF-8"));
            } else if (get && path.endsWith(".html")) {
                send(exchange, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h1>" + host + path + "</h1></body></html>").getBytes("UTF-8"));
            } else {
                sendJson(exchange, 404, answer(1, "not found", null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, answer(1, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- API

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = decode(split(readBody(exchange), false));
        if (params == null) {
            sendJson(exchange, 400, answer(1, "bad request", null));
            return;
        }
        synchronized (requests) {
            requests.add(params);
        }
        Object answer = route(params);
        if (answer == null) {
            sendJson(exchange, 404, answer(1, "unknown route", null));
        } else {
            sendJson(exchange, 200, answer);
        }
    }

    /**
     * Reverses RequestHelper.buildRequestBody: checks appid, RC4-decrypts the base64 data, checks length
     * and returns the URL-decoded parameters, or null when the request cannot be decoded.
     */
    private Map<String, String> decode(Map<String, String> form) throws UnsupportedEncodingException {
        String encrypted = form.get("data");
        String length = form.get("length");
        if (encrypted == null || length == null || !appId.equals(form.get("appid"))) {
            return null;
        }
        try {
            byte[] plain = rc4(Base64.getDecoder().decode(encrypted), key.getBytes("UTF-8"));
            int sum = 0;
            for (byte b : plain) {
                sum += b;
            }
            if (!length.equals(String.valueOf((125 + sum) % 255))) {
                return null;
            }
            return split(new String(plain, "UTF-8"), true);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Object route(Map<String, String> p) {
        String r = p.get("r");
        if (r == null) {
            return null;
        }
        switch (r) {
            case "home/start-page":
                return answer(0, "ok", data.start_pages);
            case "center/initial-config":
                return answer(0, "ok", data.app_config);
            case "home/classify":
                return answer(0, "ok", data.classify);
            case "home/banner":
                return answer(0, "ok", data.banners);
            case "home/navigation":
                return answer(0, "ok", data.navigation);
            case "home/search-words":
                return answer(0, "ok", data.hot_words);
            case "center/count":
            case "center/user-visit":
                record(visits, p);
                return message(0, "ok");
            case "center/feedback":
                if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                    return message(1, "反馈内容不能为空");
                }
                record(feedback, p);
                return message(0, "反馈已提交，谢谢！");
            case "center/app-update":
                return update(p);
            case "details/details-goods":
                return detail(p.get("id"));
            case "list/browsing":
                return browsing(p.get("idStr"));
            case "home/recommend":
            case "list/search":
            case "home/price-range":
            case "list/category":
                return goodsList(p, false, false, "average", 20);
            case "home/hot-new":
                return goodsList(p, false, true, "sell", 10);
            case "details/boutique":
                return goodsList(p, false, false, "sell", 10);
            case "home/snap-up-list":
                return goodsList(p, false, false, "sell", 20);
            case "home/advance-list":
                return goodsList(p, true, false, "start", 20);
            default:
                return null;
        }
    }

    /**
     * Live goods that have started (upcoming: that have not), filtered by the request's key_word, cid and
     * range ("min-max", min inclusive, max exclusive), sorted by its sort (or defaultSort) and paged by
     * page/size (1-based; size defaults to defaultSize). total is the count before paging.
     */
    private Map<String, Object> goodsList(Map<String, String> p, boolean upcoming, boolean onlyNew,
                                          String defaultSort, int defaultSize) {
        String keyword = p.get("key_word");
        String cid = p.get("cid");
        Matcher range = Pattern.compile("(\\d+(?:\\.\\d+)?)-(\\d+(?:\\.\\d+)?)").matcher(String.valueOf(p.get("range")));
        boolean ranged = range.matches();
        long now = now();
        List<Goods> found = new ArrayList<>();
        for (Goods goods : data.goods) {
            double price = Double.parseDouble(goods.price);
            if (goods.expired || (goods.start_time > now) != upcoming || (onlyNew && goods.is_new != 0)
                    || (keyword != null && !goods.title.toLowerCase().contains(keyword.trim().toLowerCase()))
                    || (cid != null && !cid.equals(goods.cid))
                    || (ranged && (price < Double.parseDouble(range.group(1)) || price >= Double.parseDouble(range.group(2))))) {
                continue;
            }
            found.add(goods);
        }
        sort(found, p.get("sort") != null ? p.get("sort") : defaultSort);

        int page = number(p.get("page"), 1);
        int size = number(p.get("size"), defaultSize);
        List<Object> items = new ArrayList<>();
        for (int i = Math.max(page - 1, 0) * size; i < found.size() && i < page * size; i++) {
            Goods goods = found.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", goods.id);
            item.put("title", goods.title);
            item.put("image", goods.image);
            item.put("price", goods.price);
            item.put("coupon_value", goods.coupon_value);
            item.put("sell_num", goods.sell_num);
            item.put("is_new", goods.is_new);
            items.add(item);
        }
        Map<String, Object> answer = answer(0, "ok", items);
        answer.put("total", found.size());
        return answer;
    }

    /**
     * average: the data file's order; latest: newest start first; sell: most sold first; price: cheapest
     * first; start: soonest start first (the forecast).
     */
    private static void sort(List<Goods> goods, String sort) {
        switch (sort) {
            case "latest":
                goods.sort((a, b) -> Long.compare(b.start_time, a.start_time));
                break;
            case "start":
                goods.sort((a, b) -> Long.compare(a.start_time, b.start_time));
                break;
            case "sell":
                goods.sort((a, b) -> Integer.compare(Integer.parseInt(b.sell_num), Integer.parseInt(a.sell_num)));
                break;
            case "price":
                goods.sort((a, b) -> Double.compare(Double.parseDouble(a.price), Double.parseDouble(b.price)));
                break;
            default:
                break;
        }
    }

    private Map<String, Object> detail(String id) {
        Goods goods = find(id);
        if (goods == null || goods.expired) {
            return answer(1, "商品已失效", null);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", goods.id);
        detail.put("goods_id", goods.goods_id);
        detail.put("title", goods.title);
        detail.put("image", goods.image);
        detail.put("sell_num", goods.sell_num);
        detail.put("details", goods.details);
        detail.put("price", goods.price);
        detail.put("quan_price", goods.coupon_value);
        detail.put("url", "http://www.shop.example/coupon/" + goods.id + ".html");
        detail.put("goods_tag", goods.goods_tag);
        detail.put("start_time", goods.start_time);
        detail.put("server_time", now());
        return answer(0, "ok", detail);
    }

    /**
     * One entry per requested id, in the request's order; a goods that is unknown or expired comes back
     * with id "0" and overdue 0.
     */
    private Map<String, Object> browsing(String idStr) {
        List<String> ids = gson.fromJson(idStr, new TypeToken<List<String>>() {
        }.getType());
        List<Object> items = new ArrayList<>();
        for (String id : ids == null ? Collections.<String>emptyList() : ids) {
            Goods goods = find(id);
            boolean live = goods != null && !goods.expired;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", live ? goods.id : "0");
            item.put("goods_id", live ? goods.goods_id : "0");
            item.put("price", live ? goods.price : "0");
            item.put("coupon_value", live ? goods.coupon_value : "0");
            item.put("sell_num", live ? goods.sell_num : "0");
            item.put("overdue", live ? 1 : 0);
            items.add(item);
        }
        return answer(0, "ok", items);
    }

    /**
     * Always a version newer than the request's: code + 1 and the name's last number + 1.
     */
    private Map<String, Object> update(Map<String, String> p) {
        int code = number(p.get("version_code"), 0) + 1;
        String name = String.valueOf(p.get("version_name"));
        Matcher last = Pattern.compile("(\\d+)$").matcher(name);
        name = last.find() ? name.substring(0, last.start()) + (Long.parseLong(last.group(1)) + 1) : code + ".0";
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : data.update.entrySet()) {
            info.put(entry.getKey(), entry.getValue());
        }
        info.put("latest_version_code", code);
        info.put("latest_version_name", name);
        info.put("time", now());
        info.put("download_url", "http://" + DOWNLOAD_HOST + "/app/update-" + code + ".apk");
        return answer(0, "ok", info);
    }

    // ---------------------------------------------------------------- pictures, images

    private void pictures(HttpExchange exchange) throws IOException {
        String json = split(readBody(exchange), true).get("data");
        JsonElement itemNumId = json == null ? null : new JsonParser().parse(json).getAsJsonObject().get("item_num_id");
        List<String> images = new ArrayList<>();
        for (Goods goods : data.goods) {
            if (itemNumId != null && goods.goods_id.equals(itemNumId.getAsString())) {
                for (int n = 1; n <= 3; n++) {
                    images.add("http://" + IMAGE_HOST + "/goods/" + goods.id + "-" + n + ".png");
                }
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("images", images);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", detail);
        sendJson(exchange, 200, answer);
    }

    /**
     * /<kind>/<number>... (any suffix, e.g. "_240x240.jpg" added by the app): a solid PNG whose colour
     * comes from kind and number, so every picture of one goods has the same colour.
     */
    private void image(HttpExchange exchange, String path) throws IOException {
        Matcher matcher = Pattern.compile("^/(\\w+)/(\\d+)").matcher(path);
        if (!matcher.find()) {
            sendJson(exchange, 404, answer(1, "not found", null));
            return;
        }
        String kind = matcher.group(1);
        long seed = (kind.hashCode() & 0xFFFF) + Long.parseLong(matcher.group(2));
        int colour = (int) ((60 + seed * 53 % 160) << 16 | (60 + seed * 97 % 160) << 8 | (60 + seed * 151 % 160));
        int width = "banner".equals(kind) ? 360 : "start".equals(kind) ? 360 : "goods".equals(kind) ? 200 : 96;
        int height = "banner".equals(kind) ? 150 : "start".equals(kind) ? 640 : width;
        send(exchange, 200, "image/png", png(width, height, colour));
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < height; y++) {
            deflater.write(row);
        }
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(width);
        headerData.writeInt(height);
        headerData.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        chunk.writeInt(body.length);
        chunk.write(type.getBytes("US-ASCII"));
        chunk.write(body);
        chunk.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- helpers

    /** RC4 (the request protocol's cipher): key schedule, then the key stream XORed over the input. */
    static byte[] rc4(byte[] input, byte[] key) {
        int[] state = new int[256];
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + state[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int swap = state[i];
            state[i] = state[j];
            state[j] = swap;
        }
        byte[] output = new byte[input.length];
        for (int k = 0, i = 0, j = 0; k < input.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + state[i]) & 0xFF;
            int swap = state[i];
            state[i] = state[j];
            state[j] = swap;
            output[k] = (byte) (input[k] ^ state[(state[i] + state[j]) & 0xFF]);
        }
        return output;
    }

    /** "a=1&b=2" into a map; values URL-decoded when asked (the form's own values are sent raw). */
    private static Map<String, String> split(String query, boolean urlDecode) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                String value = pair.substring(equals + 1);
                map.put(pair.substring(0, equals), urlDecode ? URLDecoder.decode(value, "UTF-8") : value);
            }
        }
        return map;
    }

    private Goods find(String id) {
        for (Goods goods : data.goods) {
            if (goods.id.equals(id)) {
                return goods;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(int status, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** The answer of the center/* routes: data is a list of one {msg}. */
    private static Map<String, Object> message(int status, String msg) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("msg", msg);
        return answer(status, msg, Collections.singletonList(item));
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void record(List<Map<String, String>> list, Map<String, String> params) {
        synchronized (list) {
            list.add(params);
        }
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        return body.toString("UTF-8");
    }

    private void sendJson(HttpExchange exchange, int code, Object answer) throws IOException {
        send(exchange, code, "application/json;charset=utf-8", gson.toJson(answer).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
