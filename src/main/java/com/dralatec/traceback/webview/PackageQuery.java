package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the package manager about other apps' packages (the advertised apps).
 */
public final class PackageQuery {

    interface FilterCallback {
        void onPackagesFiltered(List<String> packages);
    }

    private final Context context;

    PackageQuery(Context context) {
        this.context = context;
    }

    private PackageInfo find(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when the package is installed and visible to this app. */
    boolean isAllowed(String packageName) {
        return find(packageName) != null;
    }

    /** When the package was first installed, or 0 if it is not. */
    long getFirstInstallTime(String packageName) {
        PackageInfo info = find(packageName);
        return info != null ? info.firstInstallTime : 0L;
    }

    /** Hands the callback those of the packages that are installed. */
    void filterInstalledPackages(List<String> packages, FilterCallback callback) {
        List<String> installed = new ArrayList<String>();
        for (String packageName : packages) {
            if (isAllowed(packageName)) {
                installed.add(packageName);
            }
        }
        callback.onPackagesFiltered(installed);
    }
}
