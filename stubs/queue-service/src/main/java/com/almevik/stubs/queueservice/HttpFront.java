// Stand-in for the restaurant's queue service: the plain-HTTP port, carrying the kiosk's REST calls
// and its two web sockets (under qtk/ and res/), the placeholder images and the admin interface.
package com.almevik.stubs.queueservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

final class HttpFront extends NanoWSD {
    static final String REST = "v2_1/ticket-kiosk/wss/json";
    static final String SOCKET = "v2_1/ticket-kiosk/socket";
    private static final String HELP = String.join("\n",
            "admin endpoints (GET or POST, parameters in the query string):",
            "  /admin/devices                       devices that asked the lookup, with paired state",
            "  /admin/pair?device=KEYCHAIN          pair a device",
            "  /admin/unpair?device=KEYCHAIN        unpair a device (pushes unpair, closes its sockets)",
            "  /admin/issue?people=N                issue a ticket for a party of N",
            "  /admin/call?type=A                   call the next ticket of a type",
            "  /admin/suspend  /admin/resume        suspend or resume queuing",
            "  /admin/range?type=A&lower=1&upper=2  change a type's party-size range (-1 = no upper limit)",
            "  /admin/state                         queue state",
            "  /admin/setting                       the stored kiosk setting string", "");

    private final QueueService svc;
    private final Gson pretty = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

    HttpFront(QueueService svc, int port) {
        super("127.0.0.1", port);
        this.svc = svc;
    }

    @Override
    public Response serve(IHTTPSession s) {
        String uri = s.getUri();
        if (isWebsocketRequested(s)) {
            boolean known = uri.equals("/qtk/" + SOCKET) || uri.equals("/res/" + SOCKET);
            return known ? super.serve(s) : text(Response.Status.NOT_FOUND, "no socket here\n");
        }
        try {
            byte[] body = readBody(s);
            if (s.getMethod() == Method.POST && (uri.equals("/qtk/" + REST) || uri.equals("/res/" + REST))) {
                return rest(uri.startsWith("/res/"), body);
            }
            if (uri.startsWith("/images/")) {
                byte[] img = svc.image(uri.substring("/images/".length()));
                return img == null ? text(Response.Status.NOT_FOUND, "no such image\n")
                        : newFixedLengthResponse(Response.Status.OK, uri.endsWith(".jpg") ? "image/jpeg" : "image/png",
                                new ByteArrayInputStream(img), img.length);
            }
            if (uri.equals("/admin") || uri.startsWith("/admin/")) {
                return admin(uri.substring("/admin".length()), s.getParameters());
            }
            return text(Response.Status.NOT_FOUND, "not found\n");
        } catch (IOException | RuntimeException e) {
            return text(Response.Status.BAD_REQUEST, e + "\n");
        }
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Sock(handshake, handshake.getUri().startsWith("/res/"));
    }

    private Response rest(boolean res, byte[] body) {
        Wire.Opened req;
        JsonObject in;
        try {
            req = Wire.open(new String(body, UTF_8), false);
            in = JsonParser.parseString(req.json()).getAsJsonObject();
        } catch (Exception e) {
            return text(Response.Status.BAD_REQUEST, "cannot open the request: " + e + "\n");
        }
        try {
            String reply = Wire.seal(svc.json(svc.rest(res, in)), req.replyGroup(), false);
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", reply);
        } catch (Exception e) {
            return text(Response.Status.INTERNAL_ERROR, e + "\n");
        }
    }

    private Response admin(String path, Map<String, List<String>> p) {
        try {
            Object out;
            switch (path) {
                case "/devices" -> out = svc.devices();
                case "/pair" -> out = svc.pair(param(p, "device"));
                case "/unpair" -> out = svc.unpair(param(p, "device"));
                case "/issue" -> out = svc.issueTicket(number(p, "people"));
                case "/call" -> out = svc.callNext(param(p, "type"));
                case "/suspend" -> out = svc.suspend();
                case "/resume" -> out = svc.resume();
                case "/range" -> out = svc.setRange(param(p, "type"), number(p, "lower"), number(p, "upper"));
                case "/state" -> out = svc.state();
                case "/setting" -> {
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", svc.setting() + "\n");
                }
                default -> {
                    return text(Response.Status.OK, HELP);
                }
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", pretty.toJson(out) + "\n");
        } catch (QueueService.Refused e) {
            return error(Response.Status.CONFLICT, e.getMessage(), e.code);
        } catch (IllegalStateException e) {
            return error(Response.Status.CONFLICT, e.getMessage(), null);
        } catch (IllegalArgumentException e) {
            return error(Response.Status.BAD_REQUEST, e.getMessage(), null);
        }
    }

    private Response error(Response.Status status, String message, Integer code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("messageCode", code);
        return newFixedLengthResponse(status, "application/json; charset=utf-8", pretty.toJson(o) + "\n");
    }

    private static String param(Map<String, List<String>> p, String name) {
        List<String> v = p.get(name);
        if (v == null || v.isEmpty() || v.get(0).isBlank()) {
            throw new IllegalArgumentException("missing parameter " + name);
        }
        return v.get(0).trim();
    }

    private static int number(Map<String, List<String>> p, String name) {
        try {
            return Integer.parseInt(param(p, name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("parameter " + name + " is not a number");
        }
    }

    static Response text(Response.Status status, String text) {
        return newFixedLengthResponse(status, NanoHTTPD.MIME_PLAINTEXT + "; charset=utf-8", text);
    }

    /** Reads exactly Content-Length bytes, so a kept-alive connection stays in step. */
    static byte[] readBody(IHTTPSession s) throws IOException {
        String len = s.getHeaders().get("content-length");
        long n = len == null ? 0 : Long.parseLong(len.trim());
        if (n < 0 || n > 32L << 20) {
            throw new IOException("bad content length " + n);
        }
        return s.getInputStream().readNBytes((int) n);
    }

    /** One kiosk socket; it becomes a device's after its encrypted login is accepted. */
    final class Sock extends WebSocket {
        final boolean res;
        volatile String device;

        Sock(IHTTPSession handshake, boolean res) {
            super(handshake);
            this.res = res;
        }

        @Override
        protected void onOpen() {}

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            svc.socketClosed(this);
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            if (message.getOpCode() == WebSocketFrame.OpCode.Text) {
                svc.socketLogin(this, message.getTextPayload());
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {}

        @Override
        protected void onException(IOException exception) {}

        void push(String text) {
            try {
                send(text);
            } catch (IOException ignored) {
                // the read loop notices the broken connection and closes it
            }
        }

        void shut(String reason) {
            try {
                close(WebSocketFrame.CloseCode.NormalClosure, reason, false);
            } catch (IOException ignored) {
                // already gone
            }
        }
    }
}
