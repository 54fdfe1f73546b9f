/*
 * Owns audio focus and media button registration for playback and turns media button broadcasts
 * into IboPlayerCenter calls. register stores the context and requests music-stream focus. Only
 * when focus is granted does it register this class as the media button receiver and, from Ice
 * Cream Sandwich on, a RemoteControlClient; unregister undoes both and abandons focus. onReceive
 * maps the stop, next, previous, play and pause keys directly. It times the headset hook and
 * play/pause key to tell a long press, a double click and a single click apart.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

import player.util.IboPlayerCenter;

public class IboSRemoteControlEventReceiver extends BroadcastReceiver {

    private static IboSRemoteControlEventReceiver instance;

    /**
     * Static, so every instance of this receiver shares the press times used for long-press and
     * double-click detection.
     */
    private static long lastKeyDownTime = 0;
    private static long lastKeyUpTime = 0;

    private Context context;
    private ComponentName mediaButtonReceiver;
    private RemoteControlClient remoteControlClient;
    private AudioFocusListener audioFocusListener;
    /**
     * Set by requestAudioFocus and abandonAudioFocus and rewritten by AudioFocusListener on each
     * focus change; package-private for that listener.
     */
    boolean hasAudioFocus = false;

    public static IboSRemoteControlEventReceiver getInstance() {
        if (instance == null) {
            instance = new IboSRemoteControlEventReceiver();
        }
        return instance;
    }

    private AudioManager getAudioManager() {
        return context != null ? (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) : null;
    }

    /**
     * Returns at once when focus is already held, and gives false without a context. The listener
     * object is created once and reused, so abandonAudioFocus hands the same instance back to
     * AudioManager.
     */
    private boolean requestAudioFocus() {
        if (hasAudioFocus) {
            return hasAudioFocus;
        }

        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusListener(this);
            }
            hasAudioFocus = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN));
            return hasAudioFocus;
        } else {
            return false;
        }
    }

    /**
     * hasAudioFocus is cleared only when AudioManager grants the abandon request; without a
     * context or a prior request nothing changes and false is returned.
     */
    private boolean abandonAudioFocus() {
        AudioManager audioManager = getAudioManager();
        boolean result = false;
        if (audioManager != null && audioFocusListener != null) {
            result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(audioFocusListener);
            hasAudioFocus = !result;
        }
        return result;
    }

    public void register(Context context) {
        this.context = context;
        AudioManager audioManager = getAudioManager();
        // Nothing below runs unless focus is granted, so a refused request leaves no media button
        // receiver or remote control client registered.
        if (audioManager != null && requestAudioFocus()) {
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
                return;
            }

            mediaButtonReceiver = new ComponentName(context.getApplicationContext().getPackageName(), IboSRemoteControlEventReceiver.class.getName());
            if (audioManager != null) {
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(mediaButtonReceiver);
                // Request code 0 and no flags; this PendingIntent also backs the
                // RemoteControlClient.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, mediaButtonIntent, 0);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    remoteControlClient = new RemoteControlClient(pendingIntent);
                    audioManager.registerRemoteControlClient(remoteControlClient);
                }
            }
        }
    }

    public void unregister() {
        AudioManager audioManager = getAudioManager();
        // The button receiver is registered from Froyo on; the client exists only from Ice Cream
        // Sandwich on.
        if (audioManager != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            if (remoteControlClient != null) {
                audioManager.unregisterRemoteControlClient(remoteControlClient);
            }

            if (mediaButtonReceiver != null) {
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            }
        }

        // Focus is abandoned whenever it was requested, also while a transient loss has cleared
        // hasAudioFocus, whatever the platform version.
        if (audioFocusListener != null) {
            abandonAudioFocus();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        if (!intentAction.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        int action = event.getAction();

        // Headset hook and play/pause keys are handled on both down and up; other keys only on down
        if (!(event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            if (action != KeyEvent.ACTION_DOWN) {
                return;
            }
        }

        // command stays null for unmapped keys and for key-down of the headset and play/pause
        // keys, so those only record timing.
        String command = null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_STOP:
                command = "ACTION_REMOTE_STOP";
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                long now = SystemClock.uptimeMillis();
                switch (action) {
                    case KeyEvent.ACTION_DOWN:
                        if (event.getRepeatCount() > 0) {
                            // Ignore repeated key-down events while the key is held.
                            command = null;
                        } else {
                            lastKeyDownTime = now;
                            command = null;
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        // Example: down at 10000 and up at 11200 is a 1200 ms hold, so previous
                        // track. Down at 10000 and up at 10150, with the last up at 9800, falls
                        // within 500 ms, so next track; with the last up at 9000 it toggles
                        // play/pause.
                        if (now - lastKeyDownTime >= 1000) { // 1000ms
                            command = "ACTION_REMOTE_BACKWARD";
                            // a long press also resets the double-click timer
                            now = 0;
                        } else if (now - lastKeyUpTime <= 500) { // 500ms
                            // In a double click the first release has already toggled play/pause
                            // before the second one sends next.
                            command = "ACTION_REMOTE_FORWARD";
                        } else {
                            // A single click toggles based on whether IboPlayerCenter reports
                            // playback running right now.
                            if(IboPlayerCenter.getInstance().isPlaying()) {
                                command = "ACTION_REMOTE_PAUSE";
                            }else {
                                command = "ACTION_REMOTE_PLAY";
                            }
                        }
                        // Recorded on every release, so the next release measures its 500 ms
                        // window from this one.
                        lastKeyUpTime = now;
                        break;
                    default:
                        break;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "ACTION_REMOTE_FORWARD";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "ACTION_REMOTE_BACKWARD";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = "ACTION_REMOTE_PLAY";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "ACTION_REMOTE_PAUSE";
                break;
        }
        // Ordered broadcasts are aborted for every media button event that gets here, mapped or
        // not, so lower-priority receivers do not get it.
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }

        if (command != null) {
            if (command.equals("ACTION_REMOTE_PLAY")) {
                IboPlayerCenter.getInstance().play();
            } else if (command.equals("ACTION_REMOTE_PAUSE")) {
                IboPlayerCenter.getInstance().pause();
            } else if (command.equals("ACTION_REMOTE_STOP")) {
                // The stop key pauses playback rather than stopping it.
                IboPlayerCenter.getInstance().pause();
            } else if (command.equals("ACTION_REMOTE_FORWARD")) {
                IboPlayerCenter.getInstance().next();
            } else if (command.equals("ACTION_REMOTE_BACKWARD")) {
                IboPlayerCenter.getInstance().previous();
            }
        }
    }
}
