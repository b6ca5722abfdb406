package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import backend.BackendServer.Req;

/**
 * The backend stand-in's state and endpoints (paths as in network/HttpParams, JSON names as the app's VO getters
 * read them). State lives in memory, seeded from data.json; every reply is computed from the request and the state.
 * Coins come only from check-in, task rewards and the redeem codes data.json lists; nothing marks an order paid.
 */
class Api {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String VIDEO_UNLOCK = "4", CHAPTER_UNLOCK = "5";

    private final ObjectNode seed;
    private final List<ObjectNode> users, videos, books, tags, posts, remarks, comments;
    private final List<ObjectNode> bills = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>(), visitors = new HashMap<>(), external = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, ObjectNode> orders = new LinkedHashMap<>(), watched = new LinkedHashMap<>(), reads = new LinkedHashMap<>();
    /** Per-user facts as keys: like, fav, ep (unlocked episode), ch (unlocked chapter), shelf, postLike, sign, task, code. */
    private final Set<String> marks = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    Api(ObjectNode seed) {
        this.seed = seed;
        users = list("users");
        videos = list("videos");
        books = list("books");
        tags = list("tags");
        posts = list("posts");
        remarks = list("remarks");
        comments = list("comments");
    }

    private List<ObjectNode> list(String name) {
        List<ObjectNode> l = new ArrayList<>();
        seed.withArray(name).forEach(n -> l.add((ObjectNode) n));
        return l;
    }

    // ---- envelope ----

    static ObjectNode ok() {
        return BackendServer.JSON.createObjectNode().put("code", 200).put("msg", "success");
    }

    static ObjectNode fail(int code, String msg) {
        return BackendServer.JSON.createObjectNode().put("code", code).put("msg", msg);
    }

    private static ObjectNode data(JsonNode d) {
        ObjectNode r = ok();
        r.set("data", d);
        return r;
    }

    private static ObjectNode o() {
        return BackendServer.JSON.createObjectNode();
    }

