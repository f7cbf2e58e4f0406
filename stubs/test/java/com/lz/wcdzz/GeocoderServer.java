/*
 * Stand-in for the geocoder that ExcuseManagement.showLocation asks (maps.google.cn): an HTTP
 * server on port 80 of this machine, reached through the test JVM's hosts file. It has no map
 * data: the formatted_address it answers names the coordinates that it was asked about.
 */
package com.lz.wcdzz;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GeocoderServer {
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/maps/api/geocode/json", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			Log.i("Geocoder", query);
			String latlng = query.replaceAll(".*latlng=([^&]*).*", "$1");
			byte[] body = ("{\"results\":[{\"formatted_address\":\"位置 " + latlng + "\"}],\"status\":\"OK\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
