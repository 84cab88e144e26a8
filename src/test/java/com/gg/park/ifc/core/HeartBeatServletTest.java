/*
 * Runs the heartbeat endpoint in an embedded Jetty against memcached and checks its answer for
 * several cached values. A memcached already listening on the default port is reused. Otherwise
 * one is started on a free port, and the test waits for its listening message. The memcached
 * address reaches the web app through a system property that is set before Jetty starts.
 */
package com.gg.park.ifc.core;

import static org.junit.Assert.assertEquals;

import com.gg.park.server.WebHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import net.spy.memcached.MemcachedClient;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

/** HeartBeatServlet in Jetty (web.xml, Spring root context) against memcached: the running one, else one started here. */
public class HeartBeatServletTest {

    @Test
    public void answersByCachedStatus() throws Exception {
        int port = 11211;
        Process memcached = null;
        // A successful connect means a server is already listening, and the socket is closed again
        // at once.
        try (Socket s = new Socket("127.0.0.1", port)) {
        } catch (IOException e) {
            // Port 0 asks the system for a free port, which is released again before memcached
            // binds to it.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            memcached = new ProcessBuilder("memcached", "-u", "root", "-l", "127.0.0.1", "-p", "" + port, "-vv")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(memcached.getInputStream()));
            // Reads memcached's verbose output until it reports listening, so that no request
            // races its start-up. The loop starts from an empty line so that it is entered at
            // least once.
            for (String line = ""; !line.contains("server listening"); line = out.readLine()) {
            }
        }
        // Set before WebHost.start so the web app can read the address when it starts.
        System.setProperty("memcached.address", "127.0.0.1:" + port);
        MemcachedClient client = new MemcachedClient(new InetSocketAddress("127.0.0.1", port));
        Server jetty = WebHost.start(0);
        try {
            // get() waits for each write to complete, so the cache is settled before any request
            // is made.
            client.set("s_13900000011", 0, "00100000").get();
            client.set("s_13900000012", 0, "00000000").get();
            client.set("s_13900000013", 0, "0010000").get();
            client.delete("s_13900000014").get();
            // Appending 1 to 4 to this prefix gives the four keys' phone numbers.
            String url = jetty.getURI() + "heartbeat?mp=1390000001";
            // The expected answers are "1" for the eight-character value with '1' in third place,
            // and "0" for all zeros, for the seven-character value and for the deleted key.
            assertEquals("1", new String(new URL(url + 1).openStream().readAllBytes()));
            assertEquals("0", new String(new URL(url + 2).openStream().readAllBytes()));
            assertEquals("0", new String(new URL(url + 3).openStream().readAllBytes()));
            assertEquals("0", new String(new URL(url + 4).openStream().readAllBytes()));
        } finally {
            // Jetty and the client are stopped first. memcached is destroyed only if this test
            // started it.
            jetty.stop();
            client.shutdown();
            if (memcached != null) {
                memcached.destroy();
            }
        }
    }
}
