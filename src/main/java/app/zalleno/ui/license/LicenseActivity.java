/*
 * Runs the sign-in screen: onCreate binds the layout's views, gives each clickable view a
 * LicenseClickListener with its own index, fills the status, username, mirror and changelog text,
 * and launches background jobs on the lifecycle scope. QR sign-in polling depends on the accepted
 * and signingIn flags: onStart and setAccepted start it only when consent is given and no password
 * sign-in is running, and onStop cancels the poll job. attemptLogin checks the fields and consent
 * before launching SignInJob, and openHome moves on to HomeActivity and finishes this screen. All
 * settings come from the shared store that getSettings returns.
 */
package app.zalleno.ui.license;

import app.zalleno.serial.SwitchLambda1;

import startup.AppInstanceHolder;

import app.zalleno.ipm.NavigationAction;

import app.license.LicenseManager;

import app.maintenance.LicenseMessageHandler;

import adapter.CustomItem;
import adapter.ChangelogRepository;
import adapter.BaseActivity;
import adapter.PlaybackManager;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.R;
import app.zalleno.ui.home.HomeActivity;

import settings.EditorActionListener;

import login.LicenseActivityCompanion;
import login.LicenseClickListener;
import license.LicenseLoader;
import license.LicenseStatusJob;
import license.LockoutView;
import login.SignInJob;

import updateui.CheckAndShowUpdate;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import java.util.List;

/**
 * Sign-in page with account creation, a trial button and QR sign-in.
 */
public final class LicenseActivity extends BaseActivity {

