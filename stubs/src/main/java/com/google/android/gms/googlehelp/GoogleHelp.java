// Stand-in for the Play Services GoogleHelp request: the help context with account, theme, fallback URL and feedback data.
package com.google.android.gms.googlehelp;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.ThemeSettings;

/** c account, q fallback URL, t theme, w feedback options. */
public final class GoogleHelp implements Parcelable {
  public static final Parcelable.Creator<GoogleHelp> CREATOR = new Parcelable.Creator<GoogleHelp>() {
    @Override
    public GoogleHelp createFromParcel(Parcel in) {
      GoogleHelp help = new GoogleHelp(in.readString());
      ClassLoader loader = GoogleHelp.class.getClassLoader();
      help.c = in.readParcelable(loader);
      help.q = in.readParcelable(loader);
      help.t = in.readParcelable(loader);
      help.w = in.readParcelable(loader);
      return help;
    }

    @Override
    public GoogleHelp[] newArray(int size) {
      return new GoogleHelp[size];
    }
  };

  public final String helpContext;
  public Account c;
  public Uri q;
  public ThemeSettings t;
  public FeedbackOptions w;

  public GoogleHelp(String helpContext) {
    this.helpContext = helpContext;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(helpContext);
    dest.writeParcelable(c, flags);
    dest.writeParcelable(q, flags);
    dest.writeParcelable(t, flags);
    dest.writeParcelable(w, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "GoogleHelp[" + helpContext + " account=" + (c == null ? null : c.name) + " fallback=" + q
        + " feedback=" + w + "]";
  }
}
