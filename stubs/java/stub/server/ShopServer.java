// Stand-in for the shop's HTTP server (for runs and tests): POST /api dispatched on `action`, plus the few other URLs the app opens.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stub.server.Seed.m;

/**
 * Start with {@code ShopServer.start(0)} in tests (then {@link #port()}), or run {@code main [port] [seed.json]}.
 * Test hooks: {@link #markPaid}, {@link #setOrderStatus}, {@link #mailTo}, {@link #verificationCode},
 * {@link #setInStock}, {@link #setClock}, {@link #setDown}.
 */
public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean LOG = System.getenv("STUB_SERVER_LOG") != null;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Shop shop;
    private final String basicHeader;

    private ShopServer(HttpServer http, Seed seed) {
        this.http = http;
        this.shop = new Shop(seed);
        this.basicHeader = "Basic " + Base64.getEncoder().encodeToString(seed.basicAuth.getBytes(StandardCharsets.UTF_8));
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ShopServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Shop stand-in listening on http://localhost:" + s.port() + "/api");
    }

    /** Seed from -Dstub.seed, else stubs/seed.json (from the project root) or seed.json (from stubs/). */
    public static ShopServer start(int port) throws IOException {
        String prop = System.getProperty("stub.seed");
        Path seed = prop != null ? Paths.get(prop) : Files.exists(Paths.get("stubs/seed.json")) ? Paths.get("stubs/seed.json") : Paths.get("seed.json");
        return start(port, seed);
    }

    public static ShopServer start(int port, Path seedFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ShopServer s = new ShopServer(http, Seed.load(seedFile));
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL as the app's base_app_url expects it, with the trailing slash. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks (no action reaches these) ----

    /** The payment service reports the (pending) order as paid. */
    public synchronized void markPaid(long orderId) {
        shop.paid.add(orderId);
    }

    /** new, assembling, assembled, delivering, delivered, picked_up or canceled; RideRequests shows its index. */
    public synchronized void setOrderStatus(long orderId, String status) {
        Shop.Order o = shop.orders.get(orderId);
        if (o == null || !Shop.STATUSES.contains(status)) throw new IllegalArgumentException(orderId + " / " + status);
        o.status = status;
    }

    /** Messages "sent" to this e-mail address (verification codes and links, new passwords), oldest first. */
    public synchronized List<String> mailTo(String email) {
        return List.copyOf(shop.outbox.getOrDefault(email.toLowerCase(), List.of()));
    }

    /** The code a registered, not yet verified user must enter (null once verified). */
    public synchronized String verificationCode(String email) {
        Shop.User u = shop.findLogin(email);
        return u == null ? null : u.verificationCode;
    }

    private int nextCardId = 100;

    /** The payment service keeps a card for this user (month and year as it reports them); returns the card's id. */
    public synchronized String saveCard(String email, String lastFour, String month, String year) {
        Shop.User u = shop.findLogin(email);
        String id = String.valueOf(++nextCardId);
        u.cards.add(Map.of("id", id, "lastFour", lastFour, "expirationMonth", month, "expirationYear", year, "cvvRequired", true));
        return id;
    }

    public synchronized void setInStock(String productId, boolean inStock) {
        shop.product(productId).inStock = inStock ? 1 : 0;
    }

    private volatile boolean down;

    /** While down, every action answers 503, as a server that can't be reached for a moment. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Fixes "now" for periods, opening hours and ages. */
    public synchronized void setClock(Clock clock) {
        shop.clock = clock;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                String host = ex.getRequestHeaders().getFirst("Host");
                shop.baseUrl = "http://" + (host != null ? host : "localhost:" + port()) + "/";
                if (path.equals("/api")) {
                    api(ex, body);
                } else if (path.equals("/firebase/RideRequests.json")) {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    String orderBy = q.get("orderBy") == null ? null : q.get("orderBy").replace("\"", "");
                    send(ex, 200, "application/json", GSON.toJson(shop.rideRequests(orderBy, q.get("equalTo"))).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/pay-secure/tokenize")) {
                    Req r = Req.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
                    json(ex, 200, shop.tokenize(r));
                } else if (path.equals("/pay-secure/pin")) {
                    send(ex, 200, "text/html", shop.pinPage(query(ex.getRequestURI().getRawQuery()).get("tranId")).getBytes(StandardCharsets.UTF_8));
                } else if (shop.uploads.containsKey(path)) {
                    send(ex, 200, "application/octet-stream", shop.uploads.get(path));
                } else {
                    json(ex, 404, m("result", 0, "error", "not-found", "errors", List.of("Not found"), "message", "Not found"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, m("result", 0, "error", "server-error", "errors", List.of(String.valueOf(e)), "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, byte[] body) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            json(ex, 405, error("method-not-allowed", "Use POST", null));
            return;
        }
        if (!basicHeader.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            json(ex, 401, error("unauthorized", "Wrong or missing Basic credentials", null));
            return;
        }
        if (down) {
            json(ex, 503, error("unavailable", "Service unavailable", null));
            return;
        }
        Req r = Req.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        String action = r.top("action"), sequence = r.top("sequence");
        if (r.p("storeId") != null && r.p("mode") != null) shop.askedModes.put(r.p("storeId"), r.p("mode"));
        Map<String, Object> out;
        try {
            String key = r.top("applicationKey");
            if (key == null || key.isBlank()) throw Shop.err("application-key-required", "The application key is missing");
            Object data = dispatch(action == null ? "" : action, r);
            out = m("result", 1, "sequence", sequence, "data", data instanceof Shop.Reply rep ? rep.data() : data, "errors", List.of());
            if (data instanceof Shop.Reply rep) out.put("message", rep.message());
        } catch (Shop.ApiError e) {
            out = error(e.code, e.getMessage(), sequence);
        } catch (NumberFormatException | NullPointerException e) {
            out = error("bad-request", "Bad request: " + e.getMessage(), sequence);
        }
        if (LOG) System.out.println(action + " " + r.fields + " -> " + out.get("result") + " " + out.get("error"));
        json(ex, 200, out);
    }

    private static Map<String, Object> error(String code, String message, String sequence) {
        return m("result", 0, "sequence", sequence, "data", null, "error", code, "errors", List.of(message), "message", message);
    }

    /** Only the actions the app calls from screens it can reach. */
    private Object dispatch(String action, Req r) {
        Shop s = shop;
        return switch (action) {
            case "authorize" -> s.authorize(r);
            case "authorize-by-oauth-id" -> s.authorizeByOauth(r);
            case "registration" -> s.registration(r);
            case "validate-verification-code" -> s.validateCode(r);
            case "resend-verification-code" -> s.resendCode(r);
            case "restore-password" -> s.restorePassword(r);
            case "get-profile" -> s.getProfile(r);
            case "set-profile" -> s.setProfile(r);
            case "get-customer-saved-addresses" -> s.savedAddresses(r);
            case "save-customer-address" -> s.saveAddress(r);
            case "remove-customer-address" -> s.removeAddress(r);
            case "get-customer-saved-cards" -> s.savedCards(r);
            case "remove-customer-saved-card" -> s.removeCard(r);
            case "get-partner-settings" -> s.partnerSettings(r);
            case "get-partner-socials" -> s.partnerSocials(r);
            case "get-partner-marketing-ids" -> s.marketingIds(r);
            case "get-countries" -> s.countries(r);
            case "get-stores" -> s.stores(r);
            case "get-store" -> s.getStore(r);
            case "get-store-settings" -> s.storeSettings(r);
            case "get-store-banners" -> s.banners(r);
            case "get-store-widgets" -> s.widgets(r);
            case "get-departments" -> s.departments(r);
            case "get-categories" -> s.categories(r);
            case "get-categories-by-product-title" -> s.categoriesByTitle(r);
            case "get-store-products" -> s.storeProducts(r);
            case "get-suggested-products" -> s.suggested(r);
            case "recognize-product" -> s.recognize(r);
            case "get-similar-products" -> s.similar(r);
            case "get-possible-replacements" -> s.possibleReplacements(r);
            case "get-available-delivery-periods" -> s.availablePeriods(r, "delivery");
            case "get-available-pickup-periods" -> s.availablePeriods(r, "pickup");
            case "get-cart" -> s.getCart(r);
            case "set-product-to-cart" -> s.putProduct(r, false);
            case "add-product-to-cart" -> s.putProduct(r, true);
            case "remove-product-from-cart" -> s.removeProduct(r);
            case "can-cart-switch-to-mode" -> s.canSwitch(r);
            case "remove-unsupported-products" -> s.removeUnsupported(r);
            case "get-cart-receipt" -> s.receipt(r);
            case "set-cart-order-delivery-info" -> s.deliveryInfo(r);
            case "set-cart-order-pickup-info" -> s.pickupInfo(r);
            case "set-cart-customer-info" -> s.customerInfo(r);
            case "set-cart-order-pickup-period" -> s.slotOnly(r, "pickup");
            case "set-cart-order-delivery-period" -> s.slotOnly(r, "delivery");
            case "set-cart-order-shipping-info" -> s.shippingInfo(r);
            case "set-cart-shipping-rate" -> s.shippingRate(r);
            case "set-cart-customer-birthday" -> s.birthday(r);
            case "set-cart-related-order" -> s.relatedOrder(r);
            case "get-possible-replacement-types" -> Shop.REPLACEMENT_TYPES;
            case "set-cart-product-replacement-type" -> s.setReplacementType(r);
            case "set-note-to-cart-product" -> s.setNote(r);
            case "set-cart-product-replacement" -> s.setReplacement(r);
            case "set-cart-tips" -> s.tips(r);
            case "apply-cart-coupon" -> s.applyCoupon(r);
            case "create-pending-order" -> s.createPending(r);
            case "cancel-pending-order" -> s.cancelPending(r);
            case "check-cart-payment" -> s.checkCartPayment(r);
            case "pay-secure-generate-session" -> s.generateSession(r);
            case "pay-secure-initiate" -> s.initiate(r);
            case "pay-secure-check-balance" -> s.checkBalance(r);
            case "place-order-delivery" -> s.placeOrder(r, "delivery");
            case "place-order-pickup" -> s.placeOrder(r, "pickup");
            case "place-order-shipping" -> s.placeOrder(r, "shipping");
            case "get-customer-order-history" -> s.history(r);
            case "get-order-info" -> s.orderInfo(r);
            case "reorder-order" -> s.reorder(r);
            default -> throw Shop.err("unknown-action", "Unknown action: " + action);
        };
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
