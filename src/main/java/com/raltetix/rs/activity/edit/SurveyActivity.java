/*
 * Shows a web survey in a WebView and shuts the app down when the survey ends. onCreate reads an
 * optional "userid" extra, appends it to the base survey address held in AppState, and loads the
 * result with JavaScript enabled, while the WebViewClient keeps navigation inside the view and
 * drives the progress bar. The close button, the back press, onPause and a JavaScript message of
 * "1" all call the overridden finish, which resets AppState.active, clears the WebView cache,
 * stops two services and kills the process.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;

import unnamed.AppState;
import unnamed.Logger;
import unnamed.StringBuilderHelper;

public class SurveyActivity extends RCAbstractActivity implements View.OnClickListener {
	
	
	/**
	 * Created while the activity is built, so its runnables run on that thread; exit posts through
	 * it to move the work off the thread that called it.
	 */
	public Handler handler = new Handler();
	
	/**
	 * Stays empty unless the launching intent carries a non-empty "userid", and then the survey
	 * address is the bare base.
	 */
	public String userId = "";
	public ProgressBar progressBar;
	public WebView webView;
	public Button closeButton;
	public static boolean isRunning=false;
	
	public final class ExitJsInterface {
		public void exit(){
			SurveyActivity.this.handler.post(new Runnable() {
				@Override
				public void run() {				
			        // Launches AutoConnActivity with the exit flag before this activity finishes
			        // and the process is killed.
			        SurveyActivity.startAutoConnActivityExit(getApplicationContext());
					finish();
				}
			});
		}
	}
	
	public class MessageJsInterface{		
		public void showMessage(String msg){
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			Logger.debug(logTag, "msg"+msg);
			// "1" closes the survey
			if( msg.equals("1") ) finish();
		}	
	}
	
	public WebViewClient webviewClient = new WebViewClient() { 
		@Override 
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		    // Loads every requested address in this same view and returns true, so links never
		    // leave it.
		    view.loadUrl(url); 
		    return true; 
		}
		
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);			
	    }
	    
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);			
			progressBar.setVisibility(View.VISIBLE);
	    }
	};
	
	/**
	 * NEW_TASK is needed because the context may be an application context rather than an
	 * activity.
	 */
	public static void startAutoConnActivityExit( Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AutoConnActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra("exit", true );
        context.startActivity( intent );
	}
	
	@Override
	public void finish() {
		super.finish();
		AppState.active=false;
		clearWebViewCache();
		stopService(new Intent(getApplicationContext(), AgentService.class));
		stopService(new Intent(getApplicationContext(), SupportService.class));
		// Ends the whole process, so nothing runs after this call; this is why the services are
		// stopped first.
		Process.killProcess(Process.myPid());
	}
	
	public void onClick(View v) {
		if( v.getId() == closeButton.getId() ) {
			finish();
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("SurveyActivity");
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {

				Logger.debug(logTag, "handleOnBackPressed");
				finish();
				ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
				am.restartPackage(getPackageName());
			}
		});

		AppState.active = true;
		AppState.visible = true;
		setContentView(R.layout.survey); 
		
		Bundle bundle = this.getIntent().getExtras();		
		if( bundle != null ) {
			if( bundle.getString("userid") != null && bundle.getString("userid").length() > 0  ) {
				userId = bundle.getString("userid");
			}
		}
				
		progressBar = (ProgressBar)findViewById(R.id.progress);
		webView = (WebView)findViewById(R.id.survey_webview);
		closeButton = (Button)findViewById(R.id.close_bt);
		closeButton.setOnClickListener(this);		
		
		WebSettings settings = webView.getSettings(); 
		webView.setWebViewClient(webviewClient);
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		// Built only after userId is read, since the address ends with it.
		webView.loadUrl( buildSurveyUrl() );
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(logTag, "onDestroy");	
	}
	
	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		Logger.debug(logTag, "onNewIntent");	

	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Any loss of foreground, even a brief one, ends the survey and the process.
		finish();
	}
	
	public final void clearWebViewCache() {
		if( webView != null )
		{
			try {
				// Passing true also drops disk-cached files; a failure is only logged, so finish
				// still goes on to stop the services.
				webView.clearCache(true);
			} catch( Exception e ) {
				Logger.logException(logTag, e);
			}
		}
	}
	
	/**
	 * 설문조사할 웹주소 얻기
	 */
	public final String buildSurveyUrl() {
	    // No separator is inserted, so a base ending in "id=" with userId "abc" yields the base
	    // followed directly by "abc".
	    return StringBuilderHelper.create(AppState.mobileSurveyUrl).append(userId).toString();
	}
}
