// Backend replacement (not the real server): the app's REST API (ApiService) and its OSS bucket on localhost, with in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1:{@link #PORT} (the app's base_api_url / base_h5_url point there).
 * A failure answers a non-2xx status whose reason phrase is the message (UTF-8, e.g. "密码错误"):
 * the app shows response.message(). A plain HTTP/1.1 server on a socket, as the JDK's HttpServer
 * cannot set the reason phrase.
 *
 * Seeded: the demo user (a channel manager), phone 13800000000, password demo1234, with an Alipay withdraw account;
 * the app com.zallevio.app (app_id 1, WeChat app id wx5f1c0d2a9e7b3c41); one JD and one Taobao goods.
 *
 * Rules: an ad reported with isReward earns cash = base of its slot + eCPM * 50% / 1000 (yuan,
 * rounded down to 0.01) and points = cash * 10000 (1 point = 0.0001 yuan); the inviter gets 20% of
 * the cash as share commission. An ad fetched with isRedPacket=true puts its points into the red
 * packet instead, claimed later as cash reward. Wallet accounts: cash, coin, contribution (+1 per
 * rewarded ad); a withdrawal (walletType 0 cash, 1 coin, in yuan) takes one of the amount grades
 * from the balance. OSS: the SDK puts http://localhost:PORT/<object> (a host that is neither an OSS
 * domain nor an IP leaves the bucket out of the URL); objects are served back at url() + object.
 */
public class BackendServer {
    public static final int PORT = 18080;
    public static final String PACKAGE = "com.zallevio.app";
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "demo1234";
    public static final String OSS_KEY_ID = "local-key-id";

    static final BigDecimal POINT_RATE = new BigDecimal("0.0001");
    static final int[] LEVELS = {0, 3, 10, 30, 100, 300};
    // 广告位的基础奖励, 按 AdCodeType (type) 与 AdTaskType (taskType) 的值
    static final Map<Integer, BigDecimal> SLOT_BASE = Map.of(1, new BigDecimal("0.10"), 2, new BigDecimal("0.01"),
            3, new BigDecimal("0.02"), 4, BigDecimal.ZERO);
    static final Map<Integer, BigDecimal> TASK_BASE = Map.of(1, new BigDecimal("0.05"));
    static final List<BigDecimal> GRADES = List.of(new BigDecimal("0.3"), new BigDecimal("1"), new BigDecimal("5"),
            new BigDecimal("10"), new BigDecimal("50"));

    static class User {
        long id;
        String phone, password, nickName, avatar = "", openId;
        Long superior;
        boolean manage;
        LocalDate registered = LocalDate.now();
        BigDecimal redPacket = BigDecimal.ZERO;
    }

    record Entry(long user, String account, String source, BigDecimal amount, LocalDateTime at) {}

    record Sms(String phone, String code) {}

    record AdRecord(Long user, BigDecimal base, boolean redPacket, boolean reported) {}

    record Req(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {}

    record Res(int code, String reason, String type, byte[] body, String extra) {}

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req r);
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<String, Sms> sms = new LinkedHashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, AdRecord> ads = new HashMap<>();
    private final Map<String, Map<String, Object>> withdrawAccounts = new LinkedHashMap<>();
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Map<String, Object>> goods = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Object> appInfo = new LinkedHashMap<>();
    private final Map<String, Object> version = new LinkedHashMap<>();
    private final Map<String, Object> chatConfig = new LinkedHashMap<>();
    private long nextId = 10001;
    private ServerSocket socket;
    private ExecutorService pool;

