// Stand-in for the shop's HTTP server (for runs and tests): its state (seed + memory) and one method per `api` action.
package stub.server;

import stub.server.Seed.Product;
import stub.server.Seed.Store;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stub.server.Seed.m;
import static stub.server.Seed.money;

final class Shop {
    /** Thrown by an action; the server answers {"result":0,"error":code,...}. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success answer that also carries a top-level message. */
    record Reply(Object data, String message) {
    }

    static final List<String> STATUSES = List.of("new", "assembling", "assembled", "delivering", "delivered", "picked_up", "canceled");
    static final List<String> REPLACEMENT_TYPES = List.of("best_match", "picked_replacement", "dont_replace");
    static final List<String> PAYMENT_TYPES = List.of("card", "ebt", "cash", "liqpay", "paypal");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    static final class User {
        long id;
        String email, phone, password, firstName, lastName, salutation, membershipId = "", image, oauthKey;
        String verificationToken, verificationCode, registrationDate;
        boolean verified = true, sms = true, push = true, subscription;
        List<Map<String, Object>> addresses = new ArrayList<>(), cards = new ArrayList<>();
        Cart cart;
    }

    static final class Line {
        Product p;
        String modId, unitMode, note, replacementType, replacementId;
        List<Seed.ModItem> mods = new ArrayList<>();
        BigDecimal qty = BigDecimal.ZERO, requested = BigDecimal.ZERO, subtotal = BigDecimal.ZERO;
    }

    static final class Cart {
        long id;
        String storeId, mode, pendingMode, note, coupon, birthday, shippingRateId;
        String firstLine, secondLine, latitude, longitude, instructions, deliveryDate, timeStart, timeEnd;
        String firstName, lastName, phone, email, tips = "0", tipsType = "fixed";
        List<String> notify = new ArrayList<>();
        Long relatedOrder;
        List<Line> lines = new ArrayList<>();
    }

    record Totals(BigDecimal subtotal, BigDecimal coupon, BigDecimal tax, BigDecimal fee, BigDecimal tips, BigDecimal total) {
    }

    static final class Pending {
        long id, userId;
        String type, mode, state = "pending";
    }

    static final class Order {
        long id, userId;
        Cart cart;
        String status = "new", paymentType, created;
        List<Object> transactions = new ArrayList<>();
    }

    static final class Txn {
        String id, sessionId, amount;
        Long orderId;
    }

    final Seed seed;
    Clock clock = Clock.systemDefaultZone();
    String baseUrl = "http://localhost:8765/";
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The mode the app last asked each store for (a request naming both). */
    final Map<String, String> askedModes = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, Pending> pendings = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>(); // pay-secure session id -> last four digits once tokenized ("" before)
    final Map<String, Txn> txns = new HashMap<>();
    final Set<Long> paid = new HashSet<>();
    final Map<String, List<String>> outbox = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100, nextCartId = 500, nextOrderId = 1000;

    Shop(Seed seed) {
        this.seed = seed;
        for (User u : seed.users) {
            u.registrationDate = today().toString();
            u.cart = newCart();
            users.put(u.id, u);
        }
    }

    static ApiError err(String code, String message) {
        return new ApiError(code, message);
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    LocalDate today() {
        return now().toLocalDate();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    Cart newCart() {
        Cart c = new Cart();
        c.id = ++nextCartId;
        return c;
    }

    /** Mail is not sent: it is kept for tests and printed for manual runs. */
    void mail(String email, String text) {
        outbox.computeIfAbsent(email.toLowerCase(), k -> new ArrayList<>()).add(text);
        System.out.println("mail to " + email + ": " + text);
    }

    // ---------------------------------------------------------------- users

    User user(Req r) {
        User u = userOrNull(r);
        if (u == null) throw err("user-not-defined", "User is not defined");
        return u;
    }

    User userOrNull(Req r) {
        String t = r.p("token");
        return t == null ? null : tokens.get(t);
    }

    User findLogin(String login) {
        if (login == null) return null;
        String digits = login.replaceAll("\\D", "");
        for (User u : users.values()) {
            if (login.equalsIgnoreCase(u.email)) return u;
            if (!login.contains("@") && !digits.isEmpty() && u.phone != null && u.phone.replaceAll("\\D", "").equals(digits)) return u;
        }
        return null;
    }

    Map<String, Object> session(User u) {
        String token = randomHex(16);
        tokens.put(token, u);
        return m("token", token, "userId", u.id, "verificationToken", null);
    }

    Object authorize(Req r) {
        User u = findLogin(r.p("email"));
        if (u == null || !u.password.equals(r.p("password"))) throw err("wrong-credentials", "Wrong e-mail, phone or password");
        if (!u.verified) return m("token", null, "userId", u.id, "verificationToken", u.verificationToken);
        return session(u);
    }

    Object authorizeByOauth(Req r) {
        String source = r.p("oauthSource"), id = r.p("userId");
        if (source == null || id == null) throw err("oauth-params-required", "oauthSource and userId are required");
        String key = source + ":" + id;
        User found = null;
        for (User u : users.values()) if (key.equals(u.oauthKey)) found = u;
        if (found == null && r.p("email") != null) found = findLogin(r.p("email"));
        if (found == null) {
            found = newUser(r.p("email"), null, randomHex(8), r.p("firstName"), r.p("lastName"));
            found.verified = true;
        }
        found.oauthKey = key;
        return session(found);
    }

    User newUser(String email, String phone, String password, String firstName, String lastName) {
        User u = new User();
        u.id = ++nextUserId;
        u.email = email;
        u.phone = phone;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        u.registrationDate = today().toString();
        u.cart = newCart();
        users.put(u.id, u);
        return u;
    }

    static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err("wrong-email", "The e-mail address is not valid");
    }

    Object registration(Req r) {
        String email = r.p("email"), password = r.p("password");
        if (r.p("firstName") == null || r.p("lastName") == null || email == null || password == null)
            throw err("fields-required", "First name, last name, e-mail and password are required");
        checkEmail(email);
        if (password.length() < 6) throw err("short-password", "The password must have at least 6 characters");
        if (findLogin(email) != null || (r.p("phone") != null && findLogin(r.p("phone")) != null))
            throw err("user-exists", "A user with this e-mail or phone already exists");
        User u = newUser(email, r.p("phone"), password, r.p("firstName"), r.p("lastName"));
        u.salutation = r.p("salutation");
        u.membershipId = r.pd("membershipId", "");
        u.subscription = r.flag("subscription_agreement");
        u.verified = false;
        sendCode(u);
        String msg = "We have sent a verification code to " + email;
        return new Reply(m("message", msg, "user", m("id", u.id, "email", u.email, "verificationToken", u.verificationToken)), msg);
    }

    void sendCode(User u) {
        u.verificationToken = randomHex(16);
        u.verificationCode = String.format("%06d", random.nextInt(1_000_000));
        mail(u.email, "Verification code " + u.verificationCode + ": " + baseUrl + "authorization/verify?h=" + u.verificationToken
                + "&code=" + u.verificationCode);
    }

    User byVerificationToken(Req r) {
        String token = r.p("verification_token");
        for (User u : users.values()) if (token != null && token.equals(u.verificationToken)) return u;
        throw err("wrong-verification-token", "The verification link is not valid any more");
    }

    Object validateCode(Req r) {
        User u = byVerificationToken(r);
        if (!u.verificationCode.equals(r.p("code"))) throw err("wrong-verification-code", "Wrong verification code");
        u.verified = true;
        u.verificationToken = null;
        u.verificationCode = null;
        return session(u);
    }

    Object resendCode(Req r) {
        User u = byVerificationToken(r);
        sendCode(u);
        return m("message", "A new code was sent to " + u.email, "verificationToken", u.verificationToken);
    }

    Object restorePassword(Req r) {
        User u = findLogin(r.p("email"));
        if (u == null) throw err("user-not-found", "There is no user with this e-mail or phone");
        u.password = randomHex(4);
        mail(u.email, "New password: " + u.password);
        String msg = "A new password was sent to " + u.email;
        return new Reply(m("message", msg), msg);
    }

    Map<String, Object> profileJson(User u) {
        List<String> methods = new ArrayList<>();
        if (u.sms) methods.add("sms");
        if (u.push) methods.add("push");
        return m("id", u.id, "registrationDate", u.registrationDate, "email", u.email, "isActive", 1, "firstName", u.firstName,
                "lastName", u.lastName, "phones", u.phone == null ? List.of() : List.of(u.phone), "salutation", u.salutation,
                "image", u.image, "membershipId", u.membershipId, "subscription", u.subscription ? 1 : 0,
                "systemNotificationsMethods", methods);
    }

    Object getProfile(Req r) {
        User u = user(r);
        String id = r.p("userId");
        if (id != null && !id.equals(String.valueOf(u.id)) && !id.equals(u.id + ".0")) throw err("user-not-defined", "User is not defined");
        return profileJson(u);
    }

    Object setProfile(Req r) {
        User u = user(r);
        String email = r.p("email");
        for (String f : List.of("firstName", "lastName"))
            if (r.fields.containsKey(Req.key(f)) && r.p(f) == null) throw err("fields-required", "First name and last name are required");
        if (email != null) checkEmail(email);
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (findLogin(email) != null) throw err("user-exists", "A user with this e-mail already exists");
            u.email = email;
        }
        String pass = r.p("newPassword");
        if (pass != null) {
            if (!pass.equals(r.p("newPasswordConformation"))) throw err("passwords-differ", "The passwords do not match");
            if (pass.length() < 6) throw err("short-password", "The password must have at least 6 characters");
            u.password = pass;
        }
        if (r.p("firstName") != null) u.firstName = r.p("firstName");
        if (r.p("lastName") != null) u.lastName = r.p("lastName");
        if (r.p("phones") != null) u.phone = r.p("phones");
        if (r.p("salutation") != null) u.salutation = r.p("salutation");
        if (r.p("membershipId") != null) u.membershipId = r.p("membershipId");
        if (r.p("subscription") != null) u.subscription = r.flag("subscription");
        if (r.p("system_notifications_methods", "sms") != null) u.sms = "1".equals(r.p("system_notifications_methods", "sms"));
        if (r.p("system_notifications_methods", "push") != null) u.push = "1".equals(r.p("system_notifications_methods", "push"));
        if (r.fileBytes != null) {
            String name = r.fileName == null ? "" : r.fileName;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            u.image = "/uploads/profile-" + u.id + "-" + randomHex(4) + ext;
            uploads.put(u.image, r.fileBytes);
        }
        return new Reply(profileJson(u), "Profile saved");
    }

