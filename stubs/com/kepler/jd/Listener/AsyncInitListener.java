// Stand-in for the shop SDK's init listener (outside code, not served).
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
