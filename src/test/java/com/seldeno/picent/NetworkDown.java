package com.seldeno.picent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.HttpUrl;

/** The network is down: the app's backend address points at a port where nothing listens. */
public final class NetworkDown {
    private NetworkDown() {
    }

    /** Points the backend at a closed port of its host; returns the address it had, to be set back when done. */
    public static String begin() throws IOException {
        String backendUrl = System.getProperty(backend.BackendServer.PROPERTY);
        HttpUrl url = HttpUrl.parse(backendUrl);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(url.host()))) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(backend.BackendServer.PROPERTY, url.newBuilder().port(closedPort).build().toString());
        return backendUrl;
    }
}
