// Stand-in for the LLS scanner's HTTP service (the device isn't here). One loopback HTTP server (on the served
// httpcore) answers both of its services, lswebapi (port 8888 on the device) and LS-webservice (port 80):
// -Dlls.host=127.0.0.1 -Dlls.port=<port> -Dlls.web.port=<port>. It answers from what it holds: its info (serial
// number, model), its state (battery, temperature, free storage; a test sets them), the general settings last
// posted, and its job queue: ScanStart queues an INCOMPLETE job named by the settings' ScanFileName, ScanStop
// of its session aborts it, finishJob() completes it. Paths as ScanController takes them.
package standin.lls;

import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.util.EntityUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LlsScannerServer {
    private static final Pattern ATTR = Pattern.compile("<(\\w+) type=\"\\w+\">\"?([^<\"]*)\"?</\\1>");

    public volatile String serialNumber = "LLS-0001", model = "LLS";
    public volatile int chargeLevel = 80;
    public volatile String batteryStatus = "OK", temperatureStatus = "OK";
    public volatile long freeSpace = 64L << 30;
    /** The general settings last posted, by attribute. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** Each request as "METHOD path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The job queue, oldest first: {name, status, session}. */
    private final List<String[]> jobs = new ArrayList<>();
    private final HttpServer server;

    public LlsScannerServer(int port) {
        server = ServerBootstrap.bootstrap().setLocalAddress(InetAddress.getLoopbackAddress()).setListenerPort(port)
                .registerHandler("*", (request, response, context) -> answer(request, response)).create();
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.shutdown(0, TimeUnit.SECONDS);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The running job's name and session, or null. */
    public synchronized String[] runningJob() {
        return jobs.stream().filter(job -> "INCOMPLETE".equals(job[1])).findFirst().orElse(null);
    }

    /** The running job ends, its scan done. */
    public synchronized void finishJob() {
        String[] job = runningJob();
        if (job != null) job[1] = "COMPLETE";
    }

    private synchronized void answer(HttpRequest request, HttpResponse response) throws IOException {
        String method = request.getRequestLine().getMethod(), uri = request.getRequestLine().getUri();
        String path = uri.replaceFirst("\\?.*", "");
        requests.add(method + " " + path);
        String body = request instanceof HttpEntityEnclosingRequest
                ? EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity(), StandardCharsets.UTF_8) : "";
        Map<String, String> attrs = new ConcurrentHashMap<>();
        for (Matcher m = ATTR.matcher(body); m.find(); ) attrs.put(m.group(1), m.group(2));
        String json = null;
        int status = 200;
        switch (path) {
            case "/lswebapi":
                json = "{\"_links\":{\"self\":{\"href\":\"/lswebapi\"}}}";
                break;
            case "/lswebapi/info":
                json = "{\"apiVersion\":\"1\",\"firmware-version\":\"1.0\",\"licenses\":[],\"model\":\"" + model
                        + "\",\"name\":\"" + model + "\",\"serial-number\":\"" + serialNumber
                        + "\",\"_links\":{\"self\":{\"href\":\"/lswebapi/info\"}}}";
                break;
            case "/lswebapi/state":
                json = "{\"battery\":{\"chargeLevel\":" + chargeLevel + ",\"charging\":false,\"status\":\"" + batteryStatus
                        + "\"},\"temperature\":{\"status\":\"" + temperatureStatus + "\"},\"sdCard\":{\"capacity\":"
                        + (128L << 30) + ",\"freeSpace\":" + freeSpace
                        + ",\"mounted\":true,\"ready\":true,\"status\":\"OK\",\"writeProtected\":false}}";
                break;
            case "/lswebapi/jobs":
                StringBuilder list = new StringBuilder();
                for (String[] job : jobs) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"name\":\"").append(job[0])
                            .append("\",\"status\":\"").append(job[1]).append("\"}");
                }
                json = "{\"jobs\":[" + list + "]}";
                break;
            case "/LS-webservice/servletgui/send/generalSettings":
                settings.putAll(attrs);
                break;
            case "/LS-webservice/servletgui/send/guiActionContainer":
                String session = uri.replaceFirst(".*session_id=", ""), action = attrs.get("action");
                String[] running = runningJob();
                if ("ScanStart".equals(action) && running == null) {
                    jobs.add(new String[]{settings.getOrDefault("ScanFileName", "Scan"), "INCOMPLETE", session});
                } else if ("ScanStop".equals(action) && running != null && running[2].equals(session)) {
                    running[1] = "ABORTED";
                } else {
                    status = 409; // busy, or no scan of this session to stop
                }
                break;
            default:
                status = 404;
        }
        response.setStatusCode(status);
        response.setEntity(new StringEntity(json == null ? "" : json, StandardCharsets.UTF_8));
        if (json != null) response.setHeader("Content-Type", "application/json;charset=utf-8");
    }
}
