// A stand-in for the update server that About asks, written for this project: the real one
// can't be had here. It listens on this machine only and answers GET /update?appName=NAME with
// the release kept in FOLDER/NAME.properties (versionCode, versionName, url), read afresh on each
// request, as {"code":200,"msg":"ok","data":{...}}; an app without a file gets code 404.
// Start (the port R.string.update_server names): mvn -q compile exec:java
//     -Dexec.mainClass=updateserver.UpdateServer -Dexec.arguments=18090,FOLDER
package updateserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("update server on port " + args[0] + ", releases in " + args[1]);
    }

    /** Starts the server on the loopback address; stop it with stop(0) on what this returns. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update", exchange -> {
            String name = "";
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                if (pair.startsWith("appName=")) {
                    name = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                }
            }
            File file = new File(folder, name + ".properties");
            JsonObject result = new JsonObject();
            // A name holding a path separator would leave the folder: unknown as well
            if (file.isFile() && folder.equals(file.getParentFile())) {
                Properties release = new Properties();
                try (Reader reader = Files.newBufferedReader(file.toPath())) {
                    release.load(reader);
                }
                JsonObject data = new JsonObject();
                data.addProperty("versionCode", Integer.parseInt(release.getProperty("versionCode").trim()));
                data.addProperty("versionName", release.getProperty("versionName"));
                data.addProperty("url", release.getProperty("url"));
                result.addProperty("code", 200);
                result.addProperty("msg", "ok");
                result.add("data", data);
            } else {
                result.addProperty("code", 404);
                result.addProperty("msg", "没有应用 " + name + " 的版本信息");
            }
            byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
