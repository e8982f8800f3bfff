// Stand-in for the Play Services Places nearby-alert filter: the places to alert about.
package com.google.android.gms.location.places;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The place ids to alert about. */
public final class NearbyAlertFilter {
  public final Set<String> placeIds;

  private NearbyAlertFilter(Set<String> placeIds) {
    this.placeIds = placeIds;
  }

  /** A filter for these place ids (at least one). */
  public static NearbyAlertFilter forPlaceIds(Collection<String> placeIds) {
    if (placeIds == null || placeIds.isEmpty()) {
      throw new IllegalArgumentException("NearbyAlertFilters must contain at least one place ID to match results with.");
    }
    return new NearbyAlertFilter(Collections.unmodifiableSet(new LinkedHashSet<>(placeIds)));
  }
}
