// Stand-in for the shop's HTTP server (for runs and tests): one parsed `api` request (url-encoded form or multipart).
package stub.server;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Form fields by name (a name may repeat) plus, for multipart, the one uploaded file. */
final class Req {
    final Map<String, List<String>> fields = new LinkedHashMap<>();
    byte[] fileBytes;
    String fileName;

    static Req parse(String contentType, byte[] body) {
        Req r = new Req();
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase().startsWith("multipart/form-data")) {
            r.parseMultipart(ct, body);
        } else {
            r.parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    void parseQuery(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Minimal multipart reader: text parts become fields, a part with a filename becomes the file. */
    private void parseMultipart(String ct, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!m.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(m.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                fileName = file.group(1);
                fileBytes = bytes;
                add(name.group(1), fileName);
            } else {
                add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    void add(String k, String v) {
        fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    /** A top-level field such as action, sequence, applicationKey. */
    String top(String k) {
        List<String> v = fields.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static String key(String... path) {
        StringBuilder b = new StringBuilder("params");
        for (String p : path) b.append('[').append(p).append(']');
        return b.toString();
    }

    /** params[a][b]; also takes the "params[a]]" spelling some callers send. Empty counts as absent. */
    String p(String... path) {
        String k = key(path);
        String v = top(k);
        if (v == null) v = top(k + "]");
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    String pd(String name, String def) {
        String v = p(name);
        return v == null ? def : v;
    }

    /** Repeated params[a], params[a][], or indexed params[a][0], params[a][2]... */
    List<String> list(String... path) {
        String k = key(path);
        Pattern indexed = Pattern.compile(Pattern.quote(k) + "\\[\\d*\\]");
        List<String> out = new ArrayList<>();
        fields.forEach((name, vals) -> {
            if (name.equals(k) || indexed.matcher(name).matches()) {
                for (String v : vals) if (v != null && !v.isEmpty()) out.add(v);
            }
        });
        return out;
    }

    int i(String name, int def) {
        String v = p(name);
        if (v == null) return def;
        try {
            return new BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    Double d(String... path) {
        String v = p(path);
        try {
            return v == null ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean flag(String name) {
        String v = p(name);
        return v != null && (v.equals("1") || v.equalsIgnoreCase("true"));
    }
}
