// Stand-in for the Play Services feedback log options (which system logs to attach); the app attaches none.
package com.google.android.gms.feedback;

/** Which system logs a feedback report takes. */
public final class LogOptions {
}
