/*
 * Robolectric tests of the settings screens, reached from home or opened directly. Each test runs
 * against a freshly started BackendServer and logs in through AppTestSupport. The tests drive the
 * UI with the Screens helpers, which open activities, follow started intents, click, type and poll
 * with await. Most tests check the backend as well as the screen. Consent is read through
 * GetUserConsentRequest, passwords and logout through raw HTTP calls to the IAM URL, and mails
 * through the backend's recorded list. openSettings waits until the profile name is shown, so
 * tests start from a loaded profile.
 */
package com.soldatix.connect.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.account.Screens;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.LandingScreenActivity;
import com.soldatix.connect.features.toolshedhome.settings.SettingActivity;
import com.soldatix.connect.features.toolshedhome.settings.acceptedcontracts.UserContractsActivity;
import com.soldatix.connect.features.toolshedhome.settings.batterysetting.BatterySettingsManager;
import com.soldatix.connect.features.toolshedhome.settings.userupdate.UpdateUserActivity;
import com.soldatix.connect.features.toolshedhome.userconsent.GetUserConsentRequest;
import com.soldatix.connect.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.soldatix.connect.account.Screens.await;
import static com.soldatix.connect.account.Screens.click;
import static com.soldatix.connect.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs J40-J44 from the home screen's settings menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    @Test
    public void profileFromHomeThenLogOut() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        HomeActivity home = Screens.open(HomeActivity.class, null);
        // Options menu item 2 on the home screen opens settings; follow() builds the activity that
        // the click started.
        shadowOf(home).clickMenuItem(2);
        SettingActivity settings = Screens.follow(SettingActivity.class);
        // The country arrives after the screen opens, so it is awaited; the name and email are
        // then asserted at once.
        await(() -> "Sweden".contentEquals(((TextView) settings.findViewById(R.id.setting_country_name)).getText()));
        assertEquals("Ann Berg", ((TextView) settings.findViewById(R.id.setting_user_name)).getText().toString());
        assertEquals("ann@example.com", ((TextView) settings.findViewById(R.id.setting_user_email_id)).getText().toString());

        // The token is read before logout so it can be replayed against the backend afterwards.
        String token = User.getCurrentUser().getAccessToken();
        click(settings, R.id.setting_user_action_logout);
        Screens.confirm(Screens.dialog(settings, R.string.settings_logout));
        Screens.started(LandingScreenActivity.class);
        assertFalse(User.getCurrentUser().isUserLoggedIn());
        // Calling the user's IAM resource with the old token must return 401. This shows the
        // backend dropped the token, not only the app.
        HttpURLConnection call = (HttpURLConnection) new URL(backend.getIamUrl() + "/users/u-1001").openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, call.getResponseCode());
    }

    @Test
    public void newsletterConsentSwitch() throws Exception {
        SettingActivity settings = openSettings("ann@example.com");
        CompoundButton consent = settings.findViewById(R.id.setting_user_consent_switch);
        // Consent starts checked for this account. A click on the label flips the switch at once,
        // while the user's flag and the backend are awaited after it.
        await(consent::isChecked);
        click(settings, R.id.setting_user_consent_label);
        assertFalse(consent.isChecked());
        await(() -> !User.getCurrentUser().hasUserConsentProvided());
        // The backend's stored status is read through the app's own consent request.
        assertEquals(Constants.UserConsent.Status.DENIED, consentOnBackend());
    }

    @Test
    public void changeName() throws Exception {
        SettingActivity settings = openSettings("ann@example.com");
        click(settings, R.id.setting_user_name_layout);
        View save = settings.findViewById(R.id.change_name_save_btn);
        // A first name of a single space leaves save disabled.
        type(settings, R.id.change_name_firstname_value, " ");
        assertFalse(save.isEnabled());
        type(settings, R.id.change_name_firstname_value, "Anna");
        type(settings, R.id.change_name_lastname_value, "Lind");
        click(settings, R.id.change_name_save_btn);
        // Success is seen first as a toast, then as the new full name on the settings screen.
        await(() -> settings.getString(R.string.settings_name_changed).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "Anna Lind".contentEquals(((TextView) settings.findViewById(R.id.setting_user_name)).getText()));
    }

    @Test
    public void changePassword() throws Exception {
        SettingActivity settings = openSettings("ann@example.com");
        click(settings, R.id.setting_user_password_layout);
        View save = settings.findViewById(R.id.change_password_save_btn);
        type(settings, R.id.change_password_current_password_value, "secret123");
        // The new passwords "short" and "new secret" are both refused; the second also shows the
        // new-password error.
        type(settings, R.id.change_password_new_password_value, "short");
        assertFalse(save.isEnabled());
        type(settings, R.id.change_password_new_password_value, "new secret");
        assertFalse(save.isEnabled());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.change_password_err_new_password).getVisibility());

        // A wrong current password with an accepted new one reaches the backend and comes back as
        // the change-password failure toast.
        type(settings, R.id.change_password_current_password_value, "wrongpass");
        type(settings, R.id.change_password_new_password_value, "newsecret1");
        click(settings, R.id.change_password_save_btn);
        await(() -> settings.getString(R.string.wsFailureMsg_change_password).equals(ShadowToast.getTextOfLatestToast()));
        type(settings, R.id.change_password_current_password_value, "secret123");
        click(settings, R.id.change_password_save_btn);
        await(() -> settings.getString(R.string.password_changed).equals(ShadowToast.getTextOfLatestToast()));
        // After the change, the IAM token call accepts the new password with 201 and rejects the
        // old one with 401.
        assertEquals(201, iamLogIn("ann@example.com", "newsecret1"));
        assertEquals(401, iamLogIn("ann@example.com", "secret123"));
    }

    @Test
    public void forgottenPasswordFromChangePassword() throws Exception {
        SettingActivity settings = openSettings("ann@example.com");
        click(settings, R.id.setting_user_password_layout);
        click(settings, R.id.change_password_forgot_password);
        // The forgot-password form is prefilled with the logged-in email.
        assertEquals("ann@example.com", ((TextView) settings.findViewById(R.id.forgot_pass_email_value)).getText().toString());
        click(settings, R.id.forgot_password_send_email_btn);
        await(() -> settings.findViewById(R.id.reset_password_email_message_three) != null);
        // The backend records sent mails in order. The last one must be the reset mail to this
        // address.
        assertTrue(backend.mails.get(backend.mails.size() - 1).startsWith("ann@example.com: reset your password"));
    }

    @Test
    public void changeCountryThenAcceptItsContracts() throws Exception {
        // Uses the second account, whose country starts as United Kingdom.
        SettingActivity settings = openSettings("ben@example.com");
        await(() -> "United Kingdom".contentEquals(((TextView) settings.findViewById(R.id.setting_country_name)).getText()));
        click(settings, R.id.setting_user_country_layout);
        Intent intent = Screens.started(UpdateUserActivity.class);
        // The current country is passed to the update screen as the Country extra.
        assertEquals("United Kingdom", intent.getStringExtra("Country"));
        UpdateUserActivity update = Screens.open(UpdateUserActivity.class, intent);
        // The country rows are awaited before one is clicked.
        await(() -> Screens.text(update.getWindow().getDecorView(), "Germany") != null);
        Screens.clickRow(update, "Germany");
        // Waits for both the terms WebView and a URL loaded into it.
        await(() -> update.findViewById(R.id.termsOfUse_webView) != null
                && shadowOf((WebView) update.findViewById(R.id.termsOfUse_webView)).getLastLoadedUrl() != null);
        WebView page = update.findViewById(R.id.termsOfUse_webView);
        assertEquals("https://legal.example/terms-v3.html", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView never finishes a load by itself, so onPageFinished is called by hand
        // with the loaded URL before the checkbox and continue button are used.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        click(update, R.id.termsOfUse_checkbox);
        click(update, R.id.termsOfUse_continue_btn);
        await(() -> update.findViewById(R.id.consent_continue_btn) != null);
        click(update, R.id.consent_continue_btn);
        // After consent, the update screen finishes, the user's country becomes DE, and the
        // accepted contracts include the new terms id.
        assertTrue(update.isFinishing());
        assertEquals("DE", User.getCurrentUser().getCountry());
        assertTrue(Screens.acceptedContracts().contains("tc-3"));
    }

    @Test
    public void batteryNotificationSettingsPerProduct() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        Screens.open(HomeActivity.class, null);
        // Home is opened first, and settings only once the user's battery product list is
        // non-empty, so the settings battery list has a first row.
        await(() -> !User.getCurrentUser().getUserBatteryProducts().isEmpty());
        SettingActivity settings = Screens.open(SettingActivity.class, null);
        RecyclerView batteries = settings.findViewById(R.id.setting_user_recycler_view);
        // The first battery row opens its notification settings. The id below is the product those
        // preferences are read for.
        batteries.getChildAt(0).performClick();
        String iprId = "1c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";
        await(() -> settings.findViewById(R.id.switch_80_txt) != null);
        // The 80 % switch starts on. A click on its label turns only that preference off, and the
        // 100 % preference stays on.
        assertTrue(((CompoundButton) settings.findViewById(R.id.battery_setting_soc_80_switch)).isChecked());
        click(settings, R.id.switch_80_txt);
        assertFalse(BatterySettingsManager.getNotificationPreference(BatterySettingsManager.NotificationType.CHARGED80, iprId));
        assertTrue(BatterySettingsManager.getNotificationPreference(BatterySettingsManager.NotificationType.CHARGED100, iprId));
    }

    @Test
    public void legalDocumentsAndAcceptedContracts() throws Exception {
        SettingActivity settings = openSettings("ann@example.com");
        click(settings, R.id.setting_legal_information);
        await(() -> Screens.text(settings.getWindow().getDecorView(), settings.getString(R.string.legalContract_terms_of_use)) != null);
        Screens.clickRow(settings, settings.getString(R.string.legalContract_terms_of_use));
        await(() -> settings.findViewById(R.id.legalDocDetails_webView) != null);
        assertEquals("https://legal.example/terms-v3.html",
                shadowOf((WebView) settings.findViewById(R.id.legalDocDetails_webView)).getLastLoadedUrl());

        // Two back presses leave the document and then the legal list, returning to the settings
        // overview.
        settings.onBackPressed();
        settings.onBackPressed();
        await(() -> settings.findViewById(R.id.setting_user_contracts) != null);
        click(settings, R.id.setting_user_contracts);
        UserContractsActivity contracts = Screens.follow(UserContractsActivity.class);
        // The accepted-contracts screen lists both the terms of use and the data privacy contract.
        assertNotNull(Screens.text(contracts.getWindow().getDecorView(), contracts.getString(R.string.legalContract_terms_of_use)));
        assertNotNull(Screens.text(contracts.getWindow().getDecorView(), contracts.getString(R.string.legalContract_data_privacy)));
    }

    @Test
    public void withoutNetworkSettingsShowTheOfflineScreen() throws Exception {
        SettingActivity settings = openSettings("ann@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the name row starts the offline activity and the change-name
        // form is never shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(settings, R.id.setting_user_name_layout);
        Screens.started(SoldatixConnectOfflineActivity.class);
        assertNull(settings.findViewById(R.id.change_name_save_btn));
    }

    private static SettingActivity openSettings(String email) throws Exception {
        AppTestSupport.logIn(email, "secret123");
        SettingActivity settings = Screens.open(SettingActivity.class, null);
        // An empty user name means the profile has not loaded yet.
        await(() -> ((TextView) settings.findViewById(R.id.setting_user_name)).getText().length() > 0);
        return settings;
    }

    private static Constants.UserConsent.Status consentOnBackend() throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result back to this method.
        Constants.UserConsent.Status[] status = new Constants.UserConsent.Status[1];
        new GetUserConsentRequest().getUserConsent(new GetUserConsentRequest.GetUserConsentRequestListener() {
            @Override
            public void onGetUserConsentRequestSuccess(Constants.UserConsent.Status consentStatus) {
                status[0] = consentStatus;
            }

            @Override
            public void onGetUserConsentRequestFailure() {
                // A failed request throws an AssertionError from the listener.
                throw new AssertionError("consent request failed");
            }
        });
        // Polls until the success callback has stored a status.
        await(() -> status[0] != null);
        return status[0];
    }

    /** The IAM token call's status for these credentials (201 on success). */
    private int iamLogIn(String email, String password) throws Exception {
        // Posts a JSON:API style token body built by string concatenation. getResponseCode returns
        // a 401 rather than throwing, so refused credentials come back as a status.
        HttpURLConnection call = (HttpURLConnection) new URL(backend.getIamUrl() + "/token").openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(("{\"data\":{\"type\":\"token\",\"attributes\":{\"username\":\"" + email + "\",\"password\":\""
                    + password + "\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        return call.getResponseCode();
    }
}
