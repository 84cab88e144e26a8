/*
 * Runs AccessServer against a ParkServer built for each test, pointing it there through the
 * park.ifc.url system property. The tests cover the space search by distance, login with SMS
 * codes, AppException from blank, failing or unreachable replies, and closing the HTTP connection
 * whatever the status.
 */
package com.jalrevex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gg.park.dto.park.GgParkSpaceDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.app.QtUpgradeDTO;
import com.gg.park.ifc.dto.car.QtGetValidateCodeBySMSDTO;
import com.gg.park.ifc.dto.car.QtMobilePhoneValidateDTO;
import com.gg.park.ifc.dto.car.SpMobilePhoneValidateDTO;
import com.gg.park.ifc.dto.park.QtGetParkSpaceListDTO;
import com.gg.park.ifc.dto.park.SpGetParkSpaceListDTO;
import com.gg.park.server.ParkServer;
import com.jalrevex.common.AppException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** AccessServer against the server replacement: the calls no screen makes and the refusals the jobs rest on. */
public class AccessServerTest {

    private ParkServer server;

    @Before
    public void start() throws Exception {
        // ParkServer is started with 0 as its port, and AccessServer is pointed at its URL through
        // park.ifc.url, which stop clears again.
        server = ParkServer.start(0);
        System.setProperty("park.ifc.url", server.getUrl());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("park.ifc.url");
    }

    @Test
    public void parkSpaceListHoldsTheRentableSpacesWithinTheDistance() throws AppException {
        QtGetParkSpaceListDTO qtDTO = new QtGetParkSpaceListDTO();
        // This is the same point as MapView's default centre; at 1000 m both spaces come back, at
        // 300 m only B2-018 does, and a null distance is refused with code 0.
        qtDTO.setLat(39.915);
        qtDTO.setLng(116.404);
        qtDTO.setDistance(1000.0);
        assertEquals(List.of("B2-018", "B1-007"), spaceCodes(AccessServer.getParkSpaceList(qtDTO)));
        qtDTO.setDistance(300.0);
        assertEquals(List.of("B2-018"), spaceCodes(AccessServer.getParkSpaceList(qtDTO)));
        qtDTO.setDistance(null);
        assertEquals("0", AccessServer.getParkSpaceList(qtDTO).getResponseCode());
    }

    private static List<String> spaceCodes(Response<SpGetParkSpaceListDTO> response) {
        assertEquals("1", response.getResponseCode());
        List<String> codes = new ArrayList<>();
        for (GgParkSpaceDTO space : response.getData().getParkSpaceList()) {
            codes.add(space.getSpaceCode());
        }
        return codes;
    }

    @Test
    public void loginWithAWrongCodeIsRefusedAndANewPhoneRegistersWithTheRightOne() throws AppException {
        QtGetValidateCodeBySMSDTO smsDTO = new QtGetValidateCodeBySMSDTO();
        smsDTO.setMobilePhone("13800000009");
        // Keeps the code the server issues so that the second login can send it.
        String code = AccessServer.validate(smsDTO).getData().getValidateCode();
        QtMobilePhoneValidateDTO qtDTO = new QtMobilePhoneValidateDTO();
        qtDTO.setMobilePhone("13800000009");
        qtDTO.setValidateCode("wrong");
        qtDTO.setProtocolStatus("1");
        Response<SpMobilePhoneValidateDTO> response = AccessServer.login(qtDTO);
        // A wrong code gives code 0 and the error message; the issued code then registers the new
        // phone and returns a car id and getAt value.
        assertEquals("0", response.getResponseCode());
        assertEquals("验证码错误", response.getErrorMessage());
        qtDTO.setValidateCode(code);
        response = AccessServer.login(qtDTO);
        assertEquals("1", response.getResponseCode());
        assertNotNull(response.getData().getCarId());
        assertNotNull(response.getData().getAt());
    }

    @Test
    public void aBlankOrFailedReplyThrowsAppException() throws Exception {
        // A loopback server on a free port answers every path with a one-byte body of a space:
        // status 200 for /blank and 500 for any other path.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/blank") ? 200 : 500, 1);
            exchange.getResponseBody().write(' ');
            exchange.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        // A blank 200 body and a 500 reply both give an AppException with no cause; once the
        // server stops, the connection fails and the exception carries a cause.
        assertNull(failure(url + "/blank").getCause());
        assertNull(failure(url + "/error").getCause());
        http.stop(0);
        assertNotNull(failure(url + "/blank").getCause());
    }

    private static AppException failure(String url) {
        // Points AccessServer at url, calls upgrade and returns the AppException it throws; a
        // normal return fails the test.
        System.setProperty("park.ifc.url", url);
        try {
            AccessServer.upgrade(new QtUpgradeDTO());
        } catch (AppException e) {
            return e;
        }
        throw new AssertionError("no AppException from " + url);
    }

    @Test
    public void eachCallClosesItsConnectionWhateverTheStatus() throws Exception {
        // A bare listening socket with a backlog of one lets the test see the raw HTTP exchange.
        try (ServerSocket listen = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("park.ifc.url", "http://127.0.0.1:" + listen.getLocalPort() + "/");
            for (String status : new String[] {"200 OK", "500 Server Error"}) {
                // Answers at once, then reads on until the client closes (true) or 2 s pass (false)
                CompletableFuture<Boolean> closed = CompletableFuture.supplyAsync(() -> {
                    try (Socket s = listen.accept()) {
                        s.setSoTimeout(2000);
                        // Sends a complete reply with Content-Length 2 and body {} without reading
                        // the request first.
                        s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 2\r\n\r\n{}").getBytes(StandardCharsets.UTF_8));
                        // Reading ends with -1 only when the client closes its end; the 2 s
                        // timeout throws SocketTimeoutException, an IOException, which yields
                        // false.
                        while (s.getInputStream().read() != -1) {
                        }
                        return true;
                    } catch (IOException e) {
                        return false;
                    }
                });
                try {
                    // The status string is passed to assertTrue below so that a failure names the
                    // case.
                    AccessServer.upgrade(new QtUpgradeDTO());
                } catch (AppException e) {
                    // the 500 reply
                }
                assertTrue(status, closed.get());
            }
        }
    }
}
