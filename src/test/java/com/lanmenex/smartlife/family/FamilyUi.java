package com.lanmenex.smartlife.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper for the family screens: opens routes as the app does and waits for the cloud stand-in's answers. */
final class FamilyUi {

    /**
     * Only static helpers; never instantiated.
     */
    private FamilyUi() {
    }

    /** Navigates the postcard as the app does, then starts the activity the route fired. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Postcard postcard) throws ClassNotFoundException {
        // ARouter starts the activity from the application context, so the intent lands on the
        // application's shadow, where openStarted() reads it.
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        postcard.navigation(app);
        return openStarted();
    }

    /** Starts the activity the screen under test fired last (startActivity / startActivityForResult). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> openStarted() throws ClassNotFoundException {
        // Takes the oldest started intent not yet consumed. When nothing was started, this is null
        // and the next line throws.
        Intent intent = shadowOf(SmartLifeApplication.getMainApplication()).getNextStartedActivity();
        // The type comes from the intent, so T is unchecked. A wrong T surfaces as a
        // ClassCastException at the caller's get().
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /** Runs what is due on the main looper, frames included (the looper's clock moves 50 ms). */
    static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs everything posted or due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline is measured in wall-clock time. The 20 ms sleeps let OkHttp's threads
        // post their answers to the main looper, and the next idle() runs them.
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The view holder of a row, laying the list out first if it has not been yet. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The list is laid out only when the holder is missing: 480 px wide and at most 4000 px
        // tall. Positions beyond that height or beyond the adapter still return null.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The text of the last toast shown, plain or with a custom view (as the app's toast helpers show it). */
    static String lastToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain toast carries its text directly; an empty text means a custom view was used.
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty()) {
            return ShadowToast.getTextOfLatestToast();
        }
        return textIn(toast.getView());
    }

    private static String textIn(View view) {
        // Empty TextViews are skipped, so the first non-empty text found depth-first is returned.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Types text into the CommonEditDialog on screen and confirms it. */
    static void answerEditDialog(String text) {
        // The idle before lets the dialog appear; the idle after runs what the confirm click
        // posted.
        idle();
        // setText replaces any prefilled text in the field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /** Confirms the MessageDialog on screen. */
    static void confirmDialog() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
    }
}
