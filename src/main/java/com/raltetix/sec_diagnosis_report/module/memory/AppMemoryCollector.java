/*
 * Gathers the memory use of running app processes. collectMemoryUsage indexes the processes by
 * pid, asks ActivityManager for each pid's memory info, caches each package's icon as Base64
 * through DeviceUtils and builds one usage entry per process. getMemorySizeFor then looks up an
 * app's size string in that list by process name. Subclasses supply createProvider, and the
 * activity and package manager fields must be set through their setters before the getters are
 * read.
 */
package com.raltetix.sec_diagnosis_report.module.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.DataValue;
import unnamed.DeviceUtils;
import unnamed.DiagnosisLogger;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * 메모리 사용량 collect를 위한 Helper class
 */

public abstract class AppMemoryCollector {
  public PackageManager packageManager;

  public ActivityManager activityManager;
  public final String className;

  /**
   * Throws an uninitialized-property exception if setActivityManager has not been called;
   * getPackageManager follows the same pattern.
   */
  @NotNull
  public final ActivityManager getActivityManager() {
   ActivityManager manager = this.activityManager;
   if (manager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activityManager");
      throw null;
   }

   return manager;
  }

  public final void setActivityManager(@NotNull ActivityManager manager) {
   Intrinsics.checkNotNullParameter(manager, "<set-?>");
   this.activityManager = manager;
  }

  @NotNull
  public final PackageManager getPackageManager() {
   PackageManager manager = this.packageManager;
   if (manager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("packageManager");
      throw null;
   }

   return manager;
  }

  public final void setPackageManager(@NotNull PackageManager manager) {
   Intrinsics.checkNotNullParameter(manager, "<set-?>");
   this.packageManager = manager;
  }

  @NotNull
  public abstract DataValue createProvider(@NotNull Context context);

  @NotNull
  public final String getMemorySizeFor(@NotNull ApplicationInfo appInfo,
                                       @NotNull List<MemoryUsage.AppsMemoryUsage> memoryUsageList) {
   Intrinsics.checkNotNullParameter(appInfo, "appInfo");
   Intrinsics.checkNotNullParameter(memoryUsageList, "memoryUsageList");
   // A linear scan that returns the first entry whose name equals the app's process name; later
   // duplicates are ignored, and no match or an empty list yields the empty string.
   Iterator<MemoryUsage.AppsMemoryUsage> usageIterator = memoryUsageList.iterator();

   while(usageIterator.hasNext()) {
      MemoryUsage.AppsMemoryUsage usage = usageIterator.next();
      if (usage.getName().equals(appInfo.processName)) {
         return usage.getSize();
      }
   }

   return "";
  }

  @NotNull
  public final List<MemoryUsage.AppsMemoryUsage> collectMemoryUsage(@NotNull Context context,
                                                                    @NotNull ActivityManager activityManager) {
   Intrinsics.checkNotNullParameter(context, "context");
   Intrinsics.checkNotNullParameter(activityManager, "activityManager");
   ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
   List<MemoryUsage.AppsMemoryUsage> usageList = new ArrayList<>();
   activityManager.getMemoryInfo(memoryInfo);
   List<ActivityManager.RunningAppProcessInfo> activityProcesses = activityManager.getRunningAppProcesses();
   // The TreeMap orders pids ascending, so the result list follows pid order; if a pid were
   // repeated, only its last process entry would remain.
   Map<Integer, ActivityManager.RunningAppProcessInfo> pidMap = new TreeMap<>();

   for (ActivityManager.RunningAppProcessInfo info : activityProcesses) {
      pidMap.put(info.pid, info);
   }

   Iterator<Integer> iterator = pidMap.keySet().iterator();

   while (iterator.hasNext()) {
      Integer key = iterator.next();
      Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{key});

      for (Debug.MemoryInfo info : memoryInfoArray) {
         // An exception for one entry, for example from an empty package list, is logged and only
         // that entry is dropped, while the loop goes on with the next pid.
         try {
            ActivityManager.RunningAppProcessInfo processInfo = pidMap.get(key);
            Intrinsics.checkNotNull(processInfo);
            // Only the process's first package is recorded and used for the icon.
            String packageName = processInfo.pkgList[0];
            // Example: a total PSS of 1000 gives the string "1024000.0".
            String size = String.valueOf(info.getTotalPss() * 1024.0F);
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
            // The icon is cached before the entry is added, so an exception here leaves that
            // process out of the result.
            deviceUtils.cacheAppIcon(packageName, deviceUtils.bitmapToBase64(deviceUtils.getAppIconBitmap(context, packageName)));
            usageList.add(new MemoryUsage.AppsMemoryUsage(pidMap.get(key).processName, size, packageName));
         } catch (Exception e) {
            DiagnosisLogger.logException(e);
         }
      }
   }

   return usageList;
  }

  public final String getClassName() {
    return className;
  }

  public AppMemoryCollector() {
    // Holds the runtime subclass name, because getClass resolves to the actual instance's class.
    this.className = this.getClass().getName();
  }
}
