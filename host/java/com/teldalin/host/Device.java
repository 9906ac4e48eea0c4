package com.teldalin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device around the app inside Robolectric: it does what Android and the user's finger do and
 * no more. It starts the activities and services the app asks for, delivers activity results,
 * brings the activity below to the front when the top one finishes, lets the clock run, and taps,
 * types and presses back for the user. Every screen and rule is the app's own code.
 */
public class Device {
    /** Simulated milliseconds the clock moves on per pump. */
    private static final long STEP_MS = 20;

    /**
     * Stack top is the last entry; services are keyed by class name; outside intents pile up until
     * print() clears them; answers are keyed by action and each is used once.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    private final Map<String, Intent> answers = new HashMap<>();
    private int lastToastCount;
    /** What the display draws the windows into. */
    private Bitmap frame;

    public Device() {
        // A phone's shared storage is there (the app's photo crop writes its temp file into it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
    /**
     * Rises with every startCommand, so each start of any service gets a distinct id.
     */
    private int nextStartId = 1;

    /**
     * parent is the screen in front when this one was started; requestCode -1 means no result is
     * delivered.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen parent;
        final Intent request;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen parent, Intent request, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.request = request;
            this.requestCode = requestCode;
        }
    }

    /** Taps the launcher icon: starts the manifest's MAIN/LAUNCHER activity. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        // With several launcher activities the first one the package manager returns is used.
        main.setClassName(app, found.get(0).activityInfo.name);
        return launch(main);
    }

    /** Starts an activity the way the system does for an intent from outside the app. */
    public Activity launch(Intent intent) {
        open(intent, null, -1);
        pump();
        return current();
    }

    /** The activity in front, or null when none is left. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * The user leaves the app with the home key and comes back to it after the given real time
     * (the app's clock, System.currentTimeMillis, is the real one).
     */
    public void away(long realMillis) {
        // Needs an activity in front: on an empty stack this get throws.
        Screen top = stack.get(stack.size() - 1);
        top.controller.pause().stop();
        // The condition never holds, so this runs for the full real time, pumping and moving the
        // clock all along.
        waitFor(() -> false, realMillis);
        top.controller.restart().resume();
        pump();
    }

    /** Intents the app sent outside itself (store pages, share sheets, pickers, ...). */
    public List<Intent> outsideIntents() {
        return outside;
    }

    /**
     * What the user picks in the next outside screen started for a result with this action (a
     * photo picker): that request gets RESULT_OK and data instead of RESULT_CANCELED.
     */
    public void answer(String action, Intent data) {
        answers.put(action, data);
    }

    /** A running service of the app, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : (T) c.get();
    }

    /**
     * Lets the device run for the given simulated time, the clock moving in small steps. The wall
     * clock (System.currentTimeMillis) stays behind: use pass() where the app stores due times by it.
     */
    public void run(long millis) {
        run(millis, false);
    }

    /**
     * Lets the given time pass as on a phone: real time passes with the simulated clock, so the
     * wall clock keeps step with the app's delayed messages (a reply falls due by the wall clock).
     */
    public void pass(long millis) {
        run(millis, true);
    }

    private void run(long millis, boolean realTime) {
        // The time is rounded up to whole steps: run(50) pumps at 0, 20 and 40, so the clock moves
        // 60 ms, then one last pump.
        for (long t = 0; t < millis; t += STEP_MS) {
            pump();
            if (realTime) {
                sleep(STEP_MS);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
        pump();
    }

    /**
     * Runs until the condition holds: the clock moves on as real time passes, so background
     * threads (network) and delayed messages both get their turn. False when it timed out.
     */
    public boolean waitFor(BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (true) {
            pump();
            // Checked before the timeout, so a condition already true returns true even with 0 ms.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
    }

    /** Runs until nothing is left to do now: no due message, no start pending, no app thread. */
    public void settle() {
        // Needs 10 idle rounds in a row (about 200 ms of quiet) and gives up silently after 15 s
        // of real time.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            pump();
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !appThreadsRunning();
            quiet = idle ? quiet + 1 : 0;
            sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
        pump();
    }

    /** One round of the system's work: due messages, then starts, results and finishes, then a frame. */
    public void pump() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            // A non-short-circuit |, so all three run every round; any change can post messages or
            // ask for more starts, so the loop goes on until a round changes nothing.
            changed = startRequested() | startServices() | closeFinished();
        }
        drawFrame();
    }

    /**
     * The display draws the windows that changed, as a phone does each frame: views that move as
     * they draw (a pager sliding to its page) go on moving.
     */
    private void drawFrame() {
        for (View root : roots(false)) {
            // Only changed roots that have a size are drawn; the bitmap is reused while the size
            // stays the same.
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    private boolean startRequested() {
        boolean any = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            // Takes the same start off the plain started-activity queue too, so it is not seen
            // there again.
            shadowOf(app).getNextStartedActivity();
            // The result of this start goes to whatever is in front when the request is handled.
            Screen from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            open(next.intent, from, next.requestCode);
            any = true;
        }
        return any;
    }

    private void open(Intent intent, Screen from, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            // An implicit intent is kept inside when the app itself resolves it; with several
            // matches of the app's package, the last one wins.
            for (ResolveInfo info : found) {
                if (app.getPackageName().equals(info.activityInfo.packageName)) {
                    component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
        }
        // && binds before ||: another package's activity that the package manager knows is started
        // here like the app's own; everything else goes outside.
        if (component == null || !app.getPackageName().equals(component.getPackageName()) && !isDeclared(component)) {
            outside.add(intent);
            if (from != null && requestCode >= 0) {
                // The answer for this action is used once; without one the requester gets
                // RESULT_CANCELED at once. A null action is looked up as "null".
                Intent data = answers.remove(String.valueOf(intent.getAction()));
                shadowOf(from.controller.get()).receiveResult(intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
            return;
        }
        // The matching screen and all above it are closed without results, and a new instance
        // starts on top of what was below them.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass().getName().equals(component.getClassName())) {
                    while (stack.size() > i + 1) {
                        close(stack.remove(stack.size() - 1), false);
                    }
                    Screen top = stack.remove(i);
                    close(top, false);
                    from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                    break;
                }
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            // A screen already finishing is left for closeFinished to close.
            if (from != null && !from.controller.get().isFinishing()) {
                from.controller.pause().stop();
            }
            // A copy carries the resolved component; the app's own intent stays as it was and is
            // kept as the request handed back with the result.
            Intent start = new Intent(intent).setComponent(component);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, start);
            Screen screen = new Screen(controller, from, intent, requestCode);
            // On the stack before setup, so current() and any starts asked for during create and
            // resume see the new screen as the top.
            stack.add(screen);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean isDeclared(ComponentName component) {
        // Any lookup failure counts as not declared.
        try {
            app.getPackageManager().getActivityInfo(component, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean startServices() {
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            // Services without a component or of another package are dropped, and not listed as
            // outside intents.
            if (component == null || !app.getPackageName().equals(component.getPackageName())) {
                continue;
            }
            // One controller per class: a second start reuses the running service and only runs
            // startCommand again.
            ServiceController<? extends Service> controller = services.get(component.getClassName());
            try {
                if (controller == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
                    controller = Robolectric.buildService(cls, intent).create();
                    services.put(component.getClassName(), controller);
                }
                controller.withIntent(intent).startCommand(0, nextStartId++);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            any = true;
        }
        return any;
    }

    private boolean closeFinished() {
        boolean any = false;
        // Walks from the top down so removing index i doesn't shift screens not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing() || screen.controller.get().isDestroyed()) {
                stack.remove(i);
                // After the removal, i equal to the size means the screen was the top.
                boolean top = i == stack.size();
                close(screen, true);
                if (top && !stack.isEmpty()) {
                    Screen below = stack.get(stack.size() - 1);
                    // A screen below that is finishing too is not resumed; a later turn of this
                    // loop closes it.
                    if (!below.controller.get().isFinishing()) {
                        below.controller.restart().resume();
                    }
                }
                any = true;
            }
        }
        return any;
    }

    private void close(Screen screen, boolean deliverResult) {
        Activity activity = screen.controller.get();
        // The result only goes to a parent still on the stack; a parent closed first gets nothing.
        if (deliverResult && screen.parent != null && screen.requestCode >= 0 && stack.contains(screen.parent)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(screen.parent.controller.get()).receiveResult(screen.request, shadow.getResultCode(), shadow.getResultIntent());
        }
        // An activity already destroyed is not driven through its lifecycle again.
        if (!activity.isDestroyed()) {
            screen.controller.pause().stop().destroy();
        }
    }

    private static boolean appThreadsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // App threads are recognised only by the default "Thread-N" name; threads named
            // otherwise are not waited for.
            if (t.isAlive() && t.getName().matches("Thread-\\d+")) {
                return true;
            }
        }
        return false;
    }

    // --- The user's finger ---

    /**
     * Taps a view found by its id name or its text, in the top dialog or else the activity, as a
     * finger does: a touch down and up at the view's centre, which the window hands to its
     * topmost view there that takes touches (nothing happens when that view is disabled).
     */
    public void tap(String idOrText) {
        View v = findStill(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("nothing to tap: " + idOrText);
        }
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        pump();
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates: a 80 x 40 view at (100, 200) is touched at (140, 220).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // Down and up share one time and place, as a quick tap with no movement.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // A list row's click comes after its pressed state has shown.
        run(ViewConfiguration.getPressedStateDuration() + STEP_MS);
    }

    /** Finds the view once it stands still, as the eye waits for a page that slides in. */
    private View findStill(String idOrText) {
        View v = find(idOrText);
        int[] last = null;
        // The view counts as still once two readings a step apart match, with at most 1000 ms of
        // simulated time; it is found again each step in case it was replaced.
        for (long t = 0; v != null && t < 1000; t += STEP_MS) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (Arrays.equals(at, last)) {
                break;
            }
            last = at;
            run(STEP_MS);
            v = find(idOrText);
        }
        return v;
    }

    /** Types text into a view found by its id name or text. */
    public void type(String idOrText, String text) {
        View v = find(idOrText);
        if (!(v instanceof TextView)) {
            throw new IllegalArgumentException("nothing to type into: " + idOrText);
        }
        ((TextView) v).setText(text);
        pump();
    }

    /** Presses the back key: the top dialog gets it first, then the activity in front. */
    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            Activity a = current();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        pump();
    }

    /** Finds a visible view by id name or by exact text; the top dialog is looked at first. */
    public View find(String idOrText) {
        for (View root : roots(true)) {
            // Within one root an id name is tried before text, but a text match in a dialog beats
            // an id match in the activity below.
            int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
            if (id != 0) {
                View v = findId(root, id);
                if (v != null) {
                    return v;
                }
            }
            View v = findText(root, idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The first shown view with the id (list rows repeat their ids). */
    private static View findId(View v, int id) {
        // A hidden view hides its whole subtree from the search.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findId(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // Exact, case-sensitive match on the whole text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on top, if one is showing. */
    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The last showing dialog in the list counts as the top one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Window roots, top first: the showing dialogs, then the activity in front. */
    private List<View> roots(boolean topFirst) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                // Top first, each dialog goes in front, so the latest one leads and the activity
                // comes last; otherwise the activity is first and dialogs follow in the order
                // shown.
                roots.add(topFirst ? 0 : roots.size(), d.getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(topFirst ? roots.size() : 0, current().getWindow().getDecorView());
        }
        return roots;
    }

    // --- The screen ---

    /** The texts the user sees now: the activity's, then each dialog's, and new toasts. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots(false)) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        // A web view shows up as its last loaded URL; its children are still collected below.
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            if (url != null) {
                out.add("[web page " + url + "]");
            }
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen in front: its activity, its texts and any toast shown since last time. */
    public void print(PrintStream out, String title) {
        Activity a = current();
        out.println("== " + title + ": " + (a == null ? "(no activity: the app is closed)" : a.getClass().getName()));
        for (String t : texts()) {
            out.println("   " + t.replace("\n", "\n   "));
        }
        int count = ShadowToast.shownToastCount();
        // Only the newest toast is printed, once, however many were shown since the last print.
        if (count > lastToastCount) {
            out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
            lastToastCount = count;
        }
        for (Intent i : outside) {
            out.println("   (opens outside the app) " + i);
        }
        // Cleared so each outside intent is printed only once.
        outside.clear();
    }

    /**
     * Draws the screen as it is into a PNG: the activity in front, then each dialog at its place
     * (by its window's gravity) over the dim it asks for. Needs GraphicsMode NATIVE.
     */
    public File screenshot(File file) throws Exception {
        // Needs an activity in front; the size of its window sets the picture's size.
        View screen = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF000000);
        Rect display = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (View root : roots(false)) {
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim alpha is dimAmount scaled to 0 to 255: 0.6 gives 153.
                canvas.drawColor(Color.argb((int) (window.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the window by its gravity within the display, as the window manager would.
            Gravity.apply(window.gravity, root.getWidth(), root.getHeight(), display, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
