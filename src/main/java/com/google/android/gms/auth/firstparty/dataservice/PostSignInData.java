/*
 * Pairs an Intent and a PendingIntent with a version number; both are written as nested
 * parcelables under ids 2 and 3, with the caller's flags passed through.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PostSignInDataCreator;

public class PostSignInData implements SafeParcelable {
    public static final PostSignInDataCreator CREATOR = new PostSignInDataCreator();
    final int versionCode;
    public final Intent intent;
    /**
     * Both intents are public and final, so they are fixed at construction and read directly by
     * callers.
     */
    public final PendingIntent pendingIntent;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeParcelable(dest, 2, intent, flags, false);
        ParcelReader.writeParcelable(dest, 3, pendingIntent, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public PostSignInData(int versionCode, Intent intent, PendingIntent pendingIntent) {
        this.versionCode = versionCode;
        this.intent = intent;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
