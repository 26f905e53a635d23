package com.movie.heaven.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for a video site's play endpoint, whose URL has no file extension: GET /video/play
 * answers www/video/sample.mp4 as video/mp4, so only the Content-Type tells that it is a video.
 */
class VideoPlayHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] video = Files.readAllBytes(new File(StubServer.DATA, "www/video/sample.mp4").toPath());
        StubServer.send(exchange, 200, "video/mp4", video);
    }
}
