/*
 * Key-check screen that starts a background KeyCheckTask as soon as it is created and shows a
 * password dialog at the same time. The dialog's confirm button starts out disabled;
 * PasswordWatcher gets that button and the field, and PasswordClickListener gets the field.
 * Background work runs on new threads built from KeyCheckTask, VerifyTask or RetryTask, each given
 * this activity. The four public handlers and the static accessors let those helper classes reach
 * the activity's state.
 */
package com.raltetix.rs.activity.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.CancelListener;
import unnamed.CheckHandler;
import unnamed.ErrorHandler;
import unnamed.KeyCheckTask;
import unnamed.PasswordClickListener;
import unnamed.PasswordWatcher;
import unnamed.PreferenceStore;
import unnamed.ResultHandler;
import unnamed.RetryTask;
import unnamed.SessionChecker;
import unnamed.VerifyHandler;
import unnamed.VerifyTask;

public class CheckKeyActivity extends RCAbstractActivity {
	private ProgressBar progressBar;
	AlertDialog passwordDialog;
	private String passwordInput = "";
	public String keyText = "";
	/**
	 * Static, so one value is shared by every instance of this activity.
	 */
	public static boolean keyVerified = false;
	private String savedPassword;

	/**
	 * Each listener and handler is built with a reference to this activity when the instance is
	 * constructed.
	 */
	DialogInterface.OnCancelListener cancelListener = new CancelListener(this);
	public Handler checkHandler = new CheckHandler(this);
	public Handler verifyHandler = new VerifyHandler(this);
	public Handler resultHandler = new ResultHandler(this);
	public Handler errorHandler = new ErrorHandler(this);

	/**
	 * Static accessors let the helper classes read the private progress bar and the inherited tag;
	 * the three tag getters return the same value.
	 */
	public static ProgressBar getProgressBar(CheckKeyActivity activity) {
		return activity.progressBar;
	}

	public static String getLogTag(CheckKeyActivity activity) {
		return activity.logTag;
	}

	public static String getTag(CheckKeyActivity activity) {
		return activity.logTag;
	}

	public static String getLoggingTag(CheckKeyActivity activity) {
		return activity.logTag;
	}

	@Override
	public void onCreate(Bundle icicle) {
		
		super.onCreate(icicle);

		// When the session check says to finish, return before setContentView so no view or thread
		// is set up.
		if (SessionChecker.getInstance().shouldFinish(this)) {
			finish();
			return;
		}
		
		setContentView(R.layout.check_key);
		progressBar = (ProgressBar)findViewById(R.id.progcircle);

		// The spinner starts hidden even though the key check begins right after.
		progressBar.setVisibility(View.INVISIBLE);

		// The check runs at the same time as the dialog is built and shown below.
		new Thread(new KeyCheckTask(this)).start();

		LinearLayout passwordView = (LinearLayout) View.inflate(CheckKeyActivity.this, R.layout.shop_dailog, null);
	  	AlertDialog.Builder builder = new AlertDialog.Builder(CheckKeyActivity.this);

		final EditText passwordEdit = (EditText) passwordView.findViewById(R.id.shop_passwd);
		builder.setTitle(R.string.enter_password)
		  .setView(passwordView)
		  .setCancelable(true)
		  .setPositiveButton(this.getResources().getString(R.string.notify3g_agree),  new PasswordClickListener(this, passwordEdit));
		
		AlertDialog passwordDialog = builder.create();
		// The dialog is shown before getButton because its buttons only exist once it has been
		// shown.
		passwordDialog.show();
		passwordDialog.setOnCancelListener(cancelListener);

		// BUTTON1 is the positive button; it stays disabled until the watcher on the field changes
		// it.
		final Button button = passwordDialog.getButton(DialogInterface.BUTTON1);
	 	button.setEnabled(false);

	 	passwordEdit.addTextChangedListener(new PasswordWatcher(this, button, passwordEdit));

	 	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(passwordEdit, InputMethodManager.SHOW_FORCED);
	 }

	 /**
	  * Hides the spinner again.
	  */
	 public final void hideProgress() {
		  progressBar.setVisibility(View.INVISIBLE);
	 }

		/**
		 * Builds the same dialog as onCreate: confirm button disabled, watcher attached, keyboard
		 * forced open.
		 */
		private void showPasswordDialog()
		{
			
  		  LinearLayout v = (LinearLayout) View.inflate(CheckKeyActivity.this, R.layout.shop_dailog, null);
  		  AlertDialog.Builder builder = new AlertDialog.Builder(CheckKeyActivity.this);
  		  
  		  final EditText pass = (EditText)v.findViewById(R.id.shop_passwd);
  		  builder.setTitle(R.string.enter_password)
  		  .setView(v)
  		  .setCancelable(true)
  		.setPositiveButton(this.getResources().getString(R.string.notify3g_agree),  new PasswordClickListener(this, pass));
  		  
  		  AlertDialog aa = builder.create();
  		  aa.show();
  		  aa.setOnCancelListener(cancelListener);
  		  
  		  final Button agree_btn = aa.getButton(DialogInterface.BUTTON1);
  		  agree_btn.setEnabled(false);

  		 
  		  pass.addTextChangedListener(new PasswordWatcher(this, agree_btn, pass));
  		   ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(pass,InputMethodManager.SHOW_FORCED);
		}
		/**
		 * Each call starts a new thread, so repeated calls run checks in parallel.
		 */
		private void startKeyCheck(){
			new Thread(new KeyCheckTask(this)).start();
		}

		private void verifyKey(String password)
		{
			
			new Thread(new VerifyTask(this, password)).start();
		}
		
		private void startKeyRetry(){
   		   new Thread(new RetryTask(this)).start();
   	   }
		
		private static void showToastWrongPassword() {
			
            PreferenceStore.showMessage(R.string.wrong_password);
		}

		/**
		 * Static counterparts let helper classes start verification and retry threads for a given
		 * activity.
		 */
		public static void startVerify(CheckKeyActivity activity, String password)
		{
			
			new Thread(new VerifyTask(activity, password)).start();
		}

		public static void startRetry(CheckKeyActivity activity)
		{
   		   new Thread(new RetryTask(activity)).start();
   	   }
		
		/**
		 * Shows the wrong-password text through PreferenceStore.
		 */
		public static void showWrongPasswordMessage() {
			PreferenceStore.showMessage(R.string.wrong_password);
		}
		
}
