/*
 * Runs the app as one Robolectric test. run starts ConfigServer and the launcher, then passes
 * standard input to UnityScripts.run with this object as host. The screens deque holds activity
 * controllers: the launcher sits at the bottom and is returned by playerActivity, and the newest
 * screen sits on top. After each line, afterLine lets time pass, opens the app's own intents as
 * new screens, prints outside intents, pops finished screens and calls report. command handles
 * wait, click, rate, button and item.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.PicassoProvider;
import com.unity3d.player.UnityScripts;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.TreeSet;

/**
 * The host's part of the start, run by Start under Robolectric: the Application and the
 * launcher, the activities the app starts (with the media information the video screens need and
 * their surface), the user's taps, and after each line of the game's calls a report: the activity
 * on top and its extras, the latest dialog's and toast's text, and each intent to the store or
 * browser.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun implements UnityScripts.Host {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used as a stack: push, peek and pop work at the head (the top screen), while peekLast is the
     * launcher pushed first.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The reported fields hold what report printed last, so it prints only changes.
     */
    private Activity reportedTop;
    private Dialog reportedDialog;
    private String reportedDialogText;
    private Toast reportedToast;
    /**
     * Starting empty means a first report with no banners prints nothing, because the empty join
     * equals "".
     */
    private String reportedBanners = "";
    /**
     * Starts at 0, so vibration is printed only once the vibrator's total moves away from 0.
     */
    private long reportedVibration;

    @Test
    public void run() throws Exception {
        String data = System.getProperty("start.data", "stubs/server/data.json");
        // The server serves the chosen data file and the files folder on port 8089.
        ConfigServer server = new ConfigServer(new File(data), new File("stubs/server/files"), 8089);
        System.out.println("config server at " + server.baseUrl() + " with " + data);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Boolean.getBoolean is true only when the property reads "true", which Start sets for
        // --old.
        Class<? extends Activity> launcher = Boolean.getBoolean("start.old")
                ? com.veltanix.DropStackBallFall.UnityPlayerActivity.class : com.unity3d.player.UnityPlayerActivity.class;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, launcher);
        // setup drives the launcher through create, start and resume before any input is read.
        screens.push(Robolectric.buildActivity(launcher, main).setup());
        // Called once before input, so the state after launch is reported.
        afterLine();
        // Blocks until standard input ends; only then is the server stopped.
        UnityScripts.run(new InputStreamReader(System.in), this);
        server.stop();
    }

    @Override
    public Activity playerActivity() {
        return screens.peekLast().get();
    }

    @Override
    public Activity topActivity() {
        return screens.peek().get();
    }

    @Override
    public boolean command(String[] words) {
        switch (words[0]) {
            case "wait":
                // Seconds may be fractional: "wait 1.5" becomes 1500 ms, which is 30 steps of 50
                // ms.
                run((long) (Double.parseDouble(words[1]) * 1000));
                return true;
            case "click":
                // The second word is a resource id name, looked up in the app's package.
                View view = find(app.getResources().getIdentifier(words[1], "id", app.getPackageName()));
                if (view == null) System.out.println("no view " + words[1] + " on screen");
                else view.performClick();
                return true;
            case "rate":
                ((RatingBar) find(app.getResources().getIdentifier("ratingBar", "id", app.getPackageName())))
                        .setRating(Float.parseFloat(words[1]));
                return true;
            case "button":
                // Any word other than positive or negative selects the neutral button.
                int which = words[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : words[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A framework AlertDialog is handled directly; any other latest dialog is treated
                // as an AppCompat AlertDialog.
                if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
                else ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
                return true;
            case "item":
                // The index is zero-based and matches the "[i]" numbers in the dialog report.
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(words[1]));
                return true;
            default:
                // Unknown words return false.
                return false;
        }
    }

    /** A view of the dialog in front, else of the activity on top. */
    private View find(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is no longer showing is skipped, so clicks reach the activity.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : topActivity().findViewById(id);
    }

    /** Lets the clock and the main looper run for that long while the network answers. */
    private void run(long millis) {
        // Each 50 ms step advances Robolectric's clock and runs due main-looper tasks, then sleeps
        // in real time so worker threads such as ImageLoader's and the server can answer. Their
        // posts run on the next step. The total rounds up: 120 ms gives three steps.
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    @Override
    public void afterLine() {
        run(300);
        // Drains every activity start since the last line. Intents for this app's own components
        // become screens; the rest, such as store or browser links, are printed with action, data
        // and package.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(intent);
            } else {
                System.out.println("intent: " + intent.getAction() + " " + intent.getDataString()
                        + (intent.getPackage() != null ? " (" + intent.getPackage() + ")" : ""));
            }
        }
        while (screens.size() > 1 && topActivity().isFinishing()) screens.pop().pause().stop().destroy();
        report();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            // The class comes from the intent's component; a name that can't be loaded is printed
            // and skipped.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            String media = intent.getStringExtra("Extra2");
            if (screen.getSimpleName().startsWith("Video") && media != null) {
                // Video screens get media info for their Extra2 file: an 8000 ms duration and no
                // preparation delay, so the player can prepare it.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(media))),
                        new ShadowMediaPlayer.MediaInfo(8000, 0));
            }
            screens.push(Robolectric.buildActivity(screen, intent).setup());
            SurfaceView surface = topActivity().findViewById(app.getResources().getIdentifier("surfaceView", "id", app.getPackageName()));
            if (surface != null) {
                // Each callback registered on the fake holder gets surfaceCreated, so screen code
                // waiting for the surface goes on.
                for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(surface.getHolder());
                }
            }
            run(300);
        } catch (ClassNotFoundException e) {
            System.out.println("can't open " + intent);
        }
    }

    private void report() {
        Activity top = topActivity();
        // Compared by identity, so the same activity coming back to the top after another is
        // popped is printed again.
        if (top != reportedTop) {
            reportedTop = top;
            System.out.println("top: " + top.getClass().getName() + extras(top.getIntent()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = dialog != null && dialog.isShowing() ? dialogText(dialog) : null;
        // A dialog is printed when it is new or its text changed. Because the fields are updated
        // even while the dialog is hidden (text null), the same dialog shown again with the same
        // text prints again.
        if (text != null && (dialog != reportedDialog || !text.equals(reportedDialogText))) {
            System.out.println("dialog: " + text);
        }
        reportedDialog = dialog;
        reportedDialogText = text;
        List<String> banners = new ArrayList<>();
        // Banners are searched only in the player activity's view tree, not in the screen on top.
        banners(playerActivity().getWindow().getDecorView(), banners);
        if (!String.join(", ", banners).equals(reportedBanners)) {
            reportedBanners = String.join(", ", banners);
            System.out.println("banners: " + (banners.isEmpty() ? "none" : reportedBanners));
        }
        // The total milliseconds of vibration reported by the shadow vibrator.
        long vibration = shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds();
        if (vibration != reportedVibration) {
            reportedVibration = vibration;
            System.out.println("vibrate: " + vibration + " ms");
        }
        Toast toast = ShadowToast.getLatestToast();
        // Each new Toast object is printed once, whatever its text.
        if (toast != null && toast != reportedToast) {
            reportedToast = toast;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String extras(Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) return "";
        StringBuilder text = new StringBuilder(" extras");
        // A TreeSet sorts the keys, so extras print in a stable order (Extra1, Extra2, … Extra8).
        for (String key : new TreeSet<>(intent.getExtras().keySet())) {
            text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return text.toString();
    }

    private static String dialogText(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        // List dialogs such as "More games" add their items as "[0] title", the index the item
        // command takes.
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListAdapter items = ((AlertDialog) dialog).getListView().getAdapter();
            for (int i = 0; items != null && i < items.getCount(); i++) texts.add("[" + i + "] " + items.getItem(i));
        }
        return String.join(" | ", texts);
    }

    /** Each banner view: its kind, where it is (container id or the screen edge), shown or not. */
    private void banners(View view, List<String> found) {
        String kind = view.getClass().getName();
        if (kind.endsWith(".AdView") || kind.endsWith(".HouseAdsBanner") || kind.endsWith(".HouseAdsNative")) {
            View parent = (View) view.getParent();
            // The place is the parent's id name when it has one; otherwise the FrameLayout gravity
            // in hex, where BannerAd's bottom-centre container gives "gravity 0x51" (BOTTOM 0x50 |
            // CENTER_HORIZONTAL 0x01); otherwise "?".
            String place = parent.getId() > 0 ? app.getResources().getResourceEntryName(parent.getId())
                    : parent.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams
                    ? "gravity 0x" + Integer.toHexString(((android.widget.FrameLayout.LayoutParams) parent.getLayoutParams()).gravity) : "?";
            // isShown is false when the view or any ancestor isn't visible.
            boolean shown = view.isShown();
            String name = kind.contains(".gms.") ? "AdMob banner" : kind.contains(".facebook.") ? "Facebook banner"
                    : view.getClass().getSimpleName();
            found.add(name + " in " + place + (shown ? "" : " (hidden)"));
        }
        if (view instanceof ViewGroup) {
            // The walk also goes into a banner's own children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) banners(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Invisible or gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened so each dialog report stays on one output line.
            texts.add(((TextView) view).getText().toString().replace("\r\n", " ").replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
