// Stand-in for the shop's HTTP server (for runs and tests): the seed data (stubs/seed.json) and its JSON views.
package stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Field names follow seed.json; the maps passed through unchanged already use the app's names. */
final class Seed {
    String applicationKey;
    String basicAuth;
    Partner partner;
    List<Store> stores = new ArrayList<>();
    List<Dept> departments = new ArrayList<>();
    List<Cat> categories = new ArrayList<>();
    Map<String, String> tags = new LinkedHashMap<>();
    List<Product> products = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Map<String, Object>> countries = new ArrayList<>();
    List<Shop.User> users = new ArrayList<>();

    static final class Partner {
        String id, name, email;
        Map<String, Object> settings, socials;
        List<String> fbPixelIds = new ArrayList<>();
    }

    static final class Period {
        String weekday, startTime, endTime;
    }

    static final class Rate {
        String id, name, provider, basePrice, perLb, estimatedDeliveryPeriod;
    }

    static final class Store {
        String id, title, description, address, email, latitude, longitude, status;
        String currency, currencySymbol, minimumOrderTotalPrice, deliveryFee, taxPercent;
        double deliveryRadiusKm;
        int leadMinutes;
        boolean curbside;
        List<String> phones = new ArrayList<>(), modes = new ArrayList<>();
        Map<String, Object> type, theme, settings, banner, widgets;
        Map<String, List<String>> payments = new LinkedHashMap<>();
        List<Period> workPeriods = new ArrayList<>(), deliveryPeriods = new ArrayList<>(), pickupPeriods = new ArrayList<>();
        List<Rate> shippingRates = new ArrayList<>();

        boolean active() {
            return "active".equals(status);
        }

        boolean pays(String type, String mode) {
            List<String> modes = payments.get(type);
            return modes != null && modes.contains(mode);
        }
    }

    static final class Dept {
        String id, title, sortOrder;
    }

    static final class Cat {
        String id, title, departmentId, sortOrder, slug;
    }

    static final class Choice {
        Integer min, max;
    }

    static final class ModItem {
        String id, title;
        Boolean is_default;
        Double price, price_change;
        String image;
    }

    static final class ModGroup {
        String id, title;
        Choice choice;
        Boolean show_images;
        List<ModItem> items = new ArrayList<>();
        Object relationships;
    }

    static final class Discount {
        Integer exist;
        Long id;
        String title, type, value, start, finish;
        Map<String, String> settings;

        String setting(String k) {
            return settings == null ? null : settings.get(k);
        }

        boolean active() {
            return exist != null && exist == 1;
        }
    }

    static final class Product {
        String id, storeId, upc, title, brand, categoryId, priceUnits, price, salePrice, volume, volumeUnits;
        String description, approxWeight;
        int inStock;
        boolean controlled;
        List<String> tags = new ArrayList<>(), unsupportedModes = new ArrayList<>();
        Discount discount;
        List<ModGroup> modifications = new ArrayList<>();

        boolean byWeight() {
            return !"each".equals(priceUnits);
        }

        /** Sale price when it is set and positive, else the regular price. */
        BigDecimal unitPrice() {
            BigDecimal sale = salePrice == null ? BigDecimal.ZERO : new BigDecimal(salePrice);
            return sale.signum() > 0 ? sale : new BigDecimal(price);
        }

        BigDecimal approx() {
            return approxWeight == null ? BigDecimal.ONE : new BigDecimal(approxWeight);
        }

        ModItem item(String id) {
            for (ModGroup g : modifications) for (ModItem i : g.items) if (i.id.equals(id)) return i;
            return null;
        }
    }

    static final class Coupon {
        String code, type, value, minTotal;
    }

