/*
 * Runs one local HTTP server for the whole test JVM that answers every path with the latest page
 * given to serve, and points UpdateChecker.DOWNLOAD_PAGE_URL at it.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UpdateChecker;

/**
 * Serves a download page on 127.0.0.1 and points UpdateChecker at it.
 */
class DownloadPage
{
    private static HttpServer server;
    /**
     * Volatile because the handler reads it on the server's thread while serve replaces it from
     * the test thread.
     */
    private static volatile byte[] page;

    static void serve(String html) throws IOException {
        page = html.getBytes(StandardCharsets.UTF_8);
        if (server == null) {
            // Port 0 lets the system pick a free port, which getPort reads back when the URL is
            // built.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = page;
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        UpdateChecker.DOWNLOAD_PAGE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/android/";
    }
}
