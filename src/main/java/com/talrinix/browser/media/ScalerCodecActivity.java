package com.talrinix.browser.media;

import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import callbacks.ActivityResultHandler;

import app.media.PlaybackControlListener;
import app.media.ScalerContainer;

import insets.InsetsListener;

import M.I_2;
import M.V_2;

import d.g_2;

import e.a_2;

import g.h;

import m4.l0_2;
import m4.y_2;

import s3.o_2;

import java.util.WeakHashMap;

/**
 * Lets the user pick a file and decode it with ChimeraEngine. It holds the decoder's native handle
 * and the pending task until onDestroy.
 */
public final class ScalerCodecActivity extends h {
    public static final int DEFAULT_FLAGS;
    public o_2 binding;
    public boolean busy;
    public ScalerContainer decoder;
    public final g_2 filePicker = m(new a_2(0), new ActivityResultHandler(this, 8));
    public l0_2 pendingTask;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131558434, null, false);
        // Tracks the view currently being looked up, so the failure message names the first one
        // missing.
        int missingId = 2131362144;
        ImageView preview = (ImageView) b_2.F(view, 2131362144);
        if (preview != null) {
            missingId = 2131362328;
            Button chooseButton = (Button) b_2.F(view, 2131362328);
            if (chooseButton != null) {
                missingId = 2131362365;
                Button actionButton = (Button) b_2.F(view, 2131362365);
                if (actionButton != null) {
                    missingId = 2131362399;
                    // This view is only required to exist; it is not kept in the binding.
                    if ((TextView) b_2.F(view, 2131362399) != null) {
                        missingId = 2131362459;
                        TextView statusText = (TextView) b_2.F(view, 2131362459);
                        if (statusText != null) {
                            missingId = 2131362524;
                            Toolbar toolbar = (Toolbar) b_2.F(view, 2131362524);
                            if (toolbar != null) {
                                LinearLayout root = (LinearLayout) view;
                                // Binding fields as used below: b root, d choose button, e action
                                // button, f status text, g toolbar.
                                this.binding = new o_2(root, preview, chooseButton, actionButton, statusText, toolbar, 3);
                                setContentView(root);
                                o_2 rootBinding = this.binding;
                                if (rootBinding == null) {
                                    e4.h.h("binding");
                                    throw null;
                                }
                                InsetsListener insetsListener = new InsetsListener(5);
                                LinearLayout rootView = (LinearLayout) rootBinding.b;
                                e4.h.d(rootView, "getRoot(...)");
                                WeakHashMap viewTags = V_2.a;
                                I_2.u(rootView, insetsListener);
                                o_2 toolbarBinding = this.binding;
                                if (toolbarBinding == null) {
                                    e4.h.h("binding");
                                    throw null;
                                }
                                // The toolbar becomes the action bar. The up arrow is shown when
                                // an action bar exists, and navigation clicks go to listener
                                // selector 0.
                                s((Toolbar) toolbarBinding.g);
                                j2.a_2 supportActionBar = q();
                                if (supportActionBar != null) {
                                    supportActionBar.j0(true);
                                }
                                o_2 navigationBinding = this.binding;
                                if (navigationBinding == null) {
                                    e4.h.h("binding");
                                    throw null;
                                }
                                ((Toolbar) navigationBinding.g).setNavigationOnClickListener(new PlaybackControlListener(this, 0));
                                // Without the native library the choose button is disabled, so no
                                // file can be picked on this screen.
                                if (!ChimeraEngine.nativeLoaded) {
                                    o_2 statusBinding = this.binding;
                                    if (statusBinding == null) {
                                        e4.h.h("binding");
                                        throw null;
                                    }
                                    ((TextView) statusBinding.f).setText("Native Scaler Codec engine is not built into this APK (requires an NDK/CMake build with the Android NDK installed — see app/src/main/cpp/CMakeLists.txt). This screen will not be able to open files until that native build step is run.");
                                    o_2 buttonBinding = this.binding;
                                    if (buttonBinding == null) {
                                        e4.h.h("binding");
                                        throw null;
                                    }
                                    ((Button) buttonBinding.d).setEnabled(false);
                                } else {
                                    o_2 statusBinding = this.binding;
                                    if (statusBinding == null) {
                                        e4.h.h("binding");
                                        throw null;
                                    }
                                    ((TextView) statusBinding.f).setText("Engine ready. Choose an .ngsc file to decode.");
                                }
                                o_2 chooseBinding = this.binding;
                                if (chooseBinding == null) {
                                    e4.h.h("binding");
                                    throw null;
                                }
                                ((Button) chooseBinding.d).setOnClickListener(new PlaybackControlListener(this, 1));
                                o_2 actionBinding = this.binding;
                                if (actionBinding == null) {
                                    e4.h.h("binding");
                                    throw null;
                                }
                                ((Button) actionBinding.e).setOnClickListener(new PlaybackControlListener(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing from the layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The pending task is dealt with before the native handle it may use is released.
        l0_2 coroutineJob = this.pendingTask;
        if (coroutineJob != null) {
            y_2.c(coroutineJob);
        }
        ScalerContainer scalerContainer = this.decoder;
        if (scalerContainer != null) {
            try {
                ChimeraEngine chimeraEngine = ChimeraEngine.INSTANCE;
                // Errors from native teardown are swallowed so onDestroy always completes. The
                // decoder field is left set afterwards.
                ChimeraEngine.destroy(scalerContainer.handle);
            } catch (Throwable unused) {
            }
        }
    }
}
