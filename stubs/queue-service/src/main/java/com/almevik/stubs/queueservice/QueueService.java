// Stand-in for the restaurant's queue service: the entry point (in-process start/stop, or main from
// the command line), the pairing and queue state, and the messages pushed to the kiosks' sockets.
package com.almevik.stubs.queueservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import javax.imageio.ImageIO;

public final class QueueService {
    public static final String LOOKUP_HOST = "lookup.queue-service.example";

    /** Message codes: 0 is success; everything else is a refusal. */
    public static final int OK = 0;
    public static final int BAD_REQUEST = 8001;       // a field is missing or malformed
    public static final int UNKNOWN_SERVICE = 8002;   // "service" is not one this endpoint offers
    public static final int NOT_PAIRED = 8010;        // REST / socket: the device is not paired
    public static final int BAD_ACCESS_TOKEN = 8011;  // QTK login: wrong access token
    public static final int BAD_SESSION = 8012;       // wrong or stale session key
    public static final int SUSPENDED = 8020;         // getTicket: queuing is suspended
    public static final int NO_TYPE_FITS = 8021;      // getTicket: no ticket type's range holds the party size
    public static final int BAD_IMAGE = 8030;         // uploadBackgroundImage: not a PNG or JPEG
    public static final int LOOKUP_NOT_PAIRED = 8046; // lookup: unknown / unpaired device (kiosk shows its QR code)

    /** A refused admin or kiosk action, with the message code the kiosk would get. */
    public static final class Refused extends IllegalStateException {
        public final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Device {
        final String keyChain;
        boolean paired;
        String accessToken;
        String sessionKey;
        String displayName;
        int lookups;
        long lastLookup;

        Device(String keyChain) {
            this.keyChain = keyChain;
        }
    }

    private static final class TicketType {
        final String type;
        int lower;
        int upper;
        int lastIssued;
        int lastCalled;
        final List<Map<String, Object>> tickets = new ArrayList<>();

        TicketType(String type, int lower, int upper) {
            this.type = type;
            this.lower = lower;
            this.upper = upper;
        }

        boolean fits(int people) {
            return people >= lower && (upper == -1 || people <= upper);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<TicketType> types = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<HttpFront.Sock> sockets = new CopyOnWriteArrayList<>();
    private final int ticketExpiry;
    private boolean suspended;
    private String setting;
    private String backgroundUrl = "images/background.png";
    private int uploads;
    private Path trustStore;
    private Path stateFile;
    private HttpFront http;
    private Lookup lookup;

    private QueueService(JsonObject data) throws IOException {
        this.data = data;
        ticketExpiry = data.get("ticketExpiry").getAsInt();
        setting = gson.toJson(data.get("setting"));
        for (JsonElement e : data.getAsJsonArray("ticketTypes")) {
            JsonObject t = e.getAsJsonObject();
            types.add(new TicketType(t.get("type").getAsString(), t.get("lowerLimit").getAsInt(), t.get("upperLimit").getAsInt()));
        }
        images.put("logo.png", png(data.get("logoColor").getAsString(), 128, 128));
        images.put("background.png", png(data.get("backgroundColor").getAsString(), 320, 180));
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            images.put("product-" + p.get("productUID").getAsString() + ".png", png(p.get("color").getAsString(), 200, 200));
        }
    }

    // ---------------------------------------------------------------- lifecycle

