// Stand-in for the app's JSON server, which can't be had (see AppServer.java): one request as its handlers read it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request as the handlers see it: method, path segments, query, token headers, body. */
final class Req {
    final String method;
    final String path;
    final List<String> segments = new ArrayList<>();
    final Map<String, String> query = new LinkedHashMap<>();
    final byte[] body;
    String accessToken;
    String refreshToken;
    private JsonObject json;

    Req(String method, String path, String rawQuery, byte[] body) {
        this.method = method;
        this.path = path == null ? "/" : path;
        for (String s : this.path.split("/")) if (!s.isEmpty()) segments.add(s);
        if (rawQuery != null) {
            // The app's fixed queries may start with '&' ("?&step=20&page=0"): empty pairs are skipped.
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        this.body = body;
    }

    String q(String key) {
        return query.get(key);
    }

    int qInt(String key, int def) {
        try {
            return Integer.parseInt(query.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The JSON body (empty object when there is none or it is not an object). */
    JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(AppServer.utf8(body));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: handled as an empty body
            }
        }
        return json;
    }

    /** A string member of the JSON body; null when absent or JSON null. */
    String str(String key) {
        JsonElement e = json().get(key);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /**
     * multipart/form-data, read simply: the first line of the body is the delimiter, each part is
     * headers, a blank line, then bytes up to CRLF + delimiter.
     */
    List<Part> multipart() {
        List<Part> parts = new ArrayList<>();
        byte[] crlf = {'\r', '\n'};
        int eol = indexOf(body, crlf, 0);
        if (eol < 2 || body[0] != '-' || body[1] != '-') return parts;
        byte[] delim = new byte[eol + 2];
        delim[0] = '\r';
        delim[1] = '\n';
        System.arraycopy(body, 0, delim, 2, eol);
        int pos = eol + 2;
        while (pos < body.length) {
            int headEnd = indexOf(body, new byte[]{'\r', '\n', '\r', '\n'}, pos);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Part part = new Part();
            for (String line : AppServer.utf8(Arrays.copyOfRange(body, pos, headEnd)).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Disposition")) {
                    Matcher m = NAME.matcher(value);
                    if (m.find()) part.name = m.group(1);
                    m = FILENAME.matcher(value);
                    if (m.find()) part.filename = m.group(1);
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    part.contentType = value;
                }
            }
            part.data = Arrays.copyOfRange(body, headEnd + 4, next);
            parts.add(part);
            pos = next + delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            pos += 2;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
