/*
 * Creates an email-and-password account. The register button trims the three fields, checks the
 * password's length and match locally, then signs up in the background. On success a tip dialog
 * appears and its confirm button closes the screen. Local and server errors go through one reused
 * toast, and taps on the root view hide the keyboard.
 */
package com.pelroria.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.dy.baseus.R;

import app.core.ui.dialog.DialogCallback;
import com.pelroria.camera.utils.NormalTipDialog;

public class RegistActivity extends Activity implements View.OnClickListener {
	public EditText emailField;
	public EditText passwordField;
	public EditText passwordConfirmField;
	public View rootView;

	public Toast toast;

	/**
	 * Hides the soft keyboard from whichever view holds focus, and does nothing when no view is
	 * focused.
	 */
	public void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View currentFocus = getCurrentFocus();
		if (manager != null && currentFocus != null) {
		    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Must run after setContentView because every lookup resolves against the inflated layout; all
	 * three click targets are handled in onClick.
	 */
	public final void bindViews() {
		emailField = findViewById(R.id.et_email);
		passwordField = findViewById(R.id.et_password);
		passwordConfirmField = findViewById(R.id.et_password_confirm);
		rootView = findViewById(R.id.root_view);

		rootView.setOnClickListener(this);
		findViewById(R.id.siv_exit).setOnClickListener(this);
		findViewById(R.id.btn_regist).setOnClickListener(this);
	}

	public void onClick(View paramView) {
		int id = paramView.getId();
		if (id == R.id.root_view) {
			hideKeyboard();
		} else if (id == R.id.siv_exit) {
			finish();
		} else if (id == R.id.btn_regist) {
			String strEmail = emailField.getEditableText().toString().trim();
			String strPwd = passwordField.getEditableText().toString().trim();
			String strPwdConfirm = passwordConfirmField.getEditableText().toString().trim();

			// Lengths are counted after trimming, so 8 to 16 characters inclusive pass: a
			// 7-character or 17-character password is rejected before any network call.
			if (strPwd.length() < 8 || strPwd.length() > 16) {
				showToast(getString(R.string.password_tips));
				return;
			}

			if (!strPwd.equals(strPwdConfirm)) {
				showToast(getString(R.string.password_not_match));
				return;
			}

			AVUser user = new AVUser();
			user.setEmail(strEmail);
			// The email doubles as the username, so the account's login name is the address
			// itself.
			user.setUsername(strEmail);
			user.setPassword(strPwd);
			user.signUpInBackground(new SignUpCallback() {
				@SuppressWarnings("deprecation")
				public void done(AVException avException) {
					if (avException == null) {
						new NormalTipDialog(RegistActivity.this).showWithMessage(getString(R.string.sign_up_success_tip),
								new DialogCallback() {
							@Override
							public void onConfirm() {
								finish();
							}
							
							@Override
							public void onCancel() {
							}
						});
						return;
					}
					// Server-side failures show the exception's message, after the network-error
					// substitution in showToast.
					showToast(avException.getMessage());
					return;
				}
			});
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_regist);

		bindViews();

		rootView.getRootView().setBackgroundColor(this.getResources().getColor(R.color.white));
	}

	/**
	 * Keeps a single Toast and rewrites its text, so rapid messages replace each other instead of
	 * queueing; any message mentioning UnknownHostException becomes the localized network error.
	 */
	public void showToast(String str) {
		if (str != null && str.contains("UnknownHostException")) {
			str = getString(R.string.network_error);
		}
		if (toast == null) {
			toast = Toast.makeText(RegistActivity.this, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
