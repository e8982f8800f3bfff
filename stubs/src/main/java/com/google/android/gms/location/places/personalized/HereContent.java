// Stand-in for the Play Services personalized-places content shown for a place, with its actions.
package com.google.android.gms.location.places.personalized;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import unnamed.HereContentActionCreator;
import unnamed.HereContentCreator;
import unnamed.ParcelReader;

/** Field ids: 1 text, 2 actions, 1000 version. */
public final class HereContent implements SafeParcelable {
  public static final HereContentCreator CREATOR = new HereContentCreator();

  /** An action of the content. Field ids: 1 title, 2 URI, 1000 version. */
  public static final class Action implements SafeParcelable {
    public static final HereContentActionCreator CREATOR = new HereContentActionCreator();

    final int versionCode;
    public final String title;
    public final String uri;

    public Action(int versionCode, String title, String uri) {
      this.versionCode = versionCode;
      this.title = title;
      this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      int start = ParcelReader.beginObjectHeader(dest);
      ParcelReader.writeString(dest, 1, title, false);
      ParcelReader.writeString(dest, 2, uri, false);
      ParcelReader.writeInt(dest, 1000, versionCode);
      ParcelReader.finishObjectHeader(dest, start);
    }

    @Override
    public int describeContents() {
      return 0;
    }
  }

  final int versionCode;
  public final String text;
  public final List<Action> actions;

  public HereContent(int versionCode, String text, List<Action> actions) {
    this.versionCode = versionCode;
    this.text = text;
    this.actions = actions;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeString(dest, 1, text, false);
    ParcelReader.writeTypedList(dest, 2, actions, false);
    ParcelReader.writeInt(dest, 1000, versionCode);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
