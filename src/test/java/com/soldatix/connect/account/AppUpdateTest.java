package com.soldatix.connect.account;

import android.view.View;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.NewAppUpdateNotificationActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** §0.4: a 406 (app below the backend's minimum version) to a call opens the forced update screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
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
    public void notAcceptableResponseOpensForcedUpdate() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        HomeActivity home = Screens.open(HomeActivity.class, null);
        // A call made while a screen is resumed: the screen the interceptor starts the update screen from.
        Screens.await(() -> Screens.text(home.getWindow().getDecorView(), "Battery Chainsaw C120") != null);
        View row = Screens.text(home.getWindow().getDecorView(), "Battery Chainsaw C120");
        while (row.findViewById(R.id.tool_delete_layout) == null) row = (View) row.getParent();
        // The fault is set only after the list has loaded, so home's own loading calls still
        // succeed and only the removal is answered with 406.
        backend.faults.put("/bff/addtoolScreen/removeProduct", 406);
        row.findViewById(R.id.tool_delete_layout).performClick();
        // Passes only if the update screen's intent is among those started within await's ten
        // seconds.
        Screens.started(NewAppUpdateNotificationActivity.class);
    }
}
