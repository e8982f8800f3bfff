// Stand-in for Google Play services' LabelValueRow.Builder: fills in a new LabelValueRow in place.
package unnamed;

import com.google.android.gms.wallet.wobs.LabelValueRow;

public final class LabelValueRowBuilder {
  public final LabelValueRow row;

  public LabelValueRowBuilder(LabelValueRow row) {
    this.row = row;
  }

  public LabelValueRow build() {
    return row;
  }
}
