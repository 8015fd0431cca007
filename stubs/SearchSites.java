/*
 * Stand-in for the ten outside torrent search sites that SearchActivity asks (they can't be reached here).
 * It is an HTTP proxy on 127.0.0.1 that answers every request itself: plain requests arrive in absolute form,
 * and a CONNECT is answered 200, then the same socket serves TLS with a certificate that keytool makes at start
 * (its names are the hosts of the nine https sources; the app's JVM trusts it through dir/trust.p12).
 * Each answer is computed from stubs/torrents.tsv: the torrents that the asked source carries and whose title
 * holds the keyword (case-insensitive), paged by p, written in the page format that source's pattern reads.
 *
 * Run: java stubs/SearchSites.java <port> <dir> <torrents.tsv>   (dir gets the key stores, then the file "ready")
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public class SearchSites {
    static final int PAGE_SIZE = 2;
    static final String PASSWORD = "changeit";
    /** The search protocol's RC4 key: the one the app's Aes uses. */
    static final byte[] RC4_KEY = "IlIlIlIlIIllI1lIlIIllII".getBytes(StandardCharsets.UTF_8);
    /** host, path pattern (keyword, page), source: the five sites whose keyword is in the path. */
    static final String[][] PATH_SITES = {
            {"xcbt5.xyz", "/search/kw-(.+)-requests-(\\d+)\\.html", "zhongziso1"},
            {"wwww.691047.xyz", "/main-search-kw-(.+)-(\\d+)\\.html", "btmovi"},
            {"bzq19d.sokk43.buzz", "/search/(.+)/page-(\\d+)\\.html", "sokankan69"},
            {"k663r3nd5ihxxfg1.xyz", "/search/(.+)_click_(\\d+)\\.html", "btso"},
            {"btsow.motorcycles", "/search/(.+)/page/(\\d+)", "btsow"},
    };
    /** The names of the four https sources that ask book2.php (the default s1url's host among them). */
    static final String BOOK2_NAMES = "ip:203.0.113.20,dns:*.baidu.com,dns:search.example";
    /** One row of each source's page: %1$s title, %2$s hash, %3$s size, %4$s heat. */
    static final String LIST_GROUP_ITEM =
            "<li class=\"list-group-item\">%1$s\n<br> <a href=\"magnet:?xt=urn:btih:%2$s\">magnet</a></li>\n";
    static final Map<String, String> ROWS = new HashMap<>();

    static {
        ROWS.put("zhongziso1", "<div><h3><a href=\"/hash/%2$s.html\" target=\"_blank\" style=\"word-break: break-all;\">%1$s</a></h3>\n"
                + "<p>文件大小:\n<b class=\"cpill yellow-pill\">%3$s</b></p></div>\n");
        ROWS.put("btmovi", "<div><a title=\"%1$s\" href=\"/hash/%2$s.html\">%1$s</a>\n"
                + "<p><span>文件大小：<b>%3$s</b></span> <span>热度：<b>%4$s</b></span></p></div>\n");
        ROWS.put("sokankan69", "<div><h4><a href=\"/hash/%2$s.html\"><span>种子</span>%1$s</a></h4>\n"
                + "<p>文件大小：%3$s 创建时间：2024-06-01</p></div>\n");
        ROWS.put("btso", "<h5 class=\"item-title\"><a class=\"pb\" href=\"/%2$s.html\" target=\"_blank\">%1$s</a></h5>\n");
        ROWS.put("btsow", "<div><a href=\"https://btsow.motorcycles/detail/hash/%2$s\" title=\"%1$s\">%1$s</a>\n"
                + "<div>Size:%3$s / Convert Date:2024-06-01</div></div>\n");
    }

    static List<String[]> torrents = new ArrayList<>();
    static SSLContext tls;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path dir = Paths.get(args[1]);
        for (String line : Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                torrents.add(line.split("\t"));
            }
        }
        Files.createDirectories(dir);
        tls = makeTls(dir);
        ServerSocket server = new ServerSocket(port, 200, InetAddress.getByName("127.0.0.1"));
        Files.writeString(dir.resolve("ready"), String.valueOf(port));
        System.out.println("search sites stand-in on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            Thread thread = new Thread(() -> serve(socket));
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Makes the server key pair with keytool, and a trust store holding its certificate for the app. */
    static SSLContext makeTls(Path dir) throws Exception {
        Path keys = dir.resolve("stub.p12"), cert = dir.resolve("stub.cer"), trust = dir.resolve("trust.p12");
        for (Path p : new Path[]{keys, cert, trust}) {
            Files.deleteIfExists(p);
        }
        StringBuilder san = new StringBuilder("SAN=").append(BOOK2_NAMES);
        for (String[] site : PATH_SITES) {
            san.append(",dns:").append(site[0]);
        }
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=search sites stand-in", "-ext", san.toString(), "-keystore", keys.toString());
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", keys.toString(), "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(), "-keystore", trust.toString());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        command.addAll(List.of("-storetype", "PKCS12", "-storepass", PASSWORD));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    static void serve(Socket socket) {
        try (socket) {
            String[] request = readHead(socket.getInputStream()).split(" ");
            if (request[0].equals("CONNECT")) {
                String host = request[1].substring(0, request[1].lastIndexOf(':'));
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                socket.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
                ssl.setUseClientMode(false);
                SSLParameters parameters = ssl.getSSLParameters();
                parameters.setApplicationProtocols(new String[]{"http/1.1"});
                ssl.setSSLParameters(parameters);
                String[] inner = readHead(ssl.getInputStream()).split(" ");
                respond(ssl.getOutputStream(), host, inner[1]);
            } else {
                URI uri = URI.create(request[1]);
                respond(socket.getOutputStream(), uri.getHost(), uri.getRawPath() + "?" + uri.getRawQuery());
            }
        } catch (Exception e) {
            System.err.println("stand-in: " + e);
        }
    }

    /** Reads a request head byte by byte up to its blank line, so nothing after it is taken. */
    static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String text = head.toString(StandardCharsets.ISO_8859_1);
            if (text.endsWith("\r\n\r\n")) {
                return text;
            }
        }
        throw new IOException("connection closed in the request head");
    }

    static void respond(OutputStream out, String host, String target) throws IOException {
        String page = page(host, target);
        byte[] body = (page == null ? "not found" : "<html><body>\n" + page + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + (page == null ? "404 Not Found" : "200 OK")
                + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** The page that host answers for target (path and query), or null for an address no source uses. */
    static String page(String host, String target) {
        String path = target.split("\\?")[0];
        if (path.equals("/book2.php") || path.equals("/b2.php")) {
            Map<String, String> query = new HashMap<>();
            for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String keyword = new String(new Rc4().apply(hexToBytes(query.get("q"))), StandardCharsets.UTF_8);
            int p = Integer.parseInt(query.get("p"));
            if (path.equals("/b2.php")) {
                return encryptedRows(matches("dabaicaiiphttp", keyword, p));
            }
            String source = host.equals("203.0.113.20") ? "dabaicaicdn"
                    : host.endsWith(".baidu.com") ? "dabaicai3" : query.containsKey("td") ? "dabaicai2" : "dabaicai";
            return rows(LIST_GROUP_ITEM, matches(source, keyword, p));
        }
        for (String[] site : PATH_SITES) {
            Matcher m = Pattern.compile(site[1]).matcher(path);
            if (host.equals(site[0]) && m.matches()) {
                String keyword = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
                return rows(ROWS.get(site[2]), matches(site[2], keyword, Integer.parseInt(m.group(2))));
            }
        }
        return null;
    }

    /** Page p of the torrents that source carries and whose title holds the keyword. */
    static List<String[]> matches(String source, String keyword, int p) {
        List<String[]> found = new ArrayList<>();
        String needle = keyword.toLowerCase(Locale.ROOT);
        for (String[] t : torrents) {
            if (List.of(t[4].split(",")).contains(source) && t[0].toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(t);
            }
        }
        int from = Math.min(found.size(), Math.max(0, (p - 1) * PAGE_SIZE));
        return found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
    }

    static String rows(String format, List<String[]> torrents) {
        StringBuilder page = new StringBuilder();
        for (String[] t : torrents) {
            page.append(String.format(format, t[0], t[1], t[2], t[3]));
        }
        return page.toString();
    }

    /** b2.php rows: //title|hash// in hex, one RC4 stream per row that encrypts the hash first, then the title. */
    static String encryptedRows(List<String[]> torrents) {
        StringBuilder page = new StringBuilder();
        for (String[] t : torrents) {
            Rc4 rc4 = new Rc4();
            String hash = bytesToHex(rc4.apply(t[1].getBytes(StandardCharsets.UTF_8)));
            String title = bytesToHex(rc4.apply(t[0].getBytes(StandardCharsets.UTF_8)));
            page.append("//").append(title).append('|').append(hash).append("//\n");
        }
        return page.toString();
    }

    static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** RC4 keystream with the protocol's key; one instance is one stream. */
    static class Rc4 {
        final int[] s = new int[256];
        int i, j;

        Rc4() {
            for (int k = 0; k < 256; k++) {
                s[k] = k;
            }
            for (int k = 0, m = 0; k < 256; k++) {
                m = (m + s[k] + (RC4_KEY[k % RC4_KEY.length] & 0xFF)) & 0xFF;
                swap(k, m);
            }
        }

        void swap(int a, int b) {
            int t = s[a];
            s[a] = s[b];
            s[b] = t;
        }

        byte[] apply(byte[] input) {
            byte[] output = new byte[input.length];
            for (int k = 0; k < input.length; k++) {
                i = (i + 1) & 0xFF;
                j = (j + s[i]) & 0xFF;
                swap(i, j);
                output[k] = (byte) (input[k] ^ s[(s[i] + s[j]) & 0xFF]);
            }
            return output;
        }
    }
}