    Object savedAddresses(Req r) {
        return user(r).addresses;
    }

    Object saveAddress(Req r) {
        User u = user(r);
        String first = r.p("firstLine");
        if (first == null || r.p("latitude") == null || r.p("longitude") == null) throw err("address-required", "Address and location are required");
        u.addresses.removeIf(a -> first.equals(a.get("firstLine")));
        u.addresses.add(m("alias", r.p("alias"), "firstLine", first, "secondLine", r.pd("secondLine", ""), "latitude", r.p("latitude"),
                "longitude", r.p("longitude"), "firstName", r.p("firstName"), "lastName", r.p("lastName"), "phone", r.p("phone"),
                "email", r.p("email")));
        return new Reply(m("addresses", u.addresses), "Address saved");
    }

    Object removeAddress(Req r) {
        User u = user(r);
        if (!u.addresses.removeIf(a -> String.valueOf(a.get("firstLine")).equals(r.p("firstLine"))))
            throw err("address-not-found", "No saved address with this first line");
        return m("addresses", u.addresses);
    }

    Object savedCards(Req r) {
        return user(r).cards;
    }

    Object removeCard(Req r) {
        User u = user(r);
        if (!u.cards.removeIf(c -> String.valueOf(c.get("id")).equals(r.p("cardId")))) throw err("card-not-found", "No saved card with this id");
        return m("cards", u.cards);
    }

    // ---------------------------------------------------------------- partner and catalog

    Object partnerSettings(Req r) {
        Map<String, Object> j = new LinkedHashMap<>(seed.partner.settings);
        List<String> ids = new ArrayList<>();
        for (Store s : seed.stores) ids.add(s.id);
        j.put("storeIds", ids);
        j.put("partnerId", seed.partner.id);
        return j;
    }

    Object partnerSocials(Req r) {
        return seed.partner.socials;
    }

    Object marketingIds(Req r) {
        return m("fb_pixel_ids", seed.partner.fbPixelIds);
    }

    Object countries(Req r) {
        return List.of(seed.countries);
    }

    Store store(Req r) {
        Store s = seed.store(r.pd("storeId", ""));
        if (s == null) throw err("store-not-found", "Store not found");
        return s;
    }

    boolean openNow(Store s) {
        String wd = String.valueOf(now().getDayOfWeek().getValue()), t = now().toLocalTime().format(HM);
        for (Seed.Period p : s.workPeriods) if (p.weekday.equals(wd) && p.startTime.compareTo(t) <= 0 && t.compareTo(p.endTime) < 0) return true;
        return false;
    }

