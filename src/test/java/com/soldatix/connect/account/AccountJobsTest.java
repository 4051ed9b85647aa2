/*
 * Drives the account screens through Robolectric against a backend that each test starts in setUp
 * and stops in tearDown. Each test opens a screen with Screens or AppTestSupport, types into and
 * clicks the real views, and uses await to wait for replies that arrive asynchronously. It then
 * checks the next started activity, the activity result, the state of User.getCurrentUser(), or
 * the mails and contracts the backend recorded. The private helpers at the end hold steps that
 * several tests share: opening the setup screen in a given mode, logging in, filling the sign-up
 * form and accepting a terms page.
 */
package com.soldatix.connect.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.NewAppUpdateNotificationActivity;
import com.soldatix.connect.commons.ServerDownActivity;
import com.soldatix.connect.commons.ServerErrorActivity;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.afterloginuserupdate.ExtendedUserSetupActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.LandingScreenActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.demovideo.FullscreenVideoActivity;
import com.soldatix.connect.features.toolshedhome.newtcpp.NewContractsNotificationActivity;
import com.soldatix.connect.features.toolshedhome.usersetup.UserSetupActivity;
import com.soldatix.connect.features.toolshedhome.usersetup.newsignup.EmailExistsNewSignUpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import static com.soldatix.connect.account.Screens.await;
import static com.soldatix.connect.account.Screens.click;
import static com.soldatix.connect.account.Screens.dialog;
import static com.soldatix.connect.account.Screens.shows;
import static com.soldatix.connect.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J2, J4-J9 through the real screens against the backend stand-in, and the errors those screens check. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Server the app talks to during a test; tests read its mails list and write its faults map
     * directly.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started again before every test, so each test gets its own running server.
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // @After also runs when a test fails, so a server from one test is never left running into
        // the next.
        AppTestSupport.stop(backend);
    }

    @Test
    public void introVideoPlaysTheUrlFromTheBackend() throws Exception {
        LandingScreenActivity landing = Screens.open(LandingScreenActivity.class, null);
        View play = landing.findViewById(R.id.landing_play_btn);
        // The play button is only clicked once it is visible; the click is checked through the
        // intent it starts, not through the landing screen.
        await(() -> play.getVisibility() == View.VISIBLE);
        play.performClick();
        // The click must start the fullscreen player with the backend's demo URL in its extras;
        // that same intent is reused to open the player below.
        Intent intent = Screens.started(FullscreenVideoActivity.class);
        String url = intent.getStringExtra(FullscreenVideoActivity.KEY_DEMO_VIDEO_URL);
        assertEquals("https://media.example/soldatix/demo.mp4", url);
        // Robolectric's media player only prepares data sources it has been told about, so the URL
        // is registered with 60000 ms of duration and no preparation delay before the player
        // opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FullscreenVideoActivity player = Screens.open(FullscreenVideoActivity.class, intent);
        SurfaceView surface = player.findViewById(R.id.videoSurface);
        // The fake surface holder never creates a surface by itself, so every registered callback
        // is told by hand; the test then expects the progress bar to go and playback to run.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await(() -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(player.isPlaying());
    }

    @Test
    public void logInGoesHome() throws Exception {
        LandingScreenActivity landing = Screens.open(LandingScreenActivity.class, null);
        click(landing, R.id.landing_login_btn);
        UserSetupActivity setup = Screens.follow(UserSetupActivity.class);
        logInOn(setup, "ann@example.com", "secret123");
        Screens.started(HomeActivity.class);
        // A successful login has to do three things: start Home, finish the setup screen with
        // RESULT_OK, and leave a logged-in user whose country SE came from the backend profile.
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());
        assertTrue(User.getCurrentUser().isUserLoggedIn());
        assertEquals("SE", User.getCurrentUser().getCountry());
    }

    @Test
    public void logInShowsWhatWentWrong() throws Exception {
        UserSetupActivity setup = openUserSetup(UserSetupActivity.UserSetupScreenType.LOGIN);
        // An address with no top-level domain must keep the login button disabled; every later
        // attempt goes through logInOn, which waits for the button to enable.
        type(setup, R.id.login_email_edit_text, "ann@example");
        type(setup, R.id.login_password_edit_text, "secret123");
        assertFalse(setup.findViewById(R.id.login_btn).isEnabled());

        // An unknown account brings up a dialog; its negative button closes it so it does not
        // cover the next attempts.
        logInOn(setup, "nobody@example.com", "secret123");
        await(() -> dialog(setup, R.string.no_existing_account) != null);
        dialog(setup, R.string.no_existing_account).findViewById(R.id.dialog_negative).performClick();

        // Each further case checks one reply: a blocked domain, a wrong password, and an account
        // with an unverified email, which gets the verify dialog and no login.
        logInOn(setup, "eve@blocked.example", "secret123");
        await(() -> shows(setup, R.string.newSignUp_does_not_allow_email_address));
        logInOn(setup, "ann@example.com", "wrongpass");
        await(() -> shows(setup, R.string.wsFailureMsg_login));
        logInOn(setup, "cleo@example.com", "secret123");
        await(() -> dialog(setup, R.string.verifyEmail_verify_account) != null);
        assertFalse(User.getCurrentUser().isUserLoggedIn());
    }

    @Test
    public void signUpThenVerifyTheEmail() throws Exception {
        UserSetupActivity setup = openUserSetup(UserSetupActivity.UserSetupScreenType.CREATE_ACCOUNT);
        fillSignUp(setup, "finn@example.com");
        click(setup, R.id.newSignup_createAccount_btn);
        // Once the account is created, the verify-email screen appears; its button first asks to
        // verify, because the address has not been confirmed yet.
        await(() -> setup.findViewById(R.id.verify_email_start_hc_btn) != null);
        click(setup, R.id.verify_email_start_hc_btn);
        await(() -> dialog(setup, R.string.verifyEmail_verify_account) != null);
        Screens.confirm(dialog(setup, R.string.verifyEmail_verify_account));

        // Mails are recorded as "recipient: text", so the last one is the verification mail; the
        // link is cut from the first "http" and opened over HTTP, as following the mail would do.
        String mail = backend.mails.get(backend.mails.size() - 1);
        assertTrue(mail.startsWith("finn@example.com: "));
        HttpURLConnection link = (HttpURLConnection) new URL(mail.substring(mail.indexOf("http"))).openConnection();
        assertEquals(200, link.getResponseCode());
        // After the link has been visited, the same button completes the login, goes Home and
        // leaves the new address as the current user's email.
        click(setup, R.id.verify_email_start_hc_btn);
        Screens.started(HomeActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals("finn@example.com", User.getCurrentUser().getEmail());
    }

    @Test
    public void signUpRefusesBadInputBlockedDomainsAndTakenEmails() throws Exception {
        UserSetupActivity setup = openUserSetup(UserSetupActivity.UserSetupScreenType.CREATE_ACCOUNT);
        // A malformed address is refused without a server reply: the dialog is checked right after
        // the click, with no await.
        fillSignUp(setup, "finn@example");
        click(setup, R.id.newSignup_createAccount_btn);
        assertNotNull(dialog(setup, R.string.newSignUp_could_not_create_account));
        Screens.confirm(dialog(setup, R.string.newSignUp_could_not_create_account));

        // A blocked domain is refused by the server, so the message is awaited.
        type(setup, R.id.newSignup_email_edit_text, "finn@blocked.example");
        click(setup, R.id.newSignup_createAccount_btn);
        await(() -> shows(setup, R.string.newSignUp_does_not_allow_email_address));

        // An address that already has an account opens EmailExistsNewSignUpFragment instead of an
        // error dialog.
        type(setup, R.id.newSignup_email_edit_text, "ann@example.com");
        click(setup, R.id.newSignup_createAccount_btn);
        await(() -> setup.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof EmailExistsNewSignUpFragment));
    }

    @Test
    public void recoverAForgottenPassword() throws Exception {
        UserSetupActivity setup = openUserSetup(UserSetupActivity.UserSetupScreenType.LOGIN);
        // Recovery first tries an address with no account, then an existing one, whose reset mail
        // the backend must record.
        click(setup, R.id.login_forgot_password_text);
        type(setup, R.id.forgot_pass_email_value, "nobody@example.com");
        click(setup, R.id.forgot_password_send_email_btn);
        await(() -> dialog(setup, R.string.no_existing_account) != null);
        dialog(setup, R.string.no_existing_account).findViewById(R.id.dialog_negative).performClick();

        type(setup, R.id.forgot_pass_email_value, "ann@example.com");
        Screens.pause(2100); // the send button takes one tap in two seconds
        click(setup, R.id.forgot_password_send_email_btn);
        await(() -> setup.findViewById(R.id.reset_password_email_message_three) != null);
        assertTrue(backend.mails.get(backend.mails.size() - 1).startsWith("ann@example.com: reset your password"));

        // resend, then back to login before the reply is handled
        setup.findViewById(R.id.reset_password_email_message_five).performClick();
        // executePendingTransactions applies the back navigation at once, so the resend's reply
        // arrives while login is showing; the email-sent dialog must still appear there.
        setup.onBackPressed();
        setup.getSupportFragmentManager().executePendingTransactions();
        await(() -> dialog(setup, R.string.verifyEmail_email_sent) != null);
        assertNotNull(setup.findViewById(R.id.login_forgot_password_text));
    }

    @Test
    public void completeTheProfileAfterLogIn() throws Exception {
        UserSetupActivity setup = openUserSetup(UserSetupActivity.UserSetupScreenType.LOGIN);
        logInOn(setup, "dan@example.com", "secret123");
        // Logging in with this account starts the extended profile setup instead of Home; the test
        // keeps the started intent so it can hand a result back to the setup screen at the end.
        Intent extended = Screens.started(ExtendedUserSetupActivity.class);
        ExtendedUserSetupActivity profile = Screens.open(ExtendedUserSetupActivity.class, extended);
        // The country list loads asynchronously; choosing the Sweden row leads to the country code
        // SE checked below.
        await(() -> Screens.text(profile.getWindow().getDecorView(), "Sweden") != null);
        Screens.clickRow(profile, "Sweden");
        acceptTermsOn(profile);
        // The consent checkbox appears only after the terms are accepted, so it is awaited before
        // it is clicked.
        await(() -> profile.findViewById(R.id.consent_checkbox) != null);
        click(profile, R.id.consent_checkbox);
        click(profile, R.id.consent_continue_btn);
        await(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("SE", User.getCurrentUser().getCountry());
        assertTrue(User.getCurrentUser().hasUserConsentProvided());
        // tc-3 and pp-2 are the contract ids the backend must have recorded as accepted.
        assertTrue(Screens.acceptedContracts().containsAll(Arrays.asList("tc-3", "pp-2")));

        // Returning RESULT_OK to the setup screen as the extended setup's result is what starts
        // Home.
        shadowOf(setup).receiveResult(extended, Activity.RESULT_OK, null);
        Screens.started(HomeActivity.class);
    }

    @Test
    public void countryListFailuresOpenTheServerErrorAndDownScreens() throws Exception {
        AppTestSupport.logIn("dan@example.com", "secret123");
        // A 500 from the country-list path opens the server-error screen; the fault is then
        // changed to 503 and a new screen is opened, which must lead to the server-down screen.
        backend.faults.put("/bff/i18/supportedCountries", 500);
        Screens.open(ExtendedUserSetupActivity.class, null);
        Screens.started(ServerErrorActivity.class);
        backend.faults.put("/bff/i18/supportedCountries", 503);
        Screens.open(ExtendedUserSetupActivity.class, null);
        Screens.started(ServerDownActivity.class);
    }

    @Test
    public void acceptChangedContracts() throws Exception {
        Screens.logIn("ben@example.com");
        Screens.open(HomeActivity.class, null);
        // Opening Home for this account must start the changed-contracts notice; its continue
        // button is enabled only once the notice is ready.
        NewContractsNotificationActivity contracts = Screens.follow(NewContractsNotificationActivity.class);
        await(() -> contracts.findViewById(R.id.initial_notify_screen_continue_btn).isEnabled());
        assertTrue(shows(contracts, R.string.contracts_updated_terms_of_use));
        click(contracts, R.id.initial_notify_screen_continue_btn);
        acceptTermsOn(contracts);
        await(() -> contracts.findViewById(R.id.consent_continue_btn) != null);
        click(contracts, R.id.consent_continue_btn);
        // There is no await here, so the activity must already be finishing right after the
        // consent click.
        assertTrue(contracts.isFinishing());
        assertTrue(Screens.acceptedContracts().contains("tc-3"));
    }

    @Test
    public void decliningChangedContractsLogsOut() throws Exception {
        AppTestSupport.logIn("ben@example.com", "secret123");
        NewContractsNotificationActivity contracts = Screens.open(NewContractsNotificationActivity.class, null);
        // Leaving the notice asks to log out; confirming must end at the landing screen with no
        // logged-in user.
        click(contracts, R.id.initial_notify_exit_btn);
        Screens.confirm(dialog(contracts, R.string.settings_logout));
        Screens.started(LandingScreenActivity.class);
        assertFalse(User.getCurrentUser().isUserLoggedIn());
    }

    @Test
    public void outdatedAppVersionAsksForAnUpdate() throws Exception {
        // Sets the installed package's version name to 0.9.0 through Robolectric's package
        // manager, so the app sees an outdated version.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9.0";
        // The finally block clears the static appVersionName whatever the outcome; otherwise later
        // tests in the same process would keep the old version.
        try {
            Screens.logIn("ann@example.com");
            Screens.open(HomeActivity.class, null);
            NewAppUpdateNotificationActivity update = Screens.follow(NewAppUpdateNotificationActivity.class);
            click(update, R.id.app_update_btn);
            // The update button must open the store listing for the app's package with
            // ACTION_VIEW.
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.soldatix.connect", store.getDataString());
        } finally {
            SoldatixConnectApplication.appVersionName = null;
        }
    }

    /**
     * Opens the setup screen straight in the given mode through the SCREEN_TYPE extra, without
     * going through the landing screen.
     */
    private static UserSetupActivity openUserSetup(UserSetupActivity.UserSetupScreenType screenType) {
        return Screens.open(UserSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSetupActivity.class).putExtra("SCREEN_TYPE", screenType));
    }

    /**
     * Both fields are typed before the button is awaited, because the button only enables for
     * input it accepts.
     */
    private static void logInOn(Activity screen, String email, String password) throws InterruptedException {
        type(screen, R.id.login_email_edit_text, email);
        type(screen, R.id.login_password_edit_text, password);
        await(() -> screen.findViewById(R.id.login_btn).isEnabled());
        click(screen, R.id.login_btn);
    }

    private static void fillSignUp(Activity screen, String email) throws InterruptedException {
        // Waits for the create button to enable before typing, so the form's data has arrived
        // first.
        await(() -> screen.findViewById(R.id.newSignup_createAccount_btn).isEnabled());
        Screens.pause(1000); // the form's contracts arrive just after its country list
        type(screen, R.id.newSignup_firstname_value, "Finn");
        type(screen, R.id.newSignup_lastname_value, "Gray");
        type(screen, R.id.newSignup_email_edit_text, email);
        type(screen, R.id.newSignup_password_edit_text, "secret123");
    }

    /** On a terms screen: the page loads, the user ticks the box and continues. */
    private static void acceptTermsOn(Activity screen) throws InterruptedException {
        // The page counts as loaded once the web view exists and has been asked to load a URL;
        // Robolectric's web view never finishes a load by itself, so onPageFinished is called by
        // hand before the checkbox is clicked.
        await(() -> screen.findViewById(R.id.termsOfUse_webView) != null
                && shadowOf((WebView) screen.findViewById(R.id.termsOfUse_webView)).getLastLoadedUrl() != null);
        WebView page = screen.findViewById(R.id.termsOfUse_webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        click(screen, R.id.termsOfUse_checkbox);
        click(screen, R.id.termsOfUse_continue_btn);
    }

}
