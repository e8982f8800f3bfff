// Stand-in for Google Play services' first-party auth parcelable TokenResponse: its fields, written in the id-tagged format TokenResponseCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;
import java.util.List;
import android.accounts.Account;
import com.google.android.gms.auth.firstparty.shared.CaptchaChallenge;
import com.google.android.gms.auth.firstparty.shared.ScopeDetail;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.TokenResponseCreator;
import unnamed.ParcelReader;

public class TokenResponse implements SafeParcelable {
  public static final TokenResponseCreator CREATOR = new TokenResponseCreator();

  public final int intField1;
  public final String stringField2;
  public final String stringField3;
  public final String stringField4;
  public final String stringField5;
  public final String stringField6;
  public final String stringField7;
  public final String stringField8;
  public final String stringField9;
  public final boolean flagField10;
  public final boolean flagField11;
  public final boolean flagField12;
  public final boolean flagField13;
  public final CaptchaChallenge captchaChallenge;
  public final List<ScopeDetail> scopeDetails;
  public final String stringField16;
  public final String stringField17;
  public final boolean flagField18;
  public final boolean flagField19;
  public final int intField20;
  public final PostSignInData postSignInData;
  public final Account account;
  public final Long longField23;
  public final boolean flagField24;
  public final List<String> stringListField25;
  public final String stringField26;

  public TokenResponse(int intField1, String stringField2, String stringField3, String stringField4, String stringField5, String stringField6, String stringField7, String stringField8, String stringField9, boolean flagField10, boolean flagField11, boolean flagField12, boolean flagField13, CaptchaChallenge captchaChallenge, List<ScopeDetail> scopeDetails, String stringField16, String stringField17, boolean flagField18, boolean flagField19, int intField20, PostSignInData postSignInData, Account account, Long longField23, boolean flagField24, List<String> stringListField25, String stringField26) {
    this.intField1 = intField1;
    this.stringField2 = stringField2;
    this.stringField3 = stringField3;
    this.stringField4 = stringField4;
    this.stringField5 = stringField5;
    this.stringField6 = stringField6;
    this.stringField7 = stringField7;
    this.stringField8 = stringField8;
    this.stringField9 = stringField9;
    this.flagField10 = flagField10;
    this.flagField11 = flagField11;
    this.flagField12 = flagField12;
    this.flagField13 = flagField13;
    this.captchaChallenge = captchaChallenge;
    this.scopeDetails = scopeDetails;
    this.stringField16 = stringField16;
    this.stringField17 = stringField17;
    this.flagField18 = flagField18;
    this.flagField19 = flagField19;
    this.intField20 = intField20;
    this.postSignInData = postSignInData;
    this.account = account;
    this.longField23 = longField23;
    this.flagField24 = flagField24;
    this.stringListField25 = stringListField25;
    this.stringField26 = stringField26;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, intField1);
    ParcelReader.writeString(dest, 2, stringField2, false);
    ParcelReader.writeString(dest, 3, stringField3, false);
    ParcelReader.writeString(dest, 4, stringField4, false);
    ParcelReader.writeString(dest, 5, stringField5, false);
    ParcelReader.writeString(dest, 6, stringField6, false);
    ParcelReader.writeString(dest, 7, stringField7, false);
    ParcelReader.writeString(dest, 8, stringField8, false);
    ParcelReader.writeString(dest, 9, stringField9, false);
    ParcelReader.writeBoolean(dest, 10, flagField10);
    ParcelReader.writeBoolean(dest, 11, flagField11);
    ParcelReader.writeBoolean(dest, 12, flagField12);
    ParcelReader.writeBoolean(dest, 13, flagField13);
    ParcelReader.writeParcelable(dest, 14, captchaChallenge, flags, false);
    ParcelReader.writeTypedList(dest, 15, scopeDetails, false);
    ParcelReader.writeString(dest, 16, stringField16, false);
    ParcelReader.writeString(dest, 17, stringField17, false);
    ParcelReader.writeBoolean(dest, 18, flagField18);
    ParcelReader.writeBoolean(dest, 19, flagField19);
    ParcelReader.writeInt(dest, 20, intField20);
    ParcelReader.writeParcelable(dest, 21, postSignInData, flags, false);
    ParcelReader.writeParcelable(dest, 22, account, flags, false);
    ParcelReader.writeLong(dest, 23, longField23, false);
    ParcelReader.writeBoolean(dest, 24, flagField24);
    ParcelReader.writeStringList(dest, 25, stringListField25, false);
    ParcelReader.writeString(dest, 26, stringField26, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