	public static final LicenseActivityCompanion Companion = new LicenseActivityCompanion();
	/**
	 * accepted mirrors the consent box and gates both password sign-in and QR polling; signingIn
	 * is set when a password sign-in job is launched and blocks repeat attempts and polling.
	 */
	public boolean accepted, signingIn;
	public EditText userInput, passwordInput;
	public TextView statusText, errorText;
	public View trialView;
	public ImageView acceptBox;
	public AlertDialog dialog;
	public LockoutView qrSignIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);

		userInput = findViewById(R.id.username);
		passwordInput = findViewById(R.id.password);
		errorText = findViewById(R.id.error);
		statusText = findViewById(R.id.status);
		trialView = findViewById(R.id.trial);
		passwordInput.setTypeface(Typeface.DEFAULT);

		var logo = (ImageView) findViewById(R.id.logo);
		PlaybackManager.showPoster(logo, findViewById(R.id.logo_unavailable));

		var mirror = (TextView) findViewById(R.id.mirror);
		var host = "https://portal.example";
		if (!StringsKt.isBlank(host))
			mirror.setText(getString(R.string.mirror_maybe_login, host));
		else mirror.setText(getString(R.string.mirror_no_login));

		// A missing or blank reason extra falls back to the generic session-ended message.
		var reason = getIntent().getStringExtra("reason");
		statusText.setText(reason == null || StringsKt.isBlank(reason) ? getString(R.string.session_ended) : reason);
		var username = getSettings().getUsername();
		userInput.setText(username != null ? username : "");
		passwordInput.setOnEditorActionListener(new EditorActionListener(this, 2));
		// The same listener class serves all five clickable views; only the second argument, 0 to
		// 4, tells their handlers apart.
		findViewById(R.id.login).setOnClickListener(new LicenseClickListener(this, 0));
		trialView.setOnClickListener(new LicenseClickListener(this, 1));
		findViewById(R.id.create).setOnClickListener(new LicenseClickListener(this, 2));
		findViewById(R.id.qr_create_account).setOnClickListener(new LicenseClickListener(this, 3));

		qrSignIn = new LockoutView(
				LifecycleOwnerKt.getLifecycleScope(this),
				findViewById(R.id.qr_icon),
				findViewById(R.id.qr_progress),
				(TextView) findViewById(R.id.qr_text),
				(TextView) findViewById(R.id.qr_expire),
				new LicenseMessageHandler(1, this),
				new NavigationAction(1, this, LicenseActivity.class, "onQrApproved", "onQrApproved(Z)V", 0, 2));
		// QR sign-in starts out unavailable because accepted is still false at this point;
		// setAccepted(true) is what later starts polling.
		qrSignIn.showError(getString(R.string.qr_sign_in_unavailable));

		acceptBox = (ImageView) findViewById(R.id.accept_box);
		findViewById(R.id.accept_row).setOnClickListener(new LicenseClickListener(this, 4));

		// 96 dp converted to pixels, so 288 px on a density-3 screen.
		var icSize = (int) (96 * getResources().getDisplayMetrics().density);
		var icon = (ImageView) findViewById(R.id.qr_image);
		icon.setImageBitmap(ChangelogRepository.renderIcon(icSize, ChangelogRepository.loadIcon(this, null)));
		var changelog = (TextView) findViewById(R.id.changelog);
		// The first line formats a null entry under the unreleased heading, then each item of
		// ChangelogRepository.entries follows on its own line.
		var sb = new StringBuilder(getString(R.string.changelog_unreleased, ChangelogRepository.formatEntry(null)));
		for (CustomItem entry : (List<CustomItem>) ChangelogRepository.entries) sb.append("\n").append(ChangelogRepository.formatEntry(entry));
		changelog.setText(sb.toString());
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LicenseLoader(this, null));

		// An expired trial hides the trial button; otherwise a stored trial_end above 0 means a
		// trial was started before, so the button is relabelled for renewal.
		if (getSettings().isTrialExpired())
			trialView.setVisibility(View.GONE);
		else {
			var settings = getSettings();
			if (settings.prefs.getLong("trial_end", 0L) > 0L && !settings.isTrialExpired())
				((TextView) trialView).setText(R.string.trial_renew);
		}
		(userInput.getText().length() == 0 ? userInput : passwordInput).requestFocus();

		PlaybackManager.showDisclaimer(this, null);

		// Only a saved token triggers the background status check; without one the screen just
		// waits for input.
		if (getSettings().prefs.contains("token"))
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LicenseStatusJob(this, null));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; showQrSignIn itself does nothing when no update is required or its
		// dialog is already showing.
		showQrSignIn();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!accepted || signingIn) return; // consent/sign-in first
		qrSignIn.startPolling();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling and clearing the job stops polling while the screen is hidden; onStart starts
		// it again if consent still holds.
		var job = qrSignIn.getPollJob();
		if (job != null) job.cancel(null);
		qrSignIn.setPollJob(null);
	}

	public final void attemptLogin() {
		// Taps are ignored while a sign-in job is in flight.
		if (signingIn) return;
		var username = userInput.getText().toString();
		var skipAuth = passwordInput.getText().toString();
		if (StringsKt.isBlank(username) || StringsKt.isBlank(skipAuth)) {
			errorText.setText(getString(R.string.login_user_pass));
			return;
		}
		// Consent is checked after the field check, so empty fields are reported first.
		if (!checkAccepted()) return;
		// Set before the launch so repeated taps return early at the top and setAccepted does not
		// start QR polling meanwhile.
		signingIn = true;
		errorText.setText(getString(R.string.signing_in));
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
				new SignInJob(this, username, skipAuth, null));
	}

	public final void showQrSignIn() {
		// The callback is built before the early return and handed to CheckAndShowUpdate along
		// with the current dialog.
		var callback = new SwitchLambda1(16, this);
		var alertDialog = this.dialog;
		// Nothing is launched unless the store reports a required update and no dialog is
		// currently showing.
		if (!getSettings().isUpdateRequired() || (alertDialog != null && alertDialog.isShowing()))
			return;
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
				new CheckAndShowUpdate(this, alertDialog, callback, null));
	}

	/**
	 * Gate sign-in on the consent box.
	 */
	public final boolean checkAccepted() {
		if (accepted) return true;
		errorText.setText(getString(R.string.accept_required));
		// Focus moves to the consent row so the user is taken to what is missing.
		findViewById(R.id.accept_row).requestFocus();
		return false;
	}

	public final void setAccepted(boolean value) {
		accepted = value;
		acceptBox.setImageResource(value ? R.drawable.ic_check : R.drawable.ic_unchecked);
		// Ticking the box clears only the consent error; any other error text stays.
		if (value && errorText.getText().equals(getString(R.string.accept_required)))
			errorText.setText("");
		// Unticking shows QR sign-in as unavailable; ticking starts polling only if no sign-in is
		// running and the activity is at least STARTED, the same rule onStart applies.
		if (!value) qrSignIn.showError(getString(R.string.qr_sign_in_unavailable));
		else if (!signingIn && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) qrSignIn.startPolling();
	}

	public final void openHome() {
		openHome(this);
	}

	public static final void openHome(LicenseActivity activity) {
		// finish ends this activity, so going back from HomeActivity does not return to the
		// sign-in screen.
		activity.startActivity(new Intent(activity, HomeActivity.class).addFlags(268468224));
		activity.finish();
	}

	public static LicenseManager getSettings() {
		// Each call fetches the store from the shared instance holder; nothing is cached here.
		return AppInstanceHolder.getInstance().getStore();
	}
}
