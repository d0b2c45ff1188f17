package com.lanmenex.smartlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cloud.CloudServer;

/**
 * The start command (README "Start the app"): the cloud stand-in on 127.0.0.1, the app on the
 * test server, started from its launcher (SplashActivity) as a new user; with -Dstart.user=logged-in
 * a user is registered and logged in first (and has a house), so the start lands on the main
 * screen. Writes the screen shown to target/screen.png and prints its text. Not a test of the
 * suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer server = LoggedInApp.startCloud();
        try {
            LoggedInApp.startOnTestServer();
            // The property is compared with equals on the constant, so an unset property (null)
            // takes the new-user path.
            if ("logged-in".equals(System.getProperty("start.user"))) {
                LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
                LoggedInApp.createHouse("Home", "Living room", "Bedroom");
            }
            // setup() runs create, start and resume; the splash is never drawn, and only the
            // Intent it starts is used.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // If the splash starts nothing, next is null and the run ends with an exception on the
            // following line.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("launcher " + splash.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Passing next hands the new screen the extras the splash put on it.
            Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
            // Twenty rounds of idling and sleeping give background work about two seconds to post
            // results to the main looper, and each idle runs what was posted.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = screen.getWindow().getDecorView();
            // With the w360dp-h640dp-xhdpi qualifiers the display is 720x1280 pixels (density
            // factor 2), and the bitmap takes whatever size layout gave the decor view.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            // The latest dialog may belong to an earlier screen or be dismissed already, so it is
            // drawn only while showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogRoot = dialog.getWindow().getDecorView();
                // The 0x66 alpha dims the screen drawn beneath to about 40% black before the
                // dialog is painted over it.
                canvas.drawColor(0x66000000);
                canvas.save();
                // Centres the dialog: a 720-wide root and a 600-wide dialog give an x offset of
                // 60. save and restore keep the translation from outlasting the dialog.
                canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
                dialogRoot.draw(canvas);
                canvas.restore();
                text.append("[dialog]\n");
                collectText(dialogRoot, text);
            }
            File png = new File("target/screen.png");
            // The target directory must already exist, otherwise FileOutputStream throws.
            // try-with-resources closes the stream after the write.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + screenClass.getSimpleName() + " (" + png.getPath() + ", "
                    + bitmap.getWidth() + "x" + bitmap.getHeight() + "):\n" + text);
        } finally {
            LoggedInApp.stop(server);
        }
    }

    /**
     * Walks the tree depth first in layout order. A view that is INVISIBLE or GONE is skipped
     * together with all its children. A TextView, including buttons and edit fields, adds its text
     * or, when the text is empty, its hint in parentheses, and adds nothing when both are empty.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (t.length() > 0) {
                text.append("  ").append(t).append('\n');
            } else if (hint != null) {
                text.append("  (").append(hint).append(")\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
