// Stand-in for the 360 camera's HTTP server (the device is not rebuilt), on loopback (httpcore): it
// serves the files its card folder holds under /DCIM/Camera01/ (GET, 404 for a missing file) and
// takes a firmware upload (multipart POST to /firmware), storing the file part in the card's root.
// The SDK reaches it through -Dcamera.host=127.0.0.1 -Dcamera.port=<port>.
package standin.camera;

import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraHttpServer {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=([^;\\s]+)");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"/\\\\]+)\"");

    private final HttpServer server;
    /** The camera's card. */
    public final File card;

    public CameraHttpServer(int port, File card) {
        this.card = card;
        server = ServerBootstrap.bootstrap().setLocalAddress(InetAddress.getLoopbackAddress()).setListenerPort(port)
                .registerHandler("/DCIM/Camera01/*", (request, response, context) -> serve(request, response))
                .registerHandler("/firmware", (request, response, context) -> upload(request, response))
                .create();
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

    private void serve(HttpRequest request, HttpResponse response) {
        String path = request.getRequestLine().getUri();
        File file = new File(card, path);
        if (path.contains("..") || !file.isFile()) {
            response.setStatusCode(404);
            return;
        }
        response.setStatusCode(200);
        response.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
    }

    /** Keeps the one file part of a multipart body; 400 when the body holds none. */
    private void upload(HttpRequest request, HttpResponse response) throws IOException {
        Matcher boundary = BOUNDARY.matcher(String.valueOf(request.getFirstHeader("Content-Type")));
        if (!"POST".equals(request.getRequestLine().getMethod()) || !(request instanceof HttpEntityEnclosingRequest)
                || !boundary.find()) {
            response.setStatusCode(400);
            return;
        }
        byte[] body = EntityUtils.toByteArray(((HttpEntityEnclosingRequest) request).getEntity());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headersEnd = text.indexOf("\r\n\r\n");
        int dataEnd = text.lastIndexOf("\r\n--" + boundary.group(1) + "--");
        Matcher name = FILE_NAME.matcher(headersEnd < 0 ? "" : text.substring(0, headersEnd));
        if (dataEnd < headersEnd + 4 || !name.find()) {
            response.setStatusCode(400);
            return;
        }
        card.mkdirs();
        Files.write(new File(card, name.group(1)).toPath(), Arrays.copyOfRange(body, headersEnd + 4, dataEnd));
        response.setStatusCode(200);
    }
}
