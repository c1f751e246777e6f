/*
 * Handles two Pro-gated actions on the enhanced player screen: kind 0 flips enhanced playback, and
 * any other kind builds the Playback Studio dialog. Without Pro, either kind only shows a long
 * toast. The dialog path inflates the studio layout and copies its views into a
 * PlaybackStudioDialog holder. It seeds each control from state kept on EnhancedPlayerActivity
 * (speed, pitch, enhancing, subtitle delay, cached AudioEffects) and attaches listeners that write
 * changes back to the activity, the ExoPlayer or the equalizer. The dialog is shown only after
 * every control has been seeded and wired.
 */
package app.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.audiofx.Equalizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import app.audio.AudioEffects;
import dialogs.DismissClickListener;
import listeners.EnhancementToggleListener;
import ui.PlaybackStudioDialog;

import java.util.ArrayList;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.ranges.RangesKt;
import java.util.List;

// Kind 0 toggles enhanced playback; any other kind opens the Playback Studio dialog.
// Both are Pro features.
public final class PlaybackStudioClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick: 0 toggles enhancement and every other value opens the studio
     * dialog.
     */
    public final int kind;
    /**
     * Fixed when the listener is created, so this instance never sees a later change in Pro
     * status.
     */
    public final boolean proEnabled;
    /**
     * Activity whose player, settings fields and audio effects both actions read and change.
     */
    public final EnhancedPlayerActivity activity;

    public PlaybackStudioClickListener(boolean proEnabled, EnhancedPlayerActivity activity, int kind) {
        this.kind = kind;
        this.proEnabled = proEnabled;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int init = EnhancedPlayerActivity.classInit;
                if (!proEnabled) {
                    Toast.makeText(activity, "Enhanced playback is a Pro feature — upgrade on vendor-site.example", Toast.LENGTH_LONG).show();
                } else {
                    // true ^ enhancing is the negation, so each click flips the current state and
                    // setEnhanced receives the new value.
                    activity.setEnhanced(true ^ activity.enhancing);
                }
                return;
            }
            default: {
                int init = EnhancedPlayerActivity.classInit;
                if (!proEnabled) {
                    Toast.makeText(activity, "Playback Studio's extra controls are a Pro feature — upgrade on vendor-site.example", Toast.LENGTH_LONG).show();
                    return;
                }
                // No dialog is built while the activity has no player, because the format summary
                // and the speed and pitch callbacks are given this player.
                ExoPlayer p = activity.player;
                if (p == null) return;

                // A fresh layout is inflated on every click, so each dialog owns its own views and
                // listeners; requireView throws at once if any expected child is absent.
                View root = LayoutInflater.from(activity).inflate(2131558458, null, false);
                Button audioTrackButton = (Button) requireView(root, 2131361894);
                TextView band1Text = (TextView) requireView(root, 2131361905);
                SeekBar band1SeekBar = (SeekBar) requireView(root, 2131361906);
                Button shellCloseButton = (Button) requireView(root, 2131361954);
                CompoundButton enhancingCheckBox = (CheckBox) requireView(root, 2131362050);
                ViewGroup bandsContainer = (LinearLayout) requireView(root, 2131362057);
                TextView formatInfoText = (TextView) requireView(root, 2131362141);
                Button selectMediaButton = (Button) requireView(root, 2131362199);
                TextView band0Text = (TextView) requireView(root, 2131362204);
                SeekBar band0SeekBar = (SeekBar) requireView(root, 2131362205);
                TextView pitchText = (TextView) requireView(root, 2131362361);
                SeekBar pitchSeekBar = (SeekBar) requireView(root, 2131362362);
                TextView speedText = (TextView) requireView(root, 2131362439);
                SeekBar speedSeekBar = (SeekBar) requireView(root, 2131362440);
                TextView subtitleDelayText = (TextView) requireView(root, 2131362466);
                SeekBar subtitleDelaySeekBar = (SeekBar) requireView(root, 2131362467);
                Button subtitleTrackButton = (Button) requireView(root, 2131362468);
                TextView band2Text = (TextView) requireView(root, 2131362555);
                SeekBar band2SeekBar = (SeekBar) requireView(root, 2131362556);
                ScrollView rootView = (ScrollView) root;

                // The holder carries the views that later callbacks and
                // activity.updateSubtitleDelayLabel reach through it.
                PlaybackStudioDialog studio = new PlaybackStudioDialog(0);
                studio.audioTrackButton = audioTrackButton;
                studio.band1Text = band1Text;
                studio.shellCloseButton = shellCloseButton;
                studio.bandsContainer = bandsContainer;
                studio.selectMediaButton = selectMediaButton;
                studio.band0Text = band0Text;
                studio.pitchText = pitchText;
                studio.speedText = speedText;
                studio.subtitleDelayText = subtitleDelayText;
                studio.subtitleDelaySeekBar = subtitleDelaySeekBar;
                studio.subtitleTrackButton = subtitleTrackButton;
                studio.band2Text = band2Text;
                // The dialog is created up front so the close button's DismissClickListener can
                // capture it; it is shown only at the end.
                Dialog dialog = new AlertDialog.Builder(activity).setView(rootView).create();

                // Format summary of the current video and audio tracks.
                Format videoFormat = p.getVideoFormat();
                Format audioFormat = p.getAudioFormat();
                // Parts are joined with a bullet. For example, a 1920×1080 video at 29.97 fps with
                // 48 kHz stereo audio, no codecs and no HDR gives "1920×1080 • 29fps • 48000Hz •
                // 2ch"; the int cast truncates the frame rate.
                ArrayList<String> info = new ArrayList<>();
                if (videoFormat != null) {
                    info.add(videoFormat.width + "\u00d7" + videoFormat.height);
                    float frameRate = videoFormat.frameRate;
                    // The frame rate is left out when it is unknown or not positive.
                    if (frameRate > 0.0F) {
                        info.add((int) frameRate + "fps");
                    }
                    String codecs = videoFormat.codecs;
                    if (codecs != null) {
                        info.add(codecs);
                    }
                    ColorInfo colorInfo = videoFormat.colorInfo;
                    if (colorInfo != null) {
                        int transfer = colorInfo.colorTransfer;
                        String hdr;
                        // Only the two transfer values named here add an HDR note, and any other
                        // transfer adds nothing.
                        if (transfer == 6) {
                            hdr = "HDR10 (PQ/ST2084)";
                        } else if (transfer == 7) {
                            hdr = "HLG";
                        } else {
                            hdr = null;
                        }
                        if (hdr != null) {
                            info.add(hdr.concat(" \u2014 tone-mapped to SDR by the device if your screen isn't HDR-capable"));
                        }
                    }
                }
                if (audioFormat != null) {
                    // The sample rate is added whenever an audio format exists, but the channel
                    // count only when it is positive.
                    info.add(audioFormat.sampleRate + "Hz");
                    int channels = audioFormat.channelCount;
                    if (channels > 0) {
                        info.add(channels + "ch");
                    }
                }
                // With neither format present the list stays empty, so a fallback message is shown
                // instead of a blank line.
                formatInfoText.setText(info.isEmpty() ? "Format info unavailable" : String.join(" \u2022 ", info));

                // Speed: 0.25x..4.0x mapped onto progress 0..375.
                speedSeekBar.setProgress(RangesKt.coerceIn((int) ((activity.playbackSpeed - 0.25f) / 3.75f * 375f), 0, 375));
                // Each progress step above is 0.01x: speed 1.0 gives (0.75 / 3.75) * 375 = 75, and
                // speeds outside the range are clamped to 0 or 375.
                speedText.setText("Speed: " + String.format("%.2f", new Object[]{Float.valueOf(activity.playbackSpeed)}) + "x");
                // PlayerAdjustLambda kind 0 gets the activity, holder and player; the pitch bar
                // uses the same class with kind 1.
                speedSeekBar.setOnSeekBarChangeListener(new SeekBarListener(new PlayerAdjustLambda(activity, studio, p, 0)));

                // Pitch, same mapping as speed.
                pitchSeekBar.setProgress(RangesKt.coerceIn((int) ((activity.playbackPitch - 0.25f) / 3.75f * 375f), 0, 375));
                pitchText.setText("Pitch: " + String.format("%.2f", new Object[]{Float.valueOf(activity.playbackPitch)}) + "x (independent of speed)");
                pitchSeekBar.setOnSeekBarChangeListener(new SeekBarListener(new PlayerAdjustLambda(activity, studio, p, 1)));
                // The checkbox is seeded before its listener is attached, so setting the initial
                // state does not fire EnhancementToggleListener.
                enhancingCheckBox.setChecked(activity.enhancing);
                enhancingCheckBox.setOnCheckedChangeListener(new EnhancementToggleListener(activity, 1));

                // Audio effects are created once per activity for the player's audio session.
                ExoPlayer current = activity.player;
                AudioEffects fx;
                if (current == null) {
                    fx = null;
                } else {
                    if (activity.audioEffects == null) {
                        // The session id is taken from the player only on first creation; later
                        // dialogs reuse the cached instance as is.
                        int audioSessionId = current.getAudioSessionId();
                        activity.audioEffects = new AudioEffects(audioSessionId);
                    }
                    fx = activity.audioEffects;
                }
                // The three fixed band bars share fx through AudioEffectLambda kinds 0 to 2, and
                // fx may be null here.
                SeekBarListener band0 = new SeekBarListener(new AudioEffectLambda(studio, fx, 0));
                band0SeekBar.setOnSeekBarChangeListener(band0);
                AudioEffectLambda equalizerBandSeekListener = new AudioEffectLambda(studio, fx, 1);
                SeekBarListener band1 = new SeekBarListener(equalizerBandSeekListener);
                band1SeekBar.setOnSeekBarChangeListener(band1);
                AudioEffectLambda equalizerBandSeekListener2 = new AudioEffectLambda(studio, fx, 2);
                SeekBarListener band2 = new SeekBarListener(equalizerBandSeekListener2);
                band2SeekBar.setOnSeekBarChangeListener(band2);

                // Clears any children the layout itself put in the container before the equalizer
                // rows are added.
                bandsContainer.removeAllViews();
                // The rows come from Collections.emptyList() when the equalizer is missing or reading it throws.
                // A throw discards every band read so far.
                List bands = java.util.Collections.emptyList();
                List found;
                if (fx != null) {
                    Equalizer equalizer = fx.getEqualizer();
                    if (equalizer != null) {
                        try {
                            short numberOfBands = equalizer.getNumberOfBands();
                            ArrayList<EqBand> read = new ArrayList<>(numberOfBands);
                            for (int i = 0; i < numberOfBands; i++) {
                                short band = (short) i;
                                equalizer.getBandFreqRange(band);
                                // getCenterFreq reports milliHertz, so dividing by 1000 gives Hz;
                                // for example, 60000 becomes 60.
                                int frequencyHz = equalizer.getCenterFreq(band) / 1000;
                                // All bands share one level range, which is read again for each
                                // band; levels are in millibels.
                                short minLevel = equalizer.getBandLevelRange()[0];
                                short maxLevel = equalizer.getBandLevelRange()[1];
                                short level = equalizer.getBandLevel(band);
                                read.add(new EqBand(band, frequencyHz, minLevel, maxLevel, level));
                            }
                            found = read;
                        } catch (Throwable e) {
                            e.getMessage();
                            found = bands;
                        }
                    } else {
                        found = bands;
                    }
                } else {
                    // Without fx, found is null and bands keeps the empty list, so no rows are
                    // added.
                    found = null;
                }
                if (found != null) {
                    bands = found;
                }
                if (!bands.isEmpty()) {
                    for (final EqBand band : (List<EqBand>) bands) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        ViewGroup container = (LinearLayout) studio.bandsContainer;
                        View row = inflater.inflate(2131558477, container, false);
                        TextView label = (TextView) requireView(row, 2131361901);
                        SeekBar sb = (SeekBar) requireView(row, 2131361902);
                        LinearLayout rowLayout = (LinearLayout) row;
                        int frequencyHz = band.centerFreqHz;
                        // Frequencies of 1000 Hz and above show in whole kHz by integer division,
                        // so 3600 Hz shows as 3kHz; lower ones show in Hz.
                        label.setText(frequencyHz >= 1000 ? (frequencyHz / 1000) + "kHz" : frequencyHz + "Hz");
                        // The bar covers the level range shifted to start at 0. With a range of
                        // -1500..1500 mB the max is 3000 and a level of 0 gives progress 1500;
                        // PlayerActionFunction kind 0 adds the minimum back.
                        sb.setMax(band.maxLevelMillibel - band.minLevelMillibel);
                        sb.setProgress(band.currentLevelMillibel - band.minLevelMillibel);
                        // Each row's callback gets its own EqBand, so the index and minimum it
                        // uses match that row.
                        sb.setOnSeekBarChangeListener(new SeekBarListener(new PlayerActionFunction(fx, 0, band)));
                        container.addView(rowLayout);
                    }
                }

                ((Button) studio.audioTrackButton).setOnClickListener(new PlayerControlClickListener(activity, 2));
                ((Button) studio.subtitleTrackButton).setOnClickListener(new PlayerControlClickListener(activity, 3));
                ((Button) studio.selectMediaButton).setOnClickListener(new PlayerControlClickListener(activity, 4));
                // Subtitle delay of -5000..5000 ms mapped onto progress 0..10000.
                int delayProgress = RangesKt.coerceIn((int) (activity.subtitleDelayMs + 5000L), 0, 10000);
                SeekBar delaySeekBar = (SeekBar) studio.subtitleDelaySeekBar;
                // Progress is set before the listener is attached, so seeding it does not run
                // PlayerActionFunction and apply the delay again.
                delaySeekBar.setProgress(delayProgress);
                // The label is refreshed once here because no listener runs for the initial
                // progress.
                activity.updateSubtitleDelayLabel(studio);
                delaySeekBar.setOnSeekBarChangeListener(new SeekBarListener(new PlayerActionFunction(activity, 1, studio)));
                ((Button) studio.shellCloseButton).setOnClickListener(new DismissClickListener(dialog, 5));
                dialog.show();
                return;
            }
        }
    }

    // Looks up a required child view, failing the same way generated view bindings do.
    private static View requireView(View root, int id) {
        // The exception message names the missing resource through getResourceName, so a layout
        // mismatch fails while the dialog is being built.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