    private static ArrayNode arr(List<? extends JsonNode> l) {
        return BackendServer.JSON.createArrayNode().addAll(l);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Honours pageNum (from 1) and pageSize (default 10). */
    private static ArrayNode page(List<? extends JsonNode> l, Req r) {
        long n = Math.max(1, num(String.valueOf(r.param("pageNum")))), size = num(String.valueOf(r.param("pageSize")));
        if (size <= 0) size = 10;
        int from = (int) Math.min(l.size(), (n - 1) * size);
        return arr(l.subList(from, (int) Math.min(l.size(), from + size)));
    }

    private static ObjectNode find(List<ObjectNode> l, String key, long id) {
        return l.stream().filter(n -> n.path(key).asLong() == id).findFirst().orElse(null);
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private String today() {
        return LocalDate.now().toString();
    }

    // ---- users ----

    private ObjectNode user(long id) {
        return find(users, "id", id);
    }

    private ObjectNode newUser(String name) {
        int id = users.stream().mapToInt(u -> u.path("id").asInt()).max().orElse(0) + 1;
        StringBuilder code = new StringBuilder();
        while (code.length() < 6) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        ObjectNode u = o().put("id", id).put("userName", name == null ? "User" + id : name).put("userSex", 2)
                .put("invitationCode", code.toString()).put("dcoins", 0);
        users.add(u);
        return u;
    }

    /** The token's user; without a (valid) token, the visitor user of the VISITOR-ID, made on first sight. */
    private ObjectNode me(Req r) {
        Integer id = r.token == null ? null : tokens.get(r.token);
        if (id == null && r.visitorId != null && !r.visitorId.isEmpty())
            id = visitors.computeIfAbsent(r.visitorId, v -> newUser(null).put("visitor", true).path("id").asInt());
        return id == null ? null : user(id);
    }

    private ObjectNode userJson(ObjectNode u) {
        ObjectNode j = o();
        for (String k : new String[]{"id", "userName", "userImg", "userSex", "userAgeRange", "userEmail", "dcoins"})
            j.set(k, u.get(k));
        return j.set("invitationCode", u.get("boundCode")); // the app shows and binds the inviter's code; the own one is for others to type
    }

    private ObjectNode shortUser(long id) {
        ObjectNode u = user(id), j = o().put("id", id).put("userName", u == null ? "Deleted user" : u.path("userName").asText());
        return j.set("userImg", u == null ? null : u.get("userImg"));
    }

    private ObjectNode signIn(ObjectNode u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.path("id").asInt());
        return ok().put("token", token);
    }

    private void credit(ObjectNode u, int coins, String billTag, ObjectNode extra) {
        u.put("dcoins", u.path("dcoins").asInt() + coins);
        ObjectNode bill = o().put("id", ++seq).put("shortUserId", u.path("id").asInt()).put("billTag", billTag)
                .put("billType", coins >= 0 ? "1" : "2").put("coinNum", Math.abs(coins)).put("createTime", now());
        if (extra != null) bill.setAll(extra);
        bills.add(0, bill);
    }

    // ---- videos ----

    private ObjectNode video(ObjectNode v) {
        long id = v.path("videoId").asLong();
        long likes = marks.stream().filter(m -> m.startsWith("like:") && num(m.substring(m.lastIndexOf(':') + 1)) / 100 == id).count();
        return o().put("videoId", id).put("videoName", v.path("videoName").asText()).put("videoIntroduction", v.path("videoIntroduction").asText())
                .put("videoImg", "/img/video" + id + ".png").put("videoSum", v.path("episodes").asInt())
                .put("isComplete", v.path("isComplete").asText()).put("videoLike", v.path("videoLike").asLong() + likes)
                .put("createTime", v.path("createTime").asLong());
    }

    private ObjectNode episodeVideo(long numberId) {
        ObjectNode v = find(videos, "videoId", numberId / 100);
        return v != null && numberId % 100 >= 1 && numberId % 100 <= v.path("episodes").asInt() ? v : null;
    }

    private boolean playable(ObjectNode v, long numberId, ObjectNode u) {
        return numberId % 100 <= v.path("freeEpisodes").asInt() || u != null && marks.contains("ep:" + u.path("id") + ":" + numberId);
    }

    private long count(String prefix, String suffix) {
        return marks.stream().filter(m -> m.startsWith(prefix) && m.endsWith(suffix)).count();
    }

    /** An episode as BaseVideo/DiscoverVideo read it; a locked episode carries no media url. */
    private ObjectNode episode(ObjectNode v, long numberId, ObjectNode u) {
        int number = (int) (numberId % 100);
        boolean free = number <= v.path("freeEpisodes").asInt(), paid = playable(v, numberId, u);
        String uid = u == null ? "-" : u.path("id").asText(), vid = v.path("videoId").asText();
        return video(v).put("numberId", numberId).put("number", number).put("status", free ? 0 : 1)
                .put("species", free ? 0 : v.path("price").asInt()).put("userPayStatus", paid ? "Y" : "N")
                .put("numberUrl", paid ? "/media/" + numberId + ".wav" : null).put("frontCover", "/img/video" + vid + ".png")
                .put("detailType", 0).put("isLike", marks.contains("like:" + uid + ":" + numberId) ? "Y" : "N")
                .put("isLikeNumber", count("like:", ":" + numberId)).put("isSubscribe", marks.contains("fav:" + uid + ":" + vid) ? "Y" : "N")
                .put("isSubscribeNumber", count("fav:", ":" + vid))
                .put("remarkNum", comments.stream().filter(c -> c.path("videoDetailId").asLong() == numberId).count());
    }

    private List<ObjectNode> videosBy(Comparator<ObjectNode> order) {
        return videos.stream().map(this::video).sorted(order).collect(Collectors.toList());
    }

    private ObjectNode unlockEpisode(Req r, boolean consume) {
        ObjectNode u = me(r);
        long id = num(String.valueOf(r.text("videoDetailId")));
        ObjectNode v = episodeVideo(id);
        if (v == null) return fail(404, "No such episode");
        if (playable(v, id, u)) return data(episode(v, id, u));
        int price = v.path("price").asInt();
        if (u.path("dcoins").asInt() < price) return fail(402, "Not enough coins: this episode costs " + price);
        if (!consume) return data(o().put("species", price).put("balance", u.path("dcoins").asInt()));
        marks.add("ep:" + u.path("id") + ":" + id);
        credit(u, -price, VIDEO_UNLOCK, o().put("numberId", id));
        return data(episode(v, id, u));
    }

    private ObjectNode topic(ObjectNode c) {
        List<ObjectNode> replies = comments.stream().filter(x -> x.path("pid").asLong() == c.path("id").asLong()).map(this::topic).collect(Collectors.toList());
        ObjectNode t = o().put("id", c.path("id").asInt()).put("pid", c.path("pid").asInt()).put("remark", c.path("remark").asText())
                .put("createTime", c.path("createTime").asText());
        t.set("shortUser", shortUser(c.path("userId").asLong()));
        t.set("replies", arr(replies));
        return t;
    }

    // ---- books ----

    private ObjectNode book(ObjectNode b, ObjectNode u) {
        long id = b.path("id").asLong();
        ObjectNode read = u == null ? null : reads.get(u.path("id") + ":" + id);
        int at = read == null ? 0 : (int) (read.path("chapterId").asLong() % 100) - 1;
        ObjectNode j = o().put("id", id).put("bookName", b.path("bookName").asText()).put("author", b.path("author").asText())
                .put("brief", b.path("brief").asText()).put("completionStatus", b.path("completionStatus").asText())
                .put("bookCover", "/img/book" + id + ".png").put("countPage", b.withArray("chapters").size()).put("sort", id)
                .put("createTime", b.path("createTime").asLong()).put("updateTime", b.path("createTime").asLong()).put("listingStatus", "1")
                .put("collectStatus", u != null && marks.contains("shelf:" + u.path("id") + ":" + id));
        j.set("chapter", o().put("id", id * 100 + at + 1).put("headWord", b.withArray("chapters").path(at).path("headWord").asText()));
        return j;
    }

    private ObjectNode chapterBook(long chapterId) {
        ObjectNode b = find(books, "id", chapterId / 100);
        return b != null && chapterId % 100 >= 1 && chapterId % 100 <= b.withArray("chapters").size() ? b : null;
    }

    private ObjectNode chapter(ObjectNode b, long chapterId, ObjectNode u, boolean details) {
        int i = (int) (chapterId % 100), size = b.withArray("chapters").size();
        JsonNode c = b.withArray("chapters").get(i - 1);
        int species = c.path("species").asInt();
        boolean readable = species == 0 || u != null && marks.contains("ch:" + u.path("id") + ":" + chapterId);
        ObjectNode j = o().put("id", chapterId).put("headWord", c.path("headWord").asText()).put("feeStatus", species > 0 ? 1 : 0)
                .put("unLockStatus", readable).put("species", species).put("sort", i);
        if (!details) return j;
        ObjectNode read = u == null ? null : reads.get(u.path("id") + ":" + b.path("id").asText());
        return j.put("bookId", b.path("id").asLong()).put("content", readable ? c.path("content").asText() : "")
                .put("chapterPrevId", String.valueOf(i > 1 ? chapterId - 1 : -1)).put("chapterNextId", String.valueOf(i < size ? chapterId + 1 : -1))
                .put("position", read != null && read.path("chapterId").asLong() == chapterId ? read.path("position").asText(null) : null);
    }

    // ---- forum ----

    private ObjectNode post(ObjectNode p, ObjectNode u) {
        long id = p.path("id").asLong();
        ObjectNode j = o().put("id", id).put("title", p.path("title").asText()).put("content", p.path("content").asText())
                .put("createTime", p.path("createTime").asLong()).put("likeStatus", u != null && marks.contains("postLike:" + u.path("id") + ":" + id))
                .put("likeCount", count("postLike:", ":" + id)).put("remarkCount", remarks.stream().filter(x -> x.path("postId").asLong() == id).count())
                .put("shortUserId", p.path("userId").asLong()).put("tagValues", p.path("tagValues").asText());
        j.set("shortUser", shortUser(p.path("userId").asLong()));
        List<ObjectNode> tagList = new ArrayList<>();
        for (String t : p.path("tagValues").asText().split(","))
            tags.stream().filter(x -> x.path("tagValue").asText().equals(t)).findFirst().ifPresent(x -> tagList.add(tag(x)));
        j.set("tagList", arr(tagList));
        ObjectNode v = p.has("videoId") ? find(videos, "videoId", p.path("videoId").asLong()) : null;
        if (v != null) j.put("videoId", v.path("videoId").asLong()).set("video", video(v));
        return j;
    }

    private static ObjectNode tag(ObjectNode t) {
        return o().put("id", t.path("id").asLong()).put("tagLabel", t.path("tagLabel").asText()).put("tagValue", t.path("tagValue").asText())
                .put("tagSort", t.path("tagSort").asLong()).put("tagStatus", "0");
    }

    private ObjectNode remark(ObjectNode x) {
        ObjectNode j = o().put("id", x.path("id").asLong()).put("postId", x.path("postId").asLong()).put("remark", x.path("remark").asText())
                .put("createTime", x.path("createTime").asText()).put("shortUserId", x.path("userId").asLong());
        return j.set("shortUser", shortUser(x.path("userId").asLong()));
    }

    // ---- welfare ----

    private boolean signed(ObjectNode u, LocalDate d) {
        return marks.contains("sign:" + u.path("id") + ":" + d);
    }

    /** Days signed in a row up to today (or yesterday), and how many of them fall in the current 7-day round. */
    private int[] streak(ObjectNode u) {
        boolean today = signed(u, LocalDate.now());
        LocalDate d = today ? LocalDate.now() : LocalDate.now().minusDays(1);
        int run = 0;
        while (signed(u, d.minusDays(run))) run++;
        int inRound = run == 0 ? 0 : (run - 1) % 7 + 1;
        return new int[]{run, !today && inRound == 7 ? 0 : inRound};
    }

    private ObjectNode welfare(ObjectNode u) {
        int[] s = streak(u);
        List<ObjectNode> days = new ArrayList<>();
        JsonNode coins = seed.withArray("signDays");
        for (int d = 1; d <= coins.size(); d++)
            days.add(o().put("day", d).put("species", coins.get(d - 1).asInt()).put("isSign", d <= s[1] ? "Y" : "N"));
        ObjectNode w = o().put("balance", u.path("dcoins").asInt()).put("isSignDay", signed(u, LocalDate.now()) ? "Y" : "N").put("totalDay", s[0]);
        return w.set("signList", arr(days));
    }

    private String taskKey(ObjectNode u, JsonNode t) {
        return "task:" + u.path("id") + ":" + t.path("id") + ("1".equals(t.path("taskGroup").asText()) ? ":" + today() : "");
    }

    private ObjectNode task(ObjectNode u, JsonNode t) {
        long done;
        switch (t.path("kind").asText()) {
            case "profile":
                done = u.hasNonNull("userImg") && u.hasNonNull("userEmail") && u.hasNonNull("userAgeRange") ? 1 : 0;
                break;
            case "watch":
                done = watched.values().stream().filter(w -> w.path("userId").asInt() == u.path("id").asInt()
                        && w.path("day").asText().equals(today())).count();
                break;
            default: // topup: paid orders, of which there are none here
                done = orders.values().stream().filter(x -> x.path("userId").asInt() == u.path("id").asInt() && "02".equals(x.path("status").asText())).count();
        }
        ObjectNode j = ((ObjectNode) t.deepCopy()).put("finishNum", Math.min(done, t.path("conditionNum").asLong()))
                .put("getStatus", marks.contains(taskKey(u, t)) ? "1" : "0").put("parentId", 0);
        j.remove("kind");
        return j;
    }

    // ---- payment ----

    private ObjectNode orderStatus(ObjectNode order) {
        return o().put("orderNo", order.path("orderId").asText()).put("status", order.path("status").asText())
                .put("price", order.path("price").asDouble()).put("currency", order.path("currency").asText());
    }

    /** The link-pay channel's page: it takes no payment, so the order stays unpaid; the link hands back "cancelled". */
    synchronized String payPage(String orderId) {
        ObjectNode order = orders.get(orderId);
        String back = (order == null ? "android://payment/fail" : order.path("failUrl").asText()) + "?respStatus=-1&respDesc=unpaid";
        return "<!doctype html><html><head><title>Payment</title></head><body><h3>Order " + (order == null ? "unknown" : orderId.replaceAll("\\W", ""))
                + "</h3><p>No payment provider is connected to this server: the order stays unpaid.</p><p><a href=\"" + back + "\">Back to the app</a></p></body></html>";
    }

    // ---- endpoints ----

    synchronized ObjectNode call(Req r) {
        ObjectNode u = me(r);
        try {
            return route(r, u);
        } catch (NullPointerException e) {
            if (u == null) return fail(401, "Sign in first"); // a request with neither token nor visitor id
            throw e;
        }
    }

    private ObjectNode route(Req r, ObjectNode u) {
        String uid = u == null ? "-" : u.path("id").asText();
        switch (r.path) {
            // sign-in and account
            case "api/email/emailLogin": {
                String email = r.text("email"), pwd = r.text("password"), code = r.text("code");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "Enter a valid email address");
                if (pwd == null || pwd.isEmpty()) return fail(400, "Enter a password");
                ObjectNode known = users.stream().filter(x -> email.equalsIgnoreCase(x.path("userEmail").asText()) && x.has("password")).findFirst().orElse(null);
                if (known != null) return pwd.equals(known.path("password").asText()) ? signIn(known) : fail(401, "Wrong email or password");
                if (code == null) return fail(404, "No account with this email: sign up first");
                if (!code.equals(codes.get(email.toLowerCase()))) return fail(400, "Wrong verification code");
                return signIn(newUser(email.substring(0, email.indexOf('@'))).put("userEmail", email).put("password", pwd));
            }
            case "api/app/login": { // third-party sign-in (Google, Facebook): the stand-in trusts the identity the app hands on
                String way = String.valueOf(r.text("loginWay")), ident = r.text("token") != null ? r.text("token") : r.text("email");
                if (ident == null || ident.isEmpty()) return fail(400, "No identity to sign in with");
                Integer id = external.get(way + ":" + ident);
                ObjectNode found = id == null ? null : user(id);
                if (found == null) {
                    found = newUser(r.text("userName")).put("userEmail", r.text("email")).put("userImg", r.text("userImg"));
                    external.put(way + ":" + ident, found.path("id").asInt());
                }
                return signIn(found);
            }
            case "api/email/verifyEmail": { // may this email sign up?
                String email = String.valueOf(r.param("email"));
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "Enter a valid email address");
                if (users.stream().anyMatch(x -> email.equalsIgnoreCase(x.path("userEmail").asText()) && x.has("password")))
                    return fail(409, "This email already has an account: sign in instead");
                return ok();
            }
            case "api/email/getVerificationCode": {
                String email = r.param("email") != null ? r.param("email") : r.param("");
                if (email == null || !email.contains("@")) return fail(400, "Enter a valid email address");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email.toLowerCase(), code);
                System.out.println("verification code for " + email + ": " + code + " (this stand-in sends no mail)");
                return ok();
            }
            case "api/loginWay/list":
                return data(seed.withArray("loginWays"));
            case "api/personal/personalCenter":
                return u == null ? fail(401, "Sign in first") : data(userJson(u));
            case "api/userInf/update": {
                for (String k : new String[]{"userName", "userImg", "userAgeRange", "userEmail"})
                    if (r.text(k) != null) u.put(k, r.text(k));
                String sex = r.text("userSex");
                if (sex != null) {
                    if (num(sex) < 0 || num(sex) > 2) return fail(400, "Unknown gender");
                    u.put("userSex", (int) num(sex));
                }
                return ok();
            }
            case "api/appUser/delete":
                users.remove(u);
                tokens.values().removeIf(id -> id == u.path("id").asInt());
                visitors.values().removeIf(id -> id == u.path("id").asInt());
                return ok();
            case "api/distrUser/fillInvitationCode": {
                String code = String.valueOf(r.text("invitationCode")).trim();
                ObjectNode inviter = users.stream().filter(x -> code.equalsIgnoreCase(x.path("invitationCode").asText())).findFirst().orElse(null);
                if (inviter == null) return fail(404, "Unknown invitation code");
                if (inviter == u) return fail(400, "That is your own code");
                if (u.has("inviterId")) return fail(400, "An invitation code is already set");
                u.put("inviterId", inviter.path("id").asInt()).put("boundCode", inviter.path("invitationCode").asText());
                return ok();
            }
            case "api/activity/activate": {
                String code = String.valueOf(r.text("shareCode")).trim().toUpperCase();
                JsonNode c = StreamSupport.stream(seed.withArray("redeemCodes").spliterator(), false)
                        .filter(x -> x.path("code").asText().equals(code)).findFirst().orElse(null);
                if (c == null) return fail(404, "Unknown redeem code");
                if (!marks.add("code:" + uid + ":" + code)) return fail(400, "This code was already redeemed");
                credit(u, c.path("coins").asInt(), "6", null);
                return ok();
            }
            case "api/settings/languageList":
                return data(seed.withArray("languages"));
            case "api/settings/remarkSwitch":
                return data(seed.get("settings"));
            case "api/personal/customerService":
                return data(seed.withArray("services"));

