/*
 * Initialises the SDK once per process, then reports through a callback whether the license server
 * accepted the license key. The first `init` call stores the Application and reads the build
 * flavor into `productType`. It then writes that flavor's credentials, schedules the periodic
 * license check, prepares paths, syncs scan-record statuses and starts the license request. Later
 * calls skip the one-time setup but recheck the license, reapply the credentials and reschedule
 * the check. The asynchronous HTTP result sets the shared `usable` flag and fires the callback.
 */
package com.ralvotix.core;

import android.app.Application;

import com.release.okhelper.OkHelper;
import com.release.okhelper.callBack.BeanCallBack;
import com.ralvotix.core.db.entity.doi.WeleInitInfo;
import com.ralvotix.core.db.entity.dto.LicenseCheck;
import com.ralvotix.core.scan.base.callback.GetCallback;
import com.ralvotix.core.utils.PathUtils;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import unnamed.LicenseCache;
import unnamed.LicenseLoader;
import unnamed.UserInfoStore;
import unnamed.DbRecordHelper;
import unnamed.AppUtils;

public class WeleCore {

  private WeleCore() {}

  private static Application application;
  /**
   * compareAndSet lets exactly one caller, even among racing threads, run the one-time setup
   * branch; every later call sees true and takes the else branch.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean(false);
  public static String productType;
  /**
   * Volatile because the HTTP callback writes it while other threads read it through
   * weleCoreUsable; it stays false until a check succeeds and returns to false after any failed
   * check.
   */
  private static volatile boolean usable = false;

  /**
   * Runs path setup before the scan-record status sync.
   */
  private static void initPaths() {
    PathUtils.initPath();
    initServices();
  }

  private static void initServices() {
    DbRecordHelper.getInstance().syncScanRecordStatuses();
  }

  public static Application getApplication() {
    return application;
  }

  public static void init(Application app, WeleInitInfo weleInitInfo, GetCallback getCallback) {
    if (initialized.compareAndSet(false, true)) {
      setApplication(app);
      // Must run before configureProduct, whose switch reads productType.
      loadProductType();
      // 根据情况设置 eid uid token
      configureProduct(weleInitInfo, productType);
      LicenseLoader.schedulePeriodicCheck(app);
      // 初始化文件目录
      initPaths();
      // sdk初始化检查
      checkLicense(weleInitInfo.getLicense(), getCallback);
    } else {
      // 已初始化，检查License
      checkLicense(weleInitInfo.getLicense(), getCallback);
      // 根据情况更新配置
      configureProduct(weleInitInfo, productType);
      // productType is not reloaded here, so repeat calls keep the flavor read on the first call,
      // and app is only passed to the scheduler, never stored.
      LicenseLoader.schedulePeriodicCheck(app);
    }
  }

  public static boolean weleCoreUsable(){
    // Reflects the most recently completed check and is false while the first check is still
    // pending.
    return usable;
  }

  private static void configureProduct(WeleInitInfo weleInitInfo, String productType) {
    // Flavors other than these three write nothing.
    switch (productType) {
      // eid
      case "OHTHER":
        UserInfoStore.INSTANCE.setValue("eid", weleInitInfo.getEid());
        // For OHTHER the host goes to LicenseCache as a key instead of storing a token.
        LicenseCache.setKey(weleInitInfo.getHost());
        break;
      // eid token
      case "VHOME":
        UserInfoStore.INSTANCE.setValue("eid", weleInitInfo.getEid());
        UserInfoStore.INSTANCE.setValue("token", weleInitInfo.getToken());
        break;
      // eid token uid
      case "POINTCLOUD":
        UserInfoStore.INSTANCE.setValue("eid", weleInitInfo.getEid());
        UserInfoStore.INSTANCE.setValue("uid", weleInitInfo.getUid());
        UserInfoStore.INSTANCE.setValue("token", weleInitInfo.getToken());
        break;
    }
  }

  // 发起服务端请求 检测sdk是否可用
  private static void checkLicense(String license, GetCallback listener) {
    // Asynchronous, so init returns before usable is set; callers must wait for the callback or
    // poll weleCoreUsable.
    OkHelper.post("http://license-server.example:8082/public/projectApi/queryActiveCode")
            .param("service", "Enterprise.Layout.Api")
            .param("key",license)
            .execute(new BeanCallBack<LicenseCheck>() {
              @Override
              public void onError(Call call, Exception e, int id) {
                // Network errors and exceptions count as an unusable SDK.
                usable = false;
                // A null listener simply gets no notification.
                Optional.ofNullable(listener).ifPresent(l -> l.onFailure("网络超时导致SDK初始化失败"));
              }

              @Override
              public void onResponse(LicenseCheck response, int id) {
                // All checks must pass; for example, ret 200 with null data still falls to the
                // failure branch.
                if (response != null && response.getRet() == 200
                        && response.getData() != null && "00".equals(response.getData().getCode())) {
                  usable = true;
                  Optional.ofNullable(listener).ifPresent(l -> l.onSuccess("SDK初始化成功"));
                } else {
                  usable = false;
                  Optional.ofNullable(listener).ifPresent(l -> l.onFailure("SDK初始化失败"));
                }
              }
            });
  }


  private static void loadProductType() {
      productType = AppUtils.getAppFlavor();
  }

  private static void setApplication(Application application) {
    WeleCore.application = application;
  }
}