    static Seed load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file)) {
            // Numbers inside pass-through maps keep their written form (1 stays 1, not 1.0).
            return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(r, Seed.class);
        }
    }

    Store store(String id) {
        for (Store s : stores) if (s.id.equals(id)) return s;
        return null;
    }

    Product product(String id) {
        for (Product p : products) if (p.id.equals(id)) return p;
        return null;
    }

    Cat category(String id) {
        for (Cat c : categories) if (c.id.equals(id)) return c;
        return null;
    }

    Dept department(String id) {
        for (Dept d : departments) if (d.id.equals(id)) return d;
        return null;
    }

    // ---- JSON views (field names as the app's models read them) ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** StoreModel; distance in metres when the caller sent a location. */
    Map<String, Object> storeJson(Store s, Double lat, Double lng) {
        Map<String, Object> j = m("id", s.id, "title", s.title, "description", s.description, "logo", null,
                "mobileListLogo", null, "mobileHeaderLogo", null, "mobileHeaderBgImage", null, "card_background", null,
                "address", s.address, "email", s.email, "phones", s.phones, "latitude", s.latitude, "longitude", s.longitude,
                "status", s.status, "type", s.type, "deliveryInfo", null, "hideStoreAddress", "0",
                "appearanceTheme", s.theme, "appearanceHeader", s.settings == null ? null : s.settings.get("appearanceHeader"),
                "minimumOrderTotalPrice", s.minimumOrderTotalPrice,
                "isPickupAvailable", s.modes.contains("pickup") ? 1 : 0, "isDeliveryAvailable", s.modes.contains("delivery") ? 1 : 0,
                "isShippingAvailable", s.modes.contains("shipping") ? 1 : 0, "isCurbsidePickupAvailable", s.curbside ? 1 : 0,
                "availableModes", s.modes, "workPeriods", s.workPeriods, "deliveryPeriods", s.deliveryPeriods,
                "pickupPeriods", s.pickupPeriods, "partner", m("id", partner.id, "name", partner.name),
                "currency", s.currency, "currencySymbol", s.currencySymbol,
                "checkoutNotificationMethods", m("emailEnabled", true, "pushEnabled", true, "smsEnabled", true, "phoneEnabled", true));
        boolean sale = false, featured = false, seasonal = false;
        for (Product p : products) {
            if (!p.storeId.equals(s.id)) continue;
            sale |= p.salePrice != null || p.discount != null;
            featured |= p.tags.contains("100");
            seasonal |= p.tags.contains("101");
        }
        j.put("hasSale", sale);
        j.put("hasProductOnSale", sale);
        j.put("hasFeatured", featured);
        j.put("hasSeasonal", seasonal);
        j.put("distance", lat == null || lng == null ? null : Math.round(distanceKm(s, lat, lng) * 1000));
        return j;
    }

    static double distanceKm(Store s, double lat, double lng) {
        double la1 = Math.toRadians(Double.parseDouble(s.latitude)), la2 = Math.toRadians(lat);
        double dLa = la2 - la1, dLo = Math.toRadians(lng - Double.parseDouble(s.longitude));
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    Map<String, Object> deptJson(Dept d) {
        return m("id", d.id, "title", d.title, "icon", null, "appIcon", null);
    }

    Map<String, Object> discountJson(Product p) {
        Discount d = p.discount;
        if (d == null) return null;
        Map<String, Object> settings = new LinkedHashMap<>();
        if (d.settings != null) settings.putAll(d.settings);
        if ("MIXED_ONE_FREE".equals(d.type)) {
            List<Object> group = new ArrayList<>();
            for (Product o : products) {
                if (o.discount != null && d.id.equals(o.discount.id)) group.add(m("id", o.id, "title", o.title, "price", o.price,
                        "salePrice", o.salePrice, "priceUnits", o.priceUnits, "image", null, "volume", o.volume, "volumeUnits", o.volumeUnits));
            }
            settings.put("storeProducts", group);
        }
        return m("exist", d.exist, "id", d.id, "title", d.title, "type", d.type, "value", d.value, "start", d.start,
                "finish", d.finish, "settings", settings);
    }

    Map<String, Object> settingsJson(Product p) {
        if (!p.byWeight()) return m("quantityInitial", "1", "quantityStep", "1", "quantityMin", "1", "quantityMax", "50",
                "weightInitial", null, "weightMin", null, "weightMax", null, "weightStep", null, "approxWeight", null);
        return m("quantityInitial", "1", "quantityStep", "1", "quantityMin", "1", "quantityMax", "20", "weightInitial", "1",
                "weightMin", "0.5", "weightMax", "10", "weightStep", "0.5", "approxWeight", p.approxWeight);
    }

    /** RecognizeProductModel, with its inCatalog twin. */
    Map<String, Object> productJson(Product p) {
        Store s = store(p.storeId);
        Cat c = category(p.categoryId);
        Dept d = department(c.departmentId);
        Map<String, Object> dept = m("id", d.id, "title", d.title);
        Object discount = discountJson(p), settings = settingsJson(p);
        boolean hasMods = !p.modifications.isEmpty();
        Map<String, Object> inCatalog = m("id", p.id, "sku", p.upc, "title", p.title, "exist", 1, "image", null,
                "priceUnits", p.priceUnits, "price", p.price, "volume", p.volume, "volumeUnits", p.volumeUnits,
                "salePrice", p.salePrice, "description", p.description, "inStock", p.inStock, "discount", discount,
                "modifications", hasMods ? p.modifications : null, "hasModifications", hasMods, "settings", settings,
                "brand", m("id", p.brand, "title", p.brand), "realSalePrice", money(p.unitPrice()));
        return m("id", p.id, "upc", p.upc, "title", p.title, "volume", p.volume, "volumeUnits", p.volumeUnits, "image", null,
                "price", p.price, "salePrice", p.salePrice, "priceUnits", p.priceUnits, "description", p.description,
                "category", m("id", c.id, "title", c.title, "department", dept), "department", dept, "discount", discount,
                "inCatalog", inCatalog, "hasModifications", hasMods, "settings", settings, "brandTitle", p.brand,
                "modification", null, "inStock", p.inStock, "tags", p.tags, "hasPossibleReplacement", !replacements(p).isEmpty(),
                "currency", s.currency, "currencySymbol", s.currencySymbol, "quantityInCart", 0);
    }

    /** Products of the same store and category that are in stock. */
    List<Product> replacements(Product p) {
        List<Product> out = new ArrayList<>();
        for (Product o : products) {
            if (o != p && o.storeId.equals(p.storeId) && o.categoryId.equals(p.categoryId) && o.inStock > 0) out.add(o);
        }
        return out;
    }
}