            // home and videos
            case "api/home/rotationList":
                return data(arr(list("banners").stream().map(b -> {
                    ObjectNode v = find(videos, "videoId", b.path("videoId").asLong());
                    return v == null ? null : o().put("id", b.path("id").asLong()).put("videoId", v.path("videoId").asLong())
                            .put("videoName", v.path("videoName").asText()).put("videoIntroduction", v.path("videoIntroduction").asText())
                            .put("image", "/img/banner" + b.path("id").asText() + ".png");
                }).filter(b -> b != null).collect(Collectors.toList())));
            case "api/home/videoList": // popular: most favourited and watched first
                return data(page(videosBy(Comparator.comparingLong(v -> -(count("fav:", ":" + v.path("videoId"))
                        + watched.values().stream().filter(w -> w.path("videoId").asLong() == v.path("videoId").asLong()).count()))), r));
            case "api/home/videoCreateTime":
                return data(page(videosBy(Comparator.comparingLong(v -> -v.path("createTime").asLong())), r));
            case "api/home/videoLike":
                return data(page(videosBy(Comparator.comparingLong(v -> -v.path("videoLike").asLong())), r));
            case "api/home/recommendVideoList":
                return data(page(videosBy(Comparator.comparingLong(v -> 0)), r));
            case "api/video/lists": {
                String name = r.param("videoName");
                return data(page(videosBy(Comparator.comparingLong(v -> 0)).stream()
                        .filter(v -> !"1".equals(r.param("isComplete")) || "1".equals(v.path("isComplete").asText()))
                        .filter(v -> name == null || v.path("videoName").asText().toLowerCase().contains(name.toLowerCase())).collect(Collectors.toList()), r));
            }
            case "api/video/discoverList":
                return data(page(videos.stream().map(v -> {
                    List<ObjectNode> free = new ArrayList<>();
                    for (int n = 1; n <= v.path("freeEpisodes").asInt(); n++) free.add(episode(v, v.path("videoId").asLong() * 100 + n, u));
                    return (ObjectNode) video(v).set("videoLikeDetailList", arr(free));
                }).collect(Collectors.toList()), r));
            case "api/video/videoDetailList": {
                ObjectNode v = find(videos, "videoId", num(String.valueOf(r.param("videoId"))));
                if (v == null) return fail(404, "No such video");
                List<ObjectNode> eps = new ArrayList<>();
                for (int n = 1; n <= v.path("episodes").asInt(); n++) eps.add(episode(v, v.path("videoId").asLong() * 100 + n, u));
                ObjectNode last = watched.get(uid + ":" + v.path("videoId").asText());
                ObjectNode d = o().put("videoId", v.path("videoId").asLong()).put("videoName", v.path("videoName").asText())
                        .put("videoSum", eps.size()).put("isMember", "N").put("recordNo", last == null ? null : String.valueOf(last.path("numberId").asLong() % 100));
                d.set("videoDetailList", o().set("videos", page(eps, r)));
                return data(d);
            }
            case "api/video/speciesValidation":
                return unlockEpisode(r, false);
            case "api/video/speciesConsume":
                return unlockEpisode(r, true);
            case "api/video/userActionsSave":
            case "api/video/userActionsCancel": {
                long id = num(String.valueOf(r.text("videoDetailId")));
                ObjectNode v = episodeVideo(id);
                if (v == null) return fail(404, "No such episode");
                String type = String.valueOf(r.text("type")), key = "2".equals(type) // LikeType: 1 like an episode, 2 favour the drama
                        ? "fav:" + uid + ":" + v.path("videoId").asText() : "like:" + uid + ":" + id;
                if (r.path.endsWith("Save")) marks.add(key);
                else marks.remove(key);
                return ok();
            }
            case "api/personal/favoriteCancel":
                marks.remove("fav:" + uid + ":" + num(String.valueOf(r.text("videoId"))));
                return ok();
            case "api/personal/favoriteList": {
                List<ObjectNode> favs = new ArrayList<>();
                marks.stream().filter(m -> m.startsWith("fav:" + uid + ":")).forEach(m -> {
                    ObjectNode v = find(videos, "videoId", num(m.substring(m.lastIndexOf(':') + 1)));
                    if (v != null) favs.add(0, video(v).put("isSubscribe", "Y"));
                });
                return data(page(favs, r));
            }
            case "api/video/videoHistorySave": {
                long id = num(String.valueOf(r.text("videoDetailId")));
                ObjectNode v = episodeVideo(id);
                if (v == null) return fail(404, "No such episode");
                String key = uid + ":" + v.path("videoId").asText();
                watched.remove(key);
                watched.put(key, o().put("userId", u.path("id").asInt()).put("videoId", v.path("videoId").asLong()).put("numberId", id)
                        .put("progress", r.text("progress")).put("finishSec", num(String.valueOf(r.text("finishSec")))).put("day", today()).put("time", now()));
                return ok();
            }
            case "api/personal/videoHistoryList": {
                List<ObjectNode> mine = watched.values().stream().filter(w -> w.path("userId").asInt() == u.path("id").asInt()).collect(Collectors.toList());
                Collections.reverse(mine);
                Map<String, ArrayNode> byDay = new LinkedHashMap<>();
                for (JsonNode w : page(mine, r)) {
                    ObjectNode v = find(videos, "videoId", w.path("videoId").asLong());
                    if (v != null) byDay.computeIfAbsent(w.path("day").asText(), d -> BackendServer.JSON.createArrayNode())
                            .add(episode(v, w.path("numberId").asLong(), u)); // the app marks each day's first video itself
                }
                List<ObjectNode> days = new ArrayList<>();
                byDay.forEach((d, l) -> days.add((ObjectNode) o().put("toDay", d).set("videoList", l)));
                return data(arr(days));
            }
            case "api/personal/remarkList": {
                long id = num(String.valueOf(r.param("videoDetailId")));
                List<ObjectNode> top = comments.stream().filter(c -> c.path("videoDetailId").asLong() == id && c.path("pid").asLong() == 0)
                        .sorted(Comparator.comparingLong(c -> -c.path("id").asLong())).map(this::topic).collect(Collectors.toList());
                return data(page(top, r));
            }
            case "api/video/videoRemarkSave": {
                long id = num(String.valueOf(r.text("videoDetailId"))), pid = Math.max(0, num(String.valueOf(r.text("pid"))));
                String text = String.valueOf(r.text("remark")).trim();
                if (episodeVideo(id) == null) return fail(404, "No such episode");
                if (r.text("remark") == null || text.isEmpty()) return fail(400, "Write a comment first");
                ObjectNode parent = pid == 0 ? null : find(comments, "id", pid);
                if (pid != 0 && (parent == null || parent.path("videoDetailId").asLong() != id)) return fail(404, "No such comment");
                ObjectNode c = o().put("id", (int) ++seq).put("pid", pid).put("videoDetailId", id).put("userId", u.path("id").asInt())
                        .put("remark", text).put("createTime", LocalDateTime.now().format(TIME));
                comments.add(c);
                return data(topic(c));
            }
            case "api/pushVideo/list":
                return data(arr(list("pushVideos").stream().map(p -> {
                    ObjectNode v = find(videos, "videoId", p.path("videoId").asLong());
                    return ((ObjectNode) p.deepCopy()).put("videoDetailId", p.path("videoId").asLong() * 100 + p.path("number").asLong())
                            .put("number", p.path("number").asText()).put("videoName", v == null ? "" : v.path("videoName").asText())
                            .put("imgUrl", "/img/video" + p.path("videoId").asText() + ".png");
                }).collect(Collectors.toList())));
            case "api/advertisement/list":
            case "api/advertisement/getList": {
                String at = r.param(r.path.endsWith("list") ? "adPosition" : "adPlacement");
                List<ObjectNode> ads = list("ads").stream()
                        .filter(a -> at == null || a.path("adPosition").asText().equals(at))
                        .sorted(Comparator.comparingLong(a -> a.path("adPositionSort").asLong())).collect(Collectors.toList());
                return data(page(ads, r));
            }
            case "api/advertisement/getInfo": {
                ObjectNode a = find(list("ads"), "adId", num(String.valueOf(r.param("adId"))));
                return a == null ? fail(404, "No such advertisement") : data(a);
            }

