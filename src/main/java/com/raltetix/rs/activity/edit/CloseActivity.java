/*
 * Shows the end-of-session screen, with the session duration, an optional survey button and manual
 * reconnection controls. Reconnection state lives in static ConnManager fields. updateState maps
 * ConnManager.manualReconnResult to one of five main-looper handlers, and each handler calls a
 * show*State method that sets the visibility of every view. A ReconnectCallback, installed as
 * ConnManager.connCallback, finishes the screen on result 0 or when a requested close ends, and
 * redraws the screen for any other result. Pressing back stops both services, finishes the
 * activity affinity and ends the process. setupLayout runs on create and on each configuration
 * change.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.util.RsupApplication;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ConnCallbackHolder;
import unnamed.ConnManager;
import unnamed.ConnectionInfo;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.StringUtil;

public class CloseActivity extends RCAbstractActivity {
    /**
     * Set only by requestClose while reconnection is available. ReconnectCallback.onFinish closes
     * the screen only when this flag is set.
     */
    public boolean reconnecting = false;
    public CustomActionBar actionBar;
    public Button reconnectButton;
    public Button endButton;
    public Button surveyButton;
    public ProgressBar progressBar;
    public TextView manualReconnText;
    public TextView surveyDescText;
    public LinearLayout serviceInfoLayout;
    public TextView thanksText;
    public TextView reconnResultText;
    /**
     * Filled by buildElapsedText; the minutes include the whole hours, so a session can show more
     * than 59 minutes.
     */
    public int elapsedMinutes, elapsedSeconds;
    public long endTime;
    /**
     * Kept so that onDestroy clears ConnManager.connCallback only if it still points at this
     * listener.
     */
    private ReconnectCallback reconnectCallback;

    /**
     * A single listener serves the end, reconnect and survey buttons; onButtonClick tells them
     * apart by view id.
     */
    public final View.OnClickListener clickListener = view -> onButtonClick(view);

    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);

        // The SDK string is parsed to an int. Below Honeycomb the bar is hidden; otherwise its
        // back button behaves like the end button.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.HONEYCOMB) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.actionBarCallback = new CustomActionBar.ActionBarCallback() {
                @Override
                public void onMoreClicked() {
                }

                @Override
                public void onBackClicked() {
                    requestClose();
                }
            };
        }

    }

    private void setupLayout() {
        setContentView(R.layout.closeview);

        initActionBar();

        TextView startTimeText = (TextView) findViewById(R.id.starttime);
        startTimeText.setText(buildElapsedText());

        reconnectButton = (Button) findViewById(R.id.reconnect);
        endButton = (Button) findViewById(androidx.transition.R.id.end);
        surveyButton = (Button) findViewById(R.id.surveybt);
        surveyDescText = (TextView) findViewById(R.id.surveydesc);
        Logger.info(logTag, "CoreVariables.isReConnectionFail : " + AppState.reconnectFailed);
        // Without a reconnection failure, the survey button appears only when the survey URL is
        // non-empty. After a failure the survey button is hidden and the reconnect button is left
        // visible.
        if (!AppState.reconnectFailed) {
            reconnectButton.setVisibility(View.GONE);

            boolean st = "".equals(AppState.mobileSurveyUrl);
            Logger.log(1, logTag, "CoreVariables.surveyUrlAddress is empty : " + st);
            if ("".equals(AppState.mobileSurveyUrl)) {
                surveyButton.setVisibility(View.INVISIBLE);
            } else {
                surveyButton.setVisibility(View.VISIBLE);
            }
        } else {
            surveyButton.setVisibility(View.INVISIBLE);
        }
        // This check runs last, so it overrides the survey choice above. GONE also frees the
        // button's layout space.
        if (AppConfig.serverAddress.equals("m.remotehelp.example")) {
            surveyButton.setVisibility(View.GONE);
        }
        reconnectButton.setOnClickListener(clickListener);
        // The end button uses an id from the androidx.transition R class, and onButtonClick
        // compares against that same id.
        findViewById(androidx.transition.R.id.end).setOnClickListener(clickListener);
        surveyButton.setOnClickListener(clickListener);

        // Reset to false in onDestroy and when a reconnection result of 0 arrives.
        AppState.closeShown = true;

        progressBar = (ProgressBar) findViewById(R.id.progcircle);
        manualReconnText = (TextView) findViewById(R.id.manualreconn);
        serviceInfoLayout = (LinearLayout) findViewById(R.id.seviceinfolayout);
        thanksText = (TextView) findViewById(R.id.thanks);
        reconnResultText = (TextView) findViewById(R.id.manualreconnresult);

        // The screen is drawn from the current ConnManager values before resetConnState may clear
        // them. The handler posts make the drawing run after setupLayout returns, and the new
        // callback replaces any earlier one.
        updateState();
        resetConnState();
        reconnectCallback = new ReconnectCallback();
        ConnManager.connCallback = reconnectCallback;
    }

    public final void exitActivity() {
        finish();
    }

    /**
     * Returns an empty string when either stored time is 0. For example, 3,725,000 ms gives hour
     * 1, so minutes are 60 plus the UTC MINUTE of 2, which is 62, and seconds are 5. The result is
     * "62 : 05" by default, "05 : 62" for iw, ar or he, and "62m 05s" for pt-BR.
     */
    public String buildElapsedText() {
        String timeString = "";
        elapsedMinutes = elapsedSeconds = 0;
        long startTime = DeviceUtil.getStartTime(getApplicationContext());
        endTime = DeviceUtil.getEndTime(getApplicationContext());
        String language = DeviceUtil.getLanguage(this);
        if (startTime != 0 && endTime != 0) {
            long totalTime = endTime - startTime;
            Logger.debug(logTag, "totalTime" + totalTime);
            // A duration, not a date: read in UTC so the local zone's offset is not added.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(totalTime);
            int hour = (int) totalTime / 1000 / 60 / 60;
            Logger.log(2, logTag, "hour" + hour);
            if (hour > 0) {
                elapsedMinutes = hour * 60;
            }
            elapsedMinutes += cal.get(Calendar.MINUTE);
            Logger.log(2, logTag, "endtimeMin" + elapsedMinutes);
            elapsedSeconds = cal.get(Calendar.SECOND);
            Logger.log(2, logTag, "endtimeSec" + elapsedSeconds);

            Logger.log(2, logTag, "Utility.language : " + language);

            if (DeviceUtil.getLocale(CloseActivity.this).equals("pt-BR")) {
                timeString = getResources().getString(R.string.useraction_time) + " : " + twoDigits(elapsedMinutes) + "m " + twoDigits(elapsedSeconds) + "s";
            } else if (language.equals("iw") || language.equals("ar") || language.equals("he")) {
                timeString = getResources().getString(R.string.useraction_time) + " : " + twoDigits(elapsedSeconds) + " : " + twoDigits(elapsedMinutes);
            } else {
                timeString = getResources().getString(R.string.useraction_time) + " : " + twoDigits(elapsedMinutes) + " : " + twoDigits(elapsedSeconds);
            }
            Logger.log(2, logTag, "totalTimeString" + timeString);
            // The accessibility description is spelled out only for Korean and English; other
            // languages keep the layout's default. The view lookup requires setContentView to have
            // run already.
            if (DeviceUtil.getLanguage(CloseActivity.this).equals("ko")) {
                TextView startTimeText = (TextView) findViewById(R.id.starttime);
                startTimeText.setContentDescription(getString(R.string.useraction_time) + " " + twoDigits(elapsedMinutes) + "분 " + twoDigits(elapsedSeconds) + "초");
            } else if (language.equals("en")) {
                TextView startTimeText = (TextView) findViewById(R.id.starttime);
                startTimeText.setContentDescription(getString(R.string.useraction_time) + " " + twoDigits(elapsedMinutes) + "minutes " + twoDigits(elapsedSeconds) + "second");
            }
        }

        return timeString;
    }

    public void resetConnState() {
        // When no reconnection is possible, the manual request time and active flag are cleared so
        // a stale attempt is not carried forward.
        if (ConnManager.reconnectAvailable == false) {
            ConnManager.manualReconnTime = 0;
            ConnManager.manualReconnActive = false;
        }
    }

    public final void requestClose() {
        // When reconnection is available the screen stays open with a spinner, and it closes later
        // through ReconnectCallback.onFinish. Otherwise it finishes at once.
        if (ConnManager.reconnectAvailable == true) {
            reconnecting = true;
            progressBar.setVisibility(View.VISIBLE);

            ConnManager.manualReconnTime = System.currentTimeMillis();
            ConnManager.manualReconnActive = true;
        } else {
            this.finish();
        }
    }

    public final void onButtonClick(View anchor) {
        if (anchor.getId() == androidx.transition.R.id.end) {
            requestClose();
        } else if (anchor.getId() == R.id.reconnect) {
            onReconnectClicked();
        } else if (anchor.getId() == R.id.surveybt) {
            // The survey receives ConnectionInfo.viewerGroup under the "userid" extra, and this
            // screen finishes after starting it.
            Intent intent = new Intent(CloseActivity.this, SurveyActivity.class);
            intent.putExtra("userid", ConnectionInfo.viewerGroup);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each show*State method sets every view it touches, so the result does not depend on which
     * state was shown before. Here the reconnect button is disabled while it shows the cancel
     * label.
     */
    public final void showCancelingState() {
        System.out.println("3");
        surveyDescText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        manualReconnText.setVisibility(View.VISIBLE);
        serviceInfoLayout.setVisibility(View.INVISIBLE);
        thanksText.setVisibility(View.INVISIBLE);
        reconnResultText.setVisibility(View.INVISIBLE);
        endButton.setVisibility(View.INVISIBLE);

        reconnectButton.setEnabled(false);
        manualReconnText.setText(getString(R.string.manualreconn_canceling));
        reconnectButton.setText(getString(R.string.manualreconn_cancel));
    }

    /**
     * The reconnect button is disabled, so the end button is the only way forward.
     */
    public final void showClosingState() {
        System.out.println("5");
        surveyDescText.setVisibility(View.INVISIBLE);
        reconnResultText.setText(getString(R.string.manualreconn_close));
        progressBar.setVisibility(View.INVISIBLE);
        manualReconnText.setVisibility(View.INVISIBLE);
        serviceInfoLayout.setVisibility(View.INVISIBLE);
        thanksText.setVisibility(View.INVISIBLE);
        reconnResultText.setVisibility(View.VISIBLE);
        endButton.setVisibility(View.VISIBLE);

        reconnectButton.setEnabled(false);
        reconnectButton.setText(getString(R.string.manualreconn_request));
    }

    /**
     * The reconnect button is enabled again, so the user can retry.
     */
    public final void showFailedState() {
        System.out.println("4");
        surveyDescText.setVisibility(View.INVISIBLE);
        reconnResultText.setText(getString(R.string.manualreconn_fail));
        progressBar.setVisibility(View.INVISIBLE);
        manualReconnText.setVisibility(View.INVISIBLE);
        serviceInfoLayout.setVisibility(View.INVISIBLE);
        thanksText.setVisibility(View.INVISIBLE);
        reconnResultText.setVisibility(View.VISIBLE);
        endButton.setVisibility(View.VISIBLE);

        reconnectButton.setEnabled(true);
        reconnectButton.setText(getString(R.string.manualreconn_request));
    }

    /**
     * Starts from the normal thank-you layout. After a reconnection failure it switches to the
     * result text and the end button instead.
     */
    public final void showIdleState() {
        System.out.println("1");
        surveyDescText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        manualReconnText.setVisibility(View.INVISIBLE);
        serviceInfoLayout.setVisibility(View.VISIBLE);
        thanksText.setVisibility(View.VISIBLE);
        reconnResultText.setVisibility(View.INVISIBLE);

        reconnectButton.setEnabled(true);
        reconnectButton.setText(getString(R.string.manualreconn_request));

        reconnectButton.setVisibility(View.VISIBLE);
        endButton.setVisibility(View.INVISIBLE);

        if (!AppState.reconnectFailed) {
            reconnectButton.setVisibility(View.INVISIBLE);
        } else {
            thanksText.setVisibility(View.INVISIBLE);
            surveyDescText.setVisibility(View.INVISIBLE);
            serviceInfoLayout.setVisibility(View.INVISIBLE);
            reconnResultText.setVisibility(View.VISIBLE);
            endButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the only state that hides the survey button. The enabled button carries the cancel
     * label, which onReconnectClicked reads back.
     */
    public final void showReconnectingState() {
        System.out.println("2");
        surveyButton.setVisibility(View.INVISIBLE);
        surveyDescText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        manualReconnText.setVisibility(View.VISIBLE);
        serviceInfoLayout.setVisibility(View.INVISIBLE);
        thanksText.setVisibility(View.INVISIBLE);
        reconnResultText.setVisibility(View.INVISIBLE);
        endButton.setVisibility(View.INVISIBLE);

        reconnectButton.setEnabled(true);
        manualReconnText.setText(getString(R.string.manualreconn_ing));
        reconnectButton.setText(getString(R.string.manualreconn_cancel));
    }

    public final void onReconnectClicked() {
        String cancel = getString(R.string.manualreconn_cancel);
        // The button label doubles as the state: the show*State methods set it, and this method
        // compares it with the cancel string.
        String button = reconnectButton.getText().toString();

        if (button.equals(cancel)) {
            // Result 5 makes updateState show the canceling state; the requested flag is left for
            // ConnManager to act on.
            ConnManager.manualReconnResult = 5;
            ConnManager.manualReconnRequested = true;
        } else {
            ConnManager.requestManualReconnect(getApplicationContext());
        }

        updateState();
    }

    public final void killProcess(Context context) {
        Logger.debug(logTag, "requestKillProcess");
        int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
        // Below Froyo this stops AgentService, restarts the package and exits the VM. On newer
        // versions it flags an automatic connection and brings AutoConnActivity forward, clearing
        // any activities above it.
        if (sdkVersion < android.os.Build.VERSION_CODES.FROYO) {
            Logger.log(2, logTag, "requestKillProcess sdkVersion " + sdkVersion);

            stopService(new Intent(this, AgentService.class));

            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            activityManager.restartPackage(getPackageName());

            System.exit(0);
        } else {
            Logger.log(2, logTag, "requestKillProcess sdkVersion over 8");
            AppState.autoConnRequested = true;
            Intent intent = new Intent(this, AutoConnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public final void updateState() {
        Logger.info(logTag, "ConnManager.manualReconnType : " + ConnManager.manualReconnType);
        Logger.log(1, logTag, "ConnManager.manualReconnResult : " + ConnManager.manualReconnResult);
        // Type 0 shows the idle state whatever the result is. Otherwise result 1 shows
        // reconnecting, 3 or 4 failed, 5 canceling, 6 closing, and 0, 2 or any other value idle.
        if (ConnManager.manualReconnType == 0) {
            // Posting through the handlers defers the drawing to the main thread, so this can be
            // called from ReconnectCallback as well.
            idleHandler.sendEmptyMessage(0);
            return;
        }

        // the UI state follows the last manual reconnection result
        switch (ConnManager.manualReconnResult) {
            case 1:
                connectingHandler.sendEmptyMessage(0);
                break;
            case 3:
            case 4:
                failedHandler.sendEmptyMessage(0);
                break;
            case 0:
            case 2:
                idleHandler.sendEmptyMessage(0);
                break;
            case 5:
                cancelingHandler.sendEmptyMessage(0);
                break;
            case 6:
                closingHandler.sendEmptyMessage(0);
                break;
            default:
                idleHandler.sendEmptyMessage(0);
                break;
        }
    }

    public final String twoDigits(int n) {
        // Values below 10 get a leading zero: 5 becomes "05", and 62 stays "62".
        if (n < 10) {
            return StringUtil.concat("0", n);
        } else {
            return StringUtil.concat("", n);
        }
    }

    @Override
    public void goHome() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Opens the home screen without finishing this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag("CloseActivity");
        super.onCreate(savedInstanceState);
        // Back first runs requestClose, then stops AgentService and SupportService and finishes
        // every activity in the affinity. It then kills background processes (or restarts the
        // package before Lollipop), kills its own process and exits, so no code after this runs.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger.debug(logTag, "handleOnBackPressed");
                requestClose();
                stopService(new Intent(getApplicationContext(), AgentService.class));
                stopService(new Intent(getApplicationContext(), SupportService.class));
                finishAffinity();
                ActivityManager systemMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    systemMgr.killBackgroundProcesses(getPackageName());
                } else {
                    systemMgr.restartPackage(getPackageName());
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        Logger.debug(this.logTag, "onCreate");
        setupLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((RsupApplication) getApplication()).destroy();

        // If another listener has since been installed, it is left in place.
        if (ConnManager.connCallback == reconnectCallback) {
            ConnManager.connCallback = null;
        }

        AppState.closeShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the screen first, then clears the manual state if reconnection is no longer
        // available.
        updateState();
        resetConnState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A result of 0 ends the screen and resets closeShown. Any other result redraws the screen
     * from the ConnManager fields. onFinish closes the screen only after requestClose has started
     * a close while reconnection was available.
     */
    public class ReconnectCallback extends ConnCallbackHolder.Listener {
        @Override
        public void onResult(int result) {
            if (result == 0) {
                AppState.closeShown = false;
                exitActivity();
            } else {
                updateState();
            }
        }

        @Override
        public void onFinish() {
            if (reconnecting == true) {
                exitActivity();
            }
        }
    }

    /**
     * Each of these handlers ignores the message content and runs one show*State method on the
     * main thread.
     */
    public Handler idleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            showIdleState();
        }
    };

    public Handler connectingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            showReconnectingState();
        }
    };

    public Handler cancelingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            showCancelingState();
        }
    };

    public Handler failedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            showFailedState();
        }
    };

    public Handler closingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            showClosingState();
        }
    };
}
