/*
 * Walks the app one screen at a time; nothing is asserted. start() opens the launcher activity and
 * then polls in 100 ms slices of main-looper time. On each poll it creates ServicePlayer when the
 * app has asked for it, echoes a new toast, and moves to any activity the current one has started.
 * open builds a resumed activity from an intent. show prints a screen and renders it, using print
 * to walk its views. The loop's state is the current activity, the last toast text and a step
 * counter.
 */
package com.ixdevo.listening;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevo.listening.control.ServicePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on its host here, Robolectric (not a test; run it with the README's start
 * command). It does the host's part only: launches the manifest's launcher activity, creates the
 * service the app starts, gives the media player a length for each audio link, keeps the main
 * looper and background tasks going, follows each activity the app starts, and prints and saves a
 * PNG (target/screens/) of each screen it reaches. The cloud data comes from stubs/sample/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every source reports a 10000 ms length and no preparation delay, so players the app
        // creates can prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        String lastToast = null;
        // Ends after 100 polls with no new activity. step goes back to 0 whenever one opens, so
        // each screen gets up to about 10 s of looper time.
        for (int step = 0; step < 100 && current != null; step++) {
            // Real time passes here, as well as looper time, so that work on other threads can
            // finish before the looper runs what it posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(app).getNextStartedService();
            // Each poll takes one started service off the queue. Any service other than
            // ServicePlayer is dropped without being created.
            if (service != null && service.getComponent().getClassName().equals(ServicePlayer.class.getName())) {
                Robolectric.buildService(ServicePlayer.class, service).create().startCommand(0, 1);
                System.out.println("service: " + service.getComponent().getShortClassName());
            }
            // Only the latest toast is read, so two toasts within one poll print only the second,
            // and a repeat of the same text is not printed again.
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("toast: " + toast);
                lastToast = toast;
            }
            // The screen being left is printed and saved first. It is never paused or destroyed
            // here.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                show(current);
                current = open(next);
                step = 0;
            }
        }
        if (current != null) show(current);
    }

    /**
     * The intent must name an explicit component whose class extends Activity. setup() takes the
     * new activity through create, start and resume.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        System.out.println("open: " + component.getShortClassName());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Prints the screen's title and the rows of its lists, and saves it as a PNG.
    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen: " + name + (activity.getActionBar() != null
                ? " \"" + activity.getActionBar().getTitle() + "\"" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view is measured and laid out again at its current size so the bitmap shows
        // views changed since the last pass. A zero width or height makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by the activity's simple name, so a second visit to the same screen
        // overwrites its PNG.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file + " at " + SystemClock.uptimeMillis() + " ms");
    }

    /**
     * A RecyclerView is tested before ViewGroup and is not descended into: each child prints as
     * one row. The stub RecyclerView keeps every adapter row as a child, so all rows print, not
     * only those on screen. Hidden or empty TextViews, button labels included, are skipped.
     */
    private void print(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  row " + i + ": " + AppTest.texts(list.getChildAt(i)));
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