            // books
            case "api/book/list": {
                String name = r.param("bookName"), author = r.param("author");
                return data(page(books.stream().filter(b -> name == null || b.path("bookName").asText().toLowerCase().contains(name.toLowerCase()))
                        .filter(b -> author == null || b.path("author").asText().toLowerCase().contains(author.toLowerCase()))
                        .map(b -> book(b, u)).collect(Collectors.toList()), r));
            }
            case "api/book/info": {
                ObjectNode b = find(books, "id", num(String.valueOf(r.param("bookId"))));
                return b == null ? fail(404, "No such book") : data(book(b, u));
            }
            case "api/bookshelf/list": {
                List<ObjectNode> shelf = new ArrayList<>();
                marks.stream().filter(m -> m.startsWith("shelf:" + uid + ":")).forEach(m -> {
                    ObjectNode b = find(books, "id", num(m.substring(m.lastIndexOf(':') + 1)));
                    if (b != null) shelf.add(0, book(b, u));
                });
                return data(page(shelf, r));
            }
            case "api/bookshelf/collect": {
                ObjectNode b = find(books, "id", num(String.valueOf(r.text("bookId"))));
                if (b == null) return fail(404, "No such book");
                marks.add("shelf:" + uid + ":" + b.path("id").asText());
                return ok();
            }
            case "api/bookshelf/remove":
                for (String id : String.valueOf(r.text("bookIds")).split(",")) marks.remove("shelf:" + uid + ":" + num(id));
                return ok();
            case "api/chapter/list": {
                ObjectNode b = find(books, "id", num(String.valueOf(r.param("bookId"))));
                if (b == null) return fail(404, "No such book");
                List<ObjectNode> l = new ArrayList<>();
                for (int i = 1; i <= b.withArray("chapters").size(); i++) l.add(chapter(b, b.path("id").asLong() * 100 + i, u, false));
                return data(page(l, r));
            }
            case "api/chapter/info": {
                long id = num(String.valueOf(r.param("chapterId")));
                ObjectNode b = chapterBook(id);
                return b == null ? fail(404, "No such chapter") : data(chapter(b, id, u, true));
            }
            case "api/chapter/unLock": {
                long id = num(String.valueOf(r.text("chapterId")));
                ObjectNode b = chapterBook(id);
                if (b == null) return fail(404, "No such chapter");
                ObjectNode c = chapter(b, id, u, true);
                if (c.path("unLockStatus").asBoolean()) return data(c);
                int price = c.path("species").asInt();
                if (u.path("dcoins").asInt() < price) return fail(402, "Not enough coins: this chapter costs " + price);
                marks.add("ch:" + uid + ":" + id);
                credit(u, -price, CHAPTER_UNLOCK, o().put("chapterId", id));
                return data(chapter(b, id, u, true));
            }
            case "api/chapter/saveRead": {
                long id = num(String.valueOf(r.text("chapterId")));
                ObjectNode b = chapterBook(id);
                if (b == null || b.path("id").asLong() != num(String.valueOf(r.text("bookId")))) return fail(404, "No such chapter");
                String key = uid + ":" + b.path("id").asText();
                ObjectNode old = reads.remove(key);
                reads.put(key, o().put("userId", u.path("id").asInt()).put("bookId", b.path("id").asLong()).put("chapterId", id)
                        .put("position", r.text("position")).put("createTime", old == null ? now() : old.path("createTime").asLong()).put("updateTime", now()));
                return ok();
            }
            case "api/bookReadHistory/list": {
                List<ObjectNode> l = new ArrayList<>();
                reads.values().stream().filter(x -> x.path("userId").asInt() == u.path("id").asInt()).forEach(x -> {
                    ObjectNode b = find(books, "id", x.path("bookId").asLong());
                    long ch = x.path("chapterId").asLong();
                    l.add(0, o().put("id", ch).put("shortUserId", u.path("id").asLong()).put("bookId", b.path("id").asLong()).put("chapterId", ch)
                            .put("bookName", b.path("bookName").asText()).put("bookAuthor", b.path("author").asText()).put("brief", b.path("brief").asText())
                            .put("bookCover", "/img/book" + b.path("id").asText() + ".png").put("countPage", String.valueOf(b.withArray("chapters").size()))
                            .put("chapterName", chapter(b, ch, u, false).path("headWord").asText()).put("position", x.path("position").asText(null))
                            .put("createTime", String.valueOf(x.path("createTime").asLong())).put("updateTime", String.valueOf(x.path("updateTime").asLong())));
                });
                return data(page(l, r));
            }

