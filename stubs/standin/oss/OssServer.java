// Stand-in for the OSS object store and its STS credential service (neither can be reached here).
// A loopback HTTP server (on the served httpcore) doing what the OSS SDK's resumable upload sends, path-style (http://127.0.0.1:port/bucket/key):
// initiate multipart (POST ?uploads), upload part (PUT ?partNumber&uploadId), list parts (GET ?uploadId),
// complete (POST ?uploadId, with the object's CRC64 header), abort (DELETE ?uploadId). Objects are stored as files under root/bucket/key.
// GET /sts issues temporary credentials as {"data":{accessKeyId, accessKeySecret, securityToken, expiration}}.
// Request signatures are not checked. Run: java standin.oss.OssServer <port> <root dir>
package standin.oss;

import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ByteArrayEntity;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.protocol.HttpContext;
import org.apache.httpcore.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OssServer {
    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    private final HttpServer server;
    private final File root;
    private final AtomicLong requestIds = new AtomicLong();

    public OssServer(int port, File root) throws IOException {
        this.root = root;
        server = ServerBootstrap.bootstrap().setLocalAddress(InetAddress.getLoopbackAddress()).setListenerPort(port)
                .registerHandler("/sts", (request, response, context) -> credentials(response))
                .registerHandler("*", (request, response, context) -> {
                    try {
                        oss(request, response);
                    } catch (Exception e) {
                        reply(response, 500, error("InternalError", String.valueOf(e)));
                    }
                }).create();
    }

    public static void main(String[] args) throws IOException {
        OssServer server = new OssServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "oss-data"));
        server.start();
        System.out.println("OSS stand-in on http://127.0.0.1:" + server.port() + ", credentials at /sts");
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

    /** The stored object, or a file that does not exist. */
    public File object(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    private void credentials(HttpResponse response) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        String json = "{\"data\":{\"accessKeyId\":\"STS." + UUID.randomUUID().toString().replace("-", "")
                + "\",\"accessKeySecret\":\"" + UUID.randomUUID() + "\",\"securityToken\":\"" + UUID.randomUUID()
                + "\",\"expiration\":\"" + iso.format(new Date(System.currentTimeMillis() + 3600_000L)) + "\"}}";
        response.setHeader("Content-Type", "application/json;charset=utf-8");
        reply(response, 200, json);
    }

    private void oss(HttpRequest request, HttpResponse response) throws Exception {
        String method = request.getRequestLine().getMethod();
        URI uri = new URI(request.getRequestLine().getUri());
        String[] path = uri.getPath().substring(1).split("/", 2);
        Map<String, String> query = new HashMap<>();
        String rawQuery = uri.getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] body = request instanceof HttpEntityEnclosingRequest
                ? EntityUtils.toByteArray(((HttpEntityEnclosingRequest) request).getEntity()) : new byte[0];
        if (path.length < 2 || path[1].isEmpty()) {
            reply(response, 400, error("InvalidObjectName", "path-style /bucket/key expected"));
            return;
        }
        String bucket = path[0], key = path[1], uploadId = query.get("uploadId");
        File parts = uploadId == null ? null : new File(new File(root, ".uploads"), uploadId);
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        String names = "<Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key) + "</Key>";

        if ("POST".equals(method) && query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            new File(new File(root, ".uploads"), id).mkdirs();
            reply(response, 200, head + "<InitiateMultipartUploadResult>" + names + "<UploadId>" + id
                    + "</UploadId></InitiateMultipartUploadResult>");
        } else if (parts == null || !parts.isDirectory()) {
            // Every request other than initiate must carry an uploadId that names a live upload,
            // so a plain object GET, PUT or DELETE, which OSS itself serves, gets 404 NoSuchUpload
            // here.
            reply(response, 404, error("NoSuchUpload", "The specified upload does not exist."));
        } else if ("PUT".equals(method) && query.containsKey("partNumber")) {
            Files.write(new File(parts, query.get("partNumber")).toPath(), body);
            response.setHeader("ETag", "\"" + md5(body) + "\"");
            reply(response, 200, "");
        } else if ("GET".equals(method)) {
            // max-parts and part-number-marker are ignored: every part comes back in one page with
            // IsTruncated false, where OSS pages the list.
            StringBuilder list = new StringBuilder(head + "<ListPartsResult>" + names + "<UploadId>" + uploadId
                    + "</UploadId><PartNumberMarker>0</PartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
            File[] files = parts.listFiles();
            java.util.Arrays.sort(files, (a, b) -> Integer.parseInt(a.getName()) - Integer.parseInt(b.getName()));
            for (File part : files) {
                byte[] data = Files.readAllBytes(part.toPath());
                list.append("<Part><PartNumber>").append(part.getName()).append("</PartNumber><ETag>\"").append(md5(data))
                        .append("\"</ETag><Size>").append(data.length).append("</Size></Part>");
            }
            reply(response, 200, list.append("</ListPartsResult>").toString());
        } else if ("POST".equals(method)) {
            File target = object(bucket, key);
            target.getParentFile().mkdirs();
            // Only the PartNumber values of the completion body count, and their ETags are not
            // checked against the stored parts as OSS does; a part number with no file fails
            // reading, which the handler answers with 500 InternalError rather than OSS's
            // InvalidPart.
            Matcher numbers = PART.matcher(new String(body, StandardCharsets.UTF_8));
            try (OutputStream out = Files.newOutputStream(target.toPath())) {
                while (numbers.find()) {
                    out.write(Files.readAllBytes(new File(parts, numbers.group(1)).toPath()));
                }
            }
            delete(parts);
            response.setHeader("Content-Type", "application/xml");
            response.setHeader("x-oss-hash-crc64ecma", crc64(Files.readAllBytes(target.toPath())));
            // The ETag is the MD5 of the whole assembled object, whereas OSS gives an object built
            // by multipart upload an ETag that is not its content MD5.
            reply(response, 200, head + "<CompleteMultipartUploadResult><Location>http://127.0.0.1:" + port() + "/"
                    + xml(bucket + "/" + key) + "</Location>" + names + "<ETag>\"" + md5(Files.readAllBytes(target.toPath()))
                    + "\"</ETag></CompleteMultipartUploadResult>");
        } else if ("DELETE".equals(method)) {
            delete(parts);
            reply(response, 204, "");
        } else {
            reply(response, 405, error("MethodNotAllowed", method));
        }
    }

    private void reply(HttpResponse response, int status, String body) {
        response.setStatusCode(status);
        response.setHeader("x-oss-request-id", String.valueOf(requestIds.incrementAndGet()));
        if (status >= 300) {
            response.setHeader("Content-Type", "application/xml");
        }
        if (!body.isEmpty()) {
            response.setEntity(new ByteArrayEntity(body.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private String error(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + xml(message)
                + "</Message><RequestId>" + requestIds.get() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** The object's CRC-64/ECMA-182 (reflected, as OSS reports it), unsigned decimal. */
    private static String crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
            }
        }
        return Long.toUnsignedString(~crc);
    }

    private static void delete(File dir) {
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }
}