    /**
     * Starts the lookup (HTTPS on 127.0.0.1:lookupPort) and the plain-HTTP port (127.0.0.1:httpPort,
     * 0 = any free port), and writes the trust store. All threads are daemons; call stop() to end.
     */
    public static QueueService start(int lookupPort, int httpPort, Path dataFile, Path trustStorePath) throws IOException {
        QueueService svc = new QueueService(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        svc.trustStore = trustStorePath.toAbsolutePath();
        try {
            var tls = Certs.serverContext(svc.trustStore);
            svc.http = new HttpFront(svc, httpPort);
            svc.http.start(0, true);
            svc.lookup = new Lookup(svc, lookupPort, tls);
            svc.lookup.start(0, true);
            return svc;
        } catch (Exception e) {
            svc.stop();
            throw e instanceof IOException io ? io : new IOException(e);
        }
    }

    /** Stops both servers and closes every connection, sockets included. */
    public void stop() {
        if (lookup != null) {
            lookup.stop();
        }
        if (http != null) {
            http.stop();
        }
        sockets.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getListeningPort() + "/";
    }

    public String ticketKioskUrl() {
        return baseUrl() + "qtk/";
    }

    public String queuingUrl() {
        return baseUrl() + "res/";
    }

    public String lookupUrl() {
        return "https://" + LOOKUP_HOST + ":" + lookup.getListeningPort() + Lookup.PATH;
    }

    public Path trustStorePath() {
        return trustStore;
    }

    /**
     * Keeps the devices (pairing, keys) and the stored setting in a file, as a real service keeps
     * them over a restart: reads it now if it exists, and writes it on every change.
     */
    public synchronized void persistTo(Path file) throws IOException {
        stateFile = file;
        if (Files.exists(file)) {
            JsonObject state = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (Device d : gson.fromJson(state.get("devices"), Device[].class)) {
                devices.put(d.keyChain, d);
            }
            setting = state.get("setting").getAsString();
        }
    }

    private void save() {
        if (stateFile == null) {
            return;
        }
        try {
            Files.writeString(stateFile, gson.toJson(obj("devices", devices.values(), "setting", setting)));
        } catch (IOException e) {
            System.err.println("queue-service: cannot keep its state: " + e);
        }
    }

    /**
     * Settings as -D system properties: queueService.lookupPort (443), queueService.httpPort (18080),
     * queueService.dataFile (data.json), queueService.trustStore (target/truststore.p12),
     * queueService.stateFile (target/state.json: devices and setting kept over restarts). Relative
     * paths are taken from the project folder (queueService.baseDir, which the pom sets).
     */
    public static void main(String[] args) throws Exception {
        String baseProp = System.getProperty("queueService.baseDir");
        Path base = baseProp != null ? Path.of(baseProp)
                : Files.exists(Path.of("stubs/queue-service/pom.xml")) ? Path.of("stubs/queue-service") : Path.of("");
        base = base.toAbsolutePath();
        Path data = base.resolve(System.getProperty("queueService.dataFile", "data.json"));
        Path trust = base.resolve(System.getProperty("queueService.trustStore", "target/truststore.p12"));
        QueueService svc;
        try {
            svc = start(Integer.getInteger("queueService.lookupPort", 443), Integer.getInteger("queueService.httpPort", 18080), data, trust);
        } catch (IOException e) {
            System.err.println("queue-service: cannot start: " + e);
            System.exit(1);
            return;
        }
        svc.persistTo(base.resolve(System.getProperty("queueService.stateFile", "target/state.json")));
        Runtime.getRuntime().addShutdownHook(new Thread(svc::stop));
        System.out.println("queue-service ready: lookup " + svc.lookupUrl() + " | base " + svc.baseUrl()
                + " | admin " + svc.baseUrl() + "admin/ | truststore " + svc.trustStorePath() + " (password " + Certs.PASSWORD + ")");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- kiosk calls

    synchronized Map<String, Object> lookup(String keyChain) {
        if (keyChain == null || keyChain.isBlank()) {
            return reply(BAD_REQUEST);
        }
        Device d = devices.computeIfAbsent(keyChain, Device::new);
        d.lookups++;
        d.lastLookup = System.currentTimeMillis();
        if (!d.paired) {
            return reply(LOOKUP_NOT_PAIRED);
        }
        return reply(OK, "baseURL", baseUrl(), "ticketKioskURL", ticketKioskUrl(), "queuingURL", queuingUrl(),
                "accessToken", d.accessToken, "countryCode", data.get("countryCode").getAsString());
    }

    /** One REST call; res tells which endpoint (queuing or ticket kiosk) it came to. */
    synchronized Map<String, Object> rest(boolean res, JsonObject in) {
        String service = str(in, "service");
        Device d = devices.get(String.valueOf(str(in, "deviceKeyChain")));
        if (d == null || !d.paired) {
            return reply(NOT_PAIRED);
        }
        if (!res && "login".equals(service)) {
            if (d.accessToken == null || !d.accessToken.equals(str(in, "accessToken"))) {
                return reply(BAD_ACCESS_TOKEN);
            }
            return qtkLogin(d, str(in, "displayName"));
        }
        if (d.sessionKey == null || !d.sessionKey.equals(str(in, "sessionKey"))) {
            return reply(BAD_SESSION);
        }
        d.displayName = str(in, "displayName");
        switch ((res ? "res:" : "qtk:") + service) {
            case "res:getTicket":
                int people = in.has("numberOfPeople") && in.get("numberOfPeople").isJsonPrimitive()
                        ? in.get("numberOfPeople").getAsInt() : 0;
                try {
                    return reply(OK, "ticket", issue(people));
                } catch (Refused r) {
                    return reply(r.code);
                }
            case "qtk:updateSetting":
                String s = str(in, "setting");
                try {
                    if (s == null || !JsonParser.parseString(s).isJsonObject()) {
                        return reply(BAD_REQUEST);
                    }
                } catch (RuntimeException e) {
                    return reply(BAD_REQUEST);
                }
                setting = s;
                save();
                push(false, null, obj("action", "updateSetting"));
                return reply(OK);
            case "qtk:uploadBackgroundImage":
                return uploadBackground(str(in, "imageBase64"));
            default:
                return reply(UNKNOWN_SERVICE);
        }
    }

    private Map<String, Object> qtkLogin(Device d, String displayName) {
        d.sessionKey = UUID.randomUUID().toString().replace("-", "");
        d.displayName = displayName;
        save();
        JsonObject restaurant = data.getAsJsonObject("restaurant").deepCopy();
        restaurant.addProperty("logoURL", "images/logo.png");
        restaurant.addProperty("iconURL", "images/logo.png");
        List<Object> products = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.add(obj("productUID", p.get("productUID"), "productDisplayName", p.get("productDisplayName"),
                    "imageURL", "images/product-" + p.get("productUID").getAsString() + ".png", "startDate", p.get("startDate")));
        }
        return reply(OK, "sessionKey", d.sessionKey, "restaurant", restaurant,
                "ticketPanel", obj("setting", setting, "backgroundImageURL", backgroundUrl), "productList", products);
    }

    private Map<String, Object> uploadBackground(String image) {
        if (image == null) {
            return reply(BAD_REQUEST);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.startsWith("data:") ? image.substring(image.indexOf(',') + 1) : image);
        } catch (IllegalArgumentException e) {
            return reply(BAD_IMAGE);
        }
        boolean isPng = bytes.length > 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        boolean isJpeg = bytes.length > 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        if (!isPng && !isJpeg) {
            return reply(BAD_IMAGE);
        }
        String name = "background-" + (++uploads) + (isPng ? ".png" : ".jpg");
        images.put(name, bytes);
        backgroundUrl = "images/" + name;
        push(false, null, obj("action", "updateBackgroundImage"));
        return reply(OK);
    }

