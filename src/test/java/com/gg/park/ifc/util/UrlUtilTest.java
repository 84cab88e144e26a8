/*
 * Starts a loopback HTTP server and checks UrlUtil's post, sendData and doGet against it. The
 * /object path reads a serialized object from the request body and answers with a UTF string
 * written into an object stream. Every other path echoes the method, the query and the body as
 * UTF-8 text. The expected strings therefore show how each call encodes its request and decodes
 * the reply.
 */
package com.gg.park.ifc.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** UrlUtil's three calls against a local HTTP server. */
public class UrlUtilTest {

    @Test
    public void postSendDataAndDoGetReachAnHttpServer() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (exchange.getRequestURI().getPath().equals("/object")) {
                try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
                    // The reply is written with writeUTF inside an object stream, so post has to
                    // read it back the same way to get the plain text.
                    oos.writeUTF("收到:" + new ObjectInputStream(exchange.getRequestBody()).readObject());
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            } else {
                // A missing query prints as "null", as the sendData assertion expects.
                out.writeBytes((exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
            // The body was buffered first, so its exact length is known before the headers are
            // sent.
            exchange.sendResponseHeaders(200, out.size());
            exchange.getResponseBody().write(out.toByteArray());
            exchange.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            assertEquals("收到:停车", UrlUtil.post(url + "/object", "停车"));
            assertEquals("POST null <park>停车</park>", UrlUtil.sendData(url + "/data", "<park>停车</park>"));
            // doGet sends no body, so the echo ends with the trailing space.
            assertEquals("GET parkId=7 ", UrlUtil.doGet(url + "/get?parkId=7"));
        } finally {
            http.stop(0);
        }
    }
}
