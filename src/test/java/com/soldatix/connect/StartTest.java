/*
 * Runs the launcher's splash against a backend started afresh for each test, and checks which
 * screen it hands on to with and without a prior login.
 */
package com.soldatix.connect;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.LandingScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J1: the launcher's splash hands a logged-out user to the landing screen, a logged-in one to home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping also cancels pending calls and resets the app's static singletons, so one
        // test's login cannot carry into the next.
        AppTestSupport.stop(backend);
    }

    @Test
    public void loggedOutUserReachesLandingScreen() throws Exception {
        assertEquals(LandingScreenActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void loggedInUserReachesHomeScreen() throws Exception {
        // The login completes before launch, so the splash decides with a user already logged in.
        AppTestSupport.logIn("ann@example.com", "secret123");
        assertEquals(HomeActivity.class, AppStart.launch().getClass());
    }
}
