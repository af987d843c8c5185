package com.solvavan.riza;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Paths;

import server.ContentServer;

/**
 * Starts the local content server and the app under Robolectric, pointed at it
 * (README: mvn test-compile exec:exec@run-app).
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        ContentServer server = ContentServer.start(Paths.get("stubs/server/data"), Paths.get("target/server-store"));
        System.setProperty("riza.server", server.url());
        System.out.println("Content server at " + server.url());
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
