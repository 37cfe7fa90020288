/*
 * Started service that moves itself to the foreground and, when the device uses media projection,
 * forwards the capture result code and data from its start intent to VDMediaProjectionActivity; it
 * offers no binding.
 */
package com.raltetix.vd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltetix.mediaprojection.VDMediaProjectionActivity;

import unnamed.AppState;
import unnamed.DeviceUtil;
import unnamed.Logger2;
import androidx.annotation.Nullable;

public final class VdoMediaProjectionService extends Service {

  @Override
  @Nullable
  public IBinder onBind(@Nullable Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopForeground(true);
  }

  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    if (intent != null) {
      try {
        // Failures to enter the foreground are ignored so the projection hand-off below still
        // runs.
        startForeground(2, AppState.foregroundNotification);
      } catch (Exception e) {
        // ignored
      }
    }
    if (intent != null && DeviceUtil.useMediaProjection(getApplicationContext())) {
      Logger2.debug("usesMediaProjection");
      // A missing result code arrives as -1.
      VDMediaProjectionActivity.Companion.start(this, intent.getIntExtra("extra_screen_capture_result", -1), (Intent) intent.getParcelableExtra("extra_screen_capture_data"));
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
