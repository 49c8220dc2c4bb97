package com.normetix.start;

import com.normetix.server.StandInServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.net.Socket;

/**
 * The README's start command: starts the stand-in server (unless one answers on the port already),
 * then runs the manifest's launcher activity under Robolectric (LauncherRun), which prints the texts
 * on screen and writes a screenshot.
 */
public class StartApp {
    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("server.port", "8089"));
        StandInServer server = null;
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            System.out.println("stand-in server already up on port " + port);
        } catch (Exception notUp) {
            server = StandInServer.start(port);
            System.out.println("stand-in server started on port " + port);
        }
        System.setProperty("server.host", "http://127.0.0.1:" + port + "/");
        Result result = JUnitCore.runClasses(LauncherRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
