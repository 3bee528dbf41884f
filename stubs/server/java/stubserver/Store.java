package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the stand-in backend, first filled from the resource stubserver/seed.json.
 * Everything is public so tests can read and change it. Prices are in yuan; times "yyyy-MM-dd HH:mm:ss".
 */
public class Store {
    public static class User {
        public int id, vip, parentid;
        public String phone, password, nickname, avator, bgUrl, sex = "0", state = "1", tokenid, ctime;
        public double amount;
        public List<String> signDates = new ArrayList<>();
    }
    public static class Prop { public int id; public String title; }
    public static class Category {
        public int id, parentid;
        public String title, thumb, description;
        public boolean top, hot, popular;
    }
    public static class Product {
        public int id, stock, salecount;
        public String title, thumb, description, ctime;
        public double price, marketprice;
        public List<String> thumbs = new ArrayList<>();
        public List<Integer> categories = new ArrayList<>();
        public List<Prop> colors = new ArrayList<>(), sizes = new ArrayList<>();
    }
    /** An outfit (搭配): a bundle of products sold together with a discount. */
    public static class Outfit {
        public int id, discount, stock;
        public String title, content, thumb, thumb2, endtime, ctime;
        public boolean hot, promo;
        public List<Integer> products = new ArrayList<>();
    }
    public static class Banner { public int id, type; public String url, thumb, categoryid, memo, modifytime; }
    public static class City { public int id; public String name; }
    public static class Courier { public String id, name; }
    /** rate uses the savecomment scale: 3 good, 2 medium, 1 bad. */
    public static class Comment { public int id, userid, productid, orderid, rate; public String content, thumb, ctime; }
    /** type "0" discount (amount is a multiplier), "1" fixed amount; state 1 usable, 0 used. days: validity of a template. */
    public static class Coupon {
        public int id, userid, state = 1, days;
        public String type, amount, amounttxt, minprice = "0", starttime, endtime, code;
    }
    public static class Address {
        public int id, userid, isdefault;
        public String name, tel, province, city, town, address, zip, ctime;
    }
    /** A cart line; once ordered it is copied into Order.lines with ordersid and price set. */
    public static class CartLine {
        public int id, userid, productid, colorid, sizeid, num, ordersid;
        public String dpid, memo, price, ctime;
    }
    /** state: 0 unpaid, 1 paid, 2 shipped, 3 reviewed, 5 received, 6 after-sale, 7 refunded, 8 closed. */
    public static class Order {
        public int id, userid, addressid, pingjia;
        public String orderno, dpid, coupon, state = "0", ctime, paytime, paytype, tradeno, canceltype, cancelreason,
                expressname, erpresscode, expresstime, receivetime;
        public double total;
        public List<CartLine> lines = new ArrayList<>();
        public String rno, rtype, rstate, rtotal, rctime, rexpresstime, rrctime, rfinistime, refundreason, rmemo, rpath1,
                rexpressid, rexpresscode, rphone, rmemo2;
    }
    /** Income ledger: type "0" income (state "0" pending, "1" settled), "1" withdrawal ("0" checking, "1" done, "2" refused). */
    public static class Ledger { public int id, userid, orderid; public String type, state, ctime, account; public double price; }
    /** A like or a footprint of a user: type 0 product, 1 outfit. */
    public static class Mark { public int userid, type, id; public long time; }
    /** A VIP upgrade ("vip") or balance top-up ("topup") waiting for a provider payment. */
    public static class PayOrder { public int id, userid, state; public String kind, ctime; public double amount, bonus; }

    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Outfit> outfits = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public Map<String, List<City>> cities = new HashMap<>();
    public Map<String, List<String>> weather = new HashMap<>();
    public List<Courier> couriers = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Coupon> newUserCoupons = new ArrayList<>();
    public Map<String, Coupon> signCoupons = new HashMap<>();
    public List<Address> addresses = new ArrayList<>();
    public List<CartLine> cart = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Ledger> ledger = new ArrayList<>();
    public List<Mark> likes = new ArrayList<>();
    public List<Mark> reads = new ArrayList<>();
    public List<PayOrder> payorders = new ArrayList<>();
    public Map<String, String> promotion = new HashMap<>();
    public Map<String, String> codes = new HashMap<>();
    public Map<String, byte[]> uploads = new HashMap<>();
    public List<Double> commission = new ArrayList<>();
    public int version, seq;
    public double vipPrice;
    public String versionUrl, thumbhot, thumbtime;

    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int nextId() {
        return ++seq;
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public Outfit outfit(int id) {
        for (Outfit o : outfits) if (o.id == id) return o;
        return null;
    }

    public Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }
}
