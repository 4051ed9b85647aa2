package com.soldatix.connect.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.requests.GetUserInfoRequest;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.requests.UserApprovedContractsRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for driving screens: started activities, texts on screen, dialogs, list rows. */
public final class Screens {

    private Screens() {
    }

    /** Waits until the app starts an activity of this class; activities started meanwhile are passed over. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        await(() -> {
            // The loop stops at the first match. Intents started before it are consumed and lost
            // to later calls, while those after it stay queued.
            for (Intent next = app.getNextStartedActivity(); next != null && found[0] == null; next = app.getNextStartedActivity()) {
                // Intents without a component (implicit ones) never match.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper, its clock going with real time, until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A condition that never holds throws after 10,000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Advances the main looper's clock by the same 10 ms that the sleep below lets pass,
            // so posted delays roughly follow real time.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Gives other threads, such as network callbacks, time to run between looper passes.
            Thread.sleep(10);
        }
    }

    /** Logs in and fetches the user's info, as the login screen does before going home. */
    public static void logIn(String email) throws InterruptedException {
        AppTestSupport.logIn(email, "secret123");
        // Set from the request's callback; await polls it until the success answer arrives.
        boolean[] done = new boolean[1];
        new GetUserInfoRequest().getUserInfo(new GetUserInfoRequest.GetUserInfoRequestListener() {
            @Override
            public void onGetUserInfoSuccess() {
                done[0] = true;
            }

            @Override
            public void onGetUserInfoFailed() {
                throw new AssertionError("user info failed");
            }
        });
        await(() -> done[0]);
    }

    /** Lets this much real time pass, the main looper running. */
    public static void pause(long millis) throws InterruptedException {
        // Runs through await, so a pause longer than ten seconds fails with a timeout.
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs work
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the activity of this class the app starts next. */
    public static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        return open(type, started(type));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The attached text view showing this text (a label, a snackbar), or null. */
    public static TextView text(View root, String text) {
        // Matches the whole text exactly, unlike AddByBluetoothTest.findText, which accepts a part
        // of the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // A RecyclerView has no child rows until it is measured and laid out. Only rows fitting in
        // 1080 by 1920 px get searched.
        if (root instanceof RecyclerView) layOut(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static boolean shows(Activity activity, int stringId) {
        return text(activity.getWindow().getDecorView(), activity.getString(stringId)) != null;
    }

    /** Clicks the row of a list (or any clickable parent) that shows this text. */
    public static void clickRow(Activity activity, String text) {
        View view = text(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog (of the app's dialog layout) with this title, or null. */
    public static Dialog dialog(Activity activity, int titleId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so the most recently shown dialog with this title is returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Dismissed dialogs stay in the shown list and are passed over here.
            TextView title = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(R.id.dialog_title) : null;
            if (title != null && activity.getString(titleId).contentEquals(title.getText())) return dialogs.get(i);
        }
        return null;
    }

    public static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.dialog_positive).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void layOut(View view) {
        // A fixed phone-sized area, so the list binds as many rows as a 1920 px tall screen shows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The documents the backend holds as accepted by the logged-in user, through the app's own request. */
    public static List<String> acceptedContracts() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        new UserApprovedContractsRequest().getUserContracts(new UserApprovedContractsRequest.GetApprovedContractsRequestListener() {
            @Override
            public void onGetUserApprovedContractsSuccess(ArrayList<Contract> contracts) {
                // The ids keep the order in which the backend returned the contracts.
                contracts.forEach(contract -> ids.add(contract.getDocumentId()));
                done[0] = true;
            }

            @Override
            public void onGetUseApprovedContractsFailure() {
                throw new AssertionError("approved contracts failed");
            }
        });
        await(() -> done[0]);
        return ids;
    }
}
