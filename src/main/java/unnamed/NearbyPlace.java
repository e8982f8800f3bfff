/*
 * Holds one stored nearby place: its id, alert time, source code and likelihood, plus a feature id
 * derived from the id at construction. The predicates sort the source code into overlapping
 * groups. equals and hashCode cover the five value fields but not the store reference.
 */
package unnamed;

import android.content.Context;

public final class NearbyPlace {
    public final String placeId;
    public final long alertTs;
    public final String featureId;
    public final int source;
    /**
     * The shared store instance. It takes no part in equals, hashCode or toString.
     */
    public final CurrentPlacesStore placesStore;
    public final float likelihood;

    public NearbyPlace(Context context, float likelihood, int source, String placeId, long alertTs) {
        this.source = source;
        this.likelihood = likelihood;
        this.placeId = placeId;
        this.alertTs = alertTs;

        // Parsing is eager, so construction fails for a null id or for one that does not decode
        // into a place id proto.
        this.featureId = PlaceIdCodec.getFeatureId(this.placeId);
        this.placesStore = CurrentPlacesStore.getInstance(context);
    }

    public final boolean isExit() {
        return this.source == 103;
    }

    public final boolean isAlertSource() {
        // Sources 102 and 104 count as both alert and update sources, 105 is alert-only, and 103
        // is update-only and is also the exit source.
        return this.source == 104 || this.source == 105 || this.source == 102;
    }

    public final boolean isUpdateSource() {
        return this.source == 104 || this.source == 102 || this.source == 103;
    }

    public final boolean isPlaceUpdate() {
        return this.source == 105;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!ParcelReader.sameClass(obj, this)) {
            return false;
        }
        NearbyPlace nearbyPlace = (NearbyPlace) obj;
        return ParcelReader.equal(nearbyPlace.likelihood, this.likelihood)
                && ParcelReader.equal(nearbyPlace.alertTs, this.alertTs)
                && ParcelReader.equal(nearbyPlace.featureId, this.featureId)
                && ParcelReader.equal(nearbyPlace.placeId, this.placeId)
                && ParcelReader.equal(nearbyPlace.source, this.source);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal places hash alike.
        return ParcelReader.hashCodeOf(source, likelihood, alertTs, featureId, placeId);
    }

    @Override
    public final String toString() {
        return new ToStringHelper(this).add("PlaceId", this.placeId).add("AlertTs", this.alertTs)
                .add("FeatureId", this.featureId).add("Source", this.source).add("Likelihood", this.likelihood)
                .toString();
    }
}
