// Stand-in: local replacement of the mall shop's backend server (api/v1/...), state in memory, seeded from stubs/backend/seed.json.
package cn.quaverex.mall.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The shop's backend on loopback. Every answer is {"code":200,"msg":...,"data":...}; any other code
 * is a refusal with its message. Protected endpoints (all but Passport/login) answer HTTP 403 without
 * a valid token in the Authorization header. Each account works on its own shop (member figures, store
 * and lists: the seed's shops by memberId). stop() then start() starts again from the seed.
 */
public final class MallServer {

    public static final int PAGE_SIZE = 10;
    /** Order states 0..3 as the order tabs name them; 4 is a cancelled order. */
    static final String[] ORDER_STATES = {"待付款", "待发货", "待收货", "待评价", "已取消"};
    static final long SMS_VALID_MS = 10 * 60 * 1000;

    private static HttpServer server;
    private static String base;
    private static JsonObject db;
    private static final Map<String, JsonObject> tokens = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, String[]> smsCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int uploads;
    private static volatile String lastSmsCode;

    private MallServer() {
    }

    /** Starts the server once on a free loopback port; returns its base URL, e.g. "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (server != null) {
            return base;
        }
        try {
            File dir = seedDir();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            String seed = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
            db = new JsonParser().parse(seed.replace("{base}", base)).getAsJsonObject();
            tokens.clear();
            files.clear();
            smsCodes.clear();
            lastSmsCode = null;
            File[] seeded = new File(dir, "files").listFiles();
            for (File f : seeded == null ? new File[0] : seeded) {
                files.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
            s.createContext("/", MallServer::handle);
            s.start();
            server = s;
            System.out.println("[MallServer] listening at " + base);
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("MallServer cannot start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent (Generic/sms), or null; tests read it instead of a phone. */
    public static String lastSmsCode() {
        return lastSmsCode;
    }

    /** stubs/backend under the working directory (the project root under Maven) or one of its parents. */
    private static File seedDir() throws IOException {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File dir = new File(d, "stubs/backend");
            if (new File(dir, "seed.json").isFile()) {
                return dir;
            }
        }
        throw new IOException("stubs/backend/seed.json not found from " + System.getProperty("user.dir"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String name = path.substring(7);
                send(ex, 200, name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", files.get(name));
            } else if (path.startsWith("/post/") && db.getAsJsonObject("posts").has(path.substring(6))) {
                JsonObject post = db.getAsJsonObject("posts").getAsJsonObject(path.substring(6));
                String title = post.get("title").getAsString();
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + post.get("content").getAsString() + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/v1/")) {
                String[] seg = path.substring(8).split("/", -1);
                String action = seg[0] + "/" + (seg.length > 1 ? seg[1] : "");
                JsonObject user = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
                if (user == null && !action.equals("Passport/login")) {
                    json(ex, 403, reply(403, "请先登录", null));
                    return;
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject r = api(action, seg.length > 2 ? seg[2] : "", query(ex.getRequestURI().getRawQuery()), body, type, user);
                json(ex, r == null ? 404 : 200, r == null ? reply(404, "接口不存在", null) : r);
            } else {
                json(ex, 404, reply(404, "不存在", null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, reply(500, "服务器错误：" + e, null));
        }
    }

    private static JsonObject api(String action, String arg, Map<String, String> q, byte[] body, String type, JsonObject user) {
        JsonObject in = new JsonObject();
        if (type != null && type.startsWith("application/json") && body.length > 0) {
            in = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject shop = user == null ? new JsonObject() : db.getAsJsonObject("shops").getAsJsonObject(user.get("memberId").getAsString());
        JsonObject member = shop.getAsJsonObject("member");
        JsonObject store = shop.getAsJsonObject("store");
        switch (action) {
            case "Passport/login":
                return login(in);
            case "Generic/sms": {
                String phone = q.containsKey("id") ? q.get("id") : user.get("telephone").getAsString();
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
                lastSmsCode = code;
                System.out.println("[MallServer] SMS code " + code + " to " + phone + " (tp " + q.get("tp") + ")");
                return reply(200, "验证码已发送", null);
            }
            case "Member/password":
            case "Member/pay":
                return changePassword(action.equals("Member/pay") ? "payPassword" : "password", in, user);
            case "Member/detail":
                return reply(200, "成功", member);
            case "Settlement/list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : shop.getAsJsonArray("orders")) {
                    int state = e.getAsJsonObject().get("orderState").getAsInt();
                    if (!q.containsKey("orderState") || q.get("orderState").equals(String.valueOf(state))) {
                        JsonObject o = e.getAsJsonObject().deepCopy();
                        o.addProperty("orderState", ORDER_STATES[state]);
                        list.add(o);
                    }
                }
                return reply(200, "成功", page(list, q));
            }
            case "Settlement/cancel":
            case "Settlement/deliver":
                return changeOrder(action.endsWith("cancel"), order(shop, arg), in);
            case "Logistics/companys":
                return reply(200, "成功", db.get("companys"));
            case "Logistics/settlement": {
                JsonObject order = order(shop, arg);
                if (order == null || !order.has("deliveryNo")) {
                    return reply(400, order == null ? "订单不存在" : "订单未发货", null);
                }
                JsonObject info = new JsonObject();
                for (String key : new String[]{"deliveryName", "deliveryNo", "logisticsItems"}) {
                    info.add(key, order.get(key));
                }
                return reply(200, "成功", info);
            }
            case "Coupon/list":
                return reply(200, "成功", page(shop.getAsJsonArray("coupons"), q));
            case "Coupon/create":
                return createCoupon(in, user, shop);
            case "Notice/list":
                return reply(200, "成功", page(shop.getAsJsonArray("notices"), q));
            case "Bill/list":
                return reply(200, "成功", page(shop.getAsJsonArray("bills"), q));
            case "Fund/list": {
                double totalIn = 0;
                double totalOut = 0;
                for (JsonElement e : shop.getAsJsonArray("funds")) {
                    double amount = e.getAsJsonObject().get("amount").getAsDouble();
                    totalIn += Math.max(amount, 0);
                    totalOut -= Math.min(amount, 0);
                }
                JsonObject info = new JsonObject();
                info.addProperty("totalIn", money(totalIn));
                info.addProperty("totalOut", money(totalOut));
                info.add("fundItems", page(shop.getAsJsonArray("funds"), q));
                return reply(200, "成功", info);
            }
            case "Distribution/list": {
                JsonArray list = new JsonArray();
                double sum = 0;
                for (JsonElement e : shop.getAsJsonArray("distributions")) {
                    if (!q.containsKey("state") || q.get("state").equals(e.getAsJsonObject().get("state").getAsString())) {
                        list.add(e);
                        sum += e.getAsJsonObject().get("amount").getAsDouble();
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("sumAmount", money(sum));
                info.add("distributionItems", page(list, q));
                return reply(200, "成功", info);
            }
            case "Feedback/list":
                return reply(200, "成功", page(shop.getAsJsonArray("feedbacks"), q));
            case "Feedback/create": {
                if (text(in, "title").isEmpty() || text(in, "description").isEmpty()) {
                    return reply(400, "标题和详情都不能为空", null);
                }
                JsonObject fb = new JsonObject();
                fb.addProperty("title", text(in, "title"));
                fb.addProperty("description", text(in, "description"));
                fb.addProperty("state", "待回复");
                fb.addProperty("createTime", now());
                insert(shop.getAsJsonArray("feedbacks"), fb);
                return reply(200, "提交成功", null);
            }
            case "Store/info":
                return reply(200, "成功", store);
            case "Store/edit":
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getKey().equals("merchantId")) {
                        store.add(e.getKey(), e.getValue());
                    }
                }
                return reply(200, "保存成功", null);
            case "Store/images": {
                JsonArray urls = new JsonArray();
                for (JsonElement e : shop.getAsJsonArray("storeImages")) {
                    urls.add(base + "files/" + e.getAsString());
                }
                return reply(200, "成功", urls);
            }
            case "Store/imageCreate": {
                JsonArray names = upload(body, type, "uploadFiles");
                if (names.size() == 0) {
                    return reply(400, "请选择图片", null);
                }
                shop.getAsJsonArray("storeImages").addAll(names);
                return reply(200, "上传成功", null);
            }
            case "Store/imageDelete": {
                JsonArray images = shop.getAsJsonArray("storeImages");
                int before = images.size();
                for (JsonElement url : in.has("deleteImageUrls") ? in.getAsJsonArray("deleteImageUrls") : new JsonArray()) {
                    String name = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
                    if (images.remove(new JsonPrimitive(name))) {
                        files.remove(name);
                    }
                }
                return images.size() < before ? reply(200, "删除成功", null) : reply(400, "图片不存在", null);
            }
            case "Store/editLogo": {
                if (!arg.equals(store.get("merchantId").getAsString())) {
                    return reply(404, "店铺不存在", null);
                }
                JsonArray names = upload(body, type, null);
                if (names.size() == 0) {
                    return reply(400, "请选择图片", null);
                }
                store.addProperty("logo", base + "files/" + names.get(0).getAsString());
                return reply(200, "上传成功", store.get("logo"));
            }
            case "Store/storeqr":
                return reply(200, "成功", store.get("storeQr"));
            case "Store/statistics": {
                JsonElement stat = shop.getAsJsonObject("statistics").get(String.valueOf(q.get("type")));
                return stat == null ? reply(400, "统计类型错误", null) : reply(200, "成功", stat);
            }
            case "Post/subject":
                return db.getAsJsonObject("posts").has(arg)
                        ? reply(200, "成功", new JsonPrimitive(base + "post/" + arg)) : reply(404, "文章不存在", null);
            case "Area/list":
                return reply(200, "成功", children(db.getAsJsonArray("areas"), arg, null));
            case "Category/list":
                return reply(200, "成功", children(db.getAsJsonArray("categories"), arg, q.get("categoryType")));
            default:
                return null;
        }
    }

    private static JsonObject login(JsonObject in) {
        for (JsonElement e : db.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("telephone").getAsString().equals(text(in, "userName"))
                    && account.get("password").getAsString().equals(text(in, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                JsonObject user = new JsonObject();
                for (String key : new String[]{"memberId", "title", "telephone", "headSrc", "merchantType"}) {
                    user.add(key, account.get(key));
                }
                user.addProperty("token", token);
                return reply(200, "登录成功", user);
            }
        }
        return reply(400, "用户名或密码错误", null);
    }

    /** Member/password and Member/pay: the code last sent to the member's telephone must match and be fresh. */
    private static JsonObject changePassword(String key, JsonObject in, JsonObject user) {
        String[] sent = smsCodes.get(user.get("telephone").getAsString());
        if (text(in, "newPassword").isEmpty()) {
            return reply(400, "密码不能为空", null);
        }
        if (sent == null || !sent[0].equals(text(in, "valiCode"))) {
            return reply(400, "验证码错误", null);
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            return reply(400, "验证码已过期", null);
        }
        smsCodes.remove(user.get("telephone").getAsString());
        user.addProperty(key, text(in, "newPassword"));
        return reply(200, "修改成功", null);
    }

    /** Cancel: only an unpaid order (state 0) becomes cancelled. Deliver: a paid order (state 1) gets its tracking and becomes shipped. */
    private static JsonObject changeOrder(boolean cancel, JsonObject order, JsonObject in) {
        if (order == null) {
            return reply(404, "订单不存在", null);
        }
        int state = order.get("orderState").getAsInt();
        if (cancel) {
            if (state != 0) {
                return reply(400, "当前订单状态不能取消", null);
            }
            order.addProperty("orderState", 4);
            return reply(200, "订单已取消", null);
        }
        if (state != 1) {
            return reply(400, "当前订单状态不能发货", null);
        }
        if (text(in, "deliveryNo").isEmpty()) {
            return reply(400, "物流单号不能为空", null);
        }
        if (!db.getAsJsonArray("companys").contains(in.get("deliveryName"))) {
            return reply(400, "请选择物流公司", null);
        }
        JsonObject line = new JsonObject();
        line.addProperty("context", "商家已发货，" + text(in, "deliveryName") + "已揽收");
        line.addProperty("ftime", now());
        JsonArray lines = new JsonArray();
        lines.add(line);
        order.addProperty("deliveryName", text(in, "deliveryName"));
        order.addProperty("deliveryNo", text(in, "deliveryNo"));
        order.add("logisticsItems", lines);
        order.addProperty("orderState", 2);
        return reply(200, "发货成功", null);
    }

    /**
     * The limits of CreateCouponAty, the pay password, and the balance: type 1 spends the cash amount,
     * type 2 the excellent (优贝金) balance, amount × num each.
     */
    private static JsonObject createCoupon(JsonObject in, JsonObject user, JsonObject shop) {
        JsonObject member = shop.getAsJsonObject("member");
        if (!user.get("payPassword").getAsString().equals(text(in, "payPassword"))) {
            return reply(400, "支付密码错误", null);
        }
        int day = in.get("day").getAsInt();
        int num = in.get("num").getAsInt();
        int consumption = in.get("consumption").getAsInt();
        int amount = in.get("amount").getAsInt();
        int couponType = in.get("couponType").getAsInt();
        if (couponType != 1 && couponType != 2) {
            return reply(400, "券类型错误", null);
        }
        if (day < 1 || num < 1 || amount < 1 || consumption < 0) {
            return reply(400, "输入不能为空！", null);
        }
        if (consumption > 10000) {
            return reply(400, "条件金额不能超过10000元！", null);
        }
        if (day > 90) {
            return reply(400, "有效期不能超过90天！", null);
        }
        if (amount > 10000) {
            return reply(400, "券金额不能超过10000元！", null);
        }
        if (num > 100) {
            return reply(400, "券数量不能超过100！", null);
        }
        if (couponType == 1 && consumption <= amount) {
            return reply(400, "发券金额大于条件金额，请修改后重试！", null);
        }
        String purse = couponType == 1 ? "amount" : "excellent";
        double balance = member.get(purse).getAsDouble() - (double) amount * num;
        if (balance < 0) {
            return reply(400, couponType == 1 ? "发券金额超过现金余额，请修改后重试！" : "发券金额超过优贝金余额，请修改后重试！", null);
        }
        member.addProperty(purse, balance);
        JsonObject fund = new JsonObject();
        fund.addProperty("currency", couponType == 1 ? "现金" : "优贝金");
        fund.addProperty("fundType", "发券");
        fund.addProperty("amount", -(double) amount * num);
        fund.addProperty("balance", balance);
        fund.addProperty("createTime", now());
        insert(shop.getAsJsonArray("funds"), fund);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("amount", amount);
        coupon.addProperty("consumption", consumption);
        coupon.addProperty("num", num);
        coupon.addProperty("giveNum", 0);
        coupon.addProperty("useNum", 0);
        coupon.addProperty("expiryNum", 0);
        coupon.addProperty("day", day);
        coupon.addProperty("couponType", couponType == 1 ? "现金券" : "优贝金券");
        insert(shop.getAsJsonArray("coupons"), coupon);
        return reply(200, "发券成功", null);
    }

    /** The shop's order of that id; another account's order is none. */
    private static JsonObject order(JsonObject shop, String id) {
        for (JsonElement e : shop.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Areas or categories under a parent id ("" or "0" is the top level), each with hasNext. */
    private static JsonArray children(JsonArray all, String parent, String categoryType) {
        String p = parent.isEmpty() ? "0" : parent;
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("parent").getAsString().equals(p)
                    && (categoryType == null || categoryType.equals(item.get("categoryType").getAsString()))) {
                JsonObject o = new JsonObject();
                o.add("id", item.get("id"));
                o.add("name", item.get("name"));
                boolean hasNext = false;
                for (JsonElement c : all) {
                    hasNext |= c.getAsJsonObject().get("parent").equals(item.get("id"));
                }
                o.addProperty("hasNext", hasNext);
                list.add(o);
            }
        }
        return list;
    }

    /** Page pageIndex (from 1) of PAGE_SIZE items. */
    private static JsonArray page(JsonArray all, Map<String, String> q) {
        int index = Math.max(1, q.containsKey("pageIndex") ? Integer.parseInt(q.get("pageIndex")) : 1);
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(all.size(), index * PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Stores the file parts of a multipart body (only those named {@code field} when given); returns their file names. */
    private static JsonArray upload(byte[] body, String type, String field) {
        JsonArray names = new JsonArray();
        if (type == null || !type.contains("boundary=")) {
            return names;
        }
        byte[] delim = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int headStart = pos + delim.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0 && (field == null || head.contains("name=\"" + field + "\""))) {
                String original = head.substring(fn + 10, head.indexOf('"', fn + 10));
                String name = "upload" + (++uploads) + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
                files.put(name, Arrays.copyOfRange(body, headEnd + 4, next));
                names.add(name);
            }
            pos = next + 2;
        }
        return names;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void insert(JsonArray list, JsonElement item) {
        list.add(item);
        for (int i = list.size() - 1; i > 0; i--) {
            list.set(i, list.get(i - 1));
        }
        list.set(0, item);
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
