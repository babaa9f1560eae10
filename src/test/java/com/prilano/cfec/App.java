package com.prilano.cfec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/**
 * Drives the app as a person would under Robolectric: starts an activity, lets the main looper run
 * while the stand-in server answers, follows the activities the app starts, and reads the screen.
 */
public final class App {
    public Activity activity;
    /** Intents the app sent outside itself (browser, dialer, mail). */
    public final java.util.List<Intent> external = new java.util.ArrayList<>();

    private App(Activity activity) {
        this.activity = activity;
    }

    /** What a device has before the first screen: Firebase initialised, Retrofit on the main thread. */
    public static void device() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The app keeps its preferences in a singleton; each test is a fresh install.
        com.prilano.cfec.app_data.AppSharedPreferences.sharedPreferences = null;
        // So are the app's other singletons, as in a new process.
        com.prilano.cfec.app_data.NavigationConfig.clearSettings();
        com.prilano.cfec.api.MeridianAPIResponses.clearData();
        com.prilano.cfec.app_data.PaymentData.getInstance().clearPaymentData();
        // Retrofit hands replies to the main looper only on Dalvik; it picks its platform once.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    public static App launch(Class<? extends Activity> type) {
        device();
        return new App(Robolectric.buildActivity(type, new Intent()).setup().get());
    }

    /** From the launcher to the Login screen. */
    public static App login() {
        App app = App.launch(Splash.class).until(() -> false, 1500);
        return app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
    }

    /** Clicks the given button (DialogInterface.BUTTON_...) of the alert dialog shown last. */
    public App answer(int button) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return this;
    }

    /** From the launcher through the Login screen to the signed-in account summary. */
    public static App signIn(String user, String password) {
        App app = App.launch(Splash.class).until(() -> false, 1500);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        app.type(R.id.username, user).type(R.id.password, password).click(R.id.submit_phone);
        return app.until(() -> app.activity instanceof AccountMemberActivity
                && app.fragment() instanceof com.prilano.cfec.fragment.AccountSummaryFragment, 15000).settle();
    }

    /** Lets the app run (looper, timers, network) until it has been quiet for a while. */
    public App settle() {
        return until(() -> false, 1500);
    }

    /** Lets the app run until the condition holds, at most the given real milliseconds. */
    public App until(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                external.add(next);
            } else if (next != null) {
                activity = follow(next);
                end = Math.max(end, System.currentTimeMillis() + 2000);
            }
            if (done.getAsBoolean()) return this;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return this;
    }

    private static Activity follow(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public <T extends View> T view(int id) {
        T v = activity.findViewById(id);
        if (v == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + describe());
        return v;
    }

    public App type(int id, String text) {
        EditText e = view(id);
        e.setText(text);
        return this;
    }

    /** Types key by key, so the field's watchers see each keystroke. */
    public App typeKeys(int id, String text) {
        EditText e = view(id);
        for (char c : text.toCharArray()) e.append(String.valueOf(c));
        return this;
    }

    public App click(int id) {
        View v = view(id);
        if (!v.performClick()) throw new AssertionError("nothing handles a click on " + activity.getResources().getResourceEntryName(id));
        return this;
    }

    /** Clicks as a finger does: the view is pressed while its click runs (some listeners check isPressed). */
    public App press(int id) {
        return press(view(id));
    }

    public App press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        return this;
    }

    /** Confirms the dialog the app shows last with its positive or neutral (OK) button. */
    public App ok() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View b = d.findViewById(android.R.id.button1);
        if (b == null || b.getVisibility() != View.VISIBLE) b = d.findViewById(android.R.id.button3);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Sets the date picker dialog the app shows last to the date and confirms it. */
    public App pickDate(java.time.LocalDate date) {
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** The row at the position of a list the screen shows (laid out by the looper). */
    public View row(int listId, int position) {
        android.widget.AdapterView<?> list = view(listId);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Picks the account at the position in the account popup the screen opened ("fragment_popup"). */
    public App pickAccount(int position) {
        Fragment popup = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("fragment_popup");
        android.widget.ListView list = popup.getView().findViewById(R.id.accListview);
        list.performItemClick(list.getChildAt(position), position, position);
        return this;
    }

    /** Clicks row i of the list with this id, on the screen or in the dialog shown last. */
    public App clickRow(int listId, int i) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = activity.findViewById(listId) == null && d != null ? d.findViewById(listId) : view(listId);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return this;
    }

    /** Presses the button with this text on the shown alert dialog that has one. */
    public App press(String label) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof android.app.AlertDialog) || !shown.get(i).isShowing()) continue;
            for (int which = -3; which <= -1; which++) {
                android.widget.Button b = ((android.app.AlertDialog) shown.get(i)).getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE && label.contentEquals(b.getText())) {
                    b.performClick();
                    return this;
                }
            }
        }
        throw new AssertionError("no button " + label + " on a shown dialog; alert: " + alert());
    }

    /** The shown fragment of the activity's container, if any. */
    public Fragment fragment() {
        if (!(activity instanceof FragmentActivity)) return null;
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        return shown;
    }

    /** The texts the screen shows, in order, one a line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    public String describe() {
        Fragment f = fragment();
        return activity.getClass().getSimpleName() + (f == null ? "" : " / " + f.getClass().getSimpleName());
    }

    /** The visible view that shows this text (the latest dialog's first). */
    public <T extends View> T withText(String text) {
        @SuppressWarnings("unchecked") T t = (T) find(text);
        return t;
    }

    /** Taps a shown text (the latest dialog's first): its nearest clickable view, else its list row. */
    public App clickText(String text) {
        View v = find(text);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners() || p instanceof android.widget.CompoundButton) {
                p.performClick();
                return this;
            }
            if (p.getParent() instanceof android.widget.AdapterView) return clickRow(text);
        }
        throw new AssertionError("nothing handles a click on " + text);
    }

    /** Taps the list row that shows the text (beside any checkbox in it). */
    public App clickRow(String text) {
        View row = find(text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return this;
    }

    /** Whether the latest dialog or the screen shows the text. */
    public boolean shows(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        return v != null || find(activity.getWindow().getDecorView(), text) != null;
    }

    private View find(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        v = v != null ? v : find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no text " + text + " on " + describe() + ":\n" + texts());
        return v;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a progress dialog is up (a call is under way). */
    public static boolean loading() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** A view of the latest shown dialog that has it (a DialogFragment's own views), or null. */
    public <T extends View> T dialogView(int id) {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            T v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Picks an item of the popup menu shown last. */
    public App menu(int itemId) {
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        popup.dismiss();
        return this;
    }

    /** The alert dialog the app shows last (progress dialogs aside), as its message text. */
    public static String alert() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        android.app.Dialog d = null;
        for (int i = shown.size() - 1; i >= 0 && d == null; i--) {
            if (!(shown.get(i) instanceof android.app.ProgressDialog)) d = shown.get(i);
        }
        if (d == null || !d.isShowing()) return null;
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? null : String.valueOf(m.getText());
    }
}
