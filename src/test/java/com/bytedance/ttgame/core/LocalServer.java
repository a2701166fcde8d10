/*
 * Wraps the JDK HttpServer, bound to the loopback address on a port the system picks. One context
 * serves every path: it records the exchange, runs the handler to get the body text, and sends
 * that text as UTF-8 with the current status. Tests read url() for the base address and close the
 * server through try-with-resources.
 */
package com.bytedance.ttgame.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** A server on 127.0.0.1 for the tests; it answers every request with the handler's text and keeps the requests. */
public final class LocalServer implements AutoCloseable {
    /**
     * Exchanges are added from the server's threads and read from the test thread. Each one is
     * added before the handler runs, so a request is counted even if the handler throws.
     */
    public final List<HttpExchange> requests = new CopyOnWriteArrayList<>();
    /** The status every answer carries. */
    public volatile int status = 200;
    private final HttpServer server;

    public LocalServer(Function<HttpExchange, String> handler) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange);
            byte[] body = handler.apply(exchange).getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the string length, so non-ASCII text
            // is framed correctly. An empty handler result sends 0, which the JDK server treats as
            // chunked encoding.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
