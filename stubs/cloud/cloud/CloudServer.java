/* Stand-in of the IoT cloud the app talks to (user, scene and message services and the websocket
 * push), kept in memory, for running and testing the app here; no real cloud can be reached.
 *
 * One HTTP server on 127.0.0.1. The app keeps its own addresses: it picks the CN_TEST region
 * (http://api-test.main.example/, http://scene-test.main.example/, http://msg-test.main.example/,
 * websocket http://ws-test.main.example) and the JVM proxy setting (useAsHttpProxy) sends that
 * traffic here, as proxy requests in absolute form ("GET http://api-test.main.example/api/v1/house").
 * Plain origin-form requests are served too. Requests are routed by method and path; the host tells
 * the user, scene and message services apart. Each area of the API is one class (UserApi, HouseApi,
 * DeviceApi, SceneApi, MessageApi, AppApi) working on the shared state in Cloud.
 *
 * Start: CloudServer server = CloudServer.start(0); server.useAsHttpProxy(); ... server.stop();
 * or from a shell: java cloud.CloudServer [port]. */
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {

    /** Answers one request with the data part of {"code":200,"msg":"success","data":...}. */
    public interface Handler {
        Object handle(Exchange exchange);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Cloud cloud = new Cloud();
    private final CameraApi cameras = new CameraApi(cloud, this);
    private final List<Route> routes = new ArrayList<>();
    private final ServerSocket serverSocket;
    /** Open connections, closed on stop so that no client keeps talking to a stopped stand-in. */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    private CloudServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new UserApi(cloud).register(this);
        new HouseApi(cloud).register(this);
        new DeviceApi(cloud).register(this);
        new DeviceManageApi(cloud).register(this);
        new SceneApi(cloud).register(this);
        new MessageApi(cloud).register(this);
        new AppApi(cloud).register(this);
        new WeatherApi(cloud).register(this);
        new ThingTimeApi(cloud).register(this);
        cameras.register(this);
        Thread acceptor = new Thread(this::acceptLoop, "cloud-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port (see getPort). */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public static void main(String[] args) throws Exception {
        CloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("cloud stand-in on 127.0.0.1:" + server.getPort()
                + " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
        Thread.currentThread().join();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The in-memory state, for what a person or device does outside the app (read an SMS code). */
    public Cloud cloud() {
        return cloud;
    }

    /** The cameras' side of the cloud: cloud recordings and alarms. */
    public CameraApi cameras() {
        return cameras;
    }

    /** Points this JVM's plain-http traffic (OkHttp follows ProxySelector) at the stand-in. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public static void clearHttpProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : connections) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Adds an endpoint. service is "user", "scene" or "msg" (the host it is served on); pattern is
     * a ServerUrl path, with {name} segments read back through Exchange.pathParam.
     */
    public void route(String service, String method, String pattern, Handler handler) {
        routes.add(new Route(service, method, pattern, handler));
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                connections.add(socket);
                Thread t = new Thread(() -> serve(socket), "cloud-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (running) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    break;
                }
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                    }
                }
                if (parts.length < 3 || "CONNECT".equals(parts[0])) {
                    // https through the proxy (tunnels) is not served: only the plain-http test hosts are
                    writeResponse(out, 405, "{\"code\":405,\"msg\":\"only plain http is served\"}", true);
                    break;
                }
                byte[] body = readBody(in, headers);
                Exchange exchange = new Exchange(cloud, parts[0], parts[1], headers, body);
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    PushSocket.accept(cloud, exchange, socket, in, out);
                    return;
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection"))
                        || "close".equalsIgnoreCase(headers.get("proxy-connection"));
                boolean head = "HEAD".equals(parts[0]);
                byte[] file = "GET".equals(parts[0]) || head ? cloud.files.get(exchange.path) : null;
                if (file != null) {
                    // a published download (Cloud.publishFile), sent whole; a HEAD gets its headers alone
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                            + file.length + "\r\n" + (close ? "Connection: close\r\n" : "") + "\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    if (!head) {
                        out.write(file);
                    }
                    out.flush();
                    if (close) {
                        break;
                    }
                    continue;
                }
                int[] status = new int[1];
                String json = dispatch(exchange, status);
                writeResponse(out, status[0], json, close);
                if (close) {
                    break;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            connections.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String dispatch(Exchange exchange, int[] status) {
        status[0] = 200;
        Map<String, Object> reply = new LinkedHashMap<>();
        Route found = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.matches(exchange)) {
                pathKnown = true;
                if (route.method.equals(exchange.method)) {
                    found = route;
                    break;
                }
            }
        }
        if (found == null) {
            status[0] = pathKnown ? 405 : 404;
            reply.put("code", status[0]);
            reply.put("msg", (pathKnown ? "method not allowed: " : "no such api: ") + exchange.method + " " + exchange.path);
            return GSON.toJson(reply);
        }
        exchange.pathParams = found.params(exchange.path);
        try {
            Object data;
            synchronized (cloud) {
                data = found.handler.handle(exchange);
            }
            if (data instanceof CameraApi.Playlist) {
                return ((CameraApi.Playlist) data).text;
            }
            if (data instanceof WeatherApi.Answer) {
                return GSON.toJson(((WeatherApi.Answer) data).body);
            }
            reply.put("code", 200);
            reply.put("msg", "success");
            reply.put("data", data);
        } catch (CloudError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status[0] = 500;
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        return GSON.toJson(reply);
    }

    private static void writeResponse(OutputStream out, int status, String json, boolean close) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: application/json; charset=UTF-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + (close ? "Connection: close\r\n" : "")
                + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, body, size);
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, count));
            if (n == -1) {
                throw new IOException("body cut short");
            }
            to.write(buffer, 0, n);
            count -= n;
        }
    }

    private static final class Route {
        final String service;
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String service, String method, String pattern, Handler handler) {
            this.service = service;
            this.method = method;
            this.segments = pattern.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }

        /** Same path shape; a request on a host of no known service (127.0.0.1) matches any. */
        boolean matches(Exchange exchange) {
            if (exchange.service != null && !exchange.service.equals(service)) {
                return false;
            }
            String[] got = exchange.path.replaceAll("^/+", "").split("/");
            if (got.length != segments.length) {
                return false;
            }
            for (int i = 0; i < got.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equals(got[i])) {
                    return false;
                }
            }
            return true;
        }

        Map<String, String> params(String path) {
            Map<String, String> params = new LinkedHashMap<>();
            String[] got = path.replaceAll("^/+", "").split("/");
            for (int i = 0; i < got.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), got[i]);
                }
            }
            return params;
        }
    }
}