    byte[] image(String name) {
        return images.get(name);
    }

    // ---------------------------------------------------------------- sockets

    /** Takes a kiosk socket's encrypted login; a refused one gets a "login" message and is closed. */
    synchronized void socketLogin(HttpFront.Sock s, String text) {
        int code;
        Device d = null;
        try {
            JsonObject in = JsonParser.parseString(Wire.open(text, false).json()).getAsJsonObject();
            d = devices.get(String.valueOf(str(in, "deviceKeyChain")));
            code = d == null || !d.paired ? NOT_PAIRED
                    : d.sessionKey == null || !d.sessionKey.equals(str(in, "sessionKey")) ? BAD_SESSION : OK;
        } catch (Exception e) {
            code = BAD_REQUEST;
        }
        if (code != OK) {
            s.push(gson.toJson(obj("action", "login", "messageCode", code)));
            s.shut("login refused");
            return;
        }
        s.device = d.keyChain;
        if (!sockets.contains(s)) {
            sockets.add(s);
        }
        s.push(gson.toJson(s.res ? refresh() : obj("action", "login", "messageCode", OK)));
    }

    void socketClosed(HttpFront.Sock s) {
        sockets.remove(s);
    }

    /** Sends a plain-JSON frame to the logged-in sockets of one kind, of one device or of all. */
    private void push(boolean res, String device, Map<String, Object> message) {
        String text = gson.toJson(message);
        for (HttpFront.Sock s : sockets) {
            if (s.res == res && (device == null || device.equals(s.device))) {
                s.push(text);
            }
        }
    }

    private Map<String, Object> refresh() {
        return obj("action", "refresh", "messageCode", OK, "isIssuing", !suspended, "isQueuing", !suspended,
                "ticketExpiry", ticketExpiry, "ticket", items());
    }

    private Map<String, Object> ticketSetting() {
        return obj("action", "updateTicketSetting", "messageCode", OK, "isIssuing", !suspended, "isQueuing", !suspended,
                "ticketExpiry", ticketExpiry, "ticketSetting", obj("ticketSetting", items(), "preference", List.of(),
                        "isQueuing", !suspended, "ticketExpiry", ticketExpiry, "status", suspended ? 0 : 1));
    }

    private List<Map<String, Object>> items() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TicketType t : types) {
            list.add(item(t));
        }
        return list;
    }

    private static Map<String, Object> item(TicketType t) {
        return obj("type", t.type, "number", t.lastCalled, "lastIssuedNumber", t.lastIssued,
                "lowerLimit", t.lower, "upperLimit", t.upper);
    }

    // ---------------------------------------------------------------- admin actions (also over /admin/)

