// Stand-in for the shop SDK's open-page listener (outside code, not served).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
