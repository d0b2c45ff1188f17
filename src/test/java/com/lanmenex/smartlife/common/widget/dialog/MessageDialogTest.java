/*
 * Shows a MessageDialog on a Robolectric-built HostActivity and finds it as the DialogDelegate
 * fragment the call adds. It checks the title and the hidden cancel parts, then taps confirm and
 * expects both the listener to run and the fragment to be removed. The main looper is idled after
 * show and after the click, because the fragment work they start runs as posted work.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.DialogDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /**
     * Public and static so Robolectric can build it. DeviceCardViewTest hosts its view in it too.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, because AppCompatActivity needs a Theme.AppCompat theme
            // when its window is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    /** The base screens' network-unavailable dialog: one button, which closes it. */
    @Test
    public void singleButtonDialogShowsTitleAndConfirmCloses() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();

        MessageDialog.show(activity, R.string.common_not_network_dialog_text, true, false)
                .setConfirmClickListener(dialog -> confirmed.set(true));
        ShadowLooper.idleMainLooper();

        // The dialog is the only fragment on the activity's support fragment manager.
        DialogDelegate delegate = (DialogDelegate) activity.getSupportFragmentManager().getFragments().get(0);
        // The root of the confirm button's hierarchy is the dialog's content, which is searched
        // for the title and the other buttons.
        View root = delegate.getDialog().findViewById(R.id.btn_confirm).getRootView();
        assertEquals(activity.getString(R.string.common_not_network_dialog_text),
                ((TextView) root.findViewById(android.R.id.title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.v_line).getVisibility());

        root.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed.get());
        // An empty fragment list shows that the confirm click also dismissed the dialog.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
