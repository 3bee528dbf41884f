package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.Store.*;

/**
 * Stands in for the app's HTTP backend (http://m.shop.example/dp), which cannot be had. It answers every
 * path of net/model/API.java and NetModel.java plus the multipart /homeapp/uploadImage, under the prefix
 * /dp, from the in-memory {@link Store} seeded from stubserver/seed.json. Requests are POST bodies
 * "key=value&..."; replies are {"status":1,"errorMsg":"","data":...}; errors carry another status
 * (100 "请重新登录" for a missing or bad tokenid). It also serves a generated solid-colour PNG for any
 * /dp/img/* name and the uploaded files under /dp/upload/*.
 */
public class StubServer {
    private interface Handler { Object handle(Req r); }

    private static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = Store.load();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/dp/", this::serve);
        routes();
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/dp"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state; lock it (synchronized (store)) when reading while the app may be calling. */
    public Store store() { return store; }

    /** The last verification code issued to this phone (any valicodetype), or null. */
    public String lastCode(String phone) {
        synchronized (store) { return store.codes.get(phone); }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void routes() {
        routes.put("/homeapp/index", this::index);
        routes.put("/homeapp/danpin", this::danpin);
        routes.put("/homeapp/category", this::category);
        routes.put("/homeapp/product", this::product);
        routes.put("/homeapp/dapeidetail", this::dapeiDetail);
        routes.put("/homeapp/dapeilist", r -> dapeiList(r, false));
        routes.put("/homeapp/hotdapei", r -> dapeiList(r, true));
        routes.put("/homeapp/commentlist", this::commentList);
        routes.put("/homeapp/nextdaycollect", this::tomorrowWear);
        routes.put("/homeapp/citylist", r -> ok(store.cities));
        routes.put("/homeapp/version", r -> ok(m("version", store.version, "url", img(store.versionUrl))));
        routes.put("/homeapp/promotioncz", r -> ok(store.promotion));
        routes.put("/homeapp/expresslist", r -> ok(store.couriers));
        routes.put("/homeapp/like", this::like);
        routes.put("/accountapp/readlog", this::readLog);
        routes.put("/accountapp/mylike", r -> marks(r, store.likes));
        routes.put("/accountapp/mylog", r -> marks(r, store.reads));
        routes.put("/homeapp/shoppingcart", this::cartList);
        routes.put("/homeapp/addshoppingcart", this::addCart);
        routes.put("/homeapp/updatecart", this::updateCart);
        routes.put("/homeapp/deletecart", this::deleteCart);
        routes.put("/homeapp/shoppingcartdiscount", this::cartDiscount);
        routes.put("/accountapp/validcouponlist", this::validCoupons);
        routes.put("/accountapp/couponlist", this::couponList);
        routes.put("/homeapp/makeorder", this::makeOrder);
        routes.put("/homeapp/payment", this::payment);
        routes.put("/payment/alipay/orderalipay.php", r -> providerPay(r, "order", true));
        routes.put("/payment/weixin/orderpay.php", r -> providerPay(r, "order", false));
        routes.put("/payment/alipay/vipalipay.php", r -> providerPay(r, "vip", true));
        routes.put("/payment/weixin/vippay.php", r -> providerPay(r, "vip", false));
        routes.put("/payment/alipay/alipaychongzhi.php", r -> providerPay(r, "topup", true));
        routes.put("/payment/weixin/chongzhipay.php", r -> providerPay(r, "topup", false));
        routes.put("/accountapp/orderlist", this::orderList);
        routes.put("/accountapp/ordercount", this::orderCount);
        routes.put("/accountapp/orderdetail", r -> ok(m("info", orderItem(ownOrder(r.user(), r.needInt("ordersid"))))));
        routes.put("/accountapp/updateorder", this::updateOrder);
        routes.put("/homeapp/expressinfo", this::expressInfo);
        routes.put("/accountapp/savecomment", this::saveComment);
        routes.put("/accountapp/applyrefundorder", this::applyRefund);
        routes.put("/accountapp/refundorderstate", this::refundState);
        routes.put("/accountapp/refundorder", this::refundShip);
        routes.put("/accountapp/getvalicode", this::getCode);
        routes.put("/accountapp/doclientreg", this::register);
        routes.put("/accountapp/dologin", this::login);
        routes.put("/accountapp/resetpassword", this::resetPassword);
        routes.put("/accountapp/accountinfo", this::accountInfo);
        routes.put("/accountapp/savesetting", this::saveSetting);
        routes.put("/homeapp/addresslist", this::addressList);
        routes.put("/accountapp/saveaddress", this::saveAddress);
        routes.put("/accountapp/deleteaddress", this::deleteAddress);
        routes.put("/accountapp/sign", this::sign);
        routes.put("/accountapp/vipinfo", r -> ok(m("vip", r.user().vip)));
        routes.put("/accountapp/upgradevip", this::upgradeVip);
        routes.put("/accountapp/incomehome", this::incomeHome);
        routes.put("/accountapp/myearnings", this::myEarnings);
        routes.put("/accountapp/getfee", this::getFee);
        routes.put("/accountapp/agentlist", this::agentList);
        routes.put("/accountapp/agentorderlist", this::agentOrders);
        routes.put("/accountapp/agentorderdetail", this::agentOrderDetail);
        routes.put("/common/rongcloud/api.php", r -> {
            User u = r.user();
            // The token is an MD5 hex computed here from the user id and tokenid, whereas
            // RongCloud's server API issues its own tokens.
            return ok(m("code", 200, "userId", "" + u.id, "token", md5("rong" + u.id + u.tokenid)));
        });
    }

    // ---------------------------------------------------------------- transport

    private class Req {
        final Map<String, String> p = new HashMap<>();

        Req(String body) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                String v = pair.substring(i + 1);
                try {
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (Exception e) {
                    // not percent-encoded: keep the raw text
                }
                if (!v.isEmpty() && !"null".equals(v)) p.put(pair.substring(0, i).trim(), v);
            }
        }

        String str(String k) { return p.get(k); }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(0, "缺少参数" + k);
            return v.trim();
        }

        int needInt(String k) { return Integer.parseInt(need(k)); }

        int num(String k, int def) { return p.containsKey(k) ? Integer.parseInt(p.get(k).trim()) : def; }

        User optUser() {
            User u = store.user(num("userid", 0));
            return u != null && u.tokenid != null && u.tokenid.equals(p.get("tokenid")) ? u : null;
        }

