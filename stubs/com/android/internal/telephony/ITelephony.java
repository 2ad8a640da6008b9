// Stand-in declaration of the platform's hidden telephony interface, with the endCall() that
// Caller_screen's End button calls through reflection. The SDK 35 framework's own copy lacks
// endCall, so Caller_screen compiles against this one; at run time the framework's class wins.
package com.android.internal.telephony;

public interface ITelephony {
    void endCall();
}