    static <T> List<T> page(List<T> all, Req r) {
        // Paging 3's suggested products send their page as params[page] beside a fixed confines[page] of 1.
        int page = Math.max(1, r.i("page", r.i("confines][page", 1)));
        int per = Math.max(1, r.i("confines][perPage", r.i("perPage", 100)));
        int from = Math.min(all.size(), (page - 1) * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    Object stores(Req r) {
        List<String> statuses = r.list("status"), types = r.list("storeType");
        if (statuses.isEmpty()) statuses = List.of("active");
        Double lat = r.d("location", "latitude"), lng = r.d("location", "longitude");
        List<Store> found = new ArrayList<>();
        for (Store s : seed.stores) {
            if (!statuses.contains(s.status)) continue;
            if (!types.isEmpty() && types.stream().noneMatch(t -> t.equalsIgnoreCase(String.valueOf(s.type.get("id"))) || t.equalsIgnoreCase(String.valueOf(s.type.get("title"))))) continue;
            if (r.flag("openNow") && !openNow(s)) continue;
            if (r.flag("deliveryToday")) {
                List<Map<String, Object>> ps = periods(s, s.deliveryPeriods);
                if (ps.isEmpty() || !today().toString().equals(ps.get(0).get("date"))) continue;
            }
            found.add(s);
        }
        if (lat != null && lng != null) found.sort(Comparator.comparingDouble(s -> Seed.distanceKm(s, lat, lng)));
        Set<String> modes = new LinkedHashSet<>();
        for (Store s : found) modes.addAll(s.modes);
        List<Object> list = new ArrayList<>();
        for (Store s : page(found, r)) list.add(seed.storeJson(s, lat, lng));
        return m("stores", list, "availableModes", new ArrayList<>(modes), "total", found.size());
    }

    Object getStore(Req r) {
        return seed.storeJson(store(r), r.d("location", "latitude"), r.d("location", "longitude"));
    }

    Object storeSettings(Req r) {
        Store s = store(r);
        Map<String, Object> j = new LinkedHashMap<>(s.settings);
        j.put("currency", s.currency);
        j.put("currencySymbol", s.currencySymbol);
        j.put("storeBanner", null);
        return j;
    }

    Object banners(Req r) {
        return m("top", store(r).banner);
    }

    Object widgets(Req r) {
        return store(r).widgets;
    }

    /** The store's products a listing may show (mode filter and, when asked, in stock only). */
    List<Product> products(Store s, Req r) {
        String mode = r.p("mode");
        List<Product> out = new ArrayList<>();
        for (Product p : seed.products) {
            if (!p.storeId.equals(s.id) || (mode != null && p.unsupportedModes.contains(mode))) continue;
            if (r.flag("inStockProductsQuantity") && p.inStock == 0) continue;
            out.add(p);
        }
        return out;
    }

    static <T> void sortBySortOrder(List<T> list, java.util.function.Function<T, String> order, Req r) {
        Comparator<T> c = Comparator.comparingInt(x -> Integer.parseInt(order.apply(x)));
        list.sort("asc".equals(r.p("sort", "0", "direction")) ? c : c.reversed());
    }

    Object departments(Req r) {
        List<Product> products = products(store(r), r);
        List<Seed.Dept> depts = new ArrayList<>();
        List<Object> out = new ArrayList<>();
        for (Seed.Dept d : seed.departments) {
            if (products.stream().anyMatch(p -> seed.category(p.categoryId).departmentId.equals(d.id))) depts.add(d);
        }
        sortBySortOrder(depts, d -> d.sortOrder, r);
        for (Seed.Dept d : page(depts, r)) {
            Map<String, Object> j = seed.deptJson(d);
            j.put("productQuantity", products.stream().filter(p -> seed.category(p.categoryId).departmentId.equals(d.id)).count());
            out.add(j);
        }
        return m("departments", out, "total", depts.size());
    }

    Object categories(Req r) {
        List<Product> products = products(store(r), r);
        List<Seed.Cat> cats = new ArrayList<>();
        for (Seed.Cat c : seed.categories) {
            if (c.departmentId.equals(r.p("departmentId")) && products.stream().anyMatch(p -> p.categoryId.equals(c.id))) cats.add(c);
        }
        sortBySortOrder(cats, c -> c.sortOrder, r);
        List<Object> out = new ArrayList<>();
        for (Seed.Cat c : page(cats, r)) {
            out.add(m("id", c.id, "title", c.title, "departmentId", c.departmentId, "sortOrder", c.sortOrder,
                    "productQuantity", products.stream().filter(p -> p.categoryId.equals(c.id)).count()));
        }
        return m("categories", out, "total", cats.size());
    }

    static boolean onSale(Product p) {
        return p.salePrice != null || p.discount != null;
    }

    static boolean titleMatches(Product p, String title) {
        String t = title.toLowerCase();
        return p.title.toLowerCase().contains(t) || (p.brand != null && p.brand.toLowerCase().contains(t));
    }

    Object categoriesByTitle(Req r) {
        Set<String> ids = new TreeSet<>(Comparator.comparingInt(Integer::parseInt));
        for (Product p : products(store(r), r)) {
            if (r.flag("hasSale") && !onSale(p)) continue;
            if (r.p("title") != null && !titleMatches(p, r.p("title"))) continue;
            ids.add(p.categoryId);
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Seed.Cat c = seed.category(id);
            out.add(m("id", c.id, "departmentId", c.departmentId, "departmentTitle", seed.department(c.departmentId).title,
                    "title", c.title, "slug", c.slug));
        }
        return out;
    }

    /** A product as listed to this user: with the quantity already in the user's cart. */
    Map<String, Object> productFor(Product p, User u) {
        Map<String, Object> j = seed.productJson(p);
        if (u != null) {
            BigDecimal q = BigDecimal.ZERO;
            for (Line l : u.cart.lines) if (l.p == p) q = q.add(l.qty);
            j.put("quantityInCart", q);
        }
        return j;
    }

    Object storeProducts(Req r) {
        Store s = store(r);
        User u = userOrNull(r);
        String dept = r.p("departmentId"), cat = r.p("categoryId"), tag = r.p("tag"), title = r.p("title"), upc = r.p("upc");
        List<Product> found = new ArrayList<>();
        for (Product p : products(s, r)) {
            if (dept != null && !seed.category(p.categoryId).departmentId.equals(dept)) continue;
            // Widgets send their tag id as categoryId (StoresViewModel), so a category filter also matches tags.
            if (cat != null && !p.categoryId.equals(cat) && !p.tags.contains(cat)) continue;
            if (tag != null && !p.tags.contains(tag)) continue;
            if (r.flag("hasSale") && !onSale(p)) continue;
            if (title != null && !titleMatches(p, title)) continue;
            if (upc != null && !upc.equals(p.upc)) continue;
            found.add(p);
        }
        String column = r.pd("sort][0][column", "id");
        Comparator<Product> c = switch (column) {
            case "title" -> Comparator.comparing(p -> p.title);
            case "price" -> Comparator.comparing(Product::unitPrice);
            default -> Comparator.comparingInt(p -> Integer.parseInt(p.id));
        };
        found.sort("desc".equals(r.p("sort", "0", "direction")) ? c.reversed() : c);
        List<Object> list = new ArrayList<>(), discounts = new ArrayList<>();
        for (Product p : page(found, r)) {
            Map<String, Object> j = productFor(p, u);
            list.add(j);
            if (p.discount != null) discounts.add(j);
        }
        return m("products", list, "discounts", discounts, "total", String.valueOf(found.size()));
    }

    Object suggested(Req r) {
        User u = userOrNull(r);
        String storeId = r.p("storeId") != null ? r.p("storeId") : u != null ? u.cart.storeId : null;
        Map<Product, Integer> ordered = new HashMap<>();
        if (u != null) for (Order o : orders.values()) if (o.userId == u.id) for (Line l : o.cart.lines) ordered.merge(l.p, 1, Integer::sum);
        List<Product> found = new ArrayList<>();
        for (Product p : seed.products) {
            if (p.inStock == 0 || (storeId != null && !p.storeId.equals(storeId))) continue;
            if (r.p("mode") != null && p.unsupportedModes.contains(r.p("mode"))) continue;
            if ("cart".equals(r.p("position")) && u != null && u.cart.lines.stream().anyMatch(l -> l.p == p)) continue;
            found.add(p);
        }
        found.sort(Comparator.<Product>comparingInt(p -> -ordered.getOrDefault(p, 0)).thenComparing(p -> !p.tags.contains("100"))
                .thenComparing(p -> Integer.parseInt(p.id)));
        List<Object> list = new ArrayList<>();
        for (Product p : page(found, r)) list.add(productFor(p, u));
        String title = "cart".equals(r.p("position")) ? "You may also like" : "Suggested for you";
        return m("title", title, "enabled", "1", "total", found.size(), "products", list);
    }

    Product product(String id) {
        Product p = seed.product(id == null ? "" : id);
        if (p == null) throw err("product-not-found", "Product not found");
        return p;
    }

    Object recognize(Req r) {
        Product p = seed.product(r.pd("storeProductId", ""));
        boolean ok = p != null && (r.p("storeId") == null || p.storeId.equals(r.p("storeId")));
        return m("recognizedAs", ok ? List.of(productFor(p, userOrNull(r))) : List.of());
    }

    Object similar(Req r) {
        Product p = product(r.p("storeProductId"));
        List<Object> out = new ArrayList<>();
        for (Product o : seed.products) if (o != p && o.storeId.equals(p.storeId) && o.categoryId.equals(p.categoryId)) out.add(productFor(o, userOrNull(r)));
        return page(out, r);
    }

    Map<String, Object> replacementJson(Product p) {
        return m("id", p.id, "title", p.title, "exist", 1, "sku", p.upc, "image", null, "additionalImage1", null, "additionalImage2", null,
                "additionalImage3", null, "description", p.description, "priceUnits", p.priceUnits, "price", p.price,
                "salePrice", p.salePrice, "volume", p.volume, "volumeUnits", p.volumeUnits, "inStock", p.inStock,
                "discount", seed.discountJson(p), "quantityInCart", 0);
    }

    Object possibleReplacements(Req r) {
        List<Object> out = new ArrayList<>();
        for (Product o : seed.replacements(product(r.p("storeProductId")))) out.add(replacementJson(o));
        return out;
    }

    // ---------------------------------------------------------------- periods

    /** One-hour slots for the next 7 days from the store's periods, skipping those closer than the store's lead time. */
    List<Map<String, Object>> periods(Store s, List<Seed.Period> src) {
        List<Map<String, Object>> days = new ArrayList<>();
        LocalDateTime earliest = now().plusMinutes(s.leadMinutes);
        for (int d = 0; d < 7; d++) {
            LocalDate date = today().plusDays(d);
            List<Object> slots = new ArrayList<>();
            for (Seed.Period p : src) {
                if (!p.weekday.equals(String.valueOf(date.getDayOfWeek().getValue()))) continue;
                int end = LocalTime.parse(p.endTime).toSecondOfDay() / 60;
                for (int from = LocalTime.parse(p.startTime).toSecondOfDay() / 60; from + 60 <= end; from += 60) {
                    LocalTime t = LocalTime.ofSecondOfDay(from * 60L);
                    if (date.atTime(t).isBefore(earliest)) continue;
                    slots.add(m("startTime", t.format(HM), "endTime", t.plusHours(1).format(HM)));
                }
            }
            if (!slots.isEmpty()) days.add(m("date", date.toString(), "oneHourPeriods", slots));
        }
        return days;
    }

    void checkSlot(Store s, List<Seed.Period> src, String date, String start, String end) {
        String st = start == null ? "" : start.substring(0, Math.min(5, start.length())), en = end == null ? "" : end.substring(0, Math.min(5, end.length()));
        for (Map<String, Object> day : periods(s, src)) {
            if (!day.get("date").equals(date)) continue;
            for (Object slot : (List<?>) day.get("oneHourPeriods")) {
                Map<?, ?> sl = (Map<?, ?>) slot;
                if (sl.get("startTime").equals(st) && sl.get("endTime").equals(en)) return;
            }
        }
        throw err("wrong-period", "The chosen time is not available");
    }

    Map<String, Object> paymentsJson(Store s, String mode) {
        Map<String, Object> j = new LinkedHashMap<>();
        for (String t : List.of("card", "ebt", "cash", "paypal", "digital")) j.put(t, m("enabled", s.pays(t, mode) ? "1" : "0"));
        return j;
    }

    Object availablePeriods(Req r, String mode) {
        Store s = store(r);
        if (!s.modes.contains(mode)) throw err("mode-not-available", s.title + " does not offer " + mode);
        if (mode.equals("delivery")) checkArea(s, r.d("location", "latitude"), r.d("location", "longitude"));
        List<Seed.Period> src = mode.equals("delivery") ? s.deliveryPeriods : s.pickupPeriods;
        return m("result", m("isDeliveryAsapAvailable", mode.equals("delivery") && openNow(s), "isCashOrderAvailable", s.pays("cash", mode) ? 1 : 0,
                "payments", paymentsJson(s, mode), "periods", periods(s, src)));
    }

    void checkArea(Store s, Double lat, Double lng) {
        if (lat != null && lng != null && Seed.distanceKm(s, lat, lng) > s.deliveryRadiusKm)
            throw err("out-of-delivery-area", "The address is outside the delivery area of " + s.title);
    }

    // ---------------------------------------------------------------- cart

    static BigDecimal unit(Line l) {
        BigDecimal u = l.p.unitPrice();
        for (Seed.ModItem i : l.mods) u = u.add(BigDecimal.valueOf(i.price_change == null ? 0 : i.price_change));
        return u;
    }

    /** Line subtotals with the product discounts; a mix-and-match group gives its free units on the cheapest lines. */
    void price(Cart c) {
        Map<Long, List<Line>> mixed = new LinkedHashMap<>();
        for (Line l : c.lines) {
            BigDecimal unit = unit(l), total = unit.multiply(l.qty);
            Seed.Discount d = l.p.discount;
            if (d != null && d.active()) {
                BigDecimal v = d.value == null ? BigDecimal.ZERO : new BigDecimal(d.value);
                switch (d.type) {
                    case "PERCENT" -> total = total.multiply(BigDecimal.ONE.subtract(v.movePointLeft(2)));
                    case "FIXED_DISCOUNT" -> total = unit.subtract(v).max(BigDecimal.ZERO).multiply(l.qty);
                    case "QUANTITY" -> {
                        BigDecimal amount = new BigDecimal(d.setting("amount")), deals = l.qty.divideToIntegralValue(amount);
                        total = deals.multiply(v).add(l.qty.subtract(deals.multiply(amount)).multiply(unit));
                    }
                    case "MIXED_ONE_FREE" -> mixed.computeIfAbsent(d.id, k -> new ArrayList<>()).add(l);
                    default -> {
                    }
                }
            }
            l.subtotal = total.setScale(2, RoundingMode.HALF_UP);
        }
        for (List<Line> group : mixed.values()) {
            Seed.Discount d = group.get(0).p.discount;
            int count = 0;
            for (Line l : group) count += l.qty.intValue();
            int free = count / Integer.parseInt(d.setting("minAmount")) * Integer.parseInt(d.setting("productAmount"));
            group.sort(Comparator.comparing(Shop::unit));
            for (Line l : group) {
                int n = Math.min(free, l.qty.intValue());
                free -= n;
                l.subtotal = l.subtotal.subtract(unit(l).multiply(BigDecimal.valueOf(n))).setScale(2, RoundingMode.HALF_UP);
            }
        }
    }

    Seed.Coupon coupon(String code) {
        for (Seed.Coupon cp : seed.coupons) if (cp.code.equalsIgnoreCase(code)) return cp;
        return null;
    }

    BigDecimal weightLb(Cart c) {
        BigDecimal w = BigDecimal.ZERO;
        for (Line l : c.lines) w = w.add(l.p.byWeight() ? l.qty : l.qty.multiply(l.p.approx()));
        return w;
    }

    List<Map<String, Object>> rates(Store s, Cart c) {
        List<Map<String, Object>> out = new ArrayList<>();
        BigDecimal lb = weightLb(c).setScale(0, RoundingMode.CEILING);
        for (Seed.Rate rt : s.shippingRates) {
            BigDecimal price = new BigDecimal(rt.basePrice).add(new BigDecimal(rt.perLb).multiply(lb));
            out.add(m("id", rt.id, "name", rt.name, "provider", rt.provider, "price", price.setScale(2, RoundingMode.HALF_UP),
                    "currency", s.currency, "icon", null, "estimatedDeliveryPeriod", rt.estimatedDeliveryPeriod));
        }
        return out;
    }

    Totals totals(Cart c, String mode) {
        price(c);
        Store s = seed.store(c.storeId);
        BigDecimal sub = BigDecimal.ZERO, coupon = BigDecimal.ZERO, fee = BigDecimal.ZERO, tips;
        for (Line l : c.lines) sub = sub.add(l.subtotal);
        Seed.Coupon cp = c.coupon == null ? null : coupon(c.coupon);
        if (cp != null && sub.compareTo(new BigDecimal(cp.minTotal)) >= 0) {
            coupon = cp.type.equals("percent") ? sub.multiply(new BigDecimal(cp.value)).movePointLeft(2) : new BigDecimal(cp.value).min(sub);
        }
        coupon = coupon.setScale(2, RoundingMode.HALF_UP);
        BigDecimal base = sub.subtract(coupon);
        BigDecimal tax = s == null ? BigDecimal.ZERO : base.multiply(new BigDecimal(s.taxPercent)).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        if (s != null && "delivery".equals(mode)) fee = new BigDecimal(s.deliveryFee);
        if (s != null && "shipping".equals(mode)) {
            for (Map<String, Object> rt : rates(s, c)) if (rt.get("id").equals(c.shippingRateId)) fee = (BigDecimal) rt.get("price");
        }
        tips = new BigDecimal(c.tips);
        if (c.tipsType.equals("percent")) tips = sub.multiply(tips).movePointLeft(2);
        tips = tips.setScale(2, RoundingMode.HALF_UP);
        return new Totals(sub, coupon, tax, fee, tips, base.add(tax).add(fee).add(tips));
    }

    static String period(Cart c) {
        return c.timeStart == null ? null : c.timeStart + "-" + c.timeEnd;
    }

    Map<String, Object> lineJson(Line l, Store s) {
        Map<String, Object> j = seed.productJson(l.p);
        j.put("quantityInCart", l.qty);
        j.put("quantityFullInCart", l.qty.doubleValue());
        j.put("requestedItemsQuantity", l.requested.doubleValue());
        j.put("subtotalInCart", l.subtotal.doubleValue());
        j.put("productTitle", l.p.title);
        j.put("productImage", null);
        j.put("selectedPriceUnits", "weight".equals(l.unitMode) ? "lb" : "each");
        j.put("note", l.note);
        j.put("replacementType", l.replacementType);
        j.put("replacementId", l.replacementId);
        Product rp = l.replacementId == null ? null : seed.product(l.replacementId);
        j.put("chooseReplacementModel", rp == null ? null : replacementJson(rp));
        j.put("isFree", false);
        // A deal that sets the unit price (not a mix-and-match group) gives the line that price as its sale price.
        Seed.Discount d = l.p.discount;
        if (l.p.salePrice == null && d != null && d.active() && !d.type.equals("MIXED_ONE_FREE") && l.qty.signum() > 0)
            j.put("salePrice", money(l.subtotal.divide(l.qty, 2, RoundingMode.HALF_UP)));
        if (l.modId != null) {
            List<String> titles = new ArrayList<>();
            for (Seed.ModItem i : l.mods) titles.add(i.title);
            j.put("modification", m("id", l.modId, "title", String.join(", ", titles), "choice", null, "show_images", false,
                    "items", l.mods, "relationships", null));
        }
        return j;
    }

    Map<String, Object> cartJson(Cart c) {
        Store s = c.storeId == null ? null : seed.store(c.storeId);
        Totals t = totals(c, c.mode);
        List<Object> lines = new ArrayList<>();
        for (Line l : c.lines) lines.add(lineJson(l, s));
        boolean controlled = c.lines.stream().anyMatch(l -> l.p.controlled);
        return m("id", c.id, "totalPrice", t.subtotal().doubleValue(), "pickupTotalPrice", t.subtotal().doubleValue(),
                "totalCount", c.lines.size(), "storeId", c.storeId, "note", c.note, "delivery_tariff_id", null,
                "deliveryAddressFirstLine", c.firstLine, "deliveryAddressSecondLine", c.secondLine,
                "deliveryAddressLatitude", c.latitude, "deliveryAddressLongitude", c.longitude, "deliveryInstructions", c.instructions,
                "deliveryDate", c.deliveryDate, "deliveryTimePeriod", period(c), "customerFirstName", c.firstName,
                "customerLastName", c.lastName, "customerNotificationMethods", c.notify, "customerPhoneNumber", c.phone,
                "customerEmail", c.email, "currencySymbol", s == null ? "$" : s.currencySymbol, "currency", s == null ? "USD" : s.currency,
                "tips", money(t.tips()), "couponDeduction", t.coupon().doubleValue(), "temporaryAppliedCouponCode", c.coupon,
                "temporaryProducts", lines, "status", "active", "storeTitle", s == null ? null : s.title,
                "storeAddress", s == null ? null : s.address, "subtotal", money(t.subtotal()), "storeName", s == null ? null : s.title,
                "currentCurrency", s == null ? "USD" : s.currency, "hasControlledContent", controlled, "customerDateOfBirth", c.birthday,
                "minimumOrderTotalPrice", s == null ? null : s.minimumOrderTotalPrice,
                "isDeliveryAvailable", s != null && s.modes.contains("delivery") ? 1 : 0, "isCurbsidePickupAvailable", s != null && s.curbside ? 1 : 0,
                "isPickupAvailable", s != null && s.modes.contains("pickup") ? 1 : 0, "isShippingAvailable", s != null && s.modes.contains("shipping") ? 1 : 0,
                "checkoutNotificationMethods", m("emailEnabled", true, "pushEnabled", true, "smsEnabled", true, "phoneEnabled", true),
                "isStoreActive", s == null || s.active(), "relatedOrder", c.relatedOrder == null ? null : m("id", String.valueOf(c.relatedOrder)),
                "mode", c.mode, "shippingRateId", c.shippingRateId);
    }

    Object getCart(Req r) {
        return cartJson(user(r).cart);
    }

    Cart cartWithLines(User u) {
        if (u.cart.lines.isEmpty()) throw err("cart-empty", "Your cart is empty");
        return u.cart;
    }

    /** Chosen modification items: the ones asked for, else the defaults; checked against each group's min and max. */
    List<Seed.ModItem> modItems(Product p, List<String> ids) {
        List<Seed.ModItem> items = new ArrayList<>();
        if (p.modifications.isEmpty()) {
            if (!ids.isEmpty()) throw err("wrong-modifications", p.title + " has no options");
            return items;
        }
        if (ids.isEmpty()) for (Seed.ModGroup g : p.modifications) for (Seed.ModItem i : g.items) if (Boolean.TRUE.equals(i.is_default)) ids.add(i.id);
        for (String id : new TreeSet<>(ids)) {
            Seed.ModItem i = p.item(id);
            if (i == null) throw err("wrong-modifications", "Unknown option " + id);
            items.add(i);
        }
        for (Seed.ModGroup g : p.modifications) {
            long n = g.items.stream().filter(items::contains).count();
            int min = g.choice == null || g.choice.min == null ? 0 : g.choice.min, max = g.choice == null || g.choice.max == null ? 0 : g.choice.max;
            if (n < min || (max > 0 && n > max)) throw err("wrong-modifications", "Choose " + (max > 0 ? min + " to " + max : "at least " + min) + " of " + g.title);
        }
        return items;
    }

    static String modId(Product p, List<Seed.ModItem> items) {
        if (p.modifications.isEmpty()) return null;
        List<String> ids = new ArrayList<>();
        for (Seed.ModItem i : items) ids.add(i.id);
        return String.join("-", ids);
    }

    /** set-product-to-cart (add=false) and add-product-to-cart (add=true). */
    Object putProduct(Req r, boolean add) {
        User u = user(r);
        Product p = product(r.p("storeProductId"));
        Store s = seed.store(p.storeId);
        if (!s.active()) throw err("store-not-active", s.title + " is not taking orders yet");
        Cart c = u.cart;
        if (!p.storeId.equals(c.storeId)) {
            if (!c.lines.isEmpty() && r.i("force", 0) != 1) throw err("product-from-another-store", "Your cart holds products from another store");
            if (c.storeId != null) c = u.cart = newCart();
            c.storeId = p.storeId;
        }
        String mode = r.p("mode");
        if (mode != null && s.modes.contains(mode)) c.mode = mode;
        // A new cart without a mode: the one the app last asked this store for, else one the product is offered in.
        if (c.mode == null || !s.modes.contains(c.mode)) c.mode = s.modes.contains(askedModes.get(s.id)) ? askedModes.get(s.id)
                : s.modes.stream().filter(x -> !p.unsupportedModes.contains(x)).findFirst().orElse(s.modes.get(0));
        BigDecimal qty = new BigDecimal(r.pd("quantity", "1"));
        List<Seed.ModItem> items;
        if (add || r.p("modificationId") == null) {
            items = modItems(p, new ArrayList<>(r.list("modifications")));
        } else {
            items = modItems(p, new ArrayList<>(List.of(r.p("modificationId").split("-"))));
        }
        String modId = modId(p, items);
        Line line = null;
        for (Line l : c.lines) if (l.p == p && java.util.Objects.equals(l.modId, modId)) line = l;
        if (qty.signum() <= 0) {
            if (line != null) c.lines.remove(line);
            return m("cart", cartJson(c));
        }
        if (p.inStock == 0) throw err("product-out-of-stock", p.title + " is out of stock");
        if (p.unsupportedModes.contains(c.mode)) throw err("product-not-available-in-mode", p.title + " is not available for " + c.mode);
        String unitMode = p.byWeight() && !"each".equals(r.p("unit_mode")) ? "weight" : "each";
        boolean same = line != null && unitMode.equals(line.unitMode);
        BigDecimal count = add && same ? (p.byWeight() && unitMode.equals("each") ? line.requested : line.qty).add(qty) : qty;
        BigDecimal max = new BigDecimal(unitMode.equals("weight") ? "10" : p.byWeight() ? "20" : "50");
        if (count.compareTo(max) > 0) throw err("quantity-limit", "At most " + max + " of " + p.title + " can be ordered");
        if (!same) {
            if (line != null) c.lines.remove(line);
            line = new Line();
            line.p = p;
            line.modId = modId;
            line.mods = items;
            line.unitMode = unitMode;
            c.lines.add(line);
        }
        if (p.byWeight() && unitMode.equals("each")) {
            line.requested = count;
            line.qty = count.multiply(p.approx());
        } else {
            line.qty = count;
        }
        return m("cart", cartJson(c));
    }

    Object removeProduct(Req r) {
        Cart c = user(r).cart;
        Product p = product(r.p("storeProductId"));
        String modId = r.p("modificationId");
        if (!c.lines.removeIf(l -> l.p == p && (modId == null || modId.equals(l.modId)))) throw err("product-not-in-cart", p.title + " is not in the cart");
        return m("cart", cartJson(c));
    }

    Object canSwitch(Req r) {
        Store s = store(r);
        String mode = r.pd("mode", "");
        User u = userOrNull(r);
        if (!s.modes.contains(mode)) return m("canSwitch", 0, "message", s.title + " does not offer " + mode, "unsupportedProducts", List.of());
        if (mode.equals("delivery")) {
            try {
                checkArea(s, r.d("location", "latitude"), r.d("location", "longitude"));
            } catch (ApiError e) {
                return m("canSwitch", 0, "message", e.getMessage(), "unsupportedProducts", List.of());
            }
        }
        if (u == null || !s.id.equals(u.cart.storeId)) return m("canSwitch", 1, "message", null, "unsupportedProducts", List.of());
        Cart c = u.cart;
        List<Object> unsupported = new ArrayList<>();
        for (Line l : c.lines) if (l.p.unsupportedModes.contains(mode)) unsupported.add(lineJson(l, s));
        if (unsupported.isEmpty()) {
            c.mode = mode;
            c.pendingMode = null;
            return m("canSwitch", 1, "message", null, "unsupportedProducts", unsupported);
        }
        c.pendingMode = mode;
        return m("canSwitch", 0, "message", "Some products in your cart are not available for " + mode, "unsupportedProducts", unsupported);
    }

    Object removeUnsupported(Req r) {
        Cart c = user(r).cart;
        List<String> removed = new ArrayList<>();
        if (c.pendingMode != null) {
            String mode = c.pendingMode;
            for (Line l : c.lines) if (l.p.unsupportedModes.contains(mode)) removed.add(l.p.id);
            c.lines.removeIf(l -> l.p.unsupportedModes.contains(mode));
            c.mode = mode;
            c.pendingMode = null;
        }
        return m("removed", removed, "cart", cartJson(c));
    }

    Map<String, Object> receiptJson(Cart c, String mode) {
        Store s = seed.store(c.storeId);
        Totals t = totals(c, mode);
        BigDecimal ebt = BigDecimal.ZERO;
        if (s.pays("ebt", mode)) for (Line l : c.lines) if (!l.p.controlled) ebt = ebt.add(l.subtotal);
        Map<String, Object> order = m("id", String.valueOf(c.id), "store", m("id", s.id, "title", s.title, "isStoreActive", s.active()),
                "subtotal", money(t.subtotal()), "deliveryPeriod", c.deliveryDate == null ? null : c.deliveryDate + " " + period(c),
                "deliveryAddress", c.firstLine, "readyTime", null, "payments", paymentsJson(s, mode),
                "paymentsForPickup", paymentsJson(s, "pickup"), "paymentsForDelivery", paymentsJson(s, "delivery"),
                "paymentsForShipping", paymentsJson(s, "shipping"), "isCashOrderAvailableForDelivery", s.pays("cash", "delivery") ? 1 : 0,
                "isCashOrderAvailableForPickup", s.pays("cash", "pickup") ? 1 : 0, "isTipsAvailable", !"shipping".equals(mode));
        Seed.Coupon cp = c.coupon == null ? null : coupon(c.coupon);
        return m("orders", List.of(order), "mode", mode, "availableShippingRates", "shipping".equals(mode) ? rates(s, c) : List.of(),
                "taxes", List.of(m("title", "Sales tax " + s.taxPercent + "%", "price", money(t.tax()))), "collectingFees", List.of(),
                "tips", money(t.tips()), "tipsPercent", c.tipsType.equals("percent") ? c.tips : null,
                "coupon", cp == null ? null : m("code", cp.code, "deduction", money(t.coupon()), "applied", t.coupon().signum() > 0 ? 1 : 0),
                "deliveryFee", money(t.fee()), "deliveryAddress", c.firstLine,
                "pickupTotal", s.modes.contains("pickup") ? totals(c, "pickup").total().doubleValue() : null,
                "deliveryTotal", s.modes.contains("delivery") ? totals(c, "delivery").total().doubleValue() : null,
                "shippingTotal", s.modes.contains("shipping") ? totals(c, "shipping").total().doubleValue() : null,
                "total", money(t.total()), "ebtTotal", money(ebt), "nonEbtTotal", money(t.total().subtract(ebt)),
                "enableMemberships", "1".equals(seed.partner.settings.get("enableMemberships")), "hasAuthorize", false,
                "clientId", null, "partnerEmail", seed.partner.email, "applePay", null);
    }

    Object receipt(Req r) {
        Cart c = cartWithLines(user(r));
        return m("receipt", receiptJson(c, r.pd("mode", c.mode)));
    }

    Store cartStore(Cart c, String mode) {
        Store s = seed.store(c.storeId);
        if (s == null) throw err("cart-empty", "Your cart is empty");
        if (mode != null && !s.modes.contains(mode)) throw err("mode-not-available", s.title + " does not offer " + mode);
        return s;
    }

    void customer(Cart c, Req r, boolean address) {
        if (r.p("firstName") == null || r.p("phone") == null) throw err("customer-required", "First name and phone are required");
        c.firstName = r.p("firstName");
        c.lastName = r.p("lastName");
        c.phone = r.p("phone");
        c.email = r.p("email");
        if (!r.list("notificationMethods").isEmpty()) c.notify = r.list("notificationMethods");
        if (!address) return;
        if (r.p("firstLine") == null || r.d("latitude") == null || r.d("longitude") == null) throw err("address-required", "Address and location are required");
        c.firstLine = r.p("firstLine");
        c.secondLine = r.p("secondLine");
        c.latitude = r.p("latitude");
        c.longitude = r.p("longitude");
        if (r.p("deliveryInstructions") != null) c.instructions = r.p("deliveryInstructions");
    }

    void setSlot(Cart c, Store s, List<Seed.Period> src, Req r) {
        checkSlot(s, src, r.p("deliveryDate"), r.p("deliveryTimeStart"), r.p("deliveryTimeEnd"));
        c.deliveryDate = r.p("deliveryDate");
        c.timeStart = r.p("deliveryTimeStart").substring(0, 5);
        c.timeEnd = r.p("deliveryTimeEnd").substring(0, 5);
    }

    Object deliveryInfo(Req r) {
        Cart c = cartWithLines(user(r));
        Store s = cartStore(c, "delivery");
        customer(c, r, true);
        checkArea(s, r.d("latitude"), r.d("longitude"));
        setSlot(c, s, s.deliveryPeriods, r);
        c.mode = "delivery";
        return new Reply(m("cart", cartJson(c)), "Delivery details saved");
    }

    Object pickupInfo(Req r) {
        Cart c = cartWithLines(user(r));
        Store s = cartStore(c, "pickup");
        customer(c, r, false);
        setSlot(c, s, s.pickupPeriods, r);
        c.mode = "pickup";
        return new Reply(m("cart", cartJson(c)), "Pickup details saved");
    }

    Object customerInfo(Req r) {
        Cart c = cartWithLines(user(r));
        cartStore(c, null);
        // The app sends it from the pickup step, with the store's address and no location.
        customer(c, r, false);
        return m("cart", cartJson(c));
    }

    Object slotOnly(Req r, String mode) {
        Cart c = cartWithLines(user(r));
        Store s = cartStore(c, mode);
        setSlot(c, s, mode.equals("pickup") ? s.pickupPeriods : s.deliveryPeriods, r);
        c.mode = mode;
        return m("cart", cartJson(c));
    }

    Object shippingInfo(Req r) {
        Cart c = cartWithLines(user(r));
        cartStore(c, "shipping");
        customer(c, r, true);
        c.mode = "shipping";
        return m("cart", cartJson(c));
    }

    Object shippingRate(Req r) {
        Cart c = cartWithLines(user(r));
        Store s = cartStore(c, "shipping");
        String id = r.p("shippingRateId");
        if (rates(s, c).stream().noneMatch(rt -> rt.get("id").equals(id))) throw err("wrong-shipping-rate", "Unknown shipping rate");
        c.shippingRateId = id;
        c.mode = "shipping";
        return m("cart", cartJson(c));
    }

    Object birthday(Req r) {
        Cart c = cartWithLines(user(r));
        Store s = cartStore(c, null);
        StringBuilder pattern = new StringBuilder();
        for (char ch : r.pd("date_format", "m/d/Y").toCharArray()) {
            pattern.append(switch (ch) {
                case 'd' -> "dd";
                case 'j' -> "d";
                case 'm' -> "MM";
                case 'n' -> "M";
                case 'Y' -> "yyyy";
                case 'y' -> "yy";
                default -> "'" + ch + "'";
            });
        }
        LocalDate born;
        try {
            born = LocalDate.parse(r.pd("birthday", ""), DateTimeFormatter.ofPattern(pattern.toString()));
        } catch (RuntimeException e) {
            throw err("wrong-birthday", "The birthday is not a valid date");
        }
        Map<?, ?> age = s.settings == null ? null : (Map<?, ?>) s.settings.get("ageVerification");
        int min = age == null ? 21 : Integer.parseInt(String.valueOf(age.get("min_age")));
        if (java.time.Period.between(born, today()).getYears() < min) throw err("too-young", "You must be at least " + min + " to buy these products");
        c.birthday = born.toString();
        return new Reply(m("cart", cartJson(c)), "Birthday saved");
    }

    Order ownOrder(User u, Req r) {
        String id = r.pd("orderId", "");
        Order o = id.matches("\\d+(\\.0)?") ? orders.get((long) Double.parseDouble(id)) : null;
        if (o == null || o.userId != u.id) throw err("order-not-found", "Order not found");
        return o;
    }

    Object relatedOrder(Req r) {
        User u = user(r);
        Order o = ownOrder(u, r);
        if (!o.status.equals("new")) throw err("order-not-editable", "Products can no longer be added to this order");
        Cart c = u.cart = newCart(), oc = o.cart;
        c.storeId = oc.storeId;
        c.mode = oc.mode;
        c.relatedOrder = o.id;
        c.firstLine = oc.firstLine;
        c.secondLine = oc.secondLine;
        c.latitude = oc.latitude;
        c.longitude = oc.longitude;
        c.firstName = oc.firstName;
        c.lastName = oc.lastName;
        c.phone = oc.phone;
        c.email = oc.email;
        c.deliveryDate = oc.deliveryDate;
        c.timeStart = oc.timeStart;
        c.timeEnd = oc.timeEnd;
        c.shippingRateId = oc.shippingRateId;
        return m("cart", cartJson(c));
    }

    List<Line> cartLines(User u, Req r) {
        Product p = product(r.p("storeProductId"));
        List<Line> lines = new ArrayList<>();
        for (Line l : u.cart.lines) if (l.p == p) lines.add(l);
        if (lines.isEmpty()) throw err("product-not-in-cart", p.title + " is not in the cart");
        return lines;
    }

    Object setReplacementType(Req r) {
        User u = user(r);
        String type = r.pd("replacementType", "");
        if (!REPLACEMENT_TYPES.contains(type)) throw err("wrong-replacement-type", "Unknown replacement type");
        for (Line l : cartLines(u, r)) {
            l.replacementType = type;
            if (!type.equals("picked_replacement")) l.replacementId = null;
        }
        return m("cart", cartJson(u.cart));
    }

    Object setNote(Req r) {
        User u = user(r);
        for (Line l : cartLines(u, r)) l.note = r.p("text");
        return m("cart", cartJson(u.cart));
    }

    Object setReplacement(Req r) {
        User u = user(r);
        List<Line> lines = cartLines(u, r);
        Product rp = product(r.p("replacementId"));
        if (!seed.replacements(lines.get(0).p).contains(rp)) throw err("wrong-replacement", rp.title + " cannot replace " + lines.get(0).p.title);
        for (Line l : lines) {
            l.replacementId = rp.id;
            l.replacementType = "picked_replacement";
        }
        return new Reply(m("cart", cartJson(u.cart)), "Replacement saved");
    }

    Object tips(Req r) {
        Cart c = cartWithLines(user(r));
        BigDecimal v;
        try {
            v = new BigDecimal(r.pd("tips", "0"));
        } catch (NumberFormatException e) {
            throw err("wrong-tips", "Tips must be a number");
        }
        if (v.signum() < 0) throw err("wrong-tips", "Tips cannot be negative");
        c.tips = v.toPlainString();
        c.tipsType = r.pd("type", "fixed").toLowerCase().startsWith("percent") ? "percent" : "fixed";
        return m("cart", cartJson(c), "receipt", receiptJson(c, c.mode));
    }

    Object applyCoupon(Req r) {
        Cart c = cartWithLines(user(r));
        Seed.Coupon cp = coupon(r.pd("code", ""));
        if (cp == null) throw err("coupon-not-found", "This coupon does not exist");
        BigDecimal sub = totals(c, c.mode).subtotal();
        if (sub.compareTo(new BigDecimal(cp.minTotal)) < 0) throw err("coupon-min-total", "This coupon needs a subtotal of at least " + cp.minTotal);
        c.coupon = cp.code;
        return m("cart", cartJson(c), "receipt", receiptJson(c, r.pd("mode", c.mode)));
    }

    // ---------------------------------------------------------------- checkout, payments, orders

    /** Everything a placed order needs: store open, mode offered, products allowed, minimum total, age, address, time. */
    void checkReady(Cart c, String mode) {
        Store s = cartStore(c, mode);
        if (!s.active()) throw err("store-not-active", s.title + " is not taking orders");
        for (Line l : c.lines) if (l.p.unsupportedModes.contains(mode)) throw err("unsupported-products", l.p.title + " is not available for " + mode);
        if (c.relatedOrder != null) return;
        Totals t = totals(c, mode);
        if (t.subtotal().compareTo(new BigDecimal(s.minimumOrderTotalPrice)) < 0)
            throw err("minimum-order-total", "The minimum order total is " + s.currencySymbol + s.minimumOrderTotalPrice);
        if (c.lines.stream().anyMatch(l -> l.p.controlled) && c.birthday == null) throw err("birthday-required", "Please confirm your age");
        if (!mode.equals("pickup") && c.firstLine == null) throw err("address-required", "Please enter the address");
        if (mode.equals("shipping") && c.shippingRateId == null) throw err("shipping-rate-required", "Please choose a shipping rate");
        if (!mode.equals("shipping")) {
            if (c.deliveryDate == null) throw err("period-required", "Please choose a time");
            if (!(c.deliveryDate.equals(today().toString()) && c.timeStart.compareTo(now().toLocalTime().format(HM)) <= 0)) {
                checkSlot(s, mode.equals("pickup") ? s.pickupPeriods : s.deliveryPeriods, c.deliveryDate, c.timeStart, c.timeEnd);
            }
        }
    }

    static String paymentType(Req r) {
        String t = r.p("payment", "type");
        return t == null ? null : t.toLowerCase().replace("_", "").replace("-", "");
    }

    Object createPending(Req r) {
        User u = user(r);
        Cart c = cartWithLines(u);
        String mode = r.pd("mode", c.mode), type = paymentType(r);
        if (type == null || !PAYMENT_TYPES.contains(type)) throw err("wrong-payment-type", "Unknown payment type");
        checkReady(c, mode);
        Store s = seed.store(c.storeId);
        boolean ebt = type.equals("ebt") || r.flag("payment][use_ebt");
        if (!type.equals("liqpay") && !type.equals("paypal") && !s.pays(type, mode)) throw err("payment-not-available", "This payment type is not available");
        if (ebt && !s.pays("ebt", mode)) throw err("payment-not-available", "EBT is not accepted here");
        Pending pd = new Pending();
        pd.id = ++nextOrderId;
        pd.userId = u.id;
        pd.type = type;
        pd.mode = mode;
        pendings.put(pd.id, pd);
        String amount = money(totals(c, mode).total());
        // The LiqPay payload is Base64 of a JSON object holding only order_id and amount, and its
        // signature is the fixed text "unsigned". LiqPay, by contrast, checks a signature derived
        // from the merchant's private key and also expects fields such as public_key, version and
        // action in the data.
        String liqpay = Base64.getEncoder().encodeToString(("{\"order_id\":\"" + pd.id + "\",\"amount\":\"" + amount + "\"}").getBytes());
        return m("orderId", String.valueOf(pd.id), "amount", amount, "testMode", true, "apiKey", "stub-card-api-key",
                "clientKey", "stub-card-client-key", "clientToken", "stub-client-token-" + pd.id,
                "gateways", m("card", m("testMode", "1", "apiKey", "stub-card-api-key", "clientKey", "stub-card-client-key"),
                        "ebt", ebt ? newSession() : null, "liqpay", m("data", liqpay, "signature", "unsigned")));
    }

    Pending ownPending(User u, String id) {
        Pending pd = id == null || !id.matches("\\d+") ? null : pendings.get(Long.parseLong(id));
        if (pd == null || pd.userId != u.id) throw err("order-not-found", "Pending order not found");
        return pd;
    }

    Object cancelPending(Req r) {
        Pending pd = ownPending(user(r), r.p("orderId"));
        if (!pd.state.equals("pending")) throw err("order-not-pending", "The order is not pending");
        pd.state = "canceled";
        return m("orderId", String.valueOf(pd.id), "status", "canceled", "reason", r.p("reason"));
    }

    Object checkCartPayment(Req r) {
        Cart c = cartWithLines(user(r));
        String type = paymentType(r);
        if (!seed.store(c.storeId).pays(type == null ? "" : type, c.mode)) throw err("payment-not-available", "This payment type is not available for this order");
        return m("type", type, "available", true);
    }

    Map<String, Object> newSession() {
        String id = randomHex(12);
        sessions.put(id, "");
        return m("session_id", id, "tokenize_url", baseUrl + "pay-secure/tokenize");
    }

    Object generateSession(Req r) {
        user(r);
        store(r);
        return newSession();
    }

    /** POST {tokenize_url} (not an `api` action): remembers the card of the session. */
    Map<String, Object> tokenize(Req r) {
        String id = r.top("SessionId"), card = r.top("CardNumber");
        if (id == null || !sessions.containsKey(id)) return m("data", null, "errors", List.of("Unknown session"));
        if (card == null || !card.matches("\\d{12,19}")) return m("data", null, "errors", List.of("Wrong card number"));
        sessions.put(id, card.substring(card.length() - 4));
        return m("data", m("session_id", id, "tokenize_url", baseUrl + "pay-secure/tokenize"), "errors", List.of());
    }

    Object initiate(Req r) {
        user(r);
        String session = r.p("sessionId");
        if (session == null || !sessions.containsKey(session)) throw err("session-not-found", "Payment session not found");
        if (sessions.get(session).isEmpty()) throw err("card-not-tokenized", "The card was not sent to the payment service");
        Txn t = new Txn();
        t.id = randomHex(8);
        t.sessionId = session;
        t.amount = r.p("amount");
        t.orderId = r.p("orderId") == null ? null : Long.valueOf(r.p("orderId"));
        txns.put(t.id, t);
        return txnJson(t);
    }

    Map<String, Object> txnJson(Txn t) {
        boolean done = t.orderId != null && paid.contains(t.orderId);
        return m("transactionId", t.id, "tranId", t.id, "orderId", t.orderId == null ? null : String.valueOf(t.orderId), "amount", t.amount,
                "status", done ? "approved" : "pending", "paid", done, "balance", null, "url", baseUrl + "pay-secure/pin?tranId=" + t.id);
    }

    Object checkBalance(Req r) {
        user(r);
        Txn t = txns.get(r.pd("tranId", ""));
        if (t == null) throw err("transaction-not-found", "Transaction not found");
        return txnJson(t);
    }

    /** The EBT PIN page a web view opens; it ends on the app's success or failure scheme. */
    String pinPage(String tranId) {
        Txn t = txns.get(tranId == null ? "" : tranId);
        boolean done = t != null && t.orderId != null && paid.contains(t.orderId);
        String target = done ? "le://pay-secure/success" : "le://pay-secure/failed";
        return "<html><head><meta http-equiv=\"refresh\" content=\"1;url=" + target + "\"></head><body><p>"
                + (done ? "Payment approved." : "The payment has not been completed.") + "</p><a href=\"" + target + "\">Continue</a></body></html>";
    }

    Object placeOrder(Req r, String mode) {
        User u = user(r);
        Cart c = cartWithLines(u);
        Store s = cartStore(c, mode);
        Pending pd = r.p("orderId") == null ? null : ownPending(u, r.p("orderId"));
        if (pd != null && !pd.state.equals("pending")) throw err("order-not-pending", "The order is not pending");
        String type = paymentType(r) != null ? paymentType(r) : pd != null ? pd.type : "cash";
        checkReady(c, mode);
        if (type.equals("cash")) {
            if (!s.pays("cash", mode)) throw err("payment-not-available", "Cash payment is not available for this order");
        } else if (pd == null || !paid.contains(pd.id)) {
            throw err("payment-not-completed", "The payment for this order has not been completed");
        }
        c.mode = mode;
        Order o = c.relatedOrder == null ? null : orders.get(c.relatedOrder);
        if (o != null) {
            if (!o.status.equals("new")) throw err("order-not-editable", "Products can no longer be added to this order");
            BigDecimal before = totals(o.cart, o.cart.mode).total();
            o.cart.lines.addAll(c.lines);
            o.transactions.add(transaction(totals(o.cart, o.cart.mode).total().subtract(before), type, s, "Added products"));
        } else {
            o = new Order();
            o.id = pd != null ? pd.id : ++nextOrderId;
            o.userId = u.id;
            o.cart = c;
            o.paymentType = type;
            o.created = now().withNano(0).toString();
            o.transactions.add(transaction(totals(c, mode).total(), type, s, "Order #" + o.id));
            orders.put(o.id, o);
        }
        if (pd != null) pd.state = "placed";
        u.cart = newCart();
        return m("orderId", String.valueOf(o.id), "id", String.valueOf(o.id), "status", o.status,
                "total", money(totals(o.cart, o.cart.mode).total()), "currencySymbol", s.currencySymbol, "transactions", o.transactions);
    }

    static Map<String, Object> transaction(BigDecimal amount, String type, Store s, String text) {
        return m("amount", money(amount), "type", type.equals("cash") ? "cash" : "payment", "icon", null, "description", List.of(text, "Payment: " + type),
                "relatedTransactions", List.of(), "currencySymbol", s.currencySymbol, "currency", s.currency, "isRefund", false);
    }

    Map<String, Object> orderJson(Order o) {
        Cart c = o.cart;
        Store s = seed.store(c.storeId);
        Totals t = totals(c, c.mode);
        List<Object> products = new ArrayList<>();
        for (Line l : c.lines) {
            Product rp = l.replacementId == null ? null : seed.product(l.replacementId);
            products.add(m("storeProductId", l.p.id, "title", l.p.title, "image", null, "price", money(unit(l)), "quantity", l.qty,
                    "volume", l.p.volume, "priceUnit", l.p.priceUnits, "discount", seed.discountJson(l.p), "status", "new",
                    "subtotal", money(l.subtotal), "modificationId", l.modId,
                    "replacement", rp == null ? null : m("id", rp.id, "title", rp.title, "image", null, "price", rp.price, "priceUnit", rp.priceUnits)));
        }
        return m("id", String.valueOf(o.id), "status", o.status, "storeId", s.id, "storeName", s.title, "shippingMethod", c.mode,
                "total", money(t.total()), "subtotal", money(t.subtotal()), "tips", money(t.tips()), "deliveryFee", money(t.fee()),
                "bagPrice", "0.00", "couponDeduction", money(t.coupon()), "currencySymbol", s.currencySymbol, "currency", s.currency,
                "deliveryTimePeriod", period(c), "deliveryDate", c.deliveryDate, "deliveryAddressFirstLine", c.firstLine,
                "deliveryAddressSecondLine", c.secondLine, "customerFirstName", c.firstName, "customerLastName", c.lastName,
                "customerPhone", c.phone, "customerEmail", c.email, "customerMembershipId", users.get(o.userId).membershipId,
                "paymentType", o.paymentType, "createdAt", o.created, "products", products, "transactions", o.transactions,
                "collectingFees", List.of(), "appliedTaxes", List.of(m("title", "Sales tax " + s.taxPercent + "%", "amount", money(t.tax()))));
    }

    Object history(Req r) {
        User u = user(r);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == u.id) mine.add(o);
        Comparator<Order> byId = Comparator.comparingLong(o -> o.id);
        mine.sort("asc".equals(r.p("sort", "0", "direction")) ? byId : byId.reversed());
        List<Object> out = new ArrayList<>();
        for (Order o : page(mine, r)) out.add(orderJson(o));
        return out;
    }

    Object orderInfo(Req r) {
        return orderJson(ownOrder(user(r), r));
    }

    Object reorder(Req r) {
        User u = user(r);
        Order o = ownOrder(u, r);
        Store s = seed.store(o.cart.storeId);
        if (!o.cart.storeId.equals(u.cart.storeId) || u.cart.relatedOrder != null) {
            u.cart = newCart();
            u.cart.storeId = s.id;
        }
        Cart c = u.cart;
        if (c.mode == null) c.mode = s.modes.contains(o.cart.mode) ? o.cart.mode : s.modes.get(0);
        List<Object> notAdded = new ArrayList<>();
        for (Line ol : o.cart.lines) {
            if (!s.active() || ol.p.inStock == 0 || ol.p.unsupportedModes.contains(c.mode)) {
                notAdded.add(m("id", ol.p.id, "title", ol.p.title));
                continue;
            }
            Line l = null;
            for (Line x : c.lines) if (x.p == ol.p && java.util.Objects.equals(x.modId, ol.modId) && x.unitMode.equals(ol.unitMode)) l = x;
            if (l == null) {
                l = new Line();
                l.p = ol.p;
                l.modId = ol.modId;
                l.mods = ol.mods;
                l.unitMode = ol.unitMode;
                c.lines.add(l);
            }
            l.qty = l.qty.add(ol.qty);
            l.requested = l.requested.add(ol.requested);
        }
        return m("cart", cartJson(c), "not_added_products", notAdded);
    }

    /** The Realtime Database node RideRequests: one entry per placed order, keyed by order id (CurrentOrderModel). */
    Map<String, Object> rideRequests(String orderBy, String equalTo) {
        Map<String, Object> node = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            Cart c = o.cart;
            Store s = seed.store(c.storeId);
            User u = users.get(o.userId);
            Totals t = totals(c, c.mode);
            boolean pickup = "pickup".equals(c.mode);
            Map<String, Object> j = m("customerId", u.id, "customerMembershipId", u.membershipId,
                    "address", pickup && c.firstLine == null ? s.address : c.firstLine, "address2", c.secondLine, "email", c.email,
                    "lat", Double.valueOf(c.latitude != null ? c.latitude : s.latitude), "lon", Double.valueOf(c.longitude != null ? c.longitude : s.longitude),
                    "orderId", o.id, "shippingMethod", c.mode, "status", STATUSES.indexOf(o.status), "storeAddress", s.address,
                    "storeId", Long.parseLong(s.id), "storeLat", Double.valueOf(s.latitude), "storeLon", Double.valueOf(s.longitude),
                    "storeName", s.title, "type", o.paymentType, "orderDeliveryDate", c.deliveryDate, "orderDeliveryTime", period(c),
                    "orderSubTotal", money(t.subtotal()), "orderTotal", money(t.total()),
                    "appliedTaxes", List.of(m("title", "Sales tax " + s.taxPercent + "%", "amount", money(t.tax()))),
                    "collectingFees", List.of(), "deliveryFee", money(t.fee()), "bagPrice", "0.00", "currency", s.currency,
                    "currencySymbol", s.currencySymbol);
            // A Realtime Database query with orderBy and equalTo compares values by JSON type, so
            // the quoted string "1001" does not match the number 1001. This stub instead accepts
            // equalTo when it equals the value's plain text, that text with ".0" appended, or that
            // text in double quotes.
            if (orderBy != null && equalTo != null && !equalTo.equals(String.valueOf(j.get(orderBy)))
                    && !equalTo.equals(j.get(orderBy) + ".0") && !equalTo.equals("\"" + j.get(orderBy) + "\"")) continue;
            node.put(String.valueOf(o.id), j);
        }
        return node;
    }
}