            // forum
            case "api/bbsTag/list":
                return data(page(tags.stream().map(Api::tag).collect(Collectors.toList()), r));
            case "api/bbsPost/list": {
                String tag = r.param("tagValue") == null ? "" : r.param("tagValue");
                return data(page(posts.stream().filter(p -> tag.isEmpty() || List.of(p.path("tagValues").asText().split(",")).contains(tag))
                        .sorted(Comparator.comparingLong(p -> -p.path("createTime").asLong())).map(p -> post(p, u)).collect(Collectors.toList()), r));
            }
            case "api/bbsPost/detail": {
                ObjectNode p = find(posts, "id", num(String.valueOf(r.text("postId"))));
                return p == null ? fail(404, "No such post") : data(post(p, u));
            }
            case "api/bbsPost/add": {
                String title = String.valueOf(r.text("title")).trim(), tagValues = String.valueOf(r.text("tagValues"));
                if (r.text("title") == null || title.isEmpty()) return fail(400, "Give the post a title");
                List<String> chosen = List.of(tagValues.split(","));
                if (chosen.size() > 3 || !chosen.stream().allMatch(t -> tags.stream().anyMatch(x -> x.path("tagValue").asText().equals(t))))
                    return fail(400, "Choose one to three topics");
                ObjectNode p = o().put("id", ++seq).put("userId", u.path("id").asInt()).put("title", title)
                        .put("content", r.text("content") == null ? "" : r.text("content")).put("tagValues", tagValues).put("createTime", now());
                if (r.text("videoId") != null && !r.text("videoId").isEmpty()) {
                    if (find(videos, "videoId", num(r.text("videoId"))) == null) return fail(404, "No such video");
                    p.put("videoId", num(r.text("videoId")));
                }
                posts.add(p);
                return data(post(p, u));
            }
            case "api/bbsPost/delete": {
                ObjectNode p = find(posts, "id", num(String.valueOf(r.text("postId"))));
                if (p == null) return fail(404, "No such post");
                if (p.path("userId").asInt() != u.path("id").asInt()) return fail(403, "Only the author can delete this post");
                posts.remove(p);
                remarks.removeIf(x -> x.path("postId").asLong() == p.path("id").asLong());
                return ok();
            }
            case "api/bbsPost/like":
            case "api/bbsPost/unlike": {
                ObjectNode p = find(posts, "id", num(String.valueOf(r.text("postId"))));
                if (p == null) return fail(404, "No such post");
                String key = "postLike:" + uid + ":" + p.path("id").asText();
                if (r.path.endsWith("/like")) marks.add(key);
                else marks.remove(key);
                return ok();
            }
            case "api/bbsRemark/list": {
                long id = num(String.valueOf(r.param("postId")));
                return data(page(remarks.stream().filter(x -> x.path("postId").asLong() == id)
                        .sorted(Comparator.comparingLong(x -> -x.path("createTime").asLong())).map(this::remark).collect(Collectors.toList()), r));
            }
            case "api/bbsRemark/remark": {
                ObjectNode p = find(posts, "id", num(String.valueOf(r.text("postId"))));
                String text = String.valueOf(r.text("remark")).trim();
                if (p == null) return fail(404, "No such post");
                if (r.text("remark") == null || text.isEmpty()) return fail(400, "Write a comment first");
                ObjectNode x = o().put("id", ++seq).put("postId", p.path("id").asLong()).put("userId", u.path("id").asInt()).put("remark", text).put("createTime", now());
                remarks.add(x);
                return data(remark(x));
            }
            case "api/bbsRemark/deleteRemark": {
                ObjectNode x = find(remarks, "id", num(String.valueOf(r.text("remarkId"))));
                if (x == null) return fail(404, "No such comment");
                if (x.path("userId").asInt() != u.path("id").asInt()) return fail(403, "Only the author can delete this comment");
                remarks.remove(x);
                return ok();
            }

