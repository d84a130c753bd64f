/*
 * Checks the network-time feed that the bridge sends to JS. A local HTTP server on a free loopback
 * port answers every request with a fixed Date header, and JS must receive that time in
 * milliseconds. Then, with only unusable URLs listed, JS must receive the device clock instead.
 * After each test the activity is paused, stopped and destroyed, so its timers end.
 */
package com.gartenix.hangupking;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertTrue;

import com.gartenix.api.NativeJsBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class NetTimeTest extends AppTestBase {
    /** Sun, 06 Nov 1994 08:49:37 GMT */
    private static final long SERVER_TIME = 784111777000L;

    /** Answers every request with a Date header in the past. */
    private static void serve(ServerSocket server) {
        while (true) {
            // Connections are served one at a time on this thread. The request is read up to its
            // blank line, then a bodiless response carrying the Date header is written and the
            // socket is closed.
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), US_ASCII));
                while (!in.readLine().isEmpty()) {
                }
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: Sun, 06 Nov 1994 08:49:37 GMT\r\n"
                        + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(US_ASCII));
            } catch (Exception e) {
                // accept throws once the test closes the server, which ends the loop; any other
                // failure only drops that connection.
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    /** Waits up to five seconds for JS to get a time that passes the check. */
    private static boolean jsGetsTime(java.util.function.LongPredicate check) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (String time : js("NativeManager.onTimeChangedCall")) {
                // Any time JS has received so far may match, so an earlier local time does not
                // hide a later server time.
                if (check.test(Long.parseLong(time))) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void sendsTheListedServersTimeThenTheLocalTimeWhenNoneIsValid() throws Exception {
        // Port 0 picks a free port. Closing the server when the try block ends makes accept throw
        // and stops the serving thread.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> serve(server)).start();
            NativeJsBridge.setNetTimeSourceUrl("[\"http://127.0.0.1:" + server.getLocalPort() + "/\"]");
            assertTrue(jsGetsTime(t -> t == SERVER_TIME));
        }

        long start = System.currentTimeMillis();
        NativeJsBridge.setNetTimeSourceUrl("[\"no url\",\"http//time\"]");
        // Bounding by the clock before the call and at each check shows the value came from the
        // device, not from the earlier server time.
        assertTrue(jsGetsTime(t -> t >= start && t <= System.currentTimeMillis()));
    }

    @After
    public void stopTimers() {
        controller.pause().stop().destroy();
    }
}