    public BackendServer() {
        User demo = addUser(DEMO_PHONE, DEMO_PASSWORD, null);
        demo.nickName = "演示用户";
        demo.manage = true;
        demo.registered = LocalDate.now().minusDays(30);
        addAccount(DEMO_PHONE, "ALIPAY", "演示用户", DEMO_PHONE);
        addGoods("JD", "https://item.jd.com/100012043978.html", "京东 保温杯 500ml", new BigDecimal("59.90"));
        addGoods("TB", "https://m.tb.cn/h.5Z1mQ2x", "淘宝 纯棉T恤", new BigDecimal("39.00"));

        appInfo.put("appId", "1");
        appInfo.put("wxAppId", "wx5f1c0d2a9e7b3c41");
        appInfo.put("customerWeChat", "kefu_demo");
        appInfo.put("h5Version", "1");
        appInfo.put("isEnableRewardTask", true);
        appInfo.put("rewardTaskConfig", Map.of("type", "SYSTEM", "config", Map.of(), "enableRewardTask", true));
        appInfo.put("openAlipayAuth", false);
        appInfo.put("privacyProtocolUrl", "/protocol/privacy");
        appInfo.put("userProtocolUrl", "/protocol/user");
        appInfo.put("blacklistApp", List.of());
        for (String k : List.of("checkPhoneCode", "checkUsbDebug", "checkDevelopment", "checkBlacklistApp")) appInfo.put(k, false);
        for (String k : List.of("allowRootDevice", "allowEmulator", "allowCloner", "allowAccessibility", "allowEmptySimCard")) appInfo.put(k, true);
        appInfo.put("ossConfig", Map.of("accessKeyId", OSS_KEY_ID, "accessKeySecret", "local-key-secret",
                "endpoint", "http://localhost:" + PORT, "bucket", "app-bucket", "bucketDomain", "http://127.0.0.1:" + PORT));
        appInfo.put("navigation", Map.of("home", "/home", "points", "/points", "taskCentre", "/task"));
        appInfo.put("supportLoginModes", List.of("PASSWORD", "WX"));
        appInfo.put("shortVideoParams", Map.of("networkType", "4", "appId", "adset-app-1"));
        appInfo.put("shortMovieParams", Map.of());
        appInfo.put("positionConfig", new LinkedHashMap<>(Map.of("isShowDialogCloseInterstitial", true,
                "isShowDialogTopBanner", false, "isShowDialogBottomBanner", true,
                "navigationBottomBannerInterval", 30, "isShowNavigationBottomBanner", true)));
        publishVersion(1, "1", "首个版本", false);
        chatConfig.put("robots", List.of(Map.of("nickName", "小红", "avatar", ""), Map.of("nickName", "阿明", "avatar", ""),
                Map.of("nickName", "财神爷", "avatar", "")));
        chatConfig.put("config", Map.of("enable", true, "texts", List.of("大家好!", "刚领了一个红包", "看广告领红包啦"),
                "speakSpeed", 5, "feedAdInterval", 30, "redPacketInterval", 20));
        routes();
    }

    // ---- hooks for tests ----

