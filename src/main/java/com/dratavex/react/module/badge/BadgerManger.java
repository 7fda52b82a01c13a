/*
 * Resolves the app's launch activity, then picks a path by the upper-cased Build.MANUFACTURER: two
 * cases send a launcher broadcast carrying the count in their own extras, and the rest call a
 * launcher content provider through callLauncher with the shared bundle. A missing launch activity
 * or provider gives IllegalStateException, an unlisted manufacturer UnsupportedOperationException,
 * and a RemoteException arrives wrapped in IllegalStateException.
 */
package com.dratavex.react.module.badge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Sets the launcher badge through the vendor launchers' own interfaces (Xiaomi, ZUK, OPPO, vivo, ZTE).
 * Throws a RuntimeException when the launcher cannot take the count, so the caller can fall back.
 */
public class BadgerManger {

    public static void addBadgerNum(Activity activity, int count) {
        // Null when the package declares no launcher activity; every case below needs its
        // component.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            throw new IllegalStateException("no launcher activity for " + activity.getPackageName());
        }
        ComponentName component = launch.getComponent();
        Bundle extras = new Bundle();
        // Read only by the provider cases; the broadcast cases put the count in their own extras
        // instead.
        extras.putInt("app_badge_count", count);
        switch (Build.MANUFACTURER.toUpperCase()) {
            case "XIAOMI":
                Intent miui = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
                miui.putExtra("android.intent.extra.update_application_component_name",
                        component.getPackageName() + "/" + component.getClassName());
                // A count of 0 is sent as empty text rather than "0", while 5 becomes "5".
                miui.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
                activity.sendBroadcast(miui);
                break;
            case "VIVO":
                Intent vivo = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                vivo.putExtra("packageName", component.getPackageName());
                vivo.putExtra("className", component.getClassName());
                vivo.putExtra("notificationNum", count);
                activity.sendBroadcast(vivo);
                break;
            case "ZUK":
            case "OPPO":
                // Both manufacturers share one provider and method, taking only the count.
                callLauncher(activity, "content://com.android.badge/badge", "setAppBadgeCount", extras);
                break;
            case "ZTE":
                // Added to the shared bundle only for this case, after the count.
                extras.putString("app_badge_component_name", component.flattenToString());
                callLauncher(activity, "content://com.android.launcher3.cornermark.unreadbadge", "setAppUnreadCount", extras);
                break;
            default:
                throw new UnsupportedOperationException("no vendor badge for " + Build.MANUFACTURER);
        }
    }

    private static void callLauncher(Context context, String uri, String method, Bundle extras) {
        // Null when no provider holds that authority; an unstable client keeps this process alive
        // if the provider's process dies.
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(Uri.parse(uri));
        if (client == null) {
            throw new IllegalStateException("launcher has no badge provider " + uri);
        }
        try {
            client.call(method, null, extras);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs on success and on failure, so an acquired client is always released.
            client.release();
        }
    }
}