        User user() {
            User u = optUser();
            if (u == null) throw new Fail(100, "请重新登录");
            return u;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(3);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Object reply;
            synchronized (store) {
                if (path.startsWith("/upload/")) {
                    byte[] file = store.uploads.get(path.substring(8));
                    if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                    return;
                }
                Handler h = "/homeapp/uploadImage".equals(path)
                        ? r -> upload(ex.getRequestHeaders().getFirst("Content-Type"), body) : routes.get(path);
                if (h == null) {
                    send(ex, 404, "application/json;charset=utf-8",
                            gson.toJson(m("status", 0, "errorMsg", "接口不存在")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                try {
                    reply = h.handle(new Req(new String(body, StandardCharsets.UTF_8)));
                } catch (Fail f) {
                    reply = m("status", f.status, "errorMsg", f.getMessage());
                } catch (RuntimeException e) {
                    reply = m("status", 0, "errorMsg", "参数错误");
                }
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }

    /** A 64x64 PNG in one colour picked from the name. */
    private static byte[] png(String name) {
        int h = name.hashCode(), w = 64, row = 1 + w * 3;
        byte[] raw = new byte[w * row];
        for (int i = 0; i < raw.length; i++) {
            int x = i % row;
            if (x > 0) raw[i] = (byte) (70 + ((h >> (8 * ((x - 1) % 3))) & 0x9f));
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** multipart/form-data with a text part "path" and a file part; answers {data:{url}} (ImageUtils.getPicUrlFromJO). */
    private Object upload(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) throw new Fail(0, "没有上传文件");
        String folder = "image", fileName = null;
        byte[] file = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he), content = part.substring(he + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String fn = attr(head, "filename");
            if (fn != null) {
                fileName = fn;
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if ("path".equals(attr(head, "name"))) {
                folder = content.trim();
            }
        }
        if (file == null) throw new Fail(0, "没有上传文件");
        String key = folder + "_" + store.nextId() + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
        store.uploads.put(key, file);
        return ok(m("url", baseUrl() + "/upload/" + key));
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> ok(Object data) { return m("status", 1, "errorMsg", "", "data", data); }

    private static String money(double d) { return String.format(Locale.US, "%.2f", d); }

    private static double r2(double d) { return Math.round(d * 100) / 100.0; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String stamp() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String img(String path) { return path != null && path.startsWith("/") ? "http://127.0.0.1:" + port() + path : path; }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) { return list.stream().map(f).collect(Collectors.toList()); }

    private static <T> List<T> page(List<T> all, Req r) {
        int start = Math.min(Math.max(0, r.num("start", 0)), all.size());
        return new ArrayList<>(all.subList(start, (int) Math.min(all.size(), (long) start + r.num("pagesize", 20))));
    }

    private Product needProduct(int id) {
        Product p = store.product(id);
        if (p == null) throw new Fail(0, "商品不存在");
        return p;
    }

    private Outfit needOutfit(int id) {
        Outfit o = store.outfit(id);
        if (o == null) throw new Fail(0, "搭配不存在");
        return o;
    }

    private Order ownOrder(User u, int id) {
        Order o = store.order(id);
        if (o == null || o.userid != u.id) throw new Fail(0, "订单不存在");
        return o;
    }

    private boolean inCategory(Product p, int cid) {
        if (cid <= 0 || p.categories.contains(cid)) return true;
        for (int c : p.categories) if (store.category(c) != null && store.category(c).parentid == cid) return true;
        return false;
    }

    private String minPrice(int cid) {
        return store.products.stream().filter(p -> inCategory(p, cid)).mapToDouble(p -> p.price).min()
                .stream().mapToObj(StubServer::money).findFirst().orElse(null);
    }

    private boolean liked(User u, int type, int id) {
        return u != null && store.likes.stream().anyMatch(k -> k.userid == u.id && k.type == type && k.id == id);
    }

    private int likeCount(int type, int id) {
        return (int) store.likes.stream().filter(k -> k.type == type && k.id == id).count();
    }

    private static String propName(List<Prop> props, int id) {
        return props.stream().filter(x -> x.id == id).map(x -> x.title).findFirst().orElse("");
    }

    private int outfitTotal(Outfit o) {
        return (int) Math.round(o.products.stream().mapToDouble(id -> needProduct(id).price).sum());
    }

    private int outfitSold(Outfit o) {
        return (int) store.orders.stream().filter(x -> ("" + o.id).equals(x.dpid) && !"0".equals(x.state) && !"8".equals(x.state)).count();
    }

    private Map<String, Object> item(Product p) {
        return m("id", p.id, "productid", "" + p.id, "title", p.title, "thumb", img(p.thumb), "price", money(p.price),
                "marketprice", money(p.marketprice), "ctime", p.ctime);
    }

    private Map<String, Object> catItem(Category c) {
        return m("id", c.id, "parentid", c.parentid, "title", c.title, "thumb", img(c.thumb), "price", minPrice(c.id));
    }

    private Map<String, Object> outfitItem(Outfit o) {
        int total = outfitTotal(o), sold = outfitSold(o);
        return m("id", o.id, "productid", "" + o.id, "title", o.title, "content", o.content, "thumb", img(o.thumb), "thumb2", img(o.thumb2),
                "dpid", o.products.get(0) + "_" + o.id + "_" + o.products.get(o.products.size() - 1), "price", "" + total,
                "discount", o.discount, "discountprice", "" + (total - o.discount), "ordercount", "" + sold,
                "leftcount", "" + Math.max(0, o.stock - sold), "endtime", o.endtime, "ctime", o.ctime);
    }

    private Map<String, Object> cartItem(CartLine l) {
        Product p = needProduct(l.productid);
        return m("id", l.id, "userid", l.userid, "productid", l.productid, "ordersid", l.ordersid == 0 ? null : "" + l.ordersid,
                "sizeid", l.sizeid, "colorid", l.colorid, "price", l.price != null ? l.price : money(p.price), "num", l.num,
                "sizename", propName(p.sizes, l.sizeid), "colorname", propName(p.colors, l.colorid), "memo", l.memo,
                "product", item(p), "ctime", l.ctime);
    }

    // ---------------------------------------------------------------- catalogue

    private Object index(Req r) {
        List<Product> byLikes = new ArrayList<>(store.products), bySales = new ArrayList<>(store.products);
        byLikes.sort(Comparator.comparingInt(p -> -likeCount(0, p.id)));
        bySales.sort(Comparator.comparingInt(p -> -p.salecount));
        return ok(m("adslist", map(store.banners, b -> m("id", b.id, "type", b.type, "url", b.url, "modifytime", b.modifytime,
                        "categoryid", b.categoryid, "thumb", img(b.thumb), "memo", b.memo)),
                "hotcaregory", store.categories.stream().filter(c -> c.hot).map(this::catItem).collect(Collectors.toList()),
                "hotcollect", map(byLikes.subList(0, Math.min(6, byLikes.size())), this::item),
                "hotproduct", map(bySales.subList(0, Math.min(6, bySales.size())), this::item),
                "popularcaregory", store.categories.stream().filter(c -> c.popular).map(this::catItem).collect(Collectors.toList())));
    }

    private Object danpin(Req r) {
        List<Object> cats = new ArrayList<>();
        for (Category c : store.categories) {
            List<Object> subs = store.categories.stream().filter(s -> s.parentid == c.id && c.parentid == 0).map(this::catItem)
                    .collect(Collectors.toList());
            if (!subs.isEmpty()) cats.add(m("id", c.id, "parentid", 0, "title", c.title, "thumb", img(c.thumb), "subcaregory", subs));
        }
        return ok(m("topcaregory", store.categories.stream().filter(c -> c.top).map(c -> m("id", "" + c.id, "parentid", "" + c.parentid,
                "title", c.title, "thumb", img(c.thumb))).collect(Collectors.toList()), "caregory", cats));
    }

    private Object category(Req r) {
        int cid = r.num("categoryid", 0), sort = r.num("sort", 1);
        String kw = r.str("keyword");
        double min = r.p.containsKey("minprice") ? Double.parseDouble(r.str("minprice")) : 0;
        double max = r.p.containsKey("maxprice") ? Double.parseDouble(r.str("maxprice")) : Double.MAX_VALUE;
        List<Product> list = store.products.stream().filter(p -> inCategory(p, cid) && (kw == null || p.title.contains(kw.trim()))
                && p.price >= min && p.price <= max).collect(Collectors.toList());
        if (sort == 2) list.sort(Comparator.comparingInt(p -> -p.salecount));
        if (sort == 3) list.sort(Comparator.comparingDouble(p -> p.price));
        Category c = store.category(cid);
        return ok(m("category", c == null ? null : m("id", c.id, "parentid", c.parentid, "title", c.title, "description", c.description,
                        "thumb", img(c.thumb), "minprice", minPrice(cid)),
                "total", "" + list.size(), "productlist", map(page(list, r), this::item)));
    }

    private Object product(Req r) {
        Product p = needProduct(r.needInt("productid"));
        List<Comment> cs = store.comments.stream().filter(c -> c.productid == p.id).collect(Collectors.toList());
        int i = store.products.indexOf(p), n = store.products.size();
        return ok(m("info", m("id", "" + p.id, "thumb", img(p.thumb), "thumbs", map(p.thumbs, this::img), "title", p.title,
                        "price", p.price, "marketprice", money(p.marketprice), "oprice", money(p.marketprice), "num", p.stock,
                        "salecount", "" + p.salecount, "favorite", liked(r.optUser(), 0, p.id) ? 1 : 0, "favoritecount", likeCount(0, p.id),
                        "description", p.description.replace("src=\"/", "src=\"" + img("/")), "colorlist", p.colors, "sizelist", p.sizes,
                        "ctime", p.ctime, "caid", "" + p.categories.get(0),
                        "item_color", map(p.colors, x -> x.title).toString(), "item_size", map(p.sizes, x -> x.title).toString()),
                "nextid", "" + store.products.get((i + 1) % n).id, "preid", "" + store.products.get((i + n - 1) % n).id,
                "commentobj", m("count", cs.size(), "piccount", cs.stream().filter(c -> c.thumb != null).count(),
                        "avagecount", cs.stream().filter(c -> c.rate == 2).count(), "goodcount", cs.stream().filter(c -> c.rate == 3).count(),
                        "badcount", cs.stream().filter(c -> c.rate == 1).count()),
                "relatearticle", new ArrayList<>()));
    }

    private Object dapeiDetail(Req r) {
        Outfit o = needOutfit(r.needInt("dapeiid"));
        Map<String, Object> item = outfitItem(o);
        return ok(m("info", m("id", o.id, "dpid", item.get("dpid"), "thumb", img(o.thumb), "content", o.content, "title", o.title,
                        "discount", "" + o.discount, "favorite", liked(r.optUser(), 1, o.id) ? 1 : 0, "ctime", o.ctime, "endtime", o.endtime,
                        "dptitle", o.title, "dpthumb", img(o.thumb), "total", "" + outfitTotal(o),
                        "commentcount", "" + store.comments.stream().filter(c -> o.products.contains(c.productid)).count()),
                "productlist", map(o.products, id -> {
                    Product p = needProduct(id);
                    return m("id", p.id, "title", p.title, "thumb", img(p.thumb), "price", p.price, "marketprice", p.marketprice,
                            "item_color", map(p.colors, x -> x.title).toString(), "item_size", map(p.sizes, x -> x.title).toString(),
                            "sizelist", p.sizes, "colorlist", p.colors);
                })));
    }

    private Object dapeiList(Req r, boolean hotOnly) {
        boolean hot = hotOnly || "1".equals(r.str("hot")), promo = "1".equals(r.str("promo"));
        String q = r.str("search"), now = now();
        List<Outfit> list = store.outfits.stream().filter(o -> (!hot || o.hot) && (!promo || o.promo && o.endtime.compareTo(now) > 0)
                && (q == null || o.title.contains(q) || o.content.contains(q))).collect(Collectors.toList());
        list.sort(Comparator.comparing((Outfit o) -> o.ctime).reversed());
        return ok(m("list", map(page(list, r), this::outfitItem), "thumbhot", img(store.thumbhot), "thumbtime", img(store.thumbtime),
                "total", "" + list.size()));
    }

    /** rate filter: "1" good, "2" medium, "3" bad (stored rates are 3/2/1). type "1": productid is an outfit. */
    private Object commentList(Req r) {
        int pid = r.num("productid", 0);
        Set<Integer> pids = pid == 0 ? null : "1".equals(r.str("type")) ? new HashSet<>(needOutfit(pid).products) : Set.of(pid);
        int rate = r.num("rate", 0);
        List<Comment> list = store.comments.stream().filter(c -> (pids == null || pids.contains(c.productid)) && (rate == 0 || c.rate == 4 - rate))
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed()).collect(Collectors.toList());
        return ok(m("total", "" + list.size(), "list", map(page(list, r), c -> {
            User u = store.user(c.userid);
            return m("id", "" + c.id, "nickname", u == null ? "匿名用户" : u.nickname, "avator", u == null ? null : img(u.avator),
                    "content", c.content, "ctime", c.ctime, "rate", "" + (4 - c.rate), "thumb", img(c.thumb));
        })));
    }

    private Object tomorrowWear(Req r) {
        String city = r.str("city") == null ? "北京" : r.str("city").trim();
        List<String> w = store.weather.getOrDefault(city, store.weather.get("default"));
        int idx = store.cities.values().stream().flatMap(List::stream).filter(c -> c.name.equals(city)).map(c -> c.id).findFirst()
                .orElse(Math.abs(city.hashCode() % 1000));
        User u = r.optUser();
        Map<String, Object> days = new LinkedHashMap<>();
        for (int d = 0; d < 2; d++) {
            Outfit o = store.outfits.get((idx + d) % store.outfits.size());
            days.put("day" + (d + 1), m("wether", w.get(d), "dpinfo", m("id", "" + o.id, "thumb", img(o.thumb), "title", o.title,
                    "content", o.content, "favorite", liked(u, 1, o.id) ? "1" : "0")));
        }
        return ok(days);
    }

    // ---------------------------------------------------------------- likes and footprints

    private Object like(Req r) {
        User u = r.user();
        int type = r.num("type", 0), id = r.needInt("id");
        if (type == 1) needOutfit(id); else needProduct(id);
        if (!store.likes.removeIf(k -> k.userid == u.id && k.type == type && k.id == id)) store.likes.add(mark(u, type, id));
        return ok(m());
    }

    private Object readLog(Req r) {
        User u = r.user();
        int type = r.num("type", 0), id = r.needInt("topicid");
        if (type == 1) needOutfit(id); else needProduct(id);
        store.reads.removeIf(k -> k.userid == u.id && k.type == type && k.id == id);
        store.reads.add(mark(u, type, id));
        return ok(m());
    }

    private static Mark mark(User u, int type, int id) {
        Mark k = new Mark();
        k.userid = u.id;
        k.type = type;
        k.id = id;
        return k;
    }

    /** Newest first; products or outfits by type. */
    private Object marks(Req r, List<Mark> all) {
        User u = r.user();
        int type = r.num("type", 0);
        List<Mark> list = all.stream().filter(k -> k.userid == u.id && k.type == type).collect(Collectors.toList());
        Collections.reverse(list);
        return ok(map(page(list, r), k -> type == 1 ? outfitItem(needOutfit(k.id)) : item(needProduct(k.id))));
    }

    // ---------------------------------------------------------------- cart

    private CartLine ownLine(User u, int id) {
        return store.cart.stream().filter(l -> l.id == id && l.userid == u.id).findFirst().orElseThrow(() -> new Fail(0, "购物车商品不存在"));
    }

    private Object cartList(Req r) {
        User u = r.user();
        List<CartLine> lines = store.cart.stream().filter(l -> l.userid == u.id).collect(Collectors.toList());
        Set<Integer> inCart = lines.stream().map(l -> l.productid).collect(Collectors.toSet());
        List<Map<String, Object>> rp = store.products.stream().filter(p -> !inCart.contains(p.id))
                .sorted(Comparator.comparingInt(p -> -p.salecount)).limit(6).map(this::item).collect(Collectors.toList());
        return ok(m("list", map(lines, this::cartItem), "rplist", rp));
    }

    private Object addCart(Req r) {
        User u = r.user();
        Product p = needProduct(r.needInt("productid"));
        int color = r.num("colorid", 0), size = r.num("sizeid", 0), num = r.num("num", 1);
        String dpid = r.str("dpid") != null && store.outfit(r.num("dpid", 0)) != null ? r.str("dpid") : null;
        if (!p.colors.isEmpty() && propName(p.colors, color).isEmpty()) throw new Fail(0, "请选择颜色");
        if (!p.sizes.isEmpty() && propName(p.sizes, size).isEmpty()) throw new Fail(0, "请选择尺寸");
        if (num < 1) throw new Fail(0, "数量错误");
        if (num > p.stock) throw new Fail(0, "库存不足");
        CartLine l = new CartLine();
        l.id = store.nextId();
        l.userid = u.id;
        l.productid = p.id;
        l.colorid = color;
        l.sizeid = size;
        l.dpid = dpid;
        l.ctime = now();
        l.num = num;
        store.cart.add(l);
        return ok(m());
    }

    private Object updateCart(Req r) {
        CartLine l = ownLine(r.user(), r.needInt("id"));
        int num = r.needInt("num");
        if (num < 1) throw new Fail(0, "数量错误");
        if (num > needProduct(l.productid).stock) throw new Fail(0, "库存不足");
        l.num = num;
        return ok(m());
    }

    /** Deleting a line that is already gone (e.g. ordered) succeeds. */
    private Object deleteCart(Req r) {
        User u = r.user();
        int id = r.needInt("id");
        store.cart.removeIf(l -> l.id == id && l.userid == u.id);
        return ok(m());
    }

    private List<CartLine> ownLines(User u, String ids) {
        List<CartLine> lines = new ArrayList<>();
        for (String s : ids.split(",")) if (!s.trim().isEmpty()) lines.add(ownLine(u, Integer.parseInt(s.trim())));
        return lines;
    }

    /** Sum of the discounts of the outfits all of whose products are among the lines added from that outfit. */
    private int bundleDiscount(List<CartLine> lines) {
        int d = 0;
        for (Outfit o : store.outfits) {
            Set<Integer> got = lines.stream().filter(l -> ("" + o.id).equals(l.dpid)).map(l -> l.productid).collect(Collectors.toSet());
            if (got.containsAll(o.products)) d += o.discount;
        }
        return d;
    }

    private Object cartDiscount(Req r) {
        User u = r.user();
        Map<String, Object> reply = ok(m());
        reply.put("discount", "" + bundleDiscount(ownLines(u, r.str("cartid") == null ? "" : r.str("cartid"))));
        return reply;
    }

    // ---------------------------------------------------------------- coupons

    private static int couponState(Coupon c) {
        return c.state == 1 && c.endtime.compareTo(LocalDate.now().toString()) < 0 ? 2 : c.state;
    }

    private static Map<String, Object> couponItem(Coupon c) {
        return m("id", "" + c.id, "type", c.type, "amount", c.amount, "amounttxt", c.amounttxt, "minprice", c.minprice,
                "starttime", c.starttime, "endtime", c.endtime, "code", c.code, "state", couponState(c));
    }

    private void issue(User u, Coupon t) {
        Coupon c = new Coupon();
        c.id = store.nextId();
        c.userid = u.id;
        c.type = t.type;
        c.amount = t.amount;
        c.amounttxt = t.amounttxt;
        c.minprice = t.minprice;
        c.starttime = LocalDate.now().toString();
        c.endtime = LocalDate.now().plusDays(t.days).toString();
        c.code = "CP" + c.id;
        store.coupons.add(c);
    }

    private Object validCoupons(Req r) {
        User u = r.user();
        List<Coupon> list = store.coupons.stream().filter(c -> c.userid == u.id && couponState(c) == 1).collect(Collectors.toList());
        return ok(m("couponlist", map(list, StubServer::couponItem), "count", list.size()));
    }

    private Object couponList(Req r) {
        User u = r.user();
        return ok(map(page(store.coupons.stream().filter(c -> c.userid == u.id).collect(Collectors.toList()), r), StubServer::couponItem));
    }

    // ---------------------------------------------------------------- orders and payment

    private Object makeOrder(Req r) {
        User u = r.user();
        List<CartLine> lines = ownLines(u, r.need("id"));
        if (lines.isEmpty()) throw new Fail(0, "没有商品被选中");
        int aid = r.num("addressid", 0);
        if (store.addresses.stream().noneMatch(a -> a.id == aid && a.userid == u.id)) throw new Fail(0, "请选择地址");
        Map<Integer, Integer> need = new HashMap<>();
        for (CartLine l : lines) need.merge(l.productid, l.num, Integer::sum);
        need.forEach((pid, n) -> { if (needProduct(pid).stock < n) throw new Fail(0, needProduct(pid).title + " 库存不足"); });
        double sub = lines.stream().mapToDouble(l -> l.num * needProduct(l.productid).price).sum();
        double total = sub - bundleDiscount(lines);
        String code = r.str("coupon");
        if (code != null) {
            Coupon c = store.coupons.stream().filter(x -> x.userid == u.id && code.equals(x.code) && couponState(x) == 1).findFirst()
                    .orElseThrow(() -> new Fail(0, "优惠券不可用"));
            if (sub < Double.parseDouble(c.minprice)) throw new Fail(0, "未满足优惠券使用条件");
            total = "0".equals(c.type) ? total * Double.parseDouble(c.amount) : total - Double.parseDouble(c.amount);
            c.state = 0;
        }
        Order o = new Order();
        o.id = store.nextId();
        o.userid = u.id;
        o.orderno = "DP" + stamp() + o.id;
        o.addressid = aid;
        o.coupon = code;
        o.ctime = now();
        o.total = r2(Math.max(0, total));
        o.dpid = lines.stream().map(l -> l.dpid).filter(d -> d != null).findFirst().orElse(null);
        for (CartLine l : lines) {
            Product p = needProduct(l.productid);
            l.ordersid = o.id;
            l.price = money(p.price);
            l.memo = r.str("memo" + l.id);
            p.stock -= l.num;
            store.cart.remove(l);
            o.lines.add(l);
        }
        store.orders.add(o);
        Map<String, Object> reply = ok(m());
        reply.put("orderid", "" + o.id);
        return reply;
    }

    /** Pays an unpaid order from the balance; the buyer's agents (parent, grandparent) earn pending commission. */
    private Object payment(Req r) {
        User u = r.user();
        Order o = ownOrder(u, r.needInt("ordersid"));
        if (!"0".equals(o.state)) throw new Fail(0, "订单状态不能支付");
        if (u.amount < o.total) throw new Fail(0, "余额不足");
        u.amount = r2(u.amount - o.total);
        o.state = "1";
        o.paytime = now();
        o.paytype = "余额支付";
        o.tradeno = "YE" + stamp() + o.id;
        for (CartLine l : o.lines) needProduct(l.productid).salecount += l.num;
        User agent = store.user(u.parentid);
        for (int i = 0; i < store.commission.size() && agent != null; i++, agent = store.user(agent.parentid)) {
            Ledger g = new Ledger();
            g.id = store.nextId();
            g.userid = agent.id;
            g.orderid = o.id;
            g.type = "0";
            g.state = "0";
            g.price = r2(o.total * store.commission.get(i));
            g.ctime = o.paytime;
            store.ledger.add(g);
        }
        return ok(m());
    }

    /** Builds the request an SDK takes (Alipay order string / WeChat PayReq fields); it never marks anything paid. */
    private Object providerPay(Req r, String kind, boolean alipay) {
        String no, subject;
        double amount;
        if (kind.equals("order")) {
            Order o = store.order(r.needInt("orderid"));
            if (o == null || !"0".equals(o.state)) throw new Fail(0, "订单不存在或已支付");
            no = o.orderno;
            amount = o.total;
            subject = "搭配部落订单" + o.orderno;
        } else if (kind.equals("vip")) {
            int id = r.needInt("orderid");
            PayOrder v = store.payorders.stream().filter(x -> x.id == id && "vip".equals(x.kind) && x.state == 0).findFirst()
                    .orElseThrow(() -> new Fail(0, "订单不存在或已支付"));
            no = "VIP" + v.id;
            amount = v.amount;
            subject = "会员升级";
        } else {
            User u = store.user(r.num("userid", 0));
            if (u == null) throw new Fail(0, "用户不存在");
            PayOrder t = new PayOrder();
            t.id = store.nextId();
            t.userid = u.id;
            t.kind = "topup";
            t.amount = Double.parseDouble(r.need("amount"));
            t.bonus = Double.parseDouble(store.promotion.getOrDefault(r.need("amount"), "0"));
            t.ctime = now();
            store.payorders.add(t);
            no = "CZ" + t.id;
            amount = t.amount;
            subject = "余额充值";
        }
        if (alipay) {
            String s = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + money(amount)
                    + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + baseUrl() + "/payment/alipay/notify.php&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            // The string is signed with a plain MD5 hex of its parameters even though it declares
            // sign_type RSA2; Alipay expects an RSA2 (SHA256 with RSA) signature made with the
            // merchant's private key.
            return ok(m("str", s + "&sign=" + md5(s)));
        }
        // The prepay id is assembled here, whereas in WeChat Pay it comes from the unified-order
        // API. WeChat's APP payment sign covers only the request fields plus the merchant key;
        // this MD5 uses no key and adds a total field.
        String nonce = md5(no + System.nanoTime()).substring(0, 16), ts = "" + System.currentTimeMillis() / 1000, prepay = "wx" + stamp() + no;
        String sign = md5("appid=WECHAT_APP_ID_PLACEHOLDER&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepay + "&timestamp=" + ts + "&total=" + money(amount)).toUpperCase(Locale.US);
        return ok(m("partnerId", "1900000109", "prepayId", prepay, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts, "sign", sign));
    }

    private Map<String, Object> orderItem(Order o) {
        return m("id", "" + o.id, "orderno", o.orderno, "userid", "" + o.userid, "dpid", o.dpid, "ctime", o.ctime, "total", money(o.total),
                "shoppingfee", "0.00", "state", o.state, "coupon", o.coupon, "paytime", o.paytime, "paytype", o.paytype, "tradeno", o.tradeno,
                "canceltype", o.canceltype, "addressid", "" + o.addressid, "expresstime", o.expresstime, "erpresscode", o.erpresscode,
                "expressname", o.expressname, "pingjia", o.pingjia, "rtype", o.rtype == null ? "" : o.rtype,
                "rstate", o.rstate == null ? "" : o.rstate,
                "productlist", map(o.lines, this::cartItem));
    }

    private Object orderList(Req r) {
        User u = r.user();
        String st = r.str("state");
        List<Order> list = store.orders.stream().filter(o -> o.userid == u.id && (st == null || st.equals(o.state)))
                .sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).collect(Collectors.toList());
        return ok(m("orderlist", map(page(list, r), this::orderItem), "total", "" + list.size()));
    }

    private Object orderCount(Req r) {
        User u = r.user();
        Map<String, Object> counts = new LinkedHashMap<>();
        for (int s = 0; s <= 8; s++) {
            String st = "" + s;
            counts.put("state" + s, "" + store.orders.stream().filter(o -> o.userid == u.id && st.equals(o.state)).count());
        }
        return ok(counts);
    }

    /** state 8 cancels an unpaid order (stock and coupon come back); state 5 confirms receipt (commission settles). */
    private Object updateOrder(Req r) {
        User u = r.user();
        Order o = ownOrder(u, r.needInt("orderid"));
        String st = r.need("state");
        if ("8".equals(st) && "0".equals(o.state)) {
            o.canceltype = "1";
            o.cancelreason = r.str("cancelreason");
            for (CartLine l : o.lines) needProduct(l.productid).stock += l.num;
            store.coupons.stream().filter(c -> c.userid == u.id && c.code.equals(o.coupon)).forEach(c -> c.state = 1);
        } else if ("5".equals(st) && "2".equals(o.state)) {
            o.receivetime = now();
            store.ledger.stream().filter(g -> g.orderid == o.id && "0".equals(g.type)).forEach(g -> g.state = "1");
        } else {
            throw new Fail(0, "订单当前状态不能进行此操作");
        }
        o.state = st;
        return ok(m());
    }

    /** Tracking rows, newest first, from the order's own history. */
    private Object expressInfo(Req r) {
        String code = r.str("code");
        Order o = r.str("ordersid") != null ? store.order(r.needInt("ordersid"))
                : store.orders.stream().filter(x -> code != null && code.equals(x.erpresscode)).findFirst().orElse(null);
        if (o == null) throw new Fail(0, "没有物流信息");
        List<Object> rows = new ArrayList<>();
        if (o.receivetime != null) rows.add(m("context", "已签收，感谢使用" + o.expressname, "time", o.receivetime));
        if (o.expresstime != null) rows.add(m("context", o.expressname + " 已揽收，运单号 " + o.erpresscode, "time", o.expresstime));
        if (o.paytime != null) rows.add(m("context", "订单已付款，商家正在备货", "time", o.paytime));
        rows.add(m("context", "订单已提交", "time", o.ctime));
        return ok(m("data", rows));
    }

    /** rate: 3 good, 2 medium, 1 bad. Marks the order reviewed (state 3). */
    private Object saveComment(Req r) {
        User u = r.user();
        Order o = ownOrder(u, r.needInt("orderid"));
        int pid = r.needInt("productid"), rate = r.num("rate", 3);
        if (!"5".equals(o.state)) throw new Fail(0, "该订单不能评价");
        if (o.lines.stream().noneMatch(l -> l.productid == pid)) throw new Fail(0, "商品不在该订单中");
        if (rate < 1 || rate > 3) throw new Fail(0, "评分错误");
        Comment c = new Comment();
        c.id = store.nextId();
        c.userid = u.id;
        c.productid = pid;
        c.orderid = o.id;
        c.rate = rate;
        c.content = r.str("content") == null ? "" : r.str("content");
        c.thumb = r.str("thumb");
        c.ctime = now();
        store.comments.add(c);
        o.pingjia = 1;
        o.state = "3";
        return ok(m());
    }

    // ---------------------------------------------------------------- after-sale

    private Object applyRefund(Req r) {
        User u = r.user();
        Order o = ownOrder(u, r.needInt("orderid"));
        String type = r.need("rtype");
        if (!List.of("仅退款", "退货退款", "换货").contains(type)) throw new Fail(0, "售后类型错误");
        if (!List.of("1", "2", "3", "5").contains(o.state)) throw new Fail(0, "该订单不能申请售后");
        String total = r.str("rtotal") == null ? money(o.total) : money(Double.parseDouble(r.str("rtotal")));
        if (Double.parseDouble(total) > o.total) throw new Fail(0, "退款金额不能超过订单金额");
        o.state = "6";
        o.rno = "TK" + stamp() + o.id;
        o.rtype = type;
        o.rstate = "1";
        o.rtotal = total;
        o.refundreason = r.str("refundreson");
        o.rmemo = r.str("rmemo");
        o.rpath1 = r.str("rpath1");
        o.rctime = now();
        o.rexpresstime = o.rexpressid = o.rexpresscode = o.rphone = o.rmemo2 = o.rrctime = o.rfinistime = null;
        return ok(m());
    }

    /** rexpiretime: while waiting (rstate 1/2), what is left of 7 days from the application, in units of 100 ms. */
    private Object refundState(Req r) {
        Order o = ownOrder(r.user(), r.needInt("orderid"));
        String expire = null;
        if ("1".equals(o.rstate) || "2".equals(o.rstate)) {
            try {
                long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.rctime).getTime() + 7L * 24 * 3600 * 1000
                        - System.currentTimeMillis();
                expire = "" + Math.max(0, left / 100);
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return ok(m("state", o.state, "rno", o.rno, "rstate", o.rstate == null ? "" : o.rstate, "rtype", o.rtype == null ? "" : o.rtype,
                "rtotal", o.rtotal, "rctime", o.rctime, "rexpresstime", o.rexpresstime, "rfinistime", o.rfinistime, "rexpiretime", expire,
                "refundreason", o.refundreason, "rmemo", o.rmemo, "rpath1", o.rpath1, "rrctime", o.rrctime));
    }

    /** The buyer's return shipment (退货退款 / 换货): courier id from /homeapp/expresslist and the waybill number. */
    private Object refundShip(Req r) {
        Order o = ownOrder(r.user(), r.needInt("orderid"));
        if (!"6".equals(o.state) || "仅退款".equals(o.rtype) || !("1".equals(o.rstate) || "2".equals(o.rstate))) {
            throw new Fail(0, "当前售后状态不能填写物流");
        }
        String courier = r.need("rexpressid");
        if (store.couriers.stream().noneMatch(c -> c.id.equals(courier))) throw new Fail(0, "快递公司不存在");
        o.rexpressid = courier;
        o.rexpresscode = r.need("rexpresscode");
        o.rphone = r.str("rphone");
        o.rmemo2 = r.str("rmemo2");
        o.rexpresstime = now();
        o.rstate = "4";
        return ok(m());
    }

    // ---------------------------------------------------------------- account

    /** valicodetype 1 register (phone must be new), 2 reset password, 3 withdraw (phone must exist). */
    private Object getCode(Req r) {
        String phone = r.need("phone");
        int type = r.num("valicodetype", 1);
        boolean known = store.userByPhone(phone) != null;
        if (type == 1 && known) throw new Fail(0, "该手机号已注册");
        if (type != 1 && !known) throw new Fail(0, "该手机号未注册");
        store.codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(m());
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(store.codes.get(phone))) throw new Fail(0, "验证码错误");
        store.codes.remove(phone);
    }

    private Object register(Req r) {
        String phone = r.need("username"), pwd = r.need("password"), code = r.need("verifycode");
        if (store.userByPhone(phone) != null) throw new Fail(0, "该手机号已注册");
        checkCode(phone, code);
        User u = new User();
        u.id = store.nextId();
        u.phone = phone;
        u.password = pwd.toLowerCase(Locale.US);
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avator = "/dp/img/avatar_default.png";
        u.ctime = now();
        store.users.add(u);
        for (Coupon t : store.newUserCoupons) issue(u, t);
        return ok(m());
    }

    private Object login(Req r) {
        User u = store.userByPhone(r.need("username"));
        if (u == null) throw new Fail(0, "用户不存在");
        if (!u.password.equalsIgnoreCase(r.need("password"))) throw new Fail(0, "密码错误");
        if (u.tokenid == null) u.tokenid = md5(u.phone + System.nanoTime());
        return ok(m("id", u.id, "phone", u.phone, "nickname", u.nickname, "avator", img(u.avator), "bgUrl", img(u.bgUrl),
                "state", u.state, "tokenid", u.tokenid, "sex", u.sex));
    }

    /** A new password also ends the old session (tokenid). */
    private Object resetPassword(Req r) {
        String phone = r.need("phone"), pwd = r.need("password");
        User u = store.userByPhone(phone);
        if (u == null) throw new Fail(0, "用户不存在");
        checkCode(phone, r.need("verifycode"));
        u.password = pwd.toLowerCase(Locale.US);
        u.tokenid = null;
        return ok(m());
    }

    /** {settled income, pending income, withdrawn, withdrawals being checked}. */
    private double[] income(User u) {
        double[] s = new double[4];
        for (Ledger g : store.ledger) {
            if (g.userid != u.id) continue;
            if ("0".equals(g.type)) s["1".equals(g.state) ? 0 : 1] += g.price;
            else if (!"2".equals(g.state)) s["1".equals(g.state) ? 2 : 3] += g.price;
        }
        for (int i = 0; i < 4; i++) s[i] = r2(s[i]);
        return s;
    }

    private Object accountInfo(Req r) {
        User u = r.user();
        return ok(m("income", money(income(u)[0]), "amount", money(u.amount)));
    }

    private Object saveSetting(Req r) {
        User u = r.user();
        if (r.str("nickname") != null) u.nickname = r.str("nickname");
        if (r.str("avator") != null) u.avator = r.str("avator");
        if (r.str("bgUrl") != null) u.bgUrl = r.str("bgUrl");
        return ok(m());
    }

    private Map<String, Object> addressItem(Address a) {
        return m("id", "" + a.id, "userid", a.userid, "name", a.name, "tel", a.tel, "address", a.address, "province", a.province,
                "city", a.city, "town", a.town, "zip", a.zip, "isdefault", a.isdefault, "ctime", a.ctime);
    }

    private Object addressList(Req r) {
        User u = r.user();
        List<Address> list = store.addresses.stream().filter(a -> a.userid == u.id).collect(Collectors.toList());
        Address main = list.stream().filter(a -> a.isdefault == 1).findFirst().orElse(list.isEmpty() ? null : list.get(0));
        return ok(m("AddressBean", main == null ? null : addressItem(main), "addresslist", map(list, this::addressItem)));
    }

    /** Creates (no id) or updates an address; area is "province city town". isdefault=1, or a first address, becomes the default. */
    private Object saveAddress(Req r) {
        User u = r.user();
        int id = r.num("id", 0);
        Address a = id == 0 ? new Address() : store.addresses.stream().filter(x -> x.id == id && x.userid == u.id).findFirst()
                .orElseThrow(() -> new Fail(0, "地址不存在"));
        String name = r.need("name"), tel = r.need("tel"), address = r.need("address");
        String[] area = r.need("area").trim().split("\\s+");
        if (id == 0) {
            a.id = store.nextId();
            a.userid = u.id;
            a.ctime = now();
            store.addresses.add(a);
        }
        a.name = name;
        a.tel = tel;
        a.address = address;
        a.province = area[0];
        a.city = area.length > 1 ? area[1] : "";
        a.town = area.length > 2 ? String.join(" ", List.of(area).subList(2, area.length)) : "";
        a.zip = r.str("zip") == null ? "" : r.str("zip");
        boolean first = store.addresses.stream().noneMatch(x -> x.userid == u.id && x != a && x.isdefault == 1);
        a.isdefault = r.num("isdefault", 0) == 1 || first ? 1 : 0;
        if (a.isdefault == 1) store.addresses.stream().filter(x -> x.userid == u.id && x != a).forEach(x -> x.isdefault = 0);
        return ok(m());
    }

    private Object deleteAddress(Req r) {
        User u = r.user();
        int id = r.needInt("addressid");
        Address a = store.addresses.stream().filter(x -> x.id == id && x.userid == u.id).findFirst()
                .orElseThrow(() -> new Fail(0, "地址不存在"));
        store.addresses.remove(a);
        if (a.isdefault == 1) store.addresses.stream().filter(x -> x.userid == u.id).findFirst().ifPresent(x -> x.isdefault = 1);
        return ok(m());
    }

    /** Once a day; the streak (continuity) counts back from today. Streaks of 5 and 15 days earn a coupon. */
    private Object sign(Req r) {
        User u = r.user();
        String today = LocalDate.now().toString();
        if (!u.signDates.contains(today)) {
            u.signDates.add(today);
            Coupon reward = store.signCoupons.get("" + continuity(u));
            if (reward != null) issue(u, reward);
        }
        return ok(m("is_sign", 1, "continuity", continuity(u)));
    }

    private static int continuity(User u) {
        int n = 0;
        for (LocalDate d = LocalDate.now(); u.signDates.contains(d.toString()); d = d.minusDays(1)) n++;
        return n;
    }

    private Object upgradeVip(Req r) {
        User u = r.user();
        if (u.vip == 1) throw new Fail(0, "您已经是会员");
        PayOrder v = new PayOrder();
        v.id = store.nextId();
        v.userid = u.id;
        v.kind = "vip";
        v.amount = store.vipPrice;
        v.ctime = now();
        store.payorders.add(v);
        return ok(m("orderid", "" + v.id));
    }

    private Object incomeHome(Req r) {
        double[] s = income(r.user());
        return ok(m("income", money(s[0]), "outincome", money(s[2]), "needcheckedoutincome", money(s[3]), "unreceiveamount", s[1],
                "receiveamount", s[0], "avalibleamount", r2(s[0] - s[2] - s[3])));
    }

    private Object myEarnings(Req r) {
        User u = r.user();
        List<Ledger> list = store.ledger.stream().filter(g -> g.userid == u.id).collect(Collectors.toList());
        Collections.reverse(list);
        return ok(map(page(list, r), g -> m("id", "" + g.id, "type", g.type, "ctime", g.ctime, "state", g.state, "price", money(g.price))));
    }

    /** Withdrawal: needs the code sent (valicodetype 3) to the user's phone and at most the available amount. */
    private Object getFee(Req r) {
        User u = r.user();
        double total = Double.parseDouble(r.need("total"));
        String code = r.need("code"), account = r.need("account");
        double[] s = income(u);
        if (total <= 0) throw new Fail(0, "提现金额错误");
        if (total > r2(s[0] - s[2] - s[3])) throw new Fail(0, "可提现金额不足");
        checkCode(u.phone, code);
        Ledger g = new Ledger();
        g.id = store.nextId();
        g.userid = u.id;
        g.type = "1";
        g.state = "0";
        g.price = r2(total);
        g.account = account;
        g.ctime = now();
        store.ledger.add(g);
        return ok(m());
    }

    // ---------------------------------------------------------------- agents

    /** My team: user id -> level (1 direct, 2 second level). */
    private Map<Integer, Integer> team(User me) {
        Map<Integer, Integer> t = new LinkedHashMap<>();
        for (User u : store.users) if (u.parentid == me.id) t.put(u.id, 1);
        for (User u : store.users) if (t.getOrDefault(u.parentid, 0) == 1) t.put(u.id, 2);
        return t;
    }

    private Object agentList(Req r) {
        Map<Integer, Integer> t = team(r.user());
        int type = r.num("type", 0);
        List<Integer> ids = t.keySet().stream().filter(id -> type == 0 || t.get(id) == type).collect(Collectors.toList());
        return ok(m("total", "" + ids.size(), "list", map(page(ids, r), id -> m("level", "" + t.get(id),
                "nickname", store.user(id).nickname, "cretetime", store.user(id).ctime))));
    }

    /** Orders of my team; state "1" paid, "0" unpaid, anything else all. */
    private Object agentOrders(Req r) {
        Map<Integer, Integer> t = team(r.user());
        String st = r.str("state");
        List<Order> list = store.orders.stream().filter(o -> t.containsKey(o.userid) && ("1".equals(st) ? !"0".equals(o.state) && !"8".equals(o.state)
                : !"0".equals(st) || "0".equals(o.state))).sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).collect(Collectors.toList());
        return ok(m("total", "" + list.size(), "orderlist", map(page(list, r), o -> m("ctime", o.ctime, "id", "" + o.id, "userid", "" + o.userid,
                "total", money(o.total), "level", "" + t.get(o.userid), "nickname", store.user(o.userid).nickname))));
    }

    private Object agentOrderDetail(Req r) {
        Map<Integer, Integer> t = team(r.user());
        Order o = store.order(r.needInt("ordersid"));
        if (o == null || !t.containsKey(o.userid)) throw new Fail(0, "订单不存在");
        String memo = o.lines.stream().map(l -> l.memo).filter(x -> x != null && !x.isEmpty()).collect(Collectors.joining("；"));
        return ok(m("info", m("info", "" + o.id, "ctime", o.ctime, "memo", memo, "paytype", o.paytype, "tradeno", o.tradeno,
                "total", money(o.total))));
    }
}