    public String url() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Adds an account (password may be null: no password set), invited by inviterPhone (or null). */
    public synchronized User addUser(String phone, String password, String inviterPhone) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        u.superior = inviterPhone == null ? null : byPhone(inviterPhone).id;
        users.put(u.id, u);
        return u;
    }

    /** The WeChat code that the WeChat app hands over for the account with this phone, or for a WeChat user without an account (phone null). */
    public synchronized void registerWeChatCode(String code, String phone) {
        if (phone == null) {
            wxCodes.put(code, "openid-" + code);
            return;
        }
        User u = byPhone(phone);
        if (u.openId == null) u.openId = "openid-" + phone;
        wxCodes.put(code, u.openId);
    }

    /** The code of the last SMS sent to this phone. */
    public synchronized String smsCode(String phone) {
        return sms.values().stream().filter(s -> s.phone.equals(phone)).reduce((a, b) -> b).map(Sms::code).orElse(null);
    }

    /** Books an amount on an account (cash, coin, contribution) of a user, from a source (ad, reward, share, shop, withdraw). */
    public synchronized void credit(String phone, String account, String source, BigDecimal amount, LocalDateTime at) {
        ledger.add(new Entry(byPhone(phone).id, account, source, amount, at));
    }

    public synchronized void setRedPacket(String phone, BigDecimal amount) {
        byPhone(phone).redPacket = amount;
    }

    public synchronized long addAccount(String phone, String type, String name, String account) {
        long id = withdrawAccounts.size() + 1;
        withdrawAccounts.put(String.valueOf(id), new LinkedHashMap<>(Map.of("id", id, "userId", byPhone(phone).id,
                "type", type, "name", name, "account", account)));
        return id;
    }

    public synchronized void addGoods(String type, String link, String title, BigDecimal price) {
        goods.put(link, Map.of("type", type, "link", link, "title", title, "price", price,
                "commission", price.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.DOWN)));
    }

    public synchronized void publishVersion(int number, String versionCode, String content, boolean strong) {
        version.putAll(Map.of("id", (long) number, "version", number, "versionCode", versionCode, "content", content,
                "isStrongUpdate", strong, "downloadUrl", url() + "download/app-" + versionCode + ".apk"));
    }

    /** The app info served for com.zallevio.app; tests may change its entries (e.g. checkUsbDebug). */
    public Map<String, Object> appInfo() {
        return appInfo;
    }

    /** Stored OSS object by name, or null. */
    public byte[] object(String name) {
        return objects.get(name);
    }

    public synchronized List<Map<String, Object>> withdrawals() {
        return new ArrayList<>(withdrawals);
    }

    // ---- the API ----

    private void routes() {
        routes.put("POST /api/v2/auth/pwd/v2", r -> {
            JsonObject b = json(r);
            User u = users.values().stream().filter(x -> x.phone.equals(str(b, "phone"))).findFirst()
                    .orElseThrow(() -> new Fail(400, "账号不存在"));
            if (u.password == null) throw new Fail(400, "该账号未设置密码");
            if (!u.password.equals(str(b, "password"))) throw new Fail(400, "密码错误");
            return token(u);
        });
        routes.put("GET /api/v2/auth/wx_app/v2", r -> {
            String openId = wxCodes.get(r.query.get("code"));
            Map<String, Object> res = new HashMap<>();
            res.put("ok", openId != null);
            if (openId == null) {
                res.put("errorMsg", "微信授权失败");
                return res;
            }
            User u = users.values().stream().filter(x -> openId.equals(x.openId)).findFirst().orElse(null);
            res.put("settingPhone", u != null);
            if (u != null) res.put("authToken", token(u));
            return res;
        });
        routes.put("GET /api/sms/send", r -> {
            String phone = r.query.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式错误");
            String id = UUID.randomUUID().toString();
            sms.put(id, new Sms(phone, String.format("%06d", random.nextInt(1_000_000))));
            return id;
        });
        routes.put("POST /api/v2/auth/bind/wx/v2", r -> {
            JsonObject b = json(r);
            String openId = wxCodes.get(str(b, "wxCode"));
            if (openId == null) throw new Fail(400, "微信授权已失效");
            Sms s = sms.get(str(b, "smsCodeRequestId"));
            if (s == null || !s.phone.equals(str(b, "phone")) || !s.code.equals(str(b, "phoneCode")))
                throw new Fail(400, "验证码错误");
            sms.remove(str(b, "smsCodeRequestId"));
            User u = users.values().stream().filter(x -> x.phone.equals(s.phone)).findFirst().orElse(null);
            if (u == null) u = addUser(s.phone, null, null);
            if (u.openId != null && !u.openId.equals(openId)) throw new Fail(400, "该手机号已绑定其他微信");
            u.openId = openId;
            return token(u);
        });
        routes.put("GET /api/v1/user/info", r -> userInfo(user(r)));
        routes.put("PUT /api/v1/user/nickName", r -> {
            User u = user(r);
            String name = r.query.getOrDefault("nickName", "").trim();
            if (name.isEmpty() || name.length() > 16) throw new Fail(400, "昵称需为1到16个字");
            u.nickName = name;
            return Map.of("nickName", name);
        });
        routes.put("PUT /api/v1/user/avatar", r -> {
            User u = user(r);
            String avatar = r.query.getOrDefault("avatarUrl", "");
            if (avatar.isBlank()) throw new Fail(400, "头像地址不能为空");
            u.avatar = avatar;
            return Map.of("avatar", avatar);
        });
        routes.put("GET /api/user/wallet/statistics", r -> {
            User u = user(r);
            return Map.of("cash", stat(u, "cash", BigDecimal.ONE), "coin", stat(u, "coin", POINT_RATE),
                    "contribution", stat(u, "contribution", BigDecimal.ZERO));
        });
        routes.put("GET /api/user/wallet", r -> wallet(user(r)));
        routes.put("GET /api/user/wallet/getUserWalletInfoByAppId", r -> wallet(user(r)));
        routes.put("GET /api/user/wallet/ad/red/packet", r -> user(r).redPacket);
        routes.put("GET /api/user/wallet/receive/ad/red/packet", r -> {
            User u = user(r);
            BigDecimal cash = u.redPacket.multiply(POINT_RATE).setScale(2, RoundingMode.DOWN);
            if (cash.signum() <= 0) throw new Fail(400, "红包金额不足0.01元");
            u.redPacket = u.redPacket.subtract(cash.divide(POINT_RATE));
            ledger.add(new Entry(u.id, "cash", "reward", cash, LocalDateTime.now()));
            return cash;
        });
        routes.put("GET /api/user/wallet/getByDate", r -> report(user(r), r.query.getOrDefault("time", "")));
        routes.put("GET /api/team/info", r -> {
            User u = user(r);
            List<User> direct = invitees(u);
            LocalDate today = LocalDate.now();
            return Map.of("teamTotalCount", team(u), "shareCount", direct.size(),
                    "todayCount", direct.stream().filter(x -> x.registered.equals(today)).count(),
                    "yesterdayCount", direct.stream().filter(x -> x.registered.equals(today.minusDays(1))).count(),
                    "shareRule", "好友通过你的邀请码注册后成为你的团队成员; 好友每次看广告获得现金, 你得到其20%的分享佣金。");
        });
        routes.put("GET /api/user/account", r -> {
            long id = user(r).id;
            return withdrawAccounts.values().stream().filter(a -> a.get("userId").equals(id)).toList();
        });
        routes.put("GET /api/user/wallet/withdraw/setting", r -> {
            User u = user(r);
            int type = Integer.parseInt(r.query.getOrDefault("type", "0"));
            return Map.of("type", type, "amount", balanceYuan(u, type).setScale(2, RoundingMode.DOWN), "grades", GRADES,
                    "remark", "提现将在1-3个工作日内到账");
        });
        routes.put("POST /api/user/wallet/withdraw/apply", r -> {
            User u = user(r);
            JsonObject b = json(r);
            int type = b.has("walletType") ? b.get("walletType").getAsInt() : 0;
            BigDecimal amount = b.has("amount") ? b.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
            Map<String, Object> account = withdrawAccounts.get(str(b, "accountId"));
            if (account == null || !account.get("userId").equals(u.id)) throw new Fail(400, "提现账户不存在");
            if (GRADES.stream().noneMatch(g -> g.compareTo(amount) == 0)) throw new Fail(400, "提现金额无效");
            if (balanceYuan(u, type).compareTo(amount) < 0) throw new Fail(400, "余额不足");
            ledger.add(new Entry(u.id, type == 1 ? "coin" : "cash", "withdraw",
                    (type == 1 ? amount.divide(POINT_RATE).setScale(2) : amount).negate(), LocalDateTime.now()));
            Map<String, Object> w = Map.of("id", withdrawals.size() + 1L, "userId", u.id, "type", type, "amount", amount,
                    "accountId", account.get("id"), "status", "PENDING", "time", LocalDateTime.now().toString());
            withdrawals.add(w);
            return w;
        });
        routes.put("GET /api/app/v2", r -> {
            if (!PACKAGE.equals(r.query.get("packageName"))) throw new Fail(404, "应用不存在");
            return appInfo;
        });
        routes.put("GET /api/app/version", r -> version);
        routes.put("GET /api/app/chat/robot/config", r -> chatConfig);
        routes.put("GET /api/ad/getMediationCode", r -> {
            boolean task = r.query.containsKey("taskType");
            int type = Integer.parseInt(r.query.getOrDefault(task ? "taskType" : "type", "0"));
            BigDecimal base = (task ? TASK_BASE : SLOT_BASE).get(type);
            if (base == null) throw new Fail(404, "广告位不存在");
            User u = optionalUser(r);
            String id = "ad" + (ads.size() + 1);
            ads.put(id, new AdRecord(u == null ? null : u.id, base, "true".equals(r.query.get("isRedPacket")), false));
            // banner 位由穿山甲 (appType 1) 填充, 其余由聚合 (AdSet, appType 4)
            boolean csj = !task && type == 4;
            return Map.of("id", id, "requestId", id, "appType", csj ? "1" : "4", "appId", csj ? "csj-app-1" : "adset-app-1",
                    "codeId", (task ? "task-" : "pos-") + type, "userId", u == null ? "" : String.valueOf(u.id),
                    "taskType", task ? type : 0);
        });
        routes.put("POST /api/ad/v2/data/report", r -> {
            User u = user(r);
            JsonObject data = JsonParser.parseString(str(json(r), "data")).getAsJsonObject();
            AdRecord ad = ads.get(str(data, "recordId"));
            if (ad == null || (ad.user != null && ad.user != u.id)) throw new Fail(404, "广告记录不存在");
            if (ad.reported) return Map.of("isReward", false, "errorMsg", "奖励已发放");
            ads.put(str(data, "recordId"), new AdRecord(ad.user, ad.base, ad.redPacket, true));
            boolean watched = data.has("isReward") && data.get("isReward").getAsBoolean() && !data.has("errorCode");
            if (!watched) return Map.of("isReward", false, "errorMsg", data.has("errorMsg") ? str(data, "errorMsg") : "广告未看完, 没有奖励");
            BigDecimal ecpm = data.has("eCPM") ? data.get("eCPM").getAsBigDecimal() : BigDecimal.ZERO;
            BigDecimal cash = ad.base.add(ecpm.multiply(new BigDecimal("0.0005"))).setScale(2, RoundingMode.DOWN);
            BigDecimal points = cash.divide(POINT_RATE).setScale(2);
            LocalDateTime now = LocalDateTime.now();
            ledger.add(new Entry(u.id, "contribution", "ad", BigDecimal.ONE, now));
            if (ad.redPacket) {
                u.redPacket = u.redPacket.add(points);
                return Map.of("isReward", true, "cash", BigDecimal.ZERO.setScale(2), "points", points);
            }
            ledger.add(new Entry(u.id, "cash", "ad", cash, now));
            ledger.add(new Entry(u.id, "coin", "ad", points, now));
            BigDecimal share = cash.multiply(new BigDecimal("0.2")).setScale(2, RoundingMode.DOWN);
            if (u.superior != null && share.signum() > 0) ledger.add(new Entry(u.superior, "cash", "share", share, now));
            return Map.of("isReward", true, "cash", cash, "points", points);
        });
        routes.put("POST /api/hkdApi/tb/getTBClipboard", r -> {
            JsonObject b = json(r);
            Matcher m = Pattern.compile("https?://[^\\s】]+").matcher(str(b, "content"));
            Map<String, Object> g = m.find() ? goods.get(m.group()) : null;
            if (g == null || !g.get("type").equals(str(b, "type"))) throw new Fail(404, "未找到商品");
            return g;
        });
        routes.put("GET /api/app/security/bind/device/v3", r -> {
            String device = r.query.getOrDefault("deviceId", "");
            if (device.isEmpty()) throw new Fail(400, "设备id为空");
            return devices.computeIfAbsent(device, d -> "DC" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        });
    }

    private Map<String, Object> token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return Map.of("accessToken", t);
    }

    private User optionalUser(Req r) {
        for (String t : r.headers.getOrDefault("token", List.of())) {
            Long id = tokens.get(t);
            if (id != null) return users.get(id);
        }
        return null;
    }

    private User user(Req r) {
        User u = optionalUser(r);
        if (u == null) throw new Fail(401, "登录已失效, 请重新登录");
        return u;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElseThrow();
    }

    private List<User> invitees(User u) {
        return users.values().stream().filter(x -> Long.valueOf(u.id).equals(x.superior)).toList();
    }

    private int team(User u) {
        return invitees(u).stream().mapToInt(x -> 1 + team(x)).sum();
    }

    private Map<String, Object> userInfo(User u) {
        int count = invitees(u).size(), grade = 0;
        while (grade < LEVELS.length - 1 && count >= LEVELS[grade + 1]) grade++;
        Map<String, Object> m = new HashMap<>(Map.of("id", u.id, "nickName", u.nickName, "phone", u.phone, "avatar", u.avatar,
                "isPassword", u.password != null, "totalAmount", sum(u.id, "cash", e -> true), "nextAmount", SLOT_BASE.get(1),
                "isManage", u.manage, "shareCode", String.valueOf(u.id), "shareUrl", url() + "h5/share?code=" + u.id));
        m.putAll(Map.of("totalCount", count, "nextNumber", grade == LEVELS.length - 1 ? 0 : LEVELS[grade + 1] - count,
                "userLevel", Map.of("grade", grade)));
        if (u.superior != null) m.put("shareUser", Map.of("nickName", users.get(u.superior).nickName));
        return m;
    }

    private BigDecimal sum(long user, String account, Predicate<Entry> p) {
        return ledger.stream().filter(e -> e.user == user && e.account.equals(account)).filter(p)
                .map(Entry::amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private Map<String, Object> stat(User u, String account, BigDecimal currency) {
        LocalDate today = LocalDate.now();
        return Map.of("total", sum(u.id, account, e -> true),
                "yesterday", sum(u.id, account, e -> e.amount.signum() > 0 && e.at.toLocalDate().equals(today.minusDays(1))),
                "month", sum(u.id, account, e -> e.amount.signum() > 0 && YearMonth.from(e.at).equals(YearMonth.from(today))),
                "currency", currency);
    }

    private Map<String, Object> wallet(User u) {
        return Map.of("cash", sum(u.id, "cash", e -> true), "coin", sum(u.id, "coin", e -> true),
                "contribution", sum(u.id, "contribution", e -> true), "redPacket", u.redPacket);
    }

    private BigDecimal balanceYuan(User u, int type) {
        return type == 1 ? sum(u.id, "coin", e -> true).multiply(POINT_RATE) : sum(u.id, "cash", e -> true);
    }

    private Map<String, Object> report(User u, String time) {
        LocalDate today = LocalDate.now(), from, to = today.plusDays(1);
        switch (time) {
            case "today" -> from = today;
            case "week" -> from = today.with(DayOfWeek.MONDAY);
            case "month" -> from = today.withDayOfMonth(1);
            case "preMonth" -> {
                from = today.withDayOfMonth(1).minusMonths(1);
                to = today.withDayOfMonth(1);
            }
            default -> throw new Fail(400, "时间参数错误");
        }
        LocalDate start = from, end = to;
        Predicate<Entry> in = e -> !e.at.toLocalDate().isBefore(start) && e.at.toLocalDate().isBefore(end);
        return Map.of("cash", item(u, in, "ad", "reward"), "commission", item(u, in, "share", "shop"));
    }

    private Map<String, Object> item(User u, Predicate<Entry> in, String main, String extra) {
        BigDecimal a = sum(u.id, "cash", in.and(e -> e.source.equals(main)));
        BigDecimal b = sum(u.id, "cash", in.and(e -> e.source.equals(extra)));
        return Map.of("totalAmount", a.add(b), "amount", a, "extraAmount", b);
    }

    private static JsonObject json(Req r) {
        JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) throw new Fail(400, "请求体格式错误");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- OSS bucket: PUT stores, GET serves ----

    private Res oss(Req r) throws Exception {
        String name = r.path.replaceFirst("^/+", "");
        // Every method but PUT is answered as a read, so a DELETE returns the object instead of
        // removing it as OSS does.
        if (r.method.equals("PUT")) {
            String auth = r.headers.getOrDefault("authorization", List.of("")).get(0);
            // Only the key id prefix of the Authorization header is checked; the signature after
            // the colon is never verified, unlike OSS, which rejects a PUT whose signature does
            // not match.
            if (!auth.startsWith("OSS " + OSS_KEY_ID + ":")) throw new Fail(403, "AccessDenied");
            objects.put(name, r.body);
            String etag = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(r.body)).toUpperCase();
            return new Res(200, "OK", "text/plain", new byte[0], "ETag: \"" + etag + "\"\r\nx-oss-request-id: " + UUID.randomUUID() + "\r\n");
        }
        byte[] data = objects.get(name);
        // A missing object answers 404 with the plain text NoSuchKey as body and reason phrase,
        // where OSS answers with an XML error document carrying that code.
        if (data == null) throw new Fail(404, "NoSuchKey");
        // The content type is guessed only from a .png or .jpg ending; the Content-Type sent with
        // the PUT is not kept, whereas OSS serves back the type given at upload.
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Res(200, "OK", type, data, "");
    }

    // ---- HTTP/1.1 over a socket, one request per connection ----

    public synchronized void start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "backend-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public synchronized void stop() throws IOException {
        socket.close();
        pool.shutdownNow();
    }

    private void serve(Socket s) {
        try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            String[] line = readLine(in).split(" ");
            Map<String, List<String>> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                headers.computeIfAbsent(h.substring(0, i).trim().toLowerCase(), k -> new ArrayList<>()).add(h.substring(i + 1).trim());
            }
            byte[] body = readBody(in, headers);
            String[] target = line[1].split("\\?", 2);
            Map<String, String> query = new HashMap<>();
            if (target.length > 1) for (String p : target[1].split("&")) {
                String[] kv = p.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
            Res res = handle(new Req(line[0], decode(target[0].replace("+", "%2B")), query, headers, body));
            out.write(("HTTP/1.1 " + res.code + " " + res.reason + "\r\nContent-Type: " + res.type + "\r\nContent-Length: "
                    + res.body.length + "\r\n" + res.extra + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(res.body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // 连接中断
        }
    }

    private Res handle(Req r) {
        try {
            if (!r.path.startsWith("/api/")) return oss(r);
            Route route = routes.get(r.method + " " + r.path);
            if (route == null) throw new Fail(404, "接口不存在");
            Object v;
            synchronized (this) {
                v = route.handle(r);
            }
            return v instanceof String text
                    ? new Res(200, "OK", "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), "")
                    : new Res(200, "OK", "application/json; charset=utf-8", gson.toJson(v).getBytes(StandardCharsets.UTF_8), "");
        } catch (Fail f) {
            return new Res(f.code, f.getMessage(), "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8), "");
        } catch (Exception e) {
            return new Res(400, "请求参数错误", "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), "");
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        if (headers.containsKey("content-length")) return in.readNBytes(Integer.parseInt(headers.get("content-length").get(0)));
        if (!headers.getOrDefault("transfer-encoding", List.of("")).get(0).equalsIgnoreCase("chunked")) return new byte[0];
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
            b.write(in.readNBytes(n));
            readLine(in);
        }
        readLine(in);
        return b.toByteArray();
    }
}
