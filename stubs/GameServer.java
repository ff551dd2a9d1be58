/*
 * Stand-in game server (stub). It is not the real game server: it keeps users, pets, friends,
 * event queues, goods, bags, cartoons, weather and the slot-machine pool in memory, and computes
 * every reply from the requests and that state, speaking the client's XML-over-HTTP protocol
 * (shared/protocol.md). It binds to 127.0.0.1 only.
 *
 * Run: java stubs/GameServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class GameServer {
    static final String HOST = "127.0.0.1";
    static final long OFFLINE_AFTER_MS = 60000;

    /** Goods catalogue: id, name, desc, type, price, experience, sinew, charm, hungriness, cure. */
    static final String[][] GOODS = {
        {"10", "面包", "充饥", "1", "10", "1", "0", "0", "20", "0"},
        {"11", "牛奶", "补充体力", "1", "15", "2", "5", "0", "15", "0"},
        {"14", "感冒药", "治感冒", "2", "20", "0", "0", "0", "0", "1"},
        {"15", "特效药", "治重病", "2", "50", "0", "0", "0", "0", "2"},
    };
    /** Cartoons: id, name, number of chapters. */
    static final String[][] CARTOONS = {{"1", "猪小弟历险记", "3"}, {"2", "BB日记", "2"}};
    /** News: id, title, image name. */
    static final String[][] NEWS = {{"1", "新番上映", "n001"}, {"2", "漫画节开幕", "n002"}};
    /** Weather by area code: area, city, weather, temperature, remark. */
    static final String[][] WEATHER = {
        {"028", "成都", "多云转晴", "18~25℃", "适宜出行"},
        {"010", "北京", "晴", "10~22℃", "注意防晒"},
    };
    static final int PAGES_PER_STRIP = 2;

    static class Pet {
        int money = 200, experience, sinew = 100, charm, hungriness = 100, health;
    }

    static class User {
        String id, password, nick, mobile, email, sex, birthday, area, petSex, petName;
        Pet pet = new Pet();
        boolean online;
        long lastSeen;
        Map<String, String[]> friends = new LinkedHashMap<>(); // friendID -> {remark, type}
        Deque<String[]> events = new ArrayDeque<>();
        Map<Integer, String> bag = new LinkedHashMap<>();       // bagID -> goodsID
        Map<Integer, String> favourites = new LinkedHashMap<>(); // favoriteID -> cartoonID
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Random random = new Random();
    int port;
    int nextBagId = 500;
    int nextFavouriteId = 1;
    int pool = 1000;

    public static void main(String[] args) throws IOException {
        new GameServer().start(Integer.parseInt(args[0]));
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/minibbServer/JavaServerServlet", this::rpc);
        server.createContext("/minibbServer/online_image/", this::image);
        server.start();
        System.out.println("GameServer listening on " + HOST + ":" + this.port);
        return server;
    }

    // ---------------------------------------------------------------- transport

    void rpc(HttpExchange ex) throws IOException {
        String request;
        try (DataInputStream in = new DataInputStream(ex.getRequestBody())) {
            request = in.readUTF();
        }
        String code = tag(request, "infoType");
        String reply;
        synchronized (this) {
            expirePresence();
            reply = handle(code, tag(request, "body"));
        }
        System.out.println(code + " " + tag(request, "userID") + tag(request, "fromUserID") + " -> " + tag(reply, "infoType"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(reply);
        ex.sendResponseHeaders(200, bytes.size());
        ex.getResponseBody().write(bytes.toByteArray());
        ex.close();
    }

    void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/minibbServer/online_image/".length());
        boolean found = false;
        for (String[] n : NEWS) {
            found |= path.equals("cartoonNews/" + n[2] + ".png");
        }
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[0].equals("cartoon") && parts[2].endsWith(".png")) {
            String[] c = cartoon(parts[1]);
            String n = parts[2].substring(0, parts[2].length() - 4);
            found |= c != null && n.matches("\\d+") && Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= Integer.parseInt(c[2]);
        }
        System.out.println("image " + path + (found ? "" : " (not found)"));
        if (!found) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // A blank strip of pages, 176x208 each.
        BufferedImage strip = new BufferedImage(176 * PAGES_PER_STRIP, 208, BufferedImage.TYPE_BYTE_INDEXED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(strip, "png", bytes);
        ex.sendResponseHeaders(200, bytes.size());
        ex.getResponseBody().write(bytes.toByteArray());
        ex.close();
    }

    // ---------------------------------------------------------------- XML helpers

    /** The text between the first <name> and the first </name> after it, or "" (as the client's TagParser). */
    static String tag(String src, String name) {
        int start = src.indexOf("<" + name + ">");
        if (start < 0) {
            return "";
        }
        start += name.length() + 2;
        int end = src.indexOf("</" + name + ">", start);
        return end < 0 ? "" : src.substring(start, end);
    }

    static String fields(String... nameValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            sb.append('<').append(nameValues[i]).append('>').append(nameValues[i + 1]).append("</").append(nameValues[i]).append('>');
        }
        return sb.toString();
    }

    static String record(String... nameValues) {
        return "<bodyInfo>" + fields(nameValues) + "</bodyInfo>";
    }

    static String reply(String code, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><server><infoType>" + code + "</infoType><body>" + body + "</body></server>";
    }

    static String error(String text) {
        return reply("0", fields("errCode", "1", "errDescript", text));
    }

    static String clean(String text) {
        return text.replace('<', '＜').replace('>', '＞');
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- state helpers

    User user(String id) {
        return users.get(id.toLowerCase());
    }

    static String[] goods(String id) {
        for (String[] g : GOODS) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    static String[] cartoon(String id) {
        for (String[] c : CARTOONS) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    static int grade(int experience) {
        int g = 0;
        while (100 * g * (g + 1) <= experience) {
            g++;
        }
        return g;
    }

    /** The client's add rule (GameUtil.setPetStats with add != 0), clamps included. */
    static void addStats(Pet p, int money, int experience, int sinew, int charm, int hungriness, int health) {
        p.money += money;
        p.experience += experience;
        p.sinew += sinew;
        p.charm += charm;
        p.hungriness += hungriness;
        if (p.health == health) {
            p.health = 0;
        }
        int g = grade(p.experience);
        p.sinew = Math.max(0, Math.min(p.sinew, 90 + 10 * g));
        p.hungriness = Math.max(0, Math.min(p.hungriness, 97 + 3 * g));
        p.health = Math.max(0, Math.min(p.health, 95 + 5 * g));
    }

    /** Queues a 1101 event: kind "0" chat, "1" notice, "2" presence. */
    static void queue(User to, User from, String content, String faceType, String faceId, String kind) {
        to.events.add(new String[] {"1", from.id, from.nick, content, faceType, faceId, now(), kind});
    }

    void setOnline(User u, boolean online) {
        if (u.online == online) {
            return;
        }
        u.online = online;
        for (User other : users.values()) {
            if (other.friends.containsKey(u.id)) {
                queue(other, u, online ? "1" : "0", u.petSex, "0", "2");
            }
        }
    }

    void expirePresence() {
        long t = System.currentTimeMillis();
        for (User u : users.values()) {
            if (u.online && t - u.lastSeen > OFFLINE_AFTER_MS) {
                setOnline(u, false);
            }
        }
    }

    /** The profile fields that registration (1001) and the profile edit (1003) both carry; an empty one keeps the stored value. */
    static void profile(User u, String b) {
        u.nick = keep(u.nick, b, "nickName");
        u.mobile = keep(u.mobile, b, "mobile");
        u.email = keep(u.email, b, "email");
        u.sex = keep(u.sex, b, "sex");
        u.birthday = keep(u.birthday, b, "birthday");
        u.area = keep(u.area, b, "areaCode");
        u.petName = keep(u.petName, b, "petName");
    }

    static String keep(String stored, String b, String name) {
        String sent = clean(tag(b, name));
        return sent.length() > 0 || stored == null ? sent : stored;
    }

    static int age(User u) {
        int year = toInt(u.birthday.replaceAll("\\D", "").length() >= 4 ? u.birthday.replaceAll("\\D", "").substring(0, 4) : "", 0);
        return year == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    static boolean ageInRange(int age, String range) {
        switch (range) {
            case "1": return age < 16;
            case "2": return age >= 16 && age <= 22;
            case "3": return age >= 23 && age <= 30;
            case "4": return age > 30;
            default: return true;
        }
    }

    /** The goods record after its first field(s); the catalogue (1301) carries the description, the bag (1302) does not. */
    static String goodsFields(String[] g, boolean withDesc) {
        return fields("goodsName", g[1]) + (withDesc ? fields("goodsDesc", g[2]) : "") + fields("goodsType", g[3], "price", "-" + g[4], "experience", g[5],
                "sinew", g[6], "charm", g[7], "hungriness", g[8], "healthiness", g[9]);
    }

    // ---------------------------------------------------------------- request codes

    String handle(String code, String b) {
        User u = user(tag(b, "userID"));
        switch (code) {
            case "1001": {
                String id = tag(b, "userID").toLowerCase();
                if (id.length() < 4 || users.containsKey(id)) {
                    return reply(code, fields("resultCode", "1", "resultMsg", id.length() < 4 ? "用户名太短" : "用户名已存在"));
                }
                User n = new User();
                n.id = id;
                n.password = tag(b, "password");
                n.petSex = tag(b, "petSex");
                profile(n, b);
                users.put(id, n);
                return reply(code, fields("resultCode", "0", "resultMsg", "注册成功"));
            }
            case "1002": {
                if ("0".equals(tag(b, "loginType"))) {
                    if (u != null) {
                        setOnline(u, false);
                    }
                    return reply(code, fields("resultCode", "0"));
                }
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                if (!u.password.equals(tag(b, "password"))) {
                    return reply(code, fields("resultCode", "2", "resultMsg", "用户名或密码错误"));
                }
                u.lastSeen = System.currentTimeMillis();
                setOnline(u, true);
                return reply(code, fields("resultCode", "0", "serverIP", HOST, "serverPort", String.valueOf(port),
                        "nickName", u.nick, "sex", u.sex, "petSex", u.petSex, "petName", u.petName));
            }
            case "1003": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                if (!u.password.equals(tag(b, "oldPassword"))) {
                    return reply(code, fields("resultCode", "1", "resultMsg", "旧密码错误"));
                }
                if (tag(b, "newPassword").length() > 0) {
                    u.password = tag(b, "newPassword");
                }
                profile(u, b);
                return reply(code, fields("resultCode", "0", "resultMsg", "资料修改成功"));
            }
            case "1101": {
                if (u == null) {
                    return reply(code, fields("flag", "0"));
                }
                u.lastSeen = System.currentTimeMillis();
                setOnline(u, true);
                String[] e = u.events.poll();
                if (e == null) {
                    return reply(code, fields("flag", "0"));
                }
                return reply(code, fields("flag", e[0], "fromUserID", e[1], "fromUserName", e[2], "content", e[3],
                        "faceType", e[4], "faceID", e[5], "sendTime", e[6], "msgType", e[7]));
            }
            case "1102": {
                User from = user(tag(b, "fromUserID"));
                User to = user(tag(b, "toUserID"));
                String[] blocked = to == null || from == null ? null : to.friends.get(from.id);
                if (to != null && from != null && (blocked == null || !"2".equals(blocked[1]))) {
                    queue(to, from, clean(tag(b, "content")), tag(b, "faceType"), String.valueOf(toInt(tag(b, "faceID"), 0)), "0");
                }
                return reply(code, fields("resultCode", to == null ? "1" : "0"));
            }
            case "1103": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, String[]> f : u.friends.entrySet()) {
                    User fu = users.get(f.getKey());
                    String online = fu.online ? "1" : "0";
                    list.append(record("friendID", fu.id, "friendName", f.getValue()[0].length() > 0 ? f.getValue()[0] : fu.nick,
                            "sex", fu.sex, "petSex", fu.petSex, "online", online, "isOnline", online, "friendType", f.getValue()[1]));
                }
                return reply(code, list.toString());
            }
            case "1104": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                String op = tag(b, "operateType");
                String fid = tag(b, "friendID").toLowerCase();
                String type = String.valueOf(Math.max(0, Math.min(2, toInt(tag(b, "friendType"), 0))));
                String result = "1";
                String msg;
                if ("1".equals(op)) {
                    if (users.get(fid) == null || fid.equals(u.id)) {
                        msg = "对不起,该用户不存在!";
                    } else if (u.friends.containsKey(fid)) {
                        msg = "对方已经是您的好友!";
                    } else {
                        u.friends.put(fid, new String[] {clean(tag(b, "friendName")), type});
                        result = "0";
                        msg = "添加好友成功";
                    }
                } else if (!u.friends.containsKey(fid)) {
                    msg = "对不起,对方不是您的好友!";
                } else if ("2".equals(op)) {
                    u.friends.put(fid, new String[] {clean(tag(b, "friendName")), type});
                    result = "0";
                    msg = "修改好友成功";
                } else if ("3".equals(op)) {
                    u.friends.remove(fid);
                    result = "0";
                    msg = "删除好友成功";
                } else {
                    msg = "对不起,操作无效!";
                }
                return reply(code, fields("resultCode", result, "friendID", fid, "resultMsg", msg));
            }
            case "1105": {
                User q = user(tag(b, "queryUserID"));
                if (q == null) {
                    return error("对不起,用户不存在!");
                }
                return reply(code, fields("userID", q.id, "nickName", q.nick, "sex", q.sex, "birthday", q.birthday,
                        "areaCode", q.area, "email", q.email, "mobile", q.mobile, "petName", q.petName,
                        "money", String.valueOf(q.pet.money), "grade", String.valueOf(grade(q.pet.experience)),
                        "online", q.online ? "1" : "0"));
            }
            case "1106": {
                String mode = tag(b, "queryType");
                String sex = tag(b, "sex");
                StringBuilder list = new StringBuilder();
                for (User o : users.values()) {
                    boolean sexOk = "".equals(sex) || "0".equals(sex) || sex.equals(o.sex);
                    boolean areaOk = "".equals(tag(b, "areaCode")) || tag(b, "areaCode").equals(o.area);
                    boolean match;
                    switch (mode) {
                        case "0": match = o.online; break;
                        case "1": match = o.id.equals(tag(b, "queryUserID").toLowerCase()); break;
                        case "2": match = o.mobile.equals(tag(b, "mobile")); break;
                        case "3": match = ageInRange(age(o), tag(b, "ageRange")); break;
                        case "4": match = sexOk; break;
                        case "5": match = o.area.equals(tag(b, "areaCode")); break;
                        case "6": match = o.birthday.replaceAll("\\D", "").equals(tag(b, "birthday").replaceAll("\\D", "")); break;
                        case "7": match = ageInRange(age(o), tag(b, "ageRange")) && sexOk && areaOk; break;
                        default: match = false;
                    }
                    if (match) {
                        list.append(record("userID", o.id, "nickName", o.nick, "sex", o.sex, "age", String.valueOf(age(o)),
                                "areaCode", o.area, "isOnline", o.online ? "1" : "0"));
                    }
                }
                return reply(code, list.toString());
            }
            case "1107": {
                User to = user(tag(b, "toUserID"));
                int money = toInt(tag(b, "money"), 0);
                if (u == null || to == null || to == u) {
                    return error("对不起,该用户不存在!");
                }
                if (money <= 0 || money > u.pet.money) {
                    return error("对不起,赠送数额无效或您的元宝不足!");
                }
                u.pet.money -= money;
                to.pet.money += money;
                queue(to, u, u.nick + "送给你" + money + "个元宝", u.petSex, "0", "1");
                return reply(code, fields("resultCode", "0", "resultMsg", "赠送成功,送给" + to.nick + money + "个元宝"));
            }
            case "1201": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                String said = clean(tag(b, "content"));
                return reply(code, fields("petID", "10000", "content", "主人说“" + said + "”，" + u.petName + "记住啦！",
                        "faceType", "1", "faceID", String.valueOf(random.nextInt(10))));
            }
            case "1202": {
                User owner = user(tag(b, "petOwnerID"));
                if (owner == null) {
                    return error("对不起,宠物不存在!");
                }
                Pet p = owner.pet;
                return reply(code, fields("resultCode", "0", "petName", owner.petName, "petSex", owner.petSex,
                        "money", "" + p.money, "experience", "" + p.experience, "sinew", "" + p.sinew,
                        "charm", "" + p.charm, "hungriness", "" + p.hungriness, "healthiness", "" + p.health));
            }
            case "1203":
            case "2104": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                addStats(u.pet, toInt(tag(b, "money"), 0), toInt(tag(b, "experience"), 0), toInt(tag(b, "sinew"), 0),
                        toInt(tag(b, "charm"), 0), toInt(tag(b, "hungriness"), 0), toInt(tag(b, "healthiness"), 0));
                return reply(code, fields("resultCode", "0"));
            }
            case "1204": {
                String[] w = WEATHER[0];
                for (String[] x : WEATHER) {
                    if (u != null && x[0].equals(u.area)) {
                        w = x;
                    }
                }
                return reply(code, fields("city", w[1], "weather", w[2], "temperature", w[3], "remark", w[4],
                        "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            }
            case "1301": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                String type = tag(b, "goodsType");
                StringBuilder list = new StringBuilder();
                for (String[] g : GOODS) {
                    if ("0".equals(type) || "".equals(type) || g[3].equals(type)) {
                        list.append("<bodyInfo>").append(fields("goodsID", g[0])).append(goodsFields(g, true)).append("</bodyInfo>");
                    }
                }
                return reply(code, list.toString());
            }
            case "1302": {
                if (u == null) {
                    return error("对不起,用户不存在!");
                }
                StringBuilder list = new StringBuilder();
                for (Map.Entry<Integer, String> item : u.bag.entrySet()) {
                    list.append("<bodyInfo>").append(fields("bagID", "" + item.getKey(), "goodsID", item.getValue()))
                            .append(goodsFields(goods(item.getValue()), false)).append("</bodyInfo>");
                }
                return reply(code, list.toString());
            }
            case "1303":
                return reply(code, goodsOperation(u, b));
            case "1401": {
                StringBuilder list = new StringBuilder();
                for (String[] c : CARTOONS) {
                    list.append(record("cartoonID", c[0], "cartoonName", c[1]));
                }
                return reply(code, list.toString());
            }
            case "1402": {
                StringBuilder list = new StringBuilder();
                if (u != null) {
                    for (Map.Entry<Integer, String> f : u.favourites.entrySet()) {
                        list.append(record("favoriteID", "" + f.getKey(), "cartoonID", f.getValue(), "cartoonName", cartoon(f.getValue())[1]));
                    }
                }
                return reply(code, list.toString());
            }
            case "1403": {
                boolean add = "0".equals(tag(b, "operateType"));
                String id = add ? tag(b, "cartoonID") : tag(b, "sectionID");
                String msg;
                if (u == null || cartoon(id) == null) {
                    msg = "对不起,漫画不存在!";
                } else if (add && u.favourites.containsValue(id)) {
                    msg = "已收藏过";
                } else if (add) {
                    u.favourites.put(nextFavouriteId++, id);
                    return reply(code, fields("resultCode", "0", "resultMsg", "收藏成功"));
                } else {
                    u.favourites.values().remove(id);
                    return reply(code, fields("resultCode", "0", "resultMsg", "删除成功"));
                }
                return reply(code, fields("resultCode", "1", "resultMsg", msg));
            }
            case "1404": {
                String[] c = cartoon(tag(b, "cartoonID"));
                StringBuilder list = new StringBuilder();
                for (int n = 1; c != null && n <= Integer.parseInt(c[2]); n++) {
                    list.append(record("sectionID", "" + n, "sectionName", "第" + n + "话"));
                }
                return reply(code, list.toString());
            }
            case "1405": {
                StringBuilder list = new StringBuilder();
                for (String[] n : NEWS) {
                    list.append(record("newsID", n[0], "newsTitle", n[1], "imageName", n[2]));
                }
                return reply(code, list.toString());
            }
            case "1501":
                return reply(code, fields("poolTotal", "" + pool, "poolMoney", "" + pool));
            case "1502": {
                int score = toInt(tag(b, "score"), 0);
                if (u != null) {
                    u.pet.money = Math.max(0, u.pet.money + score);
                    pool -= score;
                }
                return reply(code, fields("resultCode", "0"));
            }
            default:
                return error("对不起,无法识别的请求!");
        }
    }

    /** 1303: buy (0), use (1) or give (2). The message is never empty, or the client waits forever. */
    String goodsOperation(User u, String b) {
        String op = tag(b, "operateType");
        if (u == null) {
            return fields("resultCode", "1", "resultMsg", "对不起,用户不存在!");
        }
        if ("0".equals(op)) {
            String[] g = goods(tag(b, "goodsID"));
            if (g == null) {
                return fields("resultCode", "1", "resultMsg", "对不起,该商品不存在!");
            }
            int price = Integer.parseInt(g[4]);
            if (u.pet.money < price) {
                return fields("resultCode", "1", "resultMsg", "对不起,您的元宝不足!");
            }
            u.pet.money -= price;
            u.bag.put(nextBagId++, g[0]);
            return fields("resultCode", "0", "resultMsg", "购买成功！花费" + price + "元宝。");
        }
        int bagId = toInt(tag(b, "bagID"), -1);
        String goodsId = u.bag.get(bagId);
        if (goodsId == null) {
            return fields("resultCode", "1", "resultMsg", "对不起,您没有这件物品!");
        }
        String[] g = goods(goodsId);
        if ("1".equals(op)) {
            u.bag.remove(bagId);
            addStats(u.pet, 0, toInt(g[5], 0), toInt(g[6], 0), toInt(g[7], 0), toInt(g[8], 0), toInt(g[9], 0));
            return fields("resultCode", "0", "resultMsg", "使用成功！" + u.petName + "用了" + g[1] + "。");
        }
        User to = user(tag(b, "toUserID"));
        if (!"2".equals(op) || to == null || to == u) {
            return fields("resultCode", "1", "resultMsg", "对不起,赠送对象不存在!");
        }
        u.bag.remove(bagId);
        to.bag.put(bagId, goodsId);
        queue(to, u, u.nick + "送给你一件" + g[1], u.petSex, "0", "1");
        return fields("resultCode", "0", "resultMsg", "赠送成功！" + g[1] + "已送给" + to.nick + "。");
    }
}
