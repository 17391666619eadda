package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game's server (not the real one): a small HTTP server on 127.0.0.1 that
 * serves AccountApi's endpoints, the upload endpoint of AppNative.uploadFile and a form endpoint
 * for AppNative.appRequest, so the app can run against this machine.
 * <ul>
 * <li>POST pinpin/pinpin/accountRegister, login, logout, updateAccountPassword, updateNickname and
 * pinpin/ad/getAdConfig: form-encoded, answer {"code":0,"msg":..,"data":..}; any other code is a
 * refusal. Accounts and tokens are kept in memory.</li>
 * <li>POST upload: body = base64 text of a file, header "Authorization: UpToken &lt;token&gt;";
 * the token must be {@link #getUploadToken()} (one random token made per server). Stores the file
 * and answers {"key":..,"hash":..}. GET upload/&lt;key&gt; serves the stored file back, so the
 * upload domain is {@code getBaseUrl() + "upload/"}.</li>
 * <li>POST game/request: records the form fields (see {@link #getGameRequests()}) and echoes them
 * in data.</li>
 * </ul>
 * The ad config is the JSON file given at start, read again on each request.
 */
public class GameServer {

    /** Ad config used by {@link #main} when none is given (relative to the project root). */
    public static final String DEFAULT_AD_CONFIG = "stubs/gameserver/ad-config.json";

    private static final int CODE_OK = 0;
    private static final int CODE_REFUSED = 1;
    private static final int CODE_BAD_TOKEN = 401;
    private static final int LOGIN_WECHAT = 4;
    private static final int LOGIN_QQ = 5;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final File adConfigFile;
    private final String uploadToken = randomHex(16);
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> thirdPartyAccounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<Map<String, String>> gameRequests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;
    private File uploadDir;

    /** A user as the server answers it: the JSON keys of the app's UserInfo. */
    static class Account {
        @SerializedName("token") String token;
        @SerializedName("account") String account;
        @SerializedName("nickname") String nickname;
        @SerializedName("uuid") String uuid;
        @SerializedName("fu") String fu = "";
        @SerializedName("imei") String imei;
        @SerializedName("cid") String cid = "";
        @SerializedName("create_time") String createTime;
        @SerializedName("avatar") String avatar = "";
        @SerializedName("new_user") int newUser = 1;
        @SerializedName("visitor") int visitor = 0;
        @SerializedName("gold") int gold = 0;
        @SerializedName("is_vip") int isVip = 0;
        @SerializedName("extra_data") ExtraData extraData = new ExtraData();
        transient String password;
    }

    static class ExtraData {
        @SerializedName("server") Map<String, Long> server = new HashMap<>();
        @SerializedName("vip_expire_time") long vipExpireTime = 0;
    }

    public GameServer(File adConfigFile) {
        this.adConfigFile = adConfigFile;
    }

    public GameServer(String adConfigPath) {
        this(new File(adConfigPath));
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public void start(int port) throws IOException {
        uploadDir = Files.createTempDirectory("gameserver-upload").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The one upload token this server accepts ("Authorization: UpToken &lt;token&gt;"). */
    public String getUploadToken() {
        return uploadToken;
    }

    /** The form fields of each game/request call received so far, oldest first. */
    public List<Map<String, String>> getGameRequests() {
        synchronized (gameRequests) {
            return new ArrayList<>(gameRequests);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            File[] files = uploadDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            uploadDir.delete();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/upload/")) {
                download(exchange, path.substring("/upload/".length()));
            } else if (!"POST".equals(method)) {
                sendJson(exchange, 405, error(CODE_REFUSED, "method not allowed"));
            } else if (path.equals("/upload") || path.startsWith("/upload/")) {
                upload(exchange);
            } else {
                Map<String, String> form = readForm(exchange);
                sendJson(exchange, 200, api(path, form));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, error(CODE_REFUSED, "server error: " + e));
        } finally {
            exchange.close();
        }
    }

    /** Dispatches an API call by path and answers its Response JSON. */
    private JsonObject api(String path, Map<String, String> form) {
        switch (path) {
            case "/pinpin/pinpin/accountRegister":
                return register(form);
            case "/pinpin/pinpin/login":
                return login(form);
            case "/pinpin/pinpin/logout":
                return logout(form);
            case "/pinpin/pinpin/updateAccountPassword":
                return updatePassword(form);
            case "/pinpin/pinpin/updateNickname":
                return updateNickname(form);
            case "/pinpin/ad/getAdConfig":
                return adConfig();
            case "/game/request":
                gameRequests.add(form);
                return ok(gson.toJsonTree(form));
            default:
                return error(CODE_REFUSED, "unknown path " + path);
        }
    }

    private synchronized JsonObject register(Map<String, String> form) {
        String account = form.get("account");
        String password = form.get("password");
        String imei = form.get("imei");
        if (isEmpty(account) || isEmpty(password) || isEmpty(imei)) {
            return error(CODE_REFUSED, "账号、密码和设备号不能为空");
        }
        if (accounts.containsKey(account)) {
            return error(CODE_REFUSED, "账号已存在");
        }
        Account user = newAccount(account, imei);
        user.password = password;
        return ok(issueToken(user));
    }

    private synchronized JsonObject login(Map<String, String> form) {
        int loginType = parseInt(form.get("login_type"));
        Account user;
        if (loginType == LOGIN_WECHAT || loginType == LOGIN_QQ) {
            String code = form.get("code");
            if (isEmpty(code)) {
                return error(CODE_REFUSED, "授权码不能为空");
            }
            String binding = loginType + ":" + code;
            user = thirdPartyAccounts.get(binding);
            if (user == null) {
                String prefix = loginType == LOGIN_WECHAT ? "wx_" : "qq_";
                user = newAccount(prefix + randomHex(6), form.getOrDefault("imei", ""));
                thirdPartyAccounts.put(binding, user);
            } else {
                user.newUser = 0;
            }
        } else {
            user = accounts.get(form.getOrDefault("account", ""));
            if (user == null) {
                return error(CODE_REFUSED, "账号不存在");
            }
            if (user.password == null || !user.password.equals(form.get("password"))) {
                return error(CODE_REFUSED, "密码错误");
            }
            user.newUser = 0;
        }
        return ok(issueToken(user));
    }

    private synchronized JsonObject logout(Map<String, String> form) {
        Account user = tokens.remove(form.getOrDefault("token", ""));
        if (user == null) {
            return error(CODE_BAD_TOKEN, "登录已失效");
        }
        user.token = null;
        return ok(null);
    }

    private synchronized JsonObject updatePassword(Map<String, String> form) {
        Account user = tokens.get(form.getOrDefault("token", ""));
        if (user == null) {
            return error(CODE_BAD_TOKEN, "登录已失效");
        }
        if (!user.account.equals(form.get("account"))) {
            return error(CODE_REFUSED, "只能修改当前账号的密码");
        }
        if (isEmpty(form.get("password"))) {
            return error(CODE_REFUSED, "密码不能为空");
        }
        user.password = form.get("password");
        return ok(answer(user));
    }

    private synchronized JsonObject updateNickname(Map<String, String> form) {
        Account user = tokens.get(form.getOrDefault("token", ""));
        if (user == null) {
            return error(CODE_BAD_TOKEN, "登录已失效");
        }
        if (isEmpty(form.get("nickname"))) {
            return error(CODE_REFUSED, "昵称不能为空");
        }
        user.nickname = form.get("nickname");
        if (form.get("avatar") != null) {
            user.avatar = form.get("avatar");
        }
        return ok(answer(user));
    }

    /** Reads the ad config file again on each call, so a run can swap it. */
    private JsonObject adConfig() {
        try (Reader reader = Files.newBufferedReader(adConfigFile.toPath(), StandardCharsets.UTF_8)) {
            JsonElement config = JsonParser.parseReader(reader);
            if (!config.isJsonObject()) {
                return error(CODE_REFUSED, "ad config is not a JSON object");
            }
            return ok(config);
        } catch (IOException | RuntimeException e) {
            return error(CODE_REFUSED, "ad config unreadable: " + e.getMessage());
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.equals("UpToken " + uploadToken)) {
            JsonObject refused = new JsonObject();
            refused.addProperty("error", "bad token");
            sendJson(exchange, 401, refused);
            return;
        }
        byte[] data;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            data = Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            JsonObject refused = new JsonObject();
            refused.addProperty("error", "body is not base64");
            sendJson(exchange, 400, refused);
            return;
        }
        String key = randomHex(12);
        Files.write(new File(uploadDir, key).toPath(), data);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", sha1(data));
        sendJson(exchange, 200, answer);
    }

    private void download(HttpExchange exchange, String key) throws IOException {
        File file = new File(uploadDir, key);
        if (!key.matches("[0-9a-f]+") || !file.isFile()) {
            sendJson(exchange, 404, error(CODE_REFUSED, "no such key"));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private Account newAccount(String name, String imei) {
        Account user = new Account();
        user.account = name;
        user.nickname = name;
        user.imei = imei;
        user.uuid = UUID.randomUUID().toString();
        user.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        accounts.put(name, user);
        return user;
    }

    /** Gives the user a fresh token; the one it had before stops working. */
    private JsonElement issueToken(Account user) {
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = randomHex(16);
        tokens.put(user.token, user);
        return answer(user);
    }

    private JsonElement answer(Account user) {
        user.extraData.server.put("time", System.currentTimeMillis() / 1000);
        return gson.toJsonTree(user);
    }

    private JsonObject ok(JsonElement data) {
        JsonObject response = error(CODE_OK, "success");
        response.add("data", data);
        return response;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        return response;
    }

    /** The form fields of the body (urlencoded) and the query string. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        parseInto(form, exchange.getRequestURI().getRawQuery());
        parseInto(form, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return form;
    }

    private static void parseInto(Map<String, String> form, String encoded) {
        if (isEmpty(encoded)) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] body = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return hex(data);
    }

    private static String sha1(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