            // welfare and wallet
            case "api/task/taskCenter":
                return data(welfare(u));
            case "api/task/signUserSave": {
                if (signed(u, LocalDate.now())) return fail(400, "Already checked in today");
                int day = streak(u)[1] + 1, coins = seed.withArray("signDays").path(day - 1).asInt();
                marks.add("sign:" + uid + ":" + LocalDate.now());
                credit(u, coins, "2", null);
                return data(o().put("day", day).put("species", coins));
            }
            case "api/task/list":
                return data(arr(StreamSupport.stream(seed.withArray("tasks").spliterator(), false).map(t -> task(u, t)).collect(Collectors.toList())));
            case "api/task/receiveReward": {
                long id = num(String.valueOf(r.text("taskId")));
                JsonNode t = StreamSupport.stream(seed.withArray("tasks").spliterator(), false).filter(x -> x.path("id").asLong() == id).findFirst().orElse(null);
                if (t == null) return fail(404, "No such task");
                ObjectNode state = task(u, t);
                if ("1".equals(state.path("getStatus").asText())) return fail(400, "Reward already received");
                if (state.path("finishNum").asLong() < t.path("conditionNum").asLong()) return fail(400, "The task is not finished yet");
                marks.add(taskKey(u, t));
                credit(u, t.path("coinNum").asInt(), "3", null);
                return ok();
            }
            case "api/billFlow/rechargeList":
                return data(page(bills(u, t -> t.equals("1"), r), r));
            case "api/billFlow/unlockList": {
                String type = String.valueOf(r.param("type"));
                boolean chapters = type.equals("2"); // HistoryType: 1 dramas, 2 chapters
                return data(page(bills(u, t -> t.equals(chapters ? CHAPTER_UNLOCK : VIDEO_UNLOCK), r), r));
            }
            case "api/billFlow/incomeList":
                return data(page(bills(u, t -> t.equals("2") || t.equals("3") || t.equals("6"), r), r));
            case "api/wallet/coinList":
                return data(seed.withArray("coins"));
            case "api/payment/channelList":
                return data(seed.withArray("channels"));
            case "api/payment/orderPay": {
                JsonNode coins = StreamSupport.stream(seed.withArray("coins").spliterator(), false)
                        .filter(c -> c.path("id").asText().equals(r.text("rechargeId")) || c.path("platformProductId").asText().equals(r.text("platformProductId")))
                        .findFirst().orElse(null);
                JsonNode channel = StreamSupport.stream(seed.withArray("channels").spliterator(), false)
                        .filter(c -> c.path("id").asText().equals(r.text("payChannelId"))).findFirst().orElse(null);
                if (coins == null) return fail(404, "No such coin package");
                if (channel == null || channel.path("paymentMethodList").findValuesAsText("payMethodId").stream().noneMatch(m -> m.equals(r.text("payMethodId"))))
                    return fail(404, "No such payment method");
                boolean link = !"Google".equals(channel.path("channelIdentifier").asText());
                String id = "SP" + (++seq) + Instant.now().getEpochSecond();
                ObjectNode order = o().put("orderId", id).put("userId", u.path("id").asInt()).put("coinsId", coins.path("id").asLong())
                        .put("status", "01").put("price", coins.path("money").asDouble()).put("currency", coins.path("currency").asText())
                        .put("failUrl", r.text("failUrl") == null ? "android://payment/fail" : r.text("failUrl"));
                orders.put(id, order);
                ObjectNode info = orderStatus(order).put("orderId", id).put("paymentLinkRequired", link).put("paymentUrl", link ? "/pay/" + id : null);
                info.remove("orderNo");
                info.set("channelInf", o().put("orderId", id).put("currency", order.path("currency").asText()).put("clientId", "stand-in")
                        .put("environment", "sandbox").put("userAction", "PAY_NOW"));
                return data(info);
            }
            case "api/appPurchase/orderStatus":
            case "api/payment/orderStatus": { // no provider here confirms a payment: orders stay unpaid ("01")
                ObjectNode order = orders.get(String.valueOf(r.body != null ? r.text("orderId") : r.param("orderNo")));
                if (order == null || order.path("userId").asInt() != u.path("id").asInt()) return fail(404, "No such order");
                return data(orderStatus(order));
            }
            default:
                return fail(404, "Unknown path " + r.path);
        }
    }

    private List<ObjectNode> bills(ObjectNode u, Predicate<String> tag, Req r) {
        return bills.stream().filter(b -> b.path("shortUserId").asInt() == u.path("id").asInt() && tag.test(b.path("billTag").asText())).map(b -> {
            ObjectNode j = b.deepCopy();
            ObjectNode v = b.has("numberId") ? episodeVideo(b.path("numberId").asLong()) : null;
            if (v != null) j.set("video", video(v).put("number", b.path("numberId").asLong() % 100).put("numberId", b.path("numberId").asLong()));
            ObjectNode book = b.has("chapterId") ? chapterBook(b.path("chapterId").asLong()) : null;
            if (book != null) j.set("chapter", chapter(book, b.path("chapterId").asLong(), u, false).set("book", book(book, u)));
            return j;
        }).collect(Collectors.toList());
    }
}
