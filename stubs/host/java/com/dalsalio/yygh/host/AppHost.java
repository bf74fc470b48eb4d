/*
 * Stand-in for the app's host, an Android device with its launcher: Robolectric runs the app here.
 * This class starts the replacement server (stubs/server) on a free loopback port, points the app at
 * it with the yygh.server setting, and launches the manifest's launcher activity the way a launcher
 * does, running the main looper (with the app's own background threads) through the start-up flow
 * to MainActivity's home tab. `mvn -B test -Dtest=AppHost` runs it: it prints what the screen shows
 * and saves target/screens/start.png. Tests drive the app's screens through the same methods.
 */
package com.dalsalio.yygh.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalsalio.yygh.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static StubServer server;

    /** The replacement server of this run, started once; the app's setting points at it. */
    public static synchronized StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(new File(StubServer.DEFAULT_SEED));
            }
        } catch (Exception e) {
            throw new IllegalStateException("the stub server did not start", e);
        }
        System.setProperty("yygh.server", server.getAddress());
        return server;
    }

    /** Launches the manifest's launcher activity as the home screen does. */
    public static Activity launch() {
        stack.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** The activities shown, bottom first, as the host's back stack keeps them. */
    private static final List<Shown> stack = new ArrayList<>();

    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Shown(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Creates, starts and shows the activity that the intent names, on top of the current one,
     * which is paused and stopped, as the host does.
     */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            int requestCode = -1;
            Activity below = top();
            if (below != null) {
                IntentForResult forResult = shadowOf(below).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(intent)) {
                    requestCode = shadowOf(below).getNextStartedActivityForResult().requestCode;
                }
                if (!below.isFinishing()) {
                    stack.get(stack.size() - 1).controller.pause().stop();
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            lastTap = System.currentTimeMillis();
            stack.add(new Shown(controller, requestCode));
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * The activity a person sees now: those on top that have finished are closed, each handing
     * its result to the one below, and the one uncovered is shown again.
     */
    public static Activity current() {
        idle();
        boolean uncovered = false;
        while (stack.size() > 1 && top().isFinishing()) {
            Shown closed = stack.remove(stack.size() - 1);
            Activity finished = closed.controller.get();
            closed.controller.pause().stop().destroy();
            if (closed.requestCode >= 0) {
                shadowOf(top()).callOnActivityResult(closed.requestCode,
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            uncovered = true;
        }
        if (uncovered && !top().isFinishing()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
        idle();
        return top();
    }

    /** Presses back on the activity a person sees, and returns the one then seen. */
    public static Activity pressBack() {
        pause();
        current().onBackPressed();
        return current();
    }

    /** Presses the device's back key (down and up) on the activity a person sees, and returns the one then seen. */
    public static Activity pressBackKey() {
        pause();
        Activity activity = current();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        return current();
    }

    /** The next intent the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and starts it. */
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        if (!waitUntil(() -> (next[0] = nextStarted()) != null, 20000)) {
            throw new AssertionError("no activity was started");
        }
        return start(next[0]);
    }

    /** Follows started activities until one of the given class runs. */
    public static <T extends Activity> T followTo(Class<T> type) {
        for (int i = 0; i < 10; i++) {
            Activity activity = follow();
            if (type.isInstance(activity)) {
                return type.cast(activity);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass (main looper clock and the app's background threads) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits until the activity's screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        if (!waitUntil(() -> screenText(activity).contains(text), 20000)) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows:\n" + screenText(activity));
        }
    }

    /** Waits until a dialog shows the text, and returns it. */
    public static Dialog waitForDialog(String text) {
        if (!waitUntil(() -> dialogText().contains(text), 20000)) {
            throw new AssertionError("no dialog shows \"" + text + "\"; the last one shows:\n" + dialogText());
        }
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest dialog that is showing, or "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    /** The texts the activity's screen shows, one a line. */
    public static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() == null)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view under root whose text is the given text, or null. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A person's pace before each tap: the app's debounce guards read the wall clock and refuse a
     * second tap within half a second, so that much real time passes since the last tap, and a
     * second on the looper.
     */
    public static void pause() {
        long wait = lastTap + 600 - System.currentTimeMillis();
        try {
            if (wait > 0) {
                Thread.sleep(wait);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long lastTap;

    /** Taps the view, or its nearest clickable parent. */
    public static void click(View view) {
        pause();
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target instanceof AdapterView || !target.isClickable()) {
            target = view;
        }
        target.performClick();
        idle();
    }

    /** Taps the view with the given id. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + activity.getClass().getSimpleName());
        }
        click(view);
    }

    /** Taps the shown view with the given text on the activity, or in the latest dialog. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View inDialog = findText(dialog.getWindow().getDecorView(), text);
            if (inDialog != null) {
                view = inDialog;
            }
        }
        if (view == null) {
            throw new AssertionError("\"" + text + "\" not shown:\n" + screenText(activity) + dialogText());
        }
        click(view);
    }

    /** Waits until the activity's screen shows exactly this text, and taps it. */
    public static void clickTextWhenShown(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null, 20000);
        clickText(activity, text);
    }

    /** Types the text into the field with the given id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Types on the keyboard into the field with the given id: deletes what it holds key by key,
     * then enters the text a key at a time, editing the field's own text as a keyboard does.
     */
    public static void typeKeys(Activity activity, int id, String text) {
        android.text.Editable editable = ((android.widget.EditText) activity.findViewById(id)).getText();
        while (editable.length() > 0) {
            editable.delete(editable.length() - 1, editable.length());
        }
        for (int i = 0; i < text.length(); i++) {
            editable.append(text.charAt(i));
        }
        idle();
    }

    /** Taps the view with a finger at the point (x, y) of the view (down and up there). */
    public static void tapAt(View view, float x, float y) {
        pressAt(view, x, y, Duration.ofMillis(100));
    }

    /** Holds a finger on the view at the point (x, y) for the time (a second is a long press), and lifts it. */
    public static void pressAt(View view, float x, float y, Duration hold) {
        pause();
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(hold);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Presses the keyboard's action key (search, done, ...) while the field with the given id is focused. */
    public static void pressImeAction(Activity activity, int id, int action) {
        pause();
        ((TextView) activity.findViewById(id)).onEditorAction(action);
        idle();
    }

    /** Taps the item at the position of a list or grid. */
    public static void clickItem(AdapterView<?> list, int position) {
        pause();
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        if (child == null) {
            child = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(child, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Gives the window of the activity a person sees the input focus, as the device does once it is shown. */
    public static Activity focus() {
        Activity activity = current();
        stack.get(stack.size() - 1).controller.windowFocusChanged(true);
        idle();
        return activity;
    }

    /** Types the text into the field with the given id inside the view (one of several same-made rows). */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    /** The shown view with the given text in the latest window added on top of the activities (a popup), or null. */
    public static View findTextInPopup(String text) {
        List<View> roots = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getClass().getSimpleName().equals("PopupDecorView")) {
                return findText(root, text);
            }
        }
        return null;
    }

    /** Drags a finger over the view by dy pixels (down when positive) at a person's speed, and lets go. */
    public static void drag(View view, float dy) {
        pause();
        long down = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
    }

    /** Creates and starts the services the app asked for (startService), as the device does. */
    public static List<android.app.Service> startServices() {
        List<android.app.Service> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Service.class);
                started.add(Robolectric.buildService(type, intent).create().startCommand(0, started.size() + 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    /** Saves what the activity's window shows as target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @BeforeClass
    public static void startServer() {
        server();
    }

    /** The start: launcher → start-up flow → MainActivity's home tab. */
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        while (!activity.getClass().getSimpleName().equals("MainActivity")) {
            activity = follow();
        }
        waitUntil(() -> false, 2000);
        System.out.println("== " + activity.getClass().getName() + " shows:\n" + screenText(activity));
        System.out.println("== screenshot: " + screenshot(activity, "start").getAbsolutePath());
    }
}
