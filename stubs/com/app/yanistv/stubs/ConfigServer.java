/*
 * Serves one folder's files over HTTP on a loopback port the system picks, answering 404
 * otherwise; url builds request addresses, and stop ends serving.
 */
package com.app.yanistv.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Replaces the owner's web host that serves the remote config: a static-file server on loopback
 * for the files of one folder.
 */
public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String file) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/" + file;
    }

    public void stop() {
        server.stop(0);
    }

}
