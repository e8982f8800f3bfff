// Stand-in for Google Play services' first-party auth parcelable GplusInfoResponse: its fields, written in the id-tagged format GplusInfoResponseCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.GplusInfoResponseCreator;
import unnamed.ParcelReader;

public class GplusInfoResponse implements SafeParcelable {
  public static final GplusInfoResponseCreator CREATOR = new GplusInfoResponseCreator();

  public final int gplusInfoResponseVersionCode;
  public final boolean usePreview;
  public final String location;
  public final String obfuscatedGaiaid;
  public final String profileId;
  public final boolean isPlusUser;
  public final boolean sharePhoneNumber;
  public final String displayName;
  public final String pictureUrl;
  public final String pictureExportUrl;

  public GplusInfoResponse(int gplusInfoResponseVersionCode, boolean usePreview, String location, String obfuscatedGaiaid, String profileId, boolean isPlusUser, boolean sharePhoneNumber, String displayName, String pictureUrl, String pictureExportUrl) {
    this.gplusInfoResponseVersionCode = gplusInfoResponseVersionCode;
    this.usePreview = usePreview;
    this.location = location;
    this.obfuscatedGaiaid = obfuscatedGaiaid;
    this.profileId = profileId;
    this.isPlusUser = isPlusUser;
    this.sharePhoneNumber = sharePhoneNumber;
    this.displayName = displayName;
    this.pictureUrl = pictureUrl;
    this.pictureExportUrl = pictureExportUrl;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, gplusInfoResponseVersionCode);
    ParcelReader.writeBoolean(dest, 2, usePreview);
    ParcelReader.writeString(dest, 3, location, false);
    ParcelReader.writeString(dest, 4, obfuscatedGaiaid, false);
    ParcelReader.writeString(dest, 5, profileId, false);
    ParcelReader.writeBoolean(dest, 6, isPlusUser);
    ParcelReader.writeBoolean(dest, 7, sharePhoneNumber);
    ParcelReader.writeString(dest, 8, displayName, false);
    ParcelReader.writeString(dest, 9, pictureUrl, false);
    ParcelReader.writeString(dest, 10, pictureExportUrl, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
