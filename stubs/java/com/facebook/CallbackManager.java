// Stand-in for the Facebook SDK's com.facebook.CallbackManager.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Routes activity results to the callback registered for their request code. */
public interface CallbackManager {

    /** True when a callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Keeps a result handler for one request code (used by LoginManager). */
    void registerCallback(int requestCode, Handler handler);

    /**
     * Unlike the Facebook SDK, where the CallbackManager interface declares only onActivityResult,
     * this stub also puts handler registration on the interface.
     */
    interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            Map<Integer, Handler> handlers = new HashMap<>();
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Handler handler = handlers.get(requestCode);
                    if (handler == null) {
                        return false;
                    }
                    handler.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, Handler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
