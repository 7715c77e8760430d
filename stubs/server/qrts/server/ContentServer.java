// Stand-in for the app's content server (the real one can't be had): a small HTTP server on 127.0.0.1
// that answers every path of com.qr.qrts.data.common.Url with data from stubs/server/seed.json, and keeps
// accounts and per-user state in memory. It uses only the JDK and Gson, never the app's classes.
package qrts.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers {"code":1,"msg":…,"data":…} for the app's API paths (a code other than 1 with a message for a
 * wrong request), the raw update config, PNG images, WAV chapter audio and a few HTML pages.
 */
public final class ContentServer {
    /** The port of Url.BASE_URL in the app (written out here, since this class may not import the app). */
    public static final int PORT = 18080;
    static final String BASE = "http://127.0.0.1:" + PORT + "/";
    static final int PAGE = 10;
    static final String JSON = "application/json; charset=utf-8";
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();
    static final Pattern MENTION = Pattern.compile("@(\\S+)\\s*");
    /** 3x5 glyphs of the digits, top row first, bit 14 is the top-left pixel. */
    static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
    private static HttpServer http;

    /** Starts the server in this process with stubs/server/seed.json (or -Dqrts.seed=path); no-op when running. */
    public static synchronized void start() {
        start(System.getProperty("qrts.seed", "stubs/server/seed.json"));
    }

