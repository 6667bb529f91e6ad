// Stand-in for the restaurant's queue service: the HTTPS lookup the kiosk asks first, which tells
// a paired device where the other services are.
package com.almevik.stubs.queueservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import javax.net.ssl.SSLContext;

final class Lookup extends NanoHTTPD {
    static final String PATH = "/ticket-kiosk/v1/login";
    private final QueueService svc;

    Lookup(QueueService svc, int port, SSLContext ctx) {
        super("127.0.0.1", port);
        this.svc = svc;
        makeSecure(ctx.getServerSocketFactory(), new String[] {"TLSv1.3", "TLSv1.2"});
    }

    @Override
    public Response serve(IHTTPSession s) {
        try {
            byte[] body = HttpFront.readBody(s);
            if (s.getMethod() != Method.POST || !PATH.equals(s.getUri())) {
                return HttpFront.text(Response.Status.NOT_FOUND, "not found\n");
            }
            Wire.Opened req = Wire.open(new String(body, UTF_8), true);
            JsonObject in = JsonParser.parseString(req.json()).getAsJsonObject();
            String reply = svc.json(svc.lookup(QueueService.str(in, "deviceKeyChain")));
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", Wire.seal(reply, req.replyGroup(), true));
        } catch (Exception e) {
            return HttpFront.text(Response.Status.BAD_REQUEST, "cannot open the request: " + e + "\n");
        }
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }
}