    /** Every device that asked the lookup or was paired, with its pairing state. */
    public synchronized List<Map<String, Object>> devices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : devices.values()) {
            list.add(view(d));
        }
        return list;
    }

    /** Pairs a device (known or not); it keeps its access token if it was paired already. */
    public synchronized Map<String, Object> pair(String keyChain) {
        Device d = devices.computeIfAbsent(keyChain, Device::new);
        if (!d.paired) {
            d.paired = true;
            d.accessToken = UUID.randomUUID().toString().replace("-", "");
            save();
        }
        return view(d);
    }

    /** Unpairs a device: pushes "unpair" to its sockets, closes them and drops its keys. */
    public synchronized Map<String, Object> unpair(String keyChain) {
        Device d = devices.get(keyChain);
        if (d == null) {
            throw new IllegalArgumentException("unknown device " + keyChain);
        }
        push(true, keyChain, obj("action", "unpair", "messageCode", OK));
        push(false, keyChain, obj("action", "unpair", "messageCode", OK));
        for (HttpFront.Sock s : sockets) {
            if (keyChain.equals(s.device)) {
                sockets.remove(s);
                s.shut("unpaired");
            }
        }
        d.paired = false;
        d.accessToken = null;
        d.sessionKey = null;
        save();
        return view(d);
    }

    /** Issues the next ticket of the type whose range holds the party size, as a counter would. */
    public synchronized Map<String, Object> issueTicket(int people) {
        return issue(people);
    }

    private Map<String, Object> issue(int people) {
        if (suspended) {
            throw new Refused(SUSPENDED, "queuing is suspended");
        }
        TicketType t = types.stream().filter(x -> x.fits(people)).findFirst()
                .orElseThrow(() -> new Refused(NO_TYPE_FITS, "no ticket type takes a party of " + people));
        Map<String, Object> ticket = obj("number", ++t.lastIssued, "type", t.type, "creationTime", System.currentTimeMillis(),
                "qrCode", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
        Map<String, Object> kept = new LinkedHashMap<>(ticket);
        kept.put("people", people);
        t.tickets.add(kept);
        push(true, null, refresh());
        return ticket;
    }

    /** Calls the next waiting ticket of a type; pushes updateCurrentTicket, then refresh. */
    public synchronized Map<String, Object> callNext(String type) {
        TicketType t = type(type);
        if (t.lastCalled >= t.lastIssued) {
            throw new IllegalStateException("no ticket of type " + t.type + " is waiting");
        }
        t.lastCalled++;
        Map<String, Object> current = item(t);
        push(true, null, obj("action", "updateCurrentTicket", "messageCode", OK, "currentTicket", current));
        push(true, null, refresh());
        return current;
    }

    public synchronized Map<String, Object> suspend() {
        return setSuspended(true);
    }

    public synchronized Map<String, Object> resume() {
        return setSuspended(false);
    }

    private Map<String, Object> setSuspended(boolean value) {
        suspended = value;
        push(true, null, ticketSetting());
        push(true, null, refresh());
        return obj("isQueuing", !suspended);
    }

    /** Changes a type's party-size range (upper -1 = no limit); pushes updateTicketSetting, then refresh. */
    public synchronized Map<String, Object> setRange(String type, int lower, int upper) {
        TicketType t = type(type);
        if (lower < 1 || (upper != -1 && upper < lower)) {
            throw new IllegalArgumentException("bad range " + lower + ".." + upper);
        }
        t.lower = lower;
        t.upper = upper;
        push(true, null, ticketSetting());
        push(true, null, refresh());
        return item(t);
    }

    /** The queue: per type its range, last called / issued numbers and the tickets still waiting. */
    public synchronized Map<String, Object> state() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TicketType t : types) {
            Map<String, Object> m = item(t);
            m.put("waiting", t.lastIssued - t.lastCalled);
            m.put("waitingTickets", t.tickets.stream().filter(k -> (int) k.get("number") > t.lastCalled).toList());
            list.add(m);
        }
        return obj("isQueuing", !suspended, "isIssuing", !suspended, "ticketExpiry", ticketExpiry,
                "backgroundImageURL", backgroundUrl, "types", list);
    }

    /** The stored kiosk setting string, as the next QTK login returns it. */
    public synchronized String setting() {
        return setting;
    }

    private TicketType type(String name) {
        return types.stream().filter(t -> t.type.equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown ticket type " + name));
    }

    private Map<String, Object> view(Device d) {
        long res = sockets.stream().filter(s -> s.res && d.keyChain.equals(s.device)).count();
        long qtk = sockets.stream().filter(s -> !s.res && d.keyChain.equals(s.device)).count();
        return obj("deviceKeyChain", d.keyChain, "paired", d.paired, "accessToken", d.accessToken, "sessionKey", d.sessionKey,
                "displayName", d.displayName, "lookups", d.lookups, "lastLookup", d.lastLookup, "resSockets", res, "qtkSockets", qtk);
    }

    // ---------------------------------------------------------------- helpers

    String json(Object o) {
        return gson.toJson(o);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> reply(int code, Object... kv) {
        Map<String, Object> m = obj("messageCode", code, "timestamp", System.currentTimeMillis());
        m.putAll(obj(kv));
        return m;
    }

    /** A solid-colour PNG ("#RRGGBB"). */
    private static byte[] png(String color, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
