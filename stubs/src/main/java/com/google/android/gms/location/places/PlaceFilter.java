// Stand-in for the Play Services Places filter: which places a place request is about.
package com.google.android.gms.location.places;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Place ids to match (empty: any place), and whether they must be open now. */
public final class PlaceFilter {
  public final boolean requireOpenNow;
  public final Set<String> placeIds;

  public PlaceFilter(boolean requireOpenNow, Collection<String> placeIds) {
    this.requireOpenNow = requireOpenNow;
    this.placeIds = placeIds == null ? Collections.<String>emptySet()
        : Collections.unmodifiableSet(new LinkedHashSet<>(placeIds));
  }

  public boolean matches(String placeId) {
    return placeIds.isEmpty() || placeIds.contains(placeId);
  }
}
