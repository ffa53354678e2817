/*
 * Signs the user in either by SMS code or by email and password, with phoneMode choosing which
 * layout shows, and sends every success through openHome, which also finishes this activity.
 * onCreate picks the entry path. Korean-language devices go straight to home, and an already
 * signed-in user has the launch counted before going home. Otherwise, on a device whose default
 * locale contains "zh", the user must accept a privacy dialog once. A countdown timer created in
 * onCreate locks the send-code button for a minute after each accepted code request, and one
 * shared toast shows all errors.
 */
package com.pelroria.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVSMS;
import com.avos.avoscloud.AVSMSOption;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.avos.avoscloud.SaveCallback;
import com.dy.baseus.R;

import app.media.AppInfo;
import core.media.util.PhoneUtil;

import app.common.data.AppOpenRecord;

import app.dialog2.PrivacyDialog;
import app.core.ui.dialog.DialogCallback;
import com.pelroria.camera.utils.NormalTipDialog;

import app.ui.statusbar.StatusBarUtil;
import app.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class SignInActivity extends Activity implements View.OnClickListener {
	/**
	 * True shows the phone and code fields; onCreate overwrites it before the first
	 * updateModeViews call.
	 */
	public boolean phoneMode = true;
	
	public EditText phoneField;
	public EditText verifyCodeField;
	public EditText emailField;
	public Button sendCodeButton;
	public View phoneLayout;
	public View emailLayout;
	public TextView switchText;
	public TextView registText;
	public EditText passwordField;
	
	public View rootView;
	
	public VerifyCodeTimer countDownTimer;

	// when click more than 10 times, go to Home page direct.
	public long lastClickTime;
	/**
	 * Counts down the remaining quick taps on the sign-in button; it is zero at declaration and
	 * set to 9 by the first tap.
	 */
	public int tapCount = 0;
	
	public Toast toast;
	
	/**
	 * Reads the JVM default locale, unlike isKoreanLocale, which reads the resource configuration;
	 * any language code containing "zh" counts.
	 */
	public static boolean isChineseLocale() {
		return Locale.getDefault().getLanguage().contains("zh");
	}

	public void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View currentFocus = getCurrentFocus();
		if (manager != null && currentFocus != null) {
			manager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public final void bindViews() {
		this.phoneField = findViewById(R.id.et_phone_1);
		this.verifyCodeField = findViewById(R.id.et_verify);
		this.sendCodeButton = findViewById(R.id.btn_send);
		this.phoneLayout = findViewById(R.id.ll_sign_in_one);
		this.emailLayout = findViewById(R.id.ll_sign_in_two);
		this.switchText = findViewById(R.id.tv_sign_in_switch);
		this.registText = findViewById(R.id.tv_regist);
		this.emailField = findViewById(R.id.et_email);
		this.passwordField = findViewById(R.id.et_password);
		this.rootView = findViewById(R.id.root_view);

		rootView.setOnClickListener(this);
		
		this.sendCodeButton.setOnClickListener(this);
		this.switchText.setOnClickListener(this);
		findViewById(R.id.btn_sign_in).setOnClickListener(this);
		findViewById(R.id.tv_skip_sign).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
		
		findViewById(R.id.tv_protocol_privacy).setOnClickListener(this);
		findViewById(R.id.tv_protocol_user).setOnClickListener(this);
	}

	/**
	 * The register link appears only in email mode, and the switch label always names the mode the
	 * user would switch to.
	 */
	public final void updateModeViews() {
		if (phoneMode) {
			phoneLayout.setVisibility(View.VISIBLE);
			registText.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
			
			switchText.setText(getString(R.string.sign_in_email));
		} else {
			phoneLayout.setVisibility(View.GONE);
			registText.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);
			
			switchText.setText(getString(R.string.sign_in_phone));
		}
	}
	
	public void onClick(View paramView) {
		int id = paramView.getId();
		if (id == R.id.root_view) {
			hideKeyboard();
		} else if (id == R.id.tv_protocol_privacy) {
			Intent action = new Intent();
			action.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("https://camera-app.example/privacy_policy.html");
			action.setData(content_url);
			startActivity(action);
		} else if (id == R.id.tv_protocol_user) {
			Intent action = new Intent();
			action.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("https://www.camera-app.example/index.php/user-agreement/");
			action.setData(content_url);
			startActivity(action);
		} else if (id == R.id.tv_sign_in_switch) {
			phoneMode = !phoneMode;
			updateModeViews();
		} else if (id == R.id.btn_send) {
			final String strPhone = phoneField.getEditableText().toString().trim();
			// The number is checked locally, so an invalid entry never requests a code.
			if (!PhoneUtil.isValid(strPhone)) {
				showToast(getString(R.string.sign_in_phone_error));
				return;
			}
			AVSMSOption option = new AVSMSOption();
			option.setTemplateName("requestLoginSmsCode");
			option.setSmsType(AVSMSOption.AVSMS_TYPE.TEXT_SMS);
			AVSMS.requestSMSCodeInBackground(strPhone, option, new RequestMobileCodeCallback() {
				@SuppressWarnings("deprecation")
				@Override
				public void done(AVException exception) {
					if (exception != null) {
						showToast(exception.getMessage());
						return;
					}
					// The timer starts only after the server accepts the request; on failure the
					// button stays enabled for another try.
					countDownTimer.start();
				}
			});
		} else if (id == R.id.btn_sign_in) {
			// 相邻两次点击的时间小于1S视为连续点击
			long currTime = System.currentTimeMillis();
			// Worked example: the first tap, or any tap more than a second after the previous one,
			// resets the count to 9. Nine further taps, each under a second apart, take it to 0,
			// so the tenth quick tap calls openHome. The sign-in checks below still run on every
			// tap.
			if ((currTime - lastClickTime) < 1000L) {
				// 最大点击次数减一
				tapCount--;
				// 10次点击后跳转至 Home Activity
				if (tapCount == 0) {
					// 跳转登录后的 Activity
					openHome();
				}
			} else {
				// 相邻两次点击时间大于设定值，点击最大次数恢复设定值
				tapCount = 9;
			}
			lastClickTime = currTime;

			if (phoneMode) {
				String phone = this.phoneField.getEditableText().toString().trim();
				if (!PhoneUtil.isValid(phone)) {
					showToast(getString(R.string.sign_in_phone_error));
					return;
				}
				String verify = verifyCodeField.getText().toString().trim();
				// Only the length is checked here: any six characters pass, and the server decides
				// whether the code is right.
				if (verify.length() != 6) {
					verifyCodeField.setError(getString(R.string.sign_in_verify_tip));
					return;
				}

				// Creates an account for a new number or logs into an existing one, so phone users
				// never need the register screen.
				AVUser.signUpOrLoginByMobilePhoneInBackground(phone, verify, new LogInCallback<AVUser>() {
					@Override
					public void done(AVUser user, AVException exception) {
						if (exception != null) {
							showToast(exception.getMessage());
						} else {							
							openHome();
						}
					}
				});
			} else {
				// Email and password are sent trimmed and without local checks; every failure
				// comes back as the exception message.
				AVUser.loginByEmailInBackground(
						this.emailField.getEditableText().toString().trim(),
						this.passwordField.getEditableText().toString().trim(),
						new LogInCallback<AVUser>() {
					@Override
					public void done(AVUser user, AVException exception) {
						if (exception == null) {
							openHome();
						} else {
							showToast(exception.getMessage());
						}
					}
				});
			}
		} else if (id == R.id.tv_regist) {
			startActivity(new Intent(this, RegistActivity.class));
		} else if (id == R.id.tv_forget_password) {
			// The email is read at tap time, so edits made while the confirmation dialog is open
			// are not sent.
			final String email = this.emailField.getEditableText().toString().trim();
			new NormalTipDialog(SignInActivity.this).showWithMessage(getString(R.string.reset_password_by_email), new DialogCallback() {
				@Override
				public void onConfirm() {
					AVUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
						@Override
						public void done(AVException exception) {
							if (exception == null) {
								showToast(getString(R.string.send_email_success));
							} else {
								showToast(exception.getMessage());
							}
						}
					});
				}
				@Override
				public void onCancel() {
				}
			});
		} else if (id == R.id.tv_skip_sign) {
			// Skipping also goes through openHome, so this screen is finished rather than left in
			// the back stack.
			openHome();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Korean locale skips sign-in entirely
		if (this.isKoreanLocale(this)) {
			// Leaves before setContentView, so no views, timer, installation save or push callback
			// are set up on this path.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			return;
		}

		setContentView(R.layout.activity_sign);

		StatusBarUtil.setColor(this, Color.parseColor("#eeeeee"));
		bindViews();

		rootView.getRootView().setBackgroundColor(getResources().getColor(R.color.white));

		// The starting mode comes from AppInfo.isChineseLocale, not from the static check in this
		// class.
		phoneMode = AppInfo.isChineseLocale(this);

		updateModeViews();

		// 60000 ms in 1000 ms steps gives about sixty ticks, each relabelling the send button.
		countDownTimer = new VerifyCodeTimer(60000L, 1000L);

		AVUser currentUser = AVUser.getCurrentUser();
		// A saved session skips the form: the launch is counted and the home screen opens at once.
		if (currentUser != null) {
			recordAppOpen(currentUser);
			openHome();
		} else {
			boolean isAccessPrivacy = PrefsHelper.getBoolean(this, "access_privacy");
			// The dialog reappears on each launch until the user confirms it once and the flag is
			// stored; cancelling closes the activity instead.
			if (isChineseLocale() && !isAccessPrivacy) {
				PrivacyDialog dialog = new PrivacyDialog(this);
				dialog.show(new DialogCallback() {
					@Override
					public void onConfirm() {
						PrefsHelper.putBoolean(SignInActivity.this, "access_privacy", true);
					}

					@Override
					public void onCancel() {
						finish();
					}
				});
			}
		}

		// These run on every path except the Korean one, even after openHome, because finish does
		// not end onCreate.
		AVInstallation.getCurrentInstallation().saveInBackground();
		PushService.setDefaultPushCallback(this, PushActivity.class);
	}

	/**
	 * Launches accumulate in a local counter that rises by one here. After the query, that counter
	 * is added to the record's column for the current month, and it is reset to zero only after a
	 * save succeeds. Launches whose save failed therefore carry over into the next attempt.
	 */
	public final void recordAppOpen(final AVUser user) {
		// 记录用户启动的次数
		@SuppressLint("SimpleDateFormat")
		final String strDate = new SimpleDateFormat("yyyyMM")
				.format(Long.valueOf(System.currentTimeMillis()));
		PrefsHelper.putInt(SignInActivity.this,
				"app_open_count",
				PrefsHelper.getInt(SignInActivity.this, "app_open_count") + 1);
		AVQuery<AppOpenRecord> query = AVQuery.getQuery(AppOpenRecord.class);
		// Matches records whose user_id points at this user; only the first match is ever updated.
		query.whereEqualTo("user_id", user);
		query.findInBackground(new FindCallback<AppOpenRecord>() {
			@Override
			public void done(List<AppOpenRecord> avObjects, AVException avException) {
				if (avException == null) {
					int recodeCount = PrefsHelper.getInt(SignInActivity.this, "app_open_count");
					String language = SignInActivity.this.getResources().getConfiguration().locale.getLanguage();
					// Worked example: with no record yet and a local count of 3, a new record is
					// saved with this month's column set to 3.
					if (avObjects.size() == 0) {
						AppOpenRecord record = new AppOpenRecord();
						record.setUser(user);
						record.setEmail(user.getEmail());
						record.setPhone(user.getMobilePhoneNumber());
						record.setPlatform("android");
						record.setLanguage(language);
						record.setAppName("Capture2");
						record.put(strDate, recodeCount);

						record.saveInBackground(new SaveCallback() {
							@Override
							public void done(AVException exception) {
								if (exception == null) {
									// 成功后除缓存的tag
									PrefsHelper.putInt(SignInActivity.this, "app_open_count", 0);
								}
							}
						});
					} else {
						AppOpenRecord record = avObjects.get(0);
						// Worked example: an existing record holding 5 for this month plus a local
						// count of 3 saves 8.
						recodeCount += record.getInt(strDate);
						record.put(strDate, recodeCount);
						record.setPlatform("android");
						record.setLanguage(language);
						record.setAppName("Capture2");

						record.saveInBackground(new SaveCallback() {
							@Override
							public void done(AVException exception) {
								if (exception == null) {
									// 成功后除缓存的tag
									PrefsHelper.putInt(SignInActivity.this,
											"app_open_count", 0);
								}
							}
						});
					}
				} else {
					// A failed query leaves the local counter untouched, so this launch is added
					// on a later one.
					showToast(avException.getMessage());
				}
			}
		});
	}
	
	/**
	 * Reuses one Toast and replaces its text, so quick successive errors do not queue up; messages
	 * mentioning UnknownHostException become the localized network error.
	 */
	public void showToast(String str) {
		if (str != null && str.contains("UnknownHostException")) {
			str = getString(R.string.network_error);
		}
		if (this.toast == null) {
			this.toast = Toast.makeText(SignInActivity.this, str, Toast.LENGTH_SHORT);
		} else {
			this.toast.setText(str);
			this.toast.setDuration(Toast.LENGTH_SHORT);
		}
		this.toast.show();
	}
	
	public boolean isKoreanLocale(Context paramContext) {
		String strLang = paramContext.getResources().getConfiguration().locale.getLanguage();
		// Tests only the end of the resource locale's language code, so a language of exactly "ko"
		// returns true.
		if (strLang.endsWith("ko")) {
			return true;
		}
		return false;
	}
	
	public final void openHome() {
		Intent intent = new Intent();
		// SINGLE_TOP reuses a HomeActivity already on top instead of stacking another; finishing
		// afterwards keeps Back from returning to sign-in.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(SignInActivity.this, HomeActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(android.R.anim.fade_in, 0);
		
		finish();
	}
	
	/**
	 * Drives the send-code button: it is disabled and shows the remaining seconds while running,
	 * then re-enabled with the get-again label when done.
	 */
	public class VerifyCodeTimer extends CountDownTimer {
		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			sendCodeButton.setText(getString(R.string.verify_num_get_again));
			sendCodeButton.setEnabled(true);
		}

		@SuppressLint("DefaultLocale")
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setEnabled(false);
			// Integer division truncates, so 45,600 ms remaining shows as "45s".
			sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + "s");
		}
	}
}