    public static synchronized void start(String seedPath) {
        if (http != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            ContentServer s = new ContentServer(new JsonParser().parse(
                    new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8)).getAsJsonObject());
            HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            h.createContext("/", s::serve);
            h.start();
            http = h;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server; its state is dropped, the next start begins again from the seed. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) start(args[0]); else start();
        System.out.println("content server at " + BASE + " (Ctrl-C stops it)");
    }

    interface Api {
        Object run(Req r) throws Exception;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final class U {
        long id;
        String phone, pwd, nick, avatar, openid, lastSign;
        int type, coin, voucher, signDays;
        final Map<Long, Long> shelf = new LinkedHashMap<>();
        final Map<Long, JsonObject> hist = new LinkedHashMap<>();
        final Set<Long> books = new HashSet<>(), chaps = new HashSet<>(), votes = new HashSet<>();
        final List<JsonObject> orders = new ArrayList<>(), tickets = new ArrayList<>(), spends = new ArrayList<>();
    }

    static final class Req {
        final String path;
        final Headers h;
        final Map<String, String> p = new HashMap<>();
        U u;
        String msg = "成功";

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath().substring(1);
            h = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery(), p);
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8), ct = h.getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                for (String part : body.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
                    int i = part.indexOf("name=\""), j = part.indexOf("\r\n\r\n");
                    if (i >= 0 && j >= 0) p.put(part.substring(i + 6, part.indexOf('"', i + 6)), part.substring(j + 4, part.length() - 2));
                }
            } else {
                form(body, p);
            }
        }

        String opt(String k) {
            return p.getOrDefault(k, "").trim();
        }

        String s(String k) {
            String v = opt(k);
            if (v.isEmpty()) throw new Fail(-1, "缺少参数 " + k);
            return v;
        }

        long l(String k) {
            return (long) num(s(k));
        }

        int page() {
            return p.containsKey("page") ? (int) Math.max(0, l("page")) : 0;
        }

        U u() {
            if (u == null) throw new Fail(-100, "请先登录");
            return u;
        }
    }

    final JsonObject seed;
    final Map<Long, JsonObject> books = new LinkedHashMap<>();
    final Map<Long, List<JsonObject>> chapters = new HashMap<>();
    final Map<Long, U> users = new LinkedHashMap<>();
    final Map<String, U> tokens = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>(), picCodes = new HashMap<>();
    final Map<String, Integer> failed = new HashMap<>();
    final Map<Long, Integer> searched = new HashMap<>();
    final Map<String, Api> api = new HashMap<>();
    long seq = 20001;

    private ContentServer(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            long id = lg(b, "id");
            List<JsonObject> cs = new ArrayList<>();
            for (int i = 1; i <= i(b, "cnum"); i++) {
                long cid = id * 1000 + i;
                cs.add(o("cid", cid, "bid", id, "title", "第" + i + "集", "url", BASE + "audio/" + cid + ".wav",
                        "sort", i, "index", i, "vip", i > i(b, "free") ? 1 : 0, "seconds", b.get("seconds")));
            }
            books.put(id, b);
            chapters.put(id, cs);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", seq);
            c.addProperty("fig", BASE + "img/avatar/c" + seq++ + ".png");
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            U u = new U();
            u.id = lg(j, "id");
            u.phone = s(j, "phone");
            u.pwd = s(j, "password");
            u.nick = s(j, "nickname");
            u.coin = i(j, "coin");
            u.voucher = i(j, "voucher");
            users.put(u.id, u);
        }
        routes();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON;
        byte[] out;
        try {
            Req r = new Req(ex);
            r.u = tokens.get(r.h.getFirst("QRTS-TOKEN"));
            Api a = api.get(r.path);
            if (a == null && r.path.indexOf('/') > 0) a = api.get(r.path.substring(0, r.path.indexOf('/') + 1));
            if (a == null) throw new Fail(-404, "没有这个接口：/" + r.path);
            Object data = a.run(r);
            if (data instanceof Raw) {
                type = ((Raw) data).type;
                out = ((Raw) data).body;
            } else {
                out = G.toJson(o("code", 1, "msg", r.msg, "data", data)).getBytes(UTF_8);
            }
        } catch (Fail f) {
            status = f.code == -404 ? 404 : 200;
            out = G.toJson(o("code", f.code, "msg", f.getMessage())).getBytes(UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = G.toJson(o("code", -500, "msg", "服务器错误：" + e)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void routes() {
        // ---- content
        api.put("api/system/config", r -> seed.get("config"));
        api.put("api/home", r -> {
            int sex;
            try {
                sex = Integer.parseInt(r.h.getFirst("QRTS-SEX"));
            } catch (NumberFormatException e) {
                sex = 0;
            }
            final int s = sex;
            JsonObject h = new JsonObject();
            for (JsonElement e : seed.getAsJsonArray("home")) {
                JsonArray a = e.getAsJsonArray();
                List<JsonObject> l = list(a.get(2).getAsString());
                // the listener's preferred sex first, popularity within
                if (s > 0) l.sort(Comparator.comparingInt(b -> i(b, "sex") == s ? 0 : 1));
                h.add(a.get(0).getAsString(), sec("name", a.get(1).getAsString(), a.get(2).getAsString(), l, a.get(3).getAsInt()));
            }
            h.add("freeData", freeSec());
            JsonArray ranks = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("ranks")) {
                String cate = e.getAsJsonArray().get(0).getAsString();
                ranks.add(sec("name", e.getAsJsonArray().get(1).getAsString(), cate, list(cate), 5));
            }
            h.add("rankData", ranks);
            JsonArray slides = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("slides")) {
                JsonObject sl = e.getAsJsonObject().deepCopy();
                sl.addProperty("pic", BASE + "img/slide/" + slides.size() + ".png");
                if (sl.has("url")) sl.addProperty("url", BASE + s(sl, "url"));
                slides.add(sl);
            }
            h.add("slide", slides);
            return h;
        });
        api.put("api/free", r -> {
            JsonArray f = seed.getAsJsonArray("free");
            JsonObject d = o("part1", freeSec());
            for (int i = 0; i < 2; i++) {
                JsonArray a = f.get(i).getAsJsonArray();
                d.add("part" + (i + 2), sec("title", a.get(0).getAsString(), a.get(1).getAsString(), list(a.get(1).getAsString()), a.get(2).getAsInt()));
            }
            return d;
        });
        api.put("api/book/more", r -> page(outs(list(r.s("cate"))), r.page()));
        api.put("api/book/rank", r -> {
            String cate = r.s("cate");
            for (JsonElement e : seed.getAsJsonArray("ranks"))
                if (e.getAsJsonArray().get(0).getAsString().equals(cate)) return page(outs(list(cate)), r.page());
            throw new Fail(-1, "没有这个榜单：" + cate);
        });
        api.put("api/book/type", r -> seed.get("classify"));
        api.put("api/book/type-books", r -> page(outs(books.values().stream()
                .filter(b -> is(r, "tid", s(b, "tid")) && is(r, "end", i(b, "end")) && is(r, "sex", i(b, "sex"))
                        && is(r, "vip", i(b, "vip") == 0 ? 0 : 1))
                .sorted(BY_VISIT).collect(Collectors.toList())), r.page()));
        api.put("api/book/search", r -> {
            String key = r.s("key").toLowerCase();
            List<JsonObject> l = books.values().stream()
                    .filter(b -> (s(b, "name") + " " + s(b, "author") + " " + s(b, "voice")).toLowerCase().contains(key))
                    .sorted(BY_VISIT).collect(Collectors.toList());
            if (r.page() == 0) for (JsonObject b : l) searched.merge(lg(b, "id"), 1, Integer::sum);
            return page(outs(l), r.page());
        });
        api.put("api/book/search-hot", r -> o("keys", outs(books.values().stream()
                .sorted(Comparator.comparingInt((JsonObject b) -> -searched.getOrDefault(lg(b, "id"), 0)).thenComparing(BY_VISIT))
                .limit(10).collect(Collectors.toList()))));
        api.put("api/book/guess", r -> o("records", outs(books.values().stream()
                .filter(b -> r.u == null || !r.u.shelf.containsKey(lg(b, "id")))
                .sorted(Comparator.comparingInt((JsonObject b) -> -i(b, "hot")).thenComparing(BY_VISIT))
                .limit(6).collect(Collectors.toList()))));
        api.put("api/book/profile", r -> {
            JsonObject b = book(r);
            b.addProperty("allvisit", lg(b, "allvisit") + 1);
            List<JsonObject> cs = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0 && cs.size() < 10; i--) {
                JsonObject c = comments.get(i);
                if (lg(c, "bid") != lg(b, "id")) continue;
                c = c.deepCopy();
                c.addProperty("is_vote", r.u != null && r.u.votes.contains(lg(c, "id")) ? 1 : 0);
                cs.add(c);
            }
            return o("bookInfo", out(b), "comments", cs);
        });
        api.put("api/book/catalog", r -> {
            JsonObject b = book(r);
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : chapters.get(lg(b, "id"))) {
                c = c.deepCopy();
                c.addProperty("unlock", unlocked(r.u, c) ? 1 : 0);
                cs.add(c);
            }
            return o("book", out(b), "chapters", cs);
        });
        api.put("api/book/share", r -> {
            JsonObject b = book(r), d = new JsonObject();
            JsonObject c = o("type", 2, "title", "《" + s(b, "name") + "》", "text", s(b, "title"),
                    "pic", BASE + "img/cover/" + lg(b, "id") + ".png", "url", BASE + "web/book?bid=" + lg(b, "id"));
            for (String k : new String[]{"weixin", "timeline", "qq", "qzone", "weibo"}) d.add(k, c);
            return d;
        });
        api.put("api/book/update", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : parse(r.s("books")).getAsJsonArray()) {
                JsonObject b = books.get(lg(e.getAsJsonObject(), "bid"));
                if (b != null && lg(b, "updateTime") > lg(e.getAsJsonObject(), "updateTime")) l.add(out(b));
            }
            return o("updatedData", l);
        });
        // ---- shelf and history
        api.put("api/book/add", r -> {
            U u = r.u();
            long bid = lg(book(r), "id");
            u.shelf.remove(bid);
            u.shelf.put(bid, System.currentTimeMillis());
            r.msg = "收藏成功";
            return null;
        });
        api.put("api/book/edit-status", r -> {
            U u = r.u();
            for (JsonElement e : parse(r.s("json")).getAsJsonArray()) {
                long bid = lg(e.getAsJsonObject(), "bid");
                if (!books.containsKey(bid)) throw new Fail(-1, "书籍不存在：" + bid);
                if (i(e.getAsJsonObject(), "addOrDel") == 0) u.shelf.remove(bid);
                else u.shelf.put(bid, System.currentTimeMillis());
            }
            return null;
        });
        api.put("api/user/books", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Long, Long> e : r.u().shelf.entrySet()) {
                JsonObject b = out(books.get(e.getKey()));
                b.addProperty("isAdd", true);
                b.addProperty("collectTime", e.getValue());
                l.add(0, b);
            }
            return o("records", l);
        });
        api.put("api/book/readlog", r -> {
            U u = r.u();
            long bid = lg(book(r), "id");
            u.hist.remove(bid);
            u.hist.put(bid, o("historyTime", System.currentTimeMillis(), "sort", r.l("sort"), "pid", r.l("pid"), "readwhole", r.opt("readwhole")));
            return null;
        });
        api.put("api/book/record", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Long, JsonObject> e : r.u().hist.entrySet()) {
                JsonObject b = out(books.get(e.getKey()));
                for (Map.Entry<String, JsonElement> f : e.getValue().entrySet()) b.add(f.getKey(), f.getValue());
                l.add(0, b);
            }
            return o("records", l.subList(0, Math.min(50, l.size())));
        });
        // ---- unlock, comments, feedback, sign-in
        api.put("api/unlock/chapter", r -> {
            U u = r.u();
            JsonObject b = book(r);
            long cid = r.l("cid");
            JsonObject c = chapters.get(lg(b, "id")).stream().filter(x -> lg(x, "cid") == cid).findFirst()
                    .orElseThrow(() -> new Fail(-1, "章节不存在"));
            if (i(b, "vip") != 2) throw new Fail(-3, i(b, "vip") == 3 ? "本书需要整本购买" : "本书免费，无需解锁");
            if (unlocked(u, c)) {
                r.msg = "本章已解锁";
                return null;
            }
            pay(u, i(b, "price"), "《" + s(b, "name") + "》" + s(c, "title"));
            u.chaps.add(cid);
            r.msg = "解锁成功";
            return null;
        });
        api.put("api/unlock/book", r -> {
            U u = r.u();
            JsonObject b = book(r);
            if (i(b, "vip") != 3) throw new Fail(-3, "本书不支持整本购买");
            if (!u.books.contains(lg(b, "id"))) pay(u, i(b, "price"), "《" + s(b, "name") + "》全本");
            u.books.add(lg(b, "id"));
            r.msg = "购买成功";
            return null;
        });
        api.put("api/comment/vote", r -> {
            U u = r.u();
            long id = r.l("comment_id"), act = r.l("act");
            JsonObject c = comments.stream().filter(x -> lg(x, "id") == id).findFirst().orElseThrow(() -> new Fail(-1, "评论不存在"));
            if (act != 0 && act != 1) throw new Fail(-1, "参数 act 只能是 0 或 1");
            if (act == 1 ? u.votes.add(id) : u.votes.remove(id)) c.addProperty("zan", i(c, "zan") + (act == 1 ? 1 : -1));
            return o("zan", c.get("zan"), "is_vote", act);
        });
        api.put("api/comment/send", r -> {
            U u = r.u();
            JsonObject b = book(r);
            long star = r.l("star");
            String mess = r.s("mess");
            if (star < 1 || star > 5) throw new Fail(-1, "评分只能是1到5星");
            if (mess.length() > 500) throw new Fail(-1, "评论不能超过500字");
            JsonArray ms = new JsonArray();
            Matcher m = MENTION.matcher(mess);
            while (m.find()) ms.add(o("nick", m.group(1)));
            String text = m.replaceAll("").trim();
            comments.add(o("id", seq++, "bid", lg(b, "id"), "nick", u.nick, "fig", avatar(u), "mess", text.isEmpty() ? mess : text,
                    "star", star, "zan", 0, "cretime", now(), "mentions", ms));
            r.msg = "评论成功";
            return null;
        });
        api.put("api/feedback", r -> {
            String c = r.s("content");
            if (c.length() > 500) throw new Fail(-1, "反馈不能超过500字");
            System.out.println("[feedback] user " + r.opt("uid") + ": " + r.opt("other"));
            r.msg = "感谢您的反馈";
            return null;
        });
        api.put("api/user/sign", r -> {
            U u = r.u();
            LocalDate today = LocalDate.now();
            if (today.toString().equals(u.lastSign)) throw new Fail(-1, "今天已经签到过了");
            u.signDays = today.minusDays(1).toString().equals(u.lastSign) ? u.signDays % 7 + 1 : 1;
            u.lastSign = today.toString();
            List<String> names = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("signRewards")) names.add(String.valueOf(e.getAsInt()));
            int got = seed.getAsJsonArray("signRewards").get(u.signDays - 1).getAsInt();
            u.voucher += got;
            ticket(u, "签到奖励", got);
            r.msg = "签到成功";
            return o("signReward7", names, "todaySignReward", names.get(u.signDays - 1),
                    "tomorrowSignReward", names.get(u.signDays % 7), "todaySignDay", u.signDays);
        });
        api.put("api/user/info", r -> user(r.u(), null));
        // ---- accounts
        api.put("api/login/phone-code", r -> {
            String phone = phone(r), type = r.s("type");
            U owner = byPhone(phone);
            if (!type.matches("reg|reset|bind")) throw new Fail(-1, "验证码类型错误：" + type);
            if (type.equals("reg") && owner != null) throw new Fail(-1, "该手机号已注册");
            if (type.equals("reset") && owner == null) throw new Fail(-1, "该手机号未注册");
            if (type.equals("bind") && r.u() != owner && owner != null) throw new Fail(-1, "该手机号已绑定其他账号");
            String code = String.format("%06d", RND.nextInt(1000000));
            smsCodes.put(type + phone, code);
            System.out.println("[SMS] " + phone + " " + type + " code: " + code);
            r.msg = "验证码已发送";
            return null;
        });
        api.put("api/login/picture-code", r -> {
            String code = String.format("%04d", RND.nextInt(10000));
            picCodes.put(device(r), code);
            System.out.println("[picture code] device " + device(r) + ": " + code);
            return new Raw("image/png", png(112, 40, (x, y) -> {
                int cx = (x - 8) / 6, cy = (y - 5) / 6, d = cx / 4, col = cx % 4;
                boolean on = x >= 8 && y >= 5 && cy < 5 && d < 4 && col < 3 && (DIGITS[code.charAt(d) - '0'] >> (14 - cy * 3 - col) & 1) == 1;
                return on ? 0x1E3A8A : (x * 7 + y * 13) % 23 == 0 ? 0x999999 : 0xF2F2F2;
            }));
        });
        api.put("api/login/mobile", r -> {
            String phone = r.s("phoneNum"), pwd = r.s("password"), dev = device(r);
            int fails = failed.getOrDefault(phone, 0);
            if (fails >= 2) {
                String want = picCodes.remove(dev);
                if (want == null || !want.equals(r.opt("pictureCode"))) throw new Fail(-10, "请输入正确的图片验证码");
            }
            U u = byPhone(phone);
            if (u == null || !pwd.equals(u.pwd)) {
                failed.put(phone, ++fails);
                throw fails >= 2 ? new Fail(-10, "手机号或密码错误，请输入图片验证码") : new Fail(-1, "手机号或密码错误");
            }
            failed.remove(phone);
            r.msg = "登录成功";
            return login(u);
        });
        api.put("api/login/register", r -> {
            String phone = phone(r), pwd = pwd(r);
            if (byPhone(phone) != null) throw new Fail(-1, "该手机号已注册");
            sms(r, "reg", phone);
            r.msg = "注册成功";
            return login(newUser(phone, pwd, "听友" + phone.substring(7)));
        });
        api.put("api/login/reset-password", r -> {
            String phone = phone(r), pwd = pwd(r);
            U u = byPhone(phone);
            if (u == null) throw new Fail(-1, "该手机号未注册");
            sms(r, "reset", phone);
            u.pwd = pwd;
            failed.remove(phone);
            r.msg = "密码已重置，请用新密码登录";
            return null;
        });
        api.put("api/login/bind-phone", r -> {
            U u = r.u();
            String phone = phone(r);
            long status = r.l("status");
            if (status != 0 && status != 1) throw new Fail(-1, "参数 status 错误");
            String pwd = status == 0 ? pwd(r) : u.pwd;
            U owner = byPhone(phone);
            if (owner != null && owner != u) throw new Fail(-1, "该手机号已绑定其他账号");
            sms(r, "bind", phone);
            u.phone = phone;
            u.pwd = pwd;
            r.msg = "绑定成功";
            return user(u, null);
        });
        api.put("api/login/wechat", platform(1));
        api.put("api/login/qq", platform(2));
        // ---- payment: orders are made and never paid
        api.put("api/pay/coin", r -> o("desc", seed.get("rechargeDesc"), "reward", "0",
                "is_first_order", r.u().orders.stream().anyMatch(x -> s(x, "label").equals("已支付")) ? 0 : 1,
                "default_chose", seed.get("rechargeDefault"), "bookcoin", seed.get("recharge")));
        api.put("api/pay/wechat", order("微信支付"));
        api.put("api/pay/ali", order("支付宝"));
        api.put("api/user/recharge-record", r -> page(newest(r.u().orders), r.page()));
        api.put("api/user/coupon-record", r -> page(newest(r.u().tickets), r.page()));
        // ---- raw bodies: update config, update package, images, audio, web pages
        api.put("api/update", r -> {
            JsonObject c = seed.getAsJsonObject("update").deepCopy();
            c.addProperty("downurl", BASE + "download/qrts-" + s(c, "versionCode") + ".apk");
            c.addProperty("sign", hex("MD5", updatePackage()));
            return new Raw(JSON, G.toJson(c).getBytes(UTF_8));
        });
        api.put("download/", r -> {
            if (!r.path.equals("download/qrts-" + s(seed.getAsJsonObject("update"), "versionCode") + ".apk"))
                throw new Fail(-404, "文件不存在");
            return new Raw("application/vnd.android.package-archive", updatePackage());
        });
        api.put("img/", r -> {
            int c = r.path.hashCode() & 0x7F7F7F | 0x404040;
            return new Raw("image/png", png(90, 120, (x, y) -> y > 90 ? 0xFFFFFF - c : c));
        });
        api.put("audio/", r -> {
            long cid = (long) num(r.path.substring(6).replace(".wav", ""));
            List<JsonObject> cs = chapters.get(cid / 1000);
            if (cs == null || cid % 1000 < 1 || cid % 1000 > cs.size()) throw new Fail(-404, "音频不存在");
            return new Raw("audio/wav", wav(i(cs.get(0), "seconds")));
        });
        api.put("web/", r -> {
            String name = r.path.substring(4), body;
            JsonObject pages = seed.getAsJsonObject("pages");
            if (name.equals("consume")) {
                StringBuilder sb = new StringBuilder("<h3>消费记录</h3>");
                if (r.u == null) sb.append("<p>请先登录</p>");
                else if (r.u.spends.isEmpty()) sb.append("<p>暂无消费记录</p>");
                for (JsonObject s : r.u == null ? new ArrayList<JsonObject>() : newest(r.u.spends))
                    sb.append("<p>").append(s(s, "time")).append(' ').append(s(s, "what")).append("：")
                            .append(s(s, "coin")).append("听币 ").append(s(s, "voucher")).append("听券</p>");
                body = sb.toString();
            } else if (name.equals("book")) {
                JsonObject b = book(r);
                body = "<h3>" + s(b, "name") + "</h3><img src=\"" + BASE + "img/cover/" + lg(b, "id") + ".png\"><p>"
                        + s(b, "author") + " 著，" + s(b, "voice") + " 演播</p><p>" + s(b, "title") + "</p>";
            } else if (pages.has(name)) {
                body = s(pages, name);
            } else {
                throw new Fail(-404, "页面不存在");
            }
            return new Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>奇热听书</title></head><body>"
                    + body + "</body></html>").getBytes(UTF_8));
        });
    }

    // ---- helpers

    static final Comparator<JsonObject> BY_VISIT = Comparator.comparingLong(b -> -lg(b, "allvisit"));

    /** Books of a section, more list or rank, most listened first (qianLi: newest first). */
    List<JsonObject> list(String cate) {
        Predicate<JsonObject> f;
        boolean tag = false;
        switch (cate) {
            case "zuiRe": f = b -> true; break;
            case "wanJie": f = b -> i(b, "end") == 1; break;
            case "qianLi": f = b -> i(b, "end") == 0; break;
            case "nanSheng": f = b -> i(b, "sex") == 1; break;
            case "nvSheng": f = b -> i(b, "sex") == 2; break;
            case "mianFei": f = b -> i(b, "vip") == 0; break;
            default: tag = true; f = b -> b.getAsJsonArray("tags").contains(new JsonPrimitive(cate));
        }
        List<JsonObject> l = books.values().stream().filter(f).sorted(cate.equals("qianLi")
                ? Comparator.comparingLong((JsonObject b) -> -lg(b, "updateTime")) : BY_VISIT).collect(Collectors.toList());
        if (tag && l.isEmpty()) throw new Fail(-1, "没有这个分类：" + cate);
        return l;
    }

    JsonObject sec(String nameKey, String name, String cate, List<JsonObject> l, int n) {
        return o(nameKey, name, "moreId", cate, "data", outs(l.subList(0, Math.min(n, l.size()))));
    }

    /** The limited-time free books: one group of the seed's limitFree per day, free until midnight. */
    List<JsonObject> limitFree() {
        JsonArray a = seed.getAsJsonArray("limitFree");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a.get((int) (LocalDate.now().toEpochDay() % a.size())).getAsJsonArray()) l.add(books.get(e.getAsLong()));
        return l;
    }

    JsonObject freeSec() {
        return o("name", seed.get("freeName"), "moreId", "mianFei", "data", outs(limitFree()),
                "freeEndTime", LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    JsonObject out(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("thumb", BASE + "img/cover/" + lg(b, "id") + ".png");
        o.addProperty("timeFree", limitFree().contains(b));
        return o;
    }

    List<JsonObject> outs(Collection<JsonObject> bs) {
        return bs.stream().map(this::out).collect(Collectors.toList());
    }

    JsonObject book(Req r) {
        JsonObject b = books.get(r.l("bid"));
        if (b == null) throw new Fail(-1, "书籍不存在");
        return b;
    }

    boolean unlocked(U u, JsonObject c) {
        return i(c, "vip") == 0 || u != null && (u.books.contains(lg(c, "bid")) || u.chaps.contains(lg(c, "cid")));
    }

    /** Vouchers are spent first, coins for the rest; refused when both together fall short. */
    void pay(U u, int price, String what) {
        if (u.coin + u.voucher < price) throw new Fail(-1, "余额不足，请先充值");
        int v = Math.min(u.voucher, price);
        u.voucher -= v;
        u.coin -= price - v;
        u.spends.add(o("time", now(), "what", what, "coin", price - v, "voucher", v));
    }

    void ticket(U u, String title, int n) {
        u.tickets.add(o("title", title, "num", String.valueOf(n), "cdate", LocalDate.now().toString(), "edate", LocalDate.now().plusDays(30).toString()));
    }

    static boolean is(Req r, String k, Object v) {
        String p = r.opt(k);
        return p.isEmpty() || p.equals("all") || p.equals(String.valueOf(v));
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> n = new ArrayList<>(l);
        Collections.reverse(n);
        return n;
    }

    static JsonObject page(List<JsonObject> all, int page) {
        int from = Math.min(all.size(), page * PAGE), to = Math.min(all.size(), from + PAGE);
        return o("records", all.subList(from, to), "itemsNum", all.size(), "perNum", PAGE);
    }

    U byPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    U newUser(String phone, String pwd, String nick) {
        U u = new U();
        u.id = seq++;
        u.phone = phone;
        u.pwd = pwd;
        u.nick = nick;
        users.put(u.id, u);
        int gift = seed.get("newUserVoucher").getAsInt();
        u.voucher += gift;
        ticket(u, "新用户礼包", gift);
        return u;
    }

    JsonObject login(U u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return user(u, token);
    }

    JsonObject user(U u, String token) {
        return o("id", u.id, "token", token, "mobile", u.phone, "nickname", u.nick, "avatar", avatar(u), "type", u.type,
                "bookcoin", String.valueOf(u.coin), "bookvoucher", String.valueOf(u.voucher),
                "is_sign", LocalDate.now().toString().equals(u.lastSign) ? 1 : 0);
    }

    static String avatar(U u) {
        return u.avatar != null ? u.avatar : BASE + "img/avatar/" + u.id + ".png";
    }

    static String device(Req r) {
        String d = r.h.getFirst("QRTS-DEVICEID");
        return d == null ? "" : d;
    }

    static String phone(Req r) {
        String p = r.s("phoneNum");
        if (!p.matches("1\\d{10}")) throw new Fail(-1, "手机号格式不正确");
        return p;
    }

    static String pwd(Req r) {
        String p = r.s("password");
        if (p.length() < 6) throw new Fail(-1, "密码至少6位");
        return p;
    }

    void sms(Req r, String type, String phone) {
        if (!r.s("verifyCode").equals(smsCodes.get(type + phone))) throw new Fail(-1, "短信验证码错误");
        smsCodes.remove(type + phone);
    }

    /** WeChat (1, keyed by unionid) and QQ (2, keyed by openid) login; the md5 is checked as the app signs it. */
    Api platform(int type) {
        return r -> {
            JsonObject j = parse(r.s("json")).getAsJsonObject();
            String key = s(j, type == 1 ? "unionid" : "openid"), oid = type + ":" + key;
            if (key.isEmpty() || !hex("MD5", (key + "MD5_SALT_PLACEHOLDER").getBytes(UTF_8)).equalsIgnoreCase(s(j, "md5")))
                throw new Fail(-2, "签名错误");
            U u = users.values().stream().filter(x -> oid.equals(x.openid)).findFirst().orElse(null);
            if (u == null) {
                u = newUser(null, null, s(j, "nickname"));
                u.type = type;
                u.openid = oid;
                u.avatar = s(j, "headimgurl").isEmpty() ? null : s(j, "headimgurl");
            }
            r.msg = "登录成功";
            return login(u);
        };
    }

    /** Checks the sign the app makes (SHA256Encrypt.encryptPayRequest) and the package, then records an unpaid order. */
    Api order(String way) {
        return r -> {
            U u = r.u();
            String fee = r.s("fee"), time = r.s("timestamp"), reward = r.opt("reward");
            String signed = r.opt("product") + r.opt("detail") + fee + time
                    + (reward.equals("2") || reward.equals("3") ? "" : r.opt("month")) + reward + "<SIGN_SALT>";
            if (!hex("SHA-256", signed.getBytes(UTF_8)).equalsIgnoreCase(r.s("sign"))) throw new Fail(-2, "签名错误");
            JsonObject pack = null;
            for (JsonElement e : seed.getAsJsonArray("recharge"))
                if (Math.round(num(s(e.getAsJsonObject(), "price")) * 100) == Math.round(num(fee))) pack = e.getAsJsonObject();
            if (pack == null) throw new Fail(-1, "没有这个充值档位");
            String no = "QR" + System.currentTimeMillis() + seq++;
            u.orders.add(o("out_trade_no", no, "payment", way, "label", "待支付", "desc", s(pack, "detail"), "mdate", now()));
            System.out.println("[pay] order " + no + " of user " + u.id + ": " + way + " " + fee + " fen, waiting for payment");
            // The Alipay branch returns an unsigned query string of order number, fee and subject;
            // the Alipay SDK's pay call expects an order string signed with the merchant's private
            // key, carrying sign and sign_type fields, so a real Alipay client would not accept
            // this one.
            if (way.equals("支付宝"))
                return o("out_trade_no", no, "str", "out_trade_no=" + no + "&total_fee=" + fee + "&subject=" + s(pack, "product"));
            String nonce = Long.toHexString(RND.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String appId = s(seed, "wechatAppId");
            // partnerId is a fixed text and sign is a SHA-256 of the four values run together;
            // WeChat Pay instead expects the merchant number, a package field and a signature over
            // the sorted key=value pairs made with the merchant API key, so the WeChat client
            // would refuse this request.
            return o("appId", appId, "partnerId", "stand-in", "prepayId", no, "nonceStr", nonce, "timeStamp", ts,
                    "sign", hex("SHA-256", (appId + no + nonce + ts).getBytes(UTF_8)));
        };
    }

    /** The app's own package, as the build's aapt step makes it (or -Dqrts.update=path). */
    byte[] updatePackage() throws IOException {
        Path apk = Paths.get(System.getProperty("qrts.update", "target/resources.ap_"));
        if (!Files.isRegularFile(apk)) {
            System.out.println("[update] no update package at " + apk.toAbsolutePath() + ": build the app first");
            throw new Fail(-404, "升级包不存在");
        }
        return Files.readAllBytes(apk);
    }

    static byte[] png(int w, int h, IntBinaryOperator px) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, px.applyAsInt(x, y));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /** A 440 Hz tone, 8 kHz 8-bit mono PCM. */
    static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(UTF_8)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    static String hex(String algorithm, byte[] data) throws Exception {
        return String.format("%0" + (MessageDigest.getInstance(algorithm).getDigestLength() * 2) + "x",
                new BigInteger(1, MessageDigest.getInstance(algorithm).digest(data)));
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonElement parse(String s) {
        try {
            return new JsonParser().parse(s);
        } catch (JsonParseException e) {
            throw new Fail(-1, "JSON 格式错误");
        }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(-1, "不是数字：" + s);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static long lg(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    static int i(JsonObject o, String k) {
        return (int) lg(o, k);
    }
}
