/*
 * Turns three shapes of license response into entries of the shared cache set, and schedules the
 * periodic check. Each load method rejects a missing response or a ret other than 200, then clears
 * the cache and feeds every item to the matching addGroupLicenseBean overload. Those overloads
 * skip items without a scanner id or service life and store the life as epoch milliseconds.
 * schedulePeriodicCheck empties the cache and registers background work that runs CheckWork.
 */
package unnamed;

import android.app.Application;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.ralvotix.core.db.entity.doi.OtherLicense;
import com.ralvotix.core.db.entity.doi.VhomeLicense;
import com.ralvotix.core.db.entity.dto.GroupLicense;
import com.ralvotix.core.global.CheckWork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LicenseLoader {

    public static boolean loadGroupLicense(GroupLicense group) {
        // An empty list returns false before clearing, so the previous licenses remain.
        if (group == null || group.getRet() != 200 || group.getData() == null || group.getData().isEmpty())
            return false;

        LicenseCache.clearLicenses();
        Set<com.ralvotix.core.db.entity.doi.GroupLicense> licenses = LicenseCache.getLicenses();
        group.getData().forEach(b -> addGroupLicenseBean(licenses, b));
        return true;
    }

    private static void addGroupLicenseBean(Set<com.ralvotix.core.db.entity.doi.GroupLicense> licenses,
                                            GroupLicense.DataBean b) {
        try {
            if (b == null || b.getScannerId() == null || b.getServiceLife() == null) return;
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
            // text is read in the device's default time zone. A string that does not match the
            // pattern prints a stack trace and skips only this item.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.getServiceLife());

            com.ralvotix.core.db.entity.doi.GroupLicense license = new com.ralvotix.core.db.entity.doi.GroupLicense(b.getScannerId(), date.getTime(), b.getScannerBrand(), b.getScannerSource(), b.getWifiUser(), b.getWifiPwd());
            licenses.add(license);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static boolean loadVhomeLicense(VhomeLicense group) {
        if (group == null || group.getRet() != 200 || group.getData() == null || group.getData().getData() == null || group.getData().getData().isEmpty())
            return false;

        LicenseCache.clearLicenses();
        Set<com.ralvotix.core.db.entity.doi.GroupLicense> licenses = LicenseCache.getLicenses();
        group.getData().getData().forEach(b -> addGroupLicenseBean(licenses, b));
        return true;
    }

    private static void addGroupLicenseBean(Set<com.ralvotix.core.db.entity.doi.GroupLicense> licenses,
                                            VhomeLicense.DataBeanX.DataBean b) {
        try {
            if (b == null || b.getScannerId() == null || b.getServiceLife() == null) return;
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.getServiceLife());

            com.ralvotix.core.db.entity.doi.GroupLicense license = new com.ralvotix.core.db.entity.doi.GroupLicense(b.getScannerId(), date.getTime(),  b.getScannerBrand(), b.getScannerSource(), b.getWifiUser(), b.getWifiPwd());
            licenses.add(license);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static boolean loadOtherLicense(OtherLicense other) {
        // Unlike the other two loaders, an empty list is not rejected here: the cache is cleared
        // and true is returned with no licenses.
        if (other == null || other.getRet() != 200 || other.getData() == null || other.getData().getData() == null)
            return false;

        LicenseCache.clearLicenses();
        Set<com.ralvotix.core.db.entity.doi.GroupLicense> licenses = LicenseCache.getLicenses();
        other.getData().getData().forEach(b -> addGroupLicenseBean(licenses, b));
        return true;
    }

    private static void addGroupLicenseBean(Set<com.ralvotix.core.db.entity.doi.GroupLicense> licenses,
                                            OtherLicense.DataBeanX.DataBean b) {
        try {
            if (b == null || b.getScannerId() == null || b.getServiceLife() == null) return;
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.getServiceLife());

            com.ralvotix.core.db.entity.doi.GroupLicense license = new com.ralvotix.core.db.entity.doi.GroupLicense(b.getScannerId(), date.getTime(), b.getScannerBrand(), b.getScannerSource(), b.getWifiUser(), b.getWifiPwd());
            licenses.add(license);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void schedulePeriodicCheck(Application application) {
        // Any licenses loaded earlier are dropped, so the set stays empty until something refills
        // it.
        LicenseCache.clearLicenses();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // 需要网络连接
                .build();

        // Runs every 15 minutes, the shortest period WorkManager accepts, and only while a network
        // is connected. A failed run is retried with exponential backoff starting at 2 minutes.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(CheckWork.class, 15L, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2L, TimeUnit.MINUTES)
                .addTag("groupLicense")
                .setInputData(new Data.Builder().build())
                .build();
        WorkManager workManager = WorkManager.getInstance(application);
        // REPLACE cancels any schedule already registered under "groupLicense" and starts this
        // one. Calling again therefore restarts the period rather than adding a second schedule.
        workManager.enqueueUniquePeriodicWork("groupLicense", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

}
