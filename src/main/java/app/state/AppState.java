/*
 * Holds static, app-wide UI state: main-screen events as LiveData, a flag for the recharge dialog
 * and the recharge countdown text. All of it is static, so every screen reads and writes the same
 * values.
 */
package app.state;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.model.common.JoyaCheckInResult;
import com.torrorio.joya.base.model.common.JoyaOfficialMessage;

/**
 * App-wide UI state shared between the main activity, the recharge countdown view and the
 * recharge (VIP center) dialog.
 */
public final class AppState {
    /**
     * Events of the main screen. attach replaces them, so a new main activity does not receive
     * the last value posted to an earlier one.
     */
    public static Events events = new Events();

    /** True while the recharge dialog (VipCenterDialog) is on screen. */
    public static boolean vipCenterShowing;

    /** The recharge countdown text ("mm:ss", or "" when no countdown runs). */
    public static final TextState rechargeState = new TextState();

    private AppState() {
    }

    /** Gives the main activity that observes the events a fresh set. */
    public static void attach(LifecycleOwner owner) {
        // Replaces the whole Events object, so observers still attached to the old instance stop
        // getting values posted through AppState.events after this.
        events = new Events();
    }

    /** LiveData streams the main activity observes. */
    public static final class Events {
        /**
         * Each stream is a MutableLiveData, which keeps its last value and hands it to any
         * observer that attaches later to the same Events instance.
         */
        private final MutableLiveData<Boolean> showRecharge = new MutableLiveData<>();
        private final MutableLiveData<JoyaCheckInResult> checkInResult = new MutableLiveData<>();
        private final MutableLiveData<JoyaOfficialMessage> officialMessage = new MutableLiveData<>();

        /** TRUE forces the recharge dialog, FALSE shows it only while a first-recharge offer exists. */
        public MutableLiveData<Boolean> getShowRecharge() {
            return showRecharge;
        }

        public MutableLiveData<JoyaCheckInResult> getCheckInResult() {
            return checkInResult;
        }

        public MutableLiveData<JoyaOfficialMessage> getOfficialMessage() {
            return officialMessage;
        }
    }

    /** One text stream. */
    public static final class TextState {
        private final MutableLiveData<String> liveData = new MutableLiveData<>();

        /**
         * Posters and observers share this one MutableLiveData, so an observer that attaches later
         * receives the current countdown text at once.
         */
        public MutableLiveData<String> liveData() {
            return liveData;
        }
    }
}
