// Stand-in for the shop SDK's extra open-page parameters (outside code, not served).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
