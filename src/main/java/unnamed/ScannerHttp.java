/*
 * Wraps every HTTP exchange with the scanner and with the license server. Scanner calls build
 * their URL from the lls.host system property and a port property, then run asynchronously on a
 * client with a 1 s or 5 s timeout. Results go back through the caller's callback types, and null
 * callbacks are tolerated where Optional guards them. License lookups pick their endpoint and form
 * fields from WeleCore.productType, using credentials from UserInfoStore. fetchSerialNumberGroups
 * does this asynchronously; syncScannerLicense blocks and returns a boolean. Either way, the
 * decoded license goes to the matching LicenseLoader method.
 */
package unnamed;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.release.okhelper.OkHelper;
import com.release.okhelper.callBack.BeanCallBack;
import com.ralvotix.core.WeleCore;
import com.ralvotix.core.db.entity.doi.OtherLicense;
import com.ralvotix.core.db.entity.doi.VhomeLicense;
import com.ralvotix.core.db.entity.dto.GroupLicense;
import com.ralvotix.core.db.entity.dto.ScanParameters;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.scan.base.callback.ScanCallback;
import com.ralvotix.core.scan.base.callback.TotalWorkCallback;
import com.ralvotix.core.wifi.ConnectStateCallback;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ScannerHttp {

    /**
     * Used for the quick scanner probes (get, connection check, connect), so an unreachable
     * scanner reports failure within about a second per phase.
     */
    private static final OkHttpClient shortTimeoutClient = new OkHttpClient().newBuilder()
            .readTimeout(1, TimeUnit.SECONDS)
            .connectTimeout(1, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.SECONDS)
            .build();

    /**
     * The 5 s client serves posts, the delayed XML command and the blocking license sync.
     */
    private static OkHttpClient timeoutClient = new OkHttpClient().newBuilder()
            .readTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build();

    /**
     * post请求
     *
     * @param url      url
     * @param json     json
     * @param callback callback
     */
    public static void postText(String url, String json, Callback callback) {
        // The body is sent as UTF-8 plain text; the response or IOException goes straight to the
        // caller's OkHttp callback on OkHttp's worker thread.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), json);
        Request request = new Request.Builder().post(requestBody).url(url).build();
        timeoutClient.newCall(request).enqueue(callback);
    }

    /**
     * post cmd to scanner
     *
     * @param xml      xml
     * @param cmd      cmd
     * @param callback callback
     */
    public static void postXmlToScanner(String xml, String cmd, Callback callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/xml"), xml);
        // Unlike the other scanner calls, this one uses the lls.web.port property, which defaults
        // to 80, instead of lls.port.
        Request request = new Request.Builder().url("http://" + System.getProperty("lls.host", "192.168.43.1") + ":" + System.getProperty("lls.web.port", "80") + "/" + cmd).post(requestBody).build();
        // A new thread is started for every command because enqueueDelayed sleeps 5 s before
        // sending, and that sleep must not block the caller.
        new Thread(() -> enqueueDelayed(request, callback)).start();
    }

    public static Response postTextSync(String url, String text) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), text);
        Request request = new Request.Builder().post(requestBody).url(url).build();
        try {
            // Blocking call. The caller owns the returned Response and must close it.
            return timeoutClient.newCall(request).execute();
        } catch (IOException e) {
            // sneakyThrow lets the IOException escape unchanged even though the method declares no
            // checked exception, so callers must be ready for it at runtime.
            throw sneakyThrow(e);
        }
    }

    private static void enqueueDelayed(Request request, Callback callback) {
        // Each command reaches the scanner at least 5 s after it was posted, regardless of the
        // scanner's state.
        SystemClock.sleep(5000);
        timeoutClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is logged here and then forwarded, so the caller still sees every
                // failure.
                e.printStackTrace();
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * get请求
     *
     * @param cmd      命令
     * @param callback 回调
     */
    public static void getFromScanner(String cmd, GetCallback callback) {
        Request request = new Request.Builder().url("http://" + System.getProperty("lls.host", "192.168.43.1") + ":" + System.getProperty("lls.port", "8888") + "/" + cmd).get().build();
        shortTimeoutClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or an empty body turns into onFailure carrying the HTTP status
                // message. A network error instead gives the exception message, which can be null.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().string());
                } else {
                    callback.onFailure(response.message());
                }
            }
        });
    }

    /**
     * check if scan head is connected
     *
     * @param cmd      command
     * @param callback callback
     */
    public static void checkConnection(String cmd, ConnectStateCallback callback) {
        Request request = new Request.Builder().url("http://" + System.getProperty("lls.host", "192.168.43.1") + ":" + System.getProperty("lls.port", "8888") + "/" + cmd).get().build();
        shortTimeoutClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout, refused connection or any other I/O error is reported as not
                // connected, the same as a bad status.
                callback.onNotConnect();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null && response.isSuccessful()) {
                    callback.onConnect();
                } else {
                    callback.onNotConnect();
                }
            }
        });
    }

    /**
     * connect to the scanner and hand the scan job to its listener
     *
     * @param cmd            command
     * @param scanParameters scan parameters
     * @param totalCallback  total work callback, may be null
     * @param scanCallback   scan callback, may be null
     */
    public static void connectScanner(String cmd, ScanParameters scanParameters, TotalWorkCallback totalCallback, ScanCallback scanCallback) {
        // Success is judged only by the HTTP reply to cmd; the scan session itself starts
        // afterwards through the scanner's listener.
        Request request = new Request.Builder().url("http://" + System.getProperty("lls.host", "192.168.43.1") + ":" + System.getProperty("lls.port", "8888") + "/" + cmd).get().build();
        shortTimeoutClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Either callback may be null; Optional skips a null one, so callers can pass just
                // the callback they need.
                Optional.ofNullable(totalCallback).ifPresent(cb -> cb.onNotConnect("无法与扫描仪建立连接"));
                Optional.ofNullable(scanCallback).ifPresent(cb -> cb.onNotConnect("无法与扫描仪建立连接"));
            }

            @Override
            public void onResponse(Call call, Response r) {
                if (r.body() != null && r.isSuccessful()) {
                    Optional.ofNullable(totalCallback).ifPresent(TotalWorkCallback::onConnected);
                    Optional.ofNullable(scanCallback).ifPresent(ScanCallback::onConnected);
                    // The shared scanner object gets the new parameters and a fresh session id
                    // before the listener resumes, so the resumed scan runs with this request's
                    // settings.
                    ScanJob lss = ScannerManager.getInstance().getLlsScanner();
                    lss.applyParameters(scanParameters);
                    lss.setSessionId(AppUtils.generateUniqueId());
                    // resumeScan receives the same two callbacks, which may be null, to carry on
                    // reporting the scan.
                    ScannerManager.getInstance().getLlsScanner().getScanListener().resumeScan(lss, totalCallback, scanCallback);
                } else {
                    Optional.ofNullable(totalCallback).ifPresent(cb -> cb.onNotConnect("与扫描仪建立连接失败"));
                    Optional.ofNullable(scanCallback).ifPresent(cb -> cb.onNotConnect("与扫描仪建立连接失败"));
                }
            }
        });
    }

    /**
     * Asynchronous license fetch. getCallback may be null, and it gets a success message only
     * after the loader reports the license stored.
     */
    public static void fetchSerialNumberGroups(GetCallback getCallback) {
        try {
            // The product type chooses the endpoint, the service name and whether uid and token
            // are sent; the default branch sends only service and eid.
            switch (WeleCore.productType) {
                case "VHOME": {
                    OkHelper.post("http://api.example:8082/public/permissionApi/getScannerByCompanyId")
                            .param("service", "vhomeServer")
                            .param("companyId", UserInfoStore.INSTANCE.getValue("eid"))
                            .param("uid", UserInfoStore.INSTANCE.getValue("uid"))
                            .param("token", UserInfoStore.INSTANCE.getValue("token"))
                            .execute(new BeanCallBack<VhomeLicense>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Optional.ofNullable(getCallback).ifPresent(p -> p.onFailure("网络原因导致获取序列号组失败"));
                                }

                                @Override
                                public void onResponse(VhomeLicense vhomeLicense, int id) {
                                    // A downloaded but unstorable license is reported as a storage
                                    // failure, which keeps it apart from the network failure in
                                    // onError.
                                    boolean success = LicenseLoader.loadVhomeLicense(vhomeLicense);
                                    if (success) {
                                        Optional.ofNullable(getCallback).ifPresent(p -> p.onSuccess("获取序列号组成功"));
                                    } else {
                                        Optional.ofNullable(getCallback).ifPresent(p -> p.onFailure("存储序列号组失败"));
                                    }
                                }
                            });
                    break;
                }
                case "POINTCLOUD": {
                    OkHelper.post("http://api.example:8082/public/projectApi/getScannerByEid")
                            .param("service", "Enterprise.Layout.Api")
                            .param("eid", UserInfoStore.INSTANCE.getValue("eid"))
                            .param("clientName", "phone")
                            .param("uid", UserInfoStore.INSTANCE.getValue("uid"))
                            .param("token", UserInfoStore.INSTANCE.getValue("token"))
                            .execute(new BeanCallBack<GroupLicense>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Optional.ofNullable(getCallback).ifPresent(p -> p.onFailure("网络原因导致获取序列号组失败"));
                                }

                                @Override
                                public void onResponse(GroupLicense groupLicense, int id) {
                                    boolean success = LicenseLoader.loadGroupLicense(groupLicense);
                                    if (success) {
                                        Optional.ofNullable(getCallback).ifPresent(p -> p.onSuccess("获取序列号组成功"));
                                    } else {
                                        Optional.ofNullable(getCallback).ifPresent(p -> p.onFailure("存储序列号组失败"));
                                    }
                                }
                            });
                    break;
                }
                default:
                    OkHelper.post("http://api.example:8082/public/projectApi/getScannerList")
                            .param("service", "Enterprise.Layout.Api")
                            .param("eid", UserInfoStore.INSTANCE.getValue("eid"))
                            .execute(new BeanCallBack<OtherLicense>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Optional.ofNullable(getCallback).ifPresent(p -> p.onFailure("网络原因导致获取序列号组失败"));
                                }

                                @Override
                                public void onResponse(OtherLicense otherLicense, int id) {
                                    boolean success = LicenseLoader.loadOtherLicense(otherLicense);
                                    if (success) {
                                        Optional.ofNullable(getCallback).ifPresent(p -> p.onSuccess("获取序列号组成功"));
                                    } else {
                                        Optional.ofNullable(getCallback).ifPresent(p -> p.onFailure("存储序列号组失败"));
                                    }
                                }
                            });
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here. They are
            // printed, and getCallback is never called.
            e.printStackTrace();
        }
    }

    /**
     * Blocking version of the license fetch; on Android it must run off the main thread. It
     * returns true once a non-empty 2xx body has been parsed with Gson and passed to the loader.
     * It returns false when a required credential is blank, the status is not 2xx or the body is
     * empty. Any exception, such as an I/O error or malformed JSON, is printed and also gives
     * false.
     */
    public static boolean syncScannerLicense() {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            String url;

            switch (WeleCore.productType) {
                case "VHOME": {
                    String eid = UserInfoStore.INSTANCE.getValue("eid");
                    String uid = UserInfoStore.INSTANCE.getValue("uid");
                    String token = UserInfoStore.INSTANCE.getValue("token");
                    // Credentials are checked before any network traffic, so a logged-out user
                    // gets false without a request.
                    if (eid.isEmpty() || uid.isEmpty() || token.isEmpty()) {
                        return false;
                    }
                    url = "http://api.example:8082/public/permissionApi/getScannerByCompanyId";
                    builder.add("service", "vhomeServer");
                    builder.add("companyId", eid);
                    builder.add("uid", uid);
                    builder.add("token", token);
                    FormBody formBody = builder.build();

                    Request request = new Request.Builder().url(url).post(formBody).build();
                    Response response = timeoutClient.newCall(request).execute();
                    ResponseBody responseBody = response.body();

                    if (response.isSuccessful() && responseBody != null) {
                        String body = responseBody.string();
                        if (!body.isEmpty()) {
                            // The loader's boolean result is not checked here; reaching this line
                            // already counts as success.
                            LicenseLoader.loadVhomeLicense(new Gson().fromJson(body, VhomeLicense.class));
                            return true;
                        }
                    }
                    // A failed status or an empty body falls through the switch to the final
                    // return false.
                    break;
                }
                case "POINTCLOUD": {
                    String eid = UserInfoStore.INSTANCE.getValue("eid");
                    String uid = UserInfoStore.INSTANCE.getValue("uid");
                    String token = UserInfoStore.INSTANCE.getValue("token");
                    if (eid.isEmpty() || uid.isEmpty() || token.isEmpty()) {
                        return false;
                    }
                    url = "http://api.example:8082/public/projectApi/getScannerByEid";
                    builder.add("service", "Enterprise.Layout.Api");
                    builder.add("eid", eid);
                    builder.add("clientName", "phone");
                    builder.add("uid", uid);
                    builder.add("token", token);
                    FormBody formBody = builder.build();

                    Request request = new Request.Builder().url(url).post(formBody).build();
                    Response response = timeoutClient.newCall(request).execute();
                    ResponseBody responseBody = response.body();

                    if (response.isSuccessful() && responseBody != null) {
                        String body = responseBody.string();
                        if (!body.isEmpty()) {
                            LicenseLoader.loadGroupLicense(new Gson().fromJson(body, GroupLicense.class));
                            return true;
                        }
                    }
                    break;
                }
                default: {
                    String eid = UserInfoStore.INSTANCE.getValue("eid");
                    // The default product needs only eid, matching the form fields sent below.
                    if (eid.isEmpty()) {
                        return false;
                    }
                    url = "http://api.example:8082/public/projectApi/getScannerList";
                    builder.add("service", "Enterprise.Layout.Api");
                    builder.add("eid", eid);
                    FormBody formBody = builder.build();

                    Request request = new Request.Builder().url(url).post(formBody).build();
                    Response response = timeoutClient.newCall(request).execute();
                    ResponseBody responseBody = response.body();

                    if (response.isSuccessful() && responseBody != null) {
                        String body = responseBody.string();
                        if (!body.isEmpty()) {
                            LicenseLoader.loadOtherLicense(new Gson().fromJson(body, OtherLicense.class));
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a non-2xx reply, an empty body or a caught exception.
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic inference makes T a RuntimeException at the call site, and the erased cast lets
        // a checked Throwable be thrown unchanged. The declared return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
