/*
 * Runs a screen that lets the user pick a file and decode it with the native engine. onCreate
 * inflates the layout, checks every required view, builds a binding and wires the toolbar, choose
 * button and play button to listeners. When the native library did not load, the status text says
 * so and the choose button is disabled. Picked content comes back through filePicker's handler.
 * pendingTask holds a coroutine Job and decoder a native container; onDestroy cancels the first
 * and frees the second.
 */
package com.talrinix.browser.media;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import callbacks.ActivityResultHandler;

import app.media.PlaybackControlListener;
import app.media.ScalerContainer;

import app.transition.ScreenLayoutListener;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;

import androidx.core.view.ViewCompat;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.Job;

import app.ui.ScalerCodecBinding;


public final class ScalerCodecActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS;
    /**
     * Set once in onCreate. Each later read checks it for null and throws
     * UninitializedPropertyAccessException, which cannot happen once the assignment in onCreate
     * has run.
     */
    public ScalerCodecBinding binding;
    public boolean busy;
    /**
     * Holds a native handle that onDestroy releases through ChimeraEngine.destroy.
     */
    public ScalerContainer decoder;
    /**
     * Registered during construction because registerForActivityResult must be called before the
     * activity reaches STARTED; GetContent takes a MIME type string as its input.
     */
    public final ActivityResultLauncher<String> filePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultHandler(this, 8));
    public Job pendingTask;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with a null parent and attachToRoot set to false; setContentView attaches the
        // root afterwards.
        View view = getLayoutInflater().inflate(2131558434, null, false);
        // missingId always holds the id currently being looked up, so when a lookup returns null
        // the nested checks fall through to the end and the exception names that exact view.
        int missingId = 2131362144;
        ImageView preview = (ImageView) view.findViewById(2131362144);
        if (preview != null) {
            missingId = 2131362328;
            Button chooseButton = (Button) view.findViewById(2131362328);
            if (chooseButton != null) {
                missingId = 2131362365;
                Button actionButton = (Button) view.findViewById(2131362365);
                if (actionButton != null) {
                    missingId = 2131362399;
                    // This view must exist, but the binding does not keep it.
                    if ((TextView) view.findViewById(2131362399) != null) {
                        missingId = 2131362459;
                        TextView statusText = (TextView) view.findViewById(2131362459);
                        if (statusText != null) {
                            missingId = 2131362524;
                            Toolbar toolbar = (Toolbar) view.findViewById(2131362524);
                            if (toolbar != null) {
                                // The layout root must be a LinearLayout, or the cast throws
                                // ClassCastException.
                                LinearLayout root = (LinearLayout) view;
                                this.binding = new ScalerCodecBinding(root, preview, chooseButton, actionButton, statusText, toolbar);
                                setContentView(root);
                                ScalerCodecBinding rootBinding = this.binding;
                                if (rootBinding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // Window insets delivered to the root view go to this listener.
                                ScreenLayoutListener insetsListener = new ScreenLayoutListener(5);
                                LinearLayout rootView = rootBinding.root;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
                                ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
                                ScalerCodecBinding toolbarBinding = this.binding;
                                if (toolbarBinding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The toolbar becomes the action bar, so getSupportActionBar
                                // returns it and the up arrow can be shown.
                                setSupportActionBar(toolbarBinding.toolbar);
                                ActionBar supportActionBar = getSupportActionBar();
                                if (supportActionBar != null) {
                                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                                }
                                ScalerCodecBinding navigationBinding = this.binding;
                                if (navigationBinding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The navigation click gets a listener built with 0; the choose
                                // and play buttons get ones built with 1 and 2.
                                navigationBinding.toolbar.setNavigationOnClickListener(new PlaybackControlListener(this, 0));
                                if (!ChimeraEngine.nativeLoaded) {
                                    ScalerCodecBinding statusBinding = this.binding;
                                    if (statusBinding == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    statusBinding.statusText.setText("Native Scaler Codec engine is not built into this APK (requires an NDK/CMake build with the Android NDK installed — see app/src/main/cpp/CMakeLists.txt). This screen will not be able to open files until that native build step is run.");
                                    ScalerCodecBinding buttonBinding = this.binding;
                                    if (buttonBinding == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Disabling the button keeps the user from picking a file that
                                    // the engine cannot open.
                                    buttonBinding.chooseButton.setEnabled(false);
                                } else {
                                    ScalerCodecBinding statusBinding = this.binding;
                                    if (statusBinding == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    statusBinding.statusText.setText("Engine ready. Choose an .ngsc file to decode.");
                                }
                                ScalerCodecBinding chooseBinding = this.binding;
                                if (chooseBinding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                chooseBinding.chooseButton.setOnClickListener(new PlaybackControlListener(this, 1));
                                ScalerCodecBinding actionBinding = this.binding;
                                if (actionBinding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                actionBinding.playButton.setOnClickListener(new PlaybackControlListener(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Resolves the id to its full resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null job means no task was started, so there is nothing to cancel.
        Job coroutineJob = this.pendingTask;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        ScalerContainer scalerContainer = this.decoder;
        if (scalerContainer != null) {
            // Any failure while freeing the native handle is swallowed, so onDestroy always
            // completes.
            try {
                ChimeraEngine chimeraEngine = ChimeraEngine.INSTANCE;
                ChimeraEngine.destroy(scalerContainer.handle);
            } catch (Throwable unused) {
            }
        }
    }
}
