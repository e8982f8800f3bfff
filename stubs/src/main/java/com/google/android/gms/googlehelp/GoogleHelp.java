// Stand-in for the Play Services GoogleHelp request: the help context with account, theme, fallback URL and feedback data.
package com.google.android.gms.googlehelp;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.ThemeSettings;

/** account, fallbackSupportUri (fallback URL), themeSettings and feedbackOptions. */
public final class GoogleHelp implements Parcelable {
  public static final Parcelable.Creator<GoogleHelp> CREATOR = new Parcelable.Creator<GoogleHelp>() {
    @Override
    public GoogleHelp createFromParcel(Parcel in) {
      // This stub reads a plain positional layout with only these five values; the Play services
      // class uses the id-tagged SafeParcel form with more fields.
      GoogleHelp help = new GoogleHelp(in.readString());
      ClassLoader loader = GoogleHelp.class.getClassLoader();
      help.account = in.readParcelable(loader);
      help.fallbackSupportUri = in.readParcelable(loader);
      help.themeSettings = in.readParcelable(loader);
      help.feedbackOptions = in.readParcelable(loader);
      return help;
    }

    @Override
    public GoogleHelp[] newArray(int size) {
      return new GoogleHelp[size];
    }
  };

  public final String helpContext;
  public Account account;
  public Uri fallbackSupportUri;
  public ThemeSettings themeSettings;
  public FeedbackOptions feedbackOptions;

  public GoogleHelp(String helpContext) {
    this.helpContext = helpContext;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(helpContext);
    dest.writeParcelable(account, flags);
    dest.writeParcelable(fallbackSupportUri, flags);
    dest.writeParcelable(themeSettings, flags);
    dest.writeParcelable(feedbackOptions, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "GoogleHelp[" + helpContext + " account=" + (account == null ? null : account.name) + " fallback=" + fallbackSupportUri
        + " feedback=" + feedbackOptions + "]";
  }
}
