// Stand-in for Google Play services' first-party auth parcelable UpdateCredentialsRequest: its fields, written in the id-tagged format UpdateCredentialsRequestCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;
import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.UpdateCredentialsRequestCreator;
import unnamed.ParcelReader;

public class UpdateCredentialsRequest implements SafeParcelable {
  public static final UpdateCredentialsRequestCreator CREATOR = new UpdateCredentialsRequestCreator();

  public final int intField1;
  public final AccountCredentials accountCredentials;
  public final CaptchaSolution captchaSolution;

  public UpdateCredentialsRequest(int intField1, AccountCredentials accountCredentials, CaptchaSolution captchaSolution) {
    this.intField1 = intField1;
    this.accountCredentials = accountCredentials;
    this.captchaSolution = captchaSolution;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, intField1);
    ParcelReader.writeParcelable(dest, 2, accountCredentials, flags, false);
    ParcelReader.writeParcelable(dest, 3, captchaSolution, flags, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
