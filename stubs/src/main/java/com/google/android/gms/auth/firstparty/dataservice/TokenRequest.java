// Stand-in for Google Play services' first-party auth parcelable TokenRequest: its fields, written in the id-tagged format TokenRequestCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;
import android.os.Bundle;
import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;
import com.google.android.gms.auth.firstparty.shared.FACLConfig;
import com.google.android.gms.auth.firstparty.shared.PACLConfig;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.TokenRequestCreator;
import unnamed.ParcelReader;

public class TokenRequest implements SafeParcelable {
  public static final TokenRequestCreator CREATOR = new TokenRequestCreator();

  public final int tokenRequestVersionCode;
  public final String accountName;
  public final String scope;
  public final Bundle extraFields;
  public final FACLConfig faclConfig;
  public final PACLConfig paclConfig;
  public final boolean context;
  public final boolean includeEmail;
  public final String softRevokeAccountName;
  public final AppDescription appDescription;
  public final CaptchaSolution captchaSolution;
  public final boolean skipPasswordCheck;
  public final boolean diagnosticMode;
  public final boolean isCanaryApk;
  public final String signature;

  public TokenRequest(int tokenRequestVersionCode, String accountName, String scope, Bundle extraFields, FACLConfig faclConfig, PACLConfig paclConfig, boolean context, boolean includeEmail, String softRevokeAccountName, AppDescription appDescription, CaptchaSolution captchaSolution, boolean skipPasswordCheck, boolean diagnosticMode, boolean isCanaryApk, String signature) {
    this.tokenRequestVersionCode = tokenRequestVersionCode;
    this.accountName = accountName;
    this.scope = scope;
    this.extraFields = extraFields;
    this.faclConfig = faclConfig;
    this.paclConfig = paclConfig;
    this.context = context;
    this.includeEmail = includeEmail;
    this.softRevokeAccountName = softRevokeAccountName;
    this.appDescription = appDescription;
    this.captchaSolution = captchaSolution;
    this.skipPasswordCheck = skipPasswordCheck;
    this.diagnosticMode = diagnosticMode;
    this.isCanaryApk = isCanaryApk;
    this.signature = signature;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, tokenRequestVersionCode);
    ParcelReader.writeString(dest, 2, accountName, false);
    ParcelReader.writeString(dest, 3, scope, false);
    ParcelReader.writeBundle(dest, 4, extraFields, false);
    ParcelReader.writeParcelable(dest, 5, faclConfig, flags, false);
    ParcelReader.writeParcelable(dest, 6, paclConfig, flags, false);
    ParcelReader.writeBoolean(dest, 7, context);
    ParcelReader.writeBoolean(dest, 8, includeEmail);
    ParcelReader.writeString(dest, 9, softRevokeAccountName, false);
    ParcelReader.writeParcelable(dest, 10, appDescription, flags, false);
    ParcelReader.writeParcelable(dest, 11, captchaSolution, flags, false);
    ParcelReader.writeBoolean(dest, 12, skipPasswordCheck);
    ParcelReader.writeBoolean(dest, 13, diagnosticMode);
    ParcelReader.writeBoolean(dest, 14, isCanaryApk);
    ParcelReader.writeString(dest, 15, signature, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
