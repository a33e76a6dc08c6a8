// Stand-in of the app's servers (business API, uploads, picture search, counters, OAuth, 3D render) for tests: a loopback HTTP server over in-memory data.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A test calls {@link #start()} before the app makes its first request: it starts the one server of the JVM
 * (reloading the seed data) and points every base-URL setting at it. {@link #stop()} ends it; a later start binds
 * the same port again, because the app's Retrofit singletons keep the URL they were first built with.
 */
public class LocalServer {
    public static final String SEED = "seed.json";
    /** The settings this server sets: system property -> path under the server's base URL. */
    public static final String[][] SETTINGS = {
            {"midarel.api.baseUrl", "api/"},
            {"midarel.count.baseUrl", "count/"},
            {"midarel.upload.url", "upload"},
            {"midarel.picsearch.url", "picsearch"},
            {"midarel.fitting3d.baseUrl", "3d"},
            {"midarel.fitting3d.portalUrl", "portal"},
            {"midarel.qq.baseUrl", "qq/"},
            {"midarel.weibo.baseUrl", "weibo/"},
            {"midarel.wechat.baseUrl", "wechat/"},
    };
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mO44OCAFTEMLQkA9qhUAbHk/MUAAAAASUVORK5CYII=");

    private static LocalServer instance;
    private static int lastPort;

    private final HttpServer http;
    final String base;
    private volatile Api api;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server, or gives the running one fresh seed data, and points the settings at it. */
    public static synchronized LocalServer start() {
        if (instance != null) {
            instance.reset();
        } else {
            int port = lastPort != 0 ? lastPort : Integer.getInteger("localserver.port", 0);
            try {
                instance = new LocalServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("local server could not bind port " + port, e);
            }
            lastPort = instance.http.getAddress().getPort();
        }
        for (String[] s : SETTINGS) {
            System.setProperty(s[0], instance.base + s[1]);
        }
        return instance;
    }

    /** Drops all state and loads the seed data again. */
    public void reset() {
        try {
            api = new Api(new Store(base, loadSeed()));
        } catch (IOException e) {
            throw new IllegalStateException("seed data could not be read", e);
        }
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    public String getBaseUrl() {
        return base;
    }

    /** The last SMS code issued to this mobile (by any send-code call), or null. */
    public String getSmsCode(String mobile) {
        Store db = api.db;
        synchronized (db) {
            return db.smsCodes.get(mobile);
        }
    }

    /** A copy of a stored record (table e.g. "users", "companies", "products", "orders"), or null. */
    public JSONObject getRecord(String table, String id) {
        Store db = api.db;
        synchronized (db) {
            JSONObject o = db.get(table, id);
            return o == null ? null : o.clone();
        }
    }

    /** Copies of all records of a table, newest first. */
    public List<JSONObject> getRecords(String table) {
        Store db = api.db;
        synchronized (db) {
            List<JSONObject> r = new ArrayList<>();
            for (JSONObject o : db.list(table)) {
                r.add(o.clone());
            }
            return r;
        }
    }

    /** Counter hits received (count.php / stat.php / adv count), each its query map plus "path". */
    public List<Map<String, String>> getCounts() {
        Store db = api.db;
        synchronized (db) {
            return new ArrayList<>(db.counts);
        }
    }

    /** Publishes a new app release: what openapi.app.getnewversion answers from now on. */
    public void publishAppVersion(String version, int isForce, String appUrl) {
        Store db = api.db;
        synchronized (db) {
            JSONObject v = db.seed.getJSONObject("appVersion");
            v.put("packageVersion", version);
            v.put("isForce", isForce);
            v.put("appUrl", appUrl);
        }
    }

    /** Registers a third-party user that the OAuth stand-ins answer for this access token. */
    public void addOAuthUser(String accessToken, String openId, String unionId, String nickname, String avatar) {
        Store db = api.db;
        synchronized (db) {
            JSONObject u = new JSONObject(true);
            u.put("openid", openId);
            u.put("unionid", unionId);
            u.put("nickname", nickname);
            u.put("headimgurl", avatar);
            db.oauth.put(accessToken, u);
        }
    }

    private static JSONObject loadSeed() throws IOException {
        InputStream in = LocalServer.class.getResourceAsStream(SEED);
        if (in == null) {
            in = LocalServer.class.getResourceAsStream("/" + SEED);
        }
        byte[] bytes = in != null ? readAll(in) : Files.readAllBytes(Paths.get("stubs/server/localserver", SEED));
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            Map<String, byte[]> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), q, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Object reply;
            Api a = api;
            synchronized (a.db) {
                reply = route(a, path, q, files);
            }
            if (reply instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) reply);
            } else if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String text = reply instanceof String ? (String) reply : Store.json(reply);
                send(ex, 200, text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                        text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(Api api, String path, Map<String, String> q, Map<String, byte[]> files) {
        Store db = api.db;
        if (path.endsWith("/manager.json")) {
            return api.call(q);
        }
        if (path.startsWith("/img/")) {
            byte[] data = db.files.get(path.substring(5));
            return data != null ? data : PNG;
        }
        if (path.endsWith("/count.php") || path.endsWith("/stat.php")) {
            Map<String, String> hit = new LinkedHashMap<>(q);
            hit.put("path", path);
            db.counts.add(hit);
            return "1";
        }
        if (path.equals("/upload")) {
            return upload(db, q, files);
        }
        if (path.equals("/picsearch")) {
            return picSearch(db, q, files);
        }
        if (path.equals("/pay")) {
            // payment gateway stand-in: it takes no payment, the order stays unpaid
            return "<html><body>未支付 order " + q.get("orderId") + "</body></html>";
        }
        if (path.endsWith("/oauth2.0/me") || path.endsWith("/2/users/show.json") || path.contains("/sns/")) {
            return oauth(db, path, q);
        }
        if (path.startsWith("/3d/") || path.startsWith("/portal")) {
            return render(db, path, q, files);
        }
        return null;
    }

    /** Upload server: stores the file, answers {code, url}; a voice keeps its own code prefix. */
    private Object upload(Store db, Map<String, String> q, Map<String, byte[]> files) {
        JSONObject r = new JSONObject(true);
        if (q.get("userAuth") == null || q.get("modelCode") == null) {
            r.put("errMsg", "no auth");
            return r;
        }
        String code = ("true".equals(q.get("attachFlag")) && q.get("albumId") == null ? "voice" : "img") + db.nid();
        byte[] data = files.isEmpty() ? new byte[0] : files.values().iterator().next();
        db.files.put(code, data);
        r.put("code", code);
        r.put("url", base + "img/" + code);
        return r;
    }

    /** Picture search: finds products (indexType product) or patterns (pattern) of the category asked, newest first. */
    private Object picSearch(Store db, Map<String, String> q, Map<String, byte[]> files) {
        JSONObject r = new JSONObject(true);
        String picUrl = q.get("picurl");
        if (!files.isEmpty()) {
            String code = "img" + db.nid();
            db.files.put(code, files.values().iterator().next());
            picUrl = base + "img/" + code;
        }
        if (picUrl == null) {
            r.put("errMsg", "没有图片");
            return r;
        }
        r.put("picurl", picUrl);
        boolean pattern = "pattern".equals(q.get("indexType"));
        JSONArray products = new JSONArray();
        int max = q.get("totalcount") == null ? 30 : Integer.parseInt(q.get("totalcount"));
        for (JSONObject p : db.list(pattern ? "patterns" : "products")) {
            String cate = q.get("cate");
            if (products.size() < max && "0".equals(p.getString("isPrivate")) && "1".equals(p.getString("productStatus"))
                    && (cate == null || cate.isEmpty() || String.valueOf(p.getString("cateCode")).startsWith(cate))) {
                products.add(pattern ? db.patternView(p, null) : db.searchHit(p));
            }
        }
        r.put("products", products);
        return r;
    }

    /** QQ / Weibo / WeChat OAuth stand-ins: they answer with the user registered for the access token. */
    private Object oauth(Store db, String path, Map<String, String> q) {
        if (path.endsWith("/sns/oauth2/access_token")) {
            JSONObject r = new JSONObject(true);
            String code = q.get("code");
            if (code == null || !db.oauth.containsKey(code)) {
                r.put("errcode", 40029);
                r.put("errmsg", "invalid code");
                return r;
            }
            // The code is handed back as the access token and stays valid however often it is
            // sent, whereas WeChat issues a separate access token and accepts each code only once.
            r.put("access_token", code);
            r.put("expires_in", 7200);
            r.put("openid", db.oauth.get(code).getString("openid"));
            r.put("unionid", db.oauth.get(code).getString("unionid"));
            r.put("scope", "snsapi_userinfo");
            return r;
        }
        JSONObject u = db.oauth.get(q.get("access_token"));
        if (path.endsWith("/sns/userinfo")) {
            if (u == null) {
                JSONObject r = new JSONObject(true);
                r.put("errcode", 40001);
                r.put("errmsg", "invalid credential");
                return r;
            }
            return u;
        }
        if (path.endsWith("/oauth2.0/me")) {
            // The client_id here is always "local", where QQ answers with the app's own id, and
            // the unionid is included on every call rather than only when it is asked for.
            return u == null ? "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );\n"
                    : "callback( {\"client_id\":\"local\",\"openid\":\"" + u.getString("openid") + "\",\"unionid\":\""
                    + u.getString("unionid") + "\"} );\n";
        }
        JSONObject r = new JSONObject(true);
        if (u == null) {
            r.put("error_code", 21332);
            r.put("error", "invalid_access_token");
            return r;
        }
        r.put("id", u.getString("openid"));
        r.put("idstr", u.getString("openid"));
        r.put("screen_name", u.getString("nickname"));
        r.put("name", u.getString("nickname"));
        r.put("profile_image_url", u.getString("headimgurl"));
        r.put("avatar_large", u.getString("headimgurl"));
        r.put("avatar_hd", u.getString("headimgurl"));
        return r;
    }

    /** 3D render server stand-in: lists the seed models/fabrics/parts, keeps uploads, renders to a placeholder image. */
    private Object render(Store db, String path, Map<String, String> q, Map<String, byte[]> files) {
        JSONObject r = new JSONObject(true);
        String url = q.get("Url") == null ? "" : q.get("Url");
        if (path.endsWith("/FileUpload.dll") || path.endsWith("/FileUpload.dll/")) {
            String name = "upload_temp.jpeg";
            db.files.put("3d_" + q.get("uploadpath"), files.isEmpty() ? new byte[0] : files.values().iterator().next());
            return Store.json(q.get("uploadpath") + "/" + name);
        }
        if (path.endsWith("/FabricRender.dll/MainPage")) {
            String code = "render" + db.nid();
            db.files.put(code, PNG);
            r.put("imgBm", base + "img/" + code);
            r.put("imgZm", base + "img/" + code);
            r.put("MainScaling", q.get("MainScaling"));
            r.put("Scaling", q.get("Scaling"));
            return r;
        }
        JSONObject d = db.seed.getJSONObject("render");
        switch (url) {
            case "getAndroidmodel":
                r.put("data", d.getJSONArray("models"));
                return r;
            case "getAndroidfabric":
                r.put("data", d.getJSONArray("fabrics"));
                return r;
            case "getAndroidmodeldepart":
                r.put("data", d.getJSONObject("parts").getJSONArray(q.get("ModelGid")));
                return r;
            case "PostAndroidFabNewSave":
                if (!db.files.containsKey("3d_" + q.get("hdTempPath"))) {
                    return "{}";
                }
                String id = db.nid();
                JSONObject fabric = new JSONObject(true);
                fabric.put("gid", id);
                fabric.put("GlobGID", "g" + id);
                fabric.put("ccame", q.get("HDCFileName"));
                fabric.put("IsAutoScan", "0");
                fabric.put("imgurl", base + "img/3d_" + q.get("hdTempPath"));
                d.getJSONArray("fabrics").add(fabric);
                r.put("fabid", id);
                r.put("flobgid", "g" + id);
                return r;
            default:
                return null;
        }
    }

    // ---- plumbing ----

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? null : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                m.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is dropped
            }
        }
        return m;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + sep.length <= body.length; i++) {
            int j = 0;
            while (j < sep.length && body[i + j] == sep[j]) {
                j++;
            }
            if (j == sep.length) {
                marks.add(i);
                i += sep.length - 1;
            }
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + sep.length + 2, end = marks.get(m + 1) - 2;
            String head = "";
            int split = start;
            for (int i = start; i + 3 < end + 2; i++) {
                if (body[i] == '\r' && body[i + 1] == '\n' && body[i + 2] == '\r' && body[i + 3] == '\n') {
                    head = new String(body, start, i - start, StandardCharsets.UTF_8);
                    split = i + 4;
                    break;
                }
            }
            String name = attr(head, "name");
            if (name == null || end < split) {
                continue;
            }
            byte[] data = new byte[end - split];
            System.arraycopy(body, split, data, 0, data.length);
            if (attr(head, "filename") != null) {
                files.put(name, data);
            } else {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }
}
