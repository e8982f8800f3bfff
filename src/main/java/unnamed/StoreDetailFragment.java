/*
 * Shows one store's details, a map of all the stores passed in, the other stores, and the selected
 * store's promotions. The stores arrive as serialized keys in the fragment arguments. onCreate
 * decodes them, drops flagged stores unless all stores are shown, computes distances from the last
 * known location and sorts nearest first, so the first entry becomes the selected store.
 * updateView fills the detail views. Once the map is ready, the first layout has happened and the
 * fragment is resumed, it also adds one marker per store and moves the camera, just once.
 * onResume, onMapReady and onGlobalLayout each call it, so whichever of the three comes last does
 * the positioning.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.toolbar.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.ui.promo.PromoDetailsActivity;
import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment display details for a store. This fragment allows the user to get directions to the
 * store by selecting the "Get Direction" button.
 */

public class StoreDetailFragment extends BaseFragment implements View.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener, PromoClickListener, ItemClickListener, OnMapReadyListener {
    /**
     * Tag used to find an existing instance in the host's fragment manager, so repeated
     * newInstance calls reuse that instance.
     */
    private static final String CLASS_NAME = StoreDetailFragment.class.getCanonicalName();

    /**
     * Filtered and sorted by distance in onCreate; index 0 is the store being shown, and the rest
     * fill the other-stores list.
     */
    private List<CheckinRequestData> stores;
    private ImageLoader imageLoader;

    private NestedScrollView scrollView;
    private TextView ratingText;
    private RatingBar ratingBar;
    private ImageView logoView;
    private TextView categoryView;
    private TextView addressView;
    private TextView phoneView;
    private View directionsButton;
    private TextView distanceView;

    private TextView otherStoresLabel;
    private RecyclerView storeList;
    private RecyclerView promoList;

    private GoogleMap map;
    /**
     * Set after the markers are added and the camera is moved, so later updateView calls do not
     * add the markers again.
     */
    private boolean mapPositioned;
    private PromoManager promoManager;
    /**
     * Set on the first global layout; positioning waits for it because a bounds-based camera move
     * uses the map view's size.
     */
    private boolean layoutReady;

    /**
     * Adds a store detail fragment if it doesn't exist, and returns it if it does.
     */
    public static StoreDetailFragment newInstance(HostActivity host,
        ArrayList<String> storeKeys, final int showAll) {
        // An existing instance is returned as it is; only a newly created one receives these keys
        // as its arguments.
        StoreDetailFragment fragment = (StoreDetailFragment) host.getSupportFragmentManager()
            .findFragmentByTag(CLASS_NAME);
        if (fragment == null) {
            fragment = new StoreDetailFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("KEY_STORES", storeKeys);
            fragment.setArguments(args);
            // commit schedules the add instead of running it at once, so the returned fragment may
            // not be attached yet.
            host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment,
                CLASS_NAME).commit();
        }
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = ImageLoader.getInstance(getActivity());

        // Keys that fail to decode are logged and skipped by fromKeys, so the list can be shorter
        // than the keys.
        List<String> keys = getArguments().getStringArrayList("KEY_STORES");
        List<CheckinRequestData> hiddenStores = StoreUtils.fromKeys(keys);

        // Filter if necessary
        stores = new ArrayList<>(hiddenStores.size());
        for (CheckinRequestData store : hiddenStores) {
            // A store with field16Flag set is kept only while the shared showAllStores flag is on.
            if (!StoreDirectoryFragment.showAllStores.get() && store.field16Flag) {
                continue;
            }
            stores.add(store);
        }
        // Distances must be filled in before sorting, because the comparator orders by
        // distanceMiles.
        computeDistances();
        // The sort is stable, so when computeDistances leaves the distances untouched for lack of
        // a location, equal distances keep their decoded order.
        Collections.sort(stores, StoreUtils.DISTANCE_COMPARATOR);

        promoManager = PromoManager.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_detail_layout, container, false);

        // Registered while the view is built; onGlobalLayout removes it after the first pass,
        // marks the layout ready and scrolls to the top.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);

        scrollView = (NestedScrollView) view.findViewById(R.id.store_detail_scroll_view);
        logoView = (ImageView) view.findViewById(R.id.ImageStoreLogo);
        categoryView = (TextView) view.findViewById(R.id.TextTitle);
        ratingText = (TextView) view.findViewById(R.id.TextRating);
        addressView = (TextView) view.findViewById(R.id.TextAddress);
        phoneView = (TextView) view.findViewById(R.id.TextPhone);
        directionsButton = view.findViewById(R.id.Button_GetDirections);
        distanceView = (TextView) view.findViewById(R.id.TextDistance);
        ratingBar = (RatingBar) view.findViewById(R.id.RatingStore);
        Drawable drawable = ratingBar.getProgressDrawable();
        DrawableCompat.setTint(drawable, getActivity().getResources()
            .getColor(R.color.rating_devider));
        otherStoresLabel = (TextView) view.findViewById(R.id.text_other_stores_label);
        storeList = (RecyclerView) view.findViewById(R.id.rview_other_stores);
        storeList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // The other-stores list gets a copy without the first, selected store; removing index 0
        // requires at least one store.
        List<CheckinRequestData> otherStores = new ArrayList<>(stores);
        otherStores.remove(0);
        OtherStoresAdapter adapter = new OtherStoresAdapter(getActivity(), otherStores);
        // Clicking a store in this list opens directions to it through onItemClick.
        adapter.itemClickListener = this;
        storeList.setAdapter(adapter);

        promoList = (RecyclerView) view.findViewById(R.id.promo_list);

        CheckinRequestData store = selectedStore();
        // Promotions are looked up only for the selected store; when there are none, the list and
        // its label are both hidden.
        List<ConsumerPromotion> promotions = promoManager.getPromosFor(store);
        if (!promotions.isEmpty()) {
            PromoAdapter promoAdapter = new PromoAdapter(
                promotions.toArray(new ConsumerPromotion[promotions.size()]), this, store.color);
            promoList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
            promoList.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1, 0));
            promoList.setAdapter(promoAdapter);
        } else {
            promoList.setVisibility(View.GONE);
            view.findViewById(R.id.label_promo).setVisibility(View.GONE);
        }

        directionsButton.setOnClickListener(this);

        GoogleMapOptions mapOptions = new GoogleMapOptions()
            .f(false)
            .c(false)
            .b(false)
            .g(false)
            .h(false)
            .e(false)
            .a(false)
            .d(false);
        SupportMapFragment mapFragment = new SupportMapFragment();
        Bundle mapArgs = new Bundle();
        // The map options reach the map fragment through its arguments under the MapOptions key.
        mapArgs.putParcelable("MapOptions", mapOptions);
        mapFragment.setArguments(mapArgs);
        // Request the map; the callback is queued until the map delegate exists.
        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
        MapLifecycleHelper mapHelper = mapFragment.lifecycleHelper;
        if (mapHelper.delegate != null) {
            mapHelper.delegate.getMapAsync(this);
        } else {
            mapHelper.pendingCallbacks.add(this);
        }
        // The map is added as a child fragment, so its lifecycle follows this fragment's.
        getChildFragmentManager().beginTransaction().add(R.id.map_fragment_container, mapFragment)
            .commit();

        return view;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        try {
            // The map toolbar is turned off; a RemoteException from the maps service is rethrown
            // as an unchecked exception.
            map.uiSettings.setMapToolbarEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Map readiness is one of the conditions for positioning, so updateView is tried again
        // here.
        updateView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming is another of those conditions, so the view is refreshed and positioning is
        // retried.
        updateView();
    }

    private void updateView() {
        // Calls from onMapReady or onGlobalLayout that arrive before onResume do nothing here;
        // onResume repeats the work later.
        if (!isResumed()) {
            return;
        }

        // Hide store group section if there's only one store to begin with.
        if (stores.size() <= 1) {
            otherStoresLabel.setVisibility(View.GONE);
        }

        CheckinRequestData store = selectedStore();
        logoView.setImageDrawable(imageLoader.createRequest(store.logoUrl));

        // A rating of 0 or less hides both the rating text and the bar.
        if (store.rating > 0) {
            ratingText.setText(getString(R.string.display_rating, store.rating));
            ratingBar.setRating((float) store.rating);
            ratingText.setContentDescription(
                getString(R.string.content_desc_store_rating, store.rating));
            ratingBar.setContentDescription(
                getString(R.string.content_desc_store_rating, store.rating));
        } else {
            ratingText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }

        setTextOrHide(phoneView, store.phoneNumber);
        setTextOrHide(addressView, store.addressText);
        // The category line shows the first line of the store's address and is hidden when there
        // is no address or that line is empty.
        setTextOrHide(categoryView,
            store.address != null ? store.address.lines[0] : null);
        // The distance is formatted as a float; computeDistances stores it in miles.
        distanceView.setText(getString(R.string.display_distance_mi, (float) store.distanceMiles));

        // The bounds grow one store at a time: latitude through min and max, and longitude by
        // moving one edge outward when a store falls outside the current span.
        if (map != null && layoutReady && !mapPositioned) {
            GoogleMap googleMap = map;
            LatLngBoundsBuilder boundsBuilder = LatLngBounds.builder();
            int count = 0;
            CheckinRequestData lastStore = null;
            for (CheckinRequestData other : stores) {
                lastStore = other;
                ++count;
                LatLng storeLatLng = new LatLng(
                    other.latitude, other.longitude);
                boundsBuilder.southLatitude = Math.min(boundsBuilder.southLatitude, storeLatLng.latitude);
                boundsBuilder.northLatitude = Math.max(boundsBuilder.northLatitude, storeLatLng.latitude);
                double longitude1 = storeLatLng.longitude;
                // A NaN west edge means no longitude has been included yet, so the first store
                // sets both edges.
                if (Double.isNaN(boundsBuilder.westLongitude)) {
                    boundsBuilder.westLongitude = longitude1;
                    boundsBuilder.eastLongitude = longitude1;
                } else {
                    boolean contains;
                    // If west is not greater than east, the span is an ordinary interval.
                    // Otherwise it wraps across the 180° meridian, and a longitude counts as
                    // inside when it lies beyond either edge.
                    if (boundsBuilder.westLongitude <= boundsBuilder.eastLongitude) {
                        contains = boundsBuilder.westLongitude <= longitude1
                            && longitude1 <= boundsBuilder.eastLongitude;
                    } else {
                        contains = boundsBuilder.westLongitude <= longitude1
                            || longitude1 <= boundsBuilder.eastLongitude;
                    }
                    if (!contains) {
                        // A longitude outside the span moves only one edge: the west edge when
                        // degreesWestTo reports a smaller value than degreesEastTo, and the east
                        // edge otherwise.
                        if (LatLngBounds.degreesWestTo(boundsBuilder.westLongitude, longitude1)
                            < LatLngBounds.degreesEastTo(boundsBuilder.eastLongitude, longitude1)) {
                            boundsBuilder.westLongitude = longitude1;
                        } else {
                            boundsBuilder.eastLongitude = longitude1;
                        }
                    }
                }
                // Every store, the selected one included, gets a marker titled with its name and a
                // describeStore snippet.
                MarkerOptions storeMarkerOptions = new MarkerOptions();
                storeMarkerOptions.position = storeLatLng;
                storeMarkerOptions.title = other.name;
                storeMarkerOptions.icon = ParcelReader.bitmapDescriptorFromResource(R.drawable.map_marker);
                storeMarkerOptions.snippet = StoreUtils.describeStore(getActivity(), other);
                googleMap.addMarker(storeMarkerOptions);
            }

            // count is the number of stores iterated; with exactly one, the camera centers on it
            // at zoom level 13.
            if (count == 1) {
                // Only one location, move to nearest location.
                googleMap.moveCamera(ParcelReader.newLatLngZoom(new LatLng(
                    lastStore.latitude,
                    lastStore.longitude), 13));
            } else {
                // Zoom to include all the points
                Preconditions.checkState(!Double.isNaN(boundsBuilder.westLongitude), "no included points");
                // With more than one store, the camera fits the south-west and north-east corners
                // built above, inset by the event_map_margin dimension in pixels.
                LatLngBounds bounds = new LatLngBounds(
                    new LatLng(boundsBuilder.southLatitude, boundsBuilder.westLongitude),
                    new LatLng(boundsBuilder.northLatitude, boundsBuilder.eastLongitude));
                int padding = getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.event_map_margin);
                googleMap.moveCamera(ParcelReader.newLatLngBounds(bounds, padding));
            }

            // Later updateView calls skip this block, so markers and camera are applied only once.
            mapPositioned = true;
        }
    }

    /**
     * Null or empty text hides the view. Otherwise the text is set and the view is made visible
     * again, which undoes any earlier hide.
     */
    private static void setTextOrHide(final TextView view, final String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Only the directions button is handled; a click on any other view does nothing here.
        if (v == directionsButton) {
            openDirections(selectedStore());

            // The analytics event is sent after the directions intent is started.
            AnalyticsHelper.trackEvent(getActivity(),
                "ui_action", "store_press", "StoreDirections",
                null);
        }
    }

    private void openDirections(final CheckinRequestData store) {
        final String mapsQuery;
        // Spaces and commas stay as they are; characters such as & and # are escaped.
        final String name = Uri.encode(store.name, " ,");
        // With an address, the query is the encoded, comma-joined address followed by the name in
        // parentheses, as in geo:0,0?q=<address>(<name>). Without one, the raw latitude and
        // longitude take the address's place.
        if (store.address != null) {
            String address = Uri.encode(ParcelReader.formatAddress(store.address, ","), " ,");
            // The capacity is the summed lengths plus 12: 10 for the geo:0,0?q= prefix and 2 for
            // the parentheses. The coordinate branch adds 1 more for its comma.
            mapsQuery = new StringBuilder(12 + String.valueOf(address).length()
                + String.valueOf(name).length()).append("geo:0,0?q=")
                .append(address).append("(").append(name).append(")")
                .toString();
        } else {
            String latitude = Double.toString(store.latitude);
            String longitude = Double.toString(store.longitude);
            mapsQuery = new StringBuilder(13 + String.valueOf(latitude).length()
                + String.valueOf(longitude).length() + String.valueOf(name).length())
                .append("geo:0,0?q=").append(latitude).append(",").append(longitude)
                .append("(").append(name).append(")").toString();
        }
        // ACTION_VIEW on a geo: URI lets the system choose an app that handles map locations.
        Uri googleMapsUri = Uri.parse(mapsQuery);
        startActivity(new Intent(Intent.ACTION_VIEW, googleMapsUri));
    }

    /**
     * Valid only while stores is non-empty; after the sort in onCreate it is the nearest store.
     */
    private CheckinRequestData selectedStore() {
        return stores.get(0);
    }

    private void computeDistances() {
        Location location = null;
        // Without location permission, or without a cached passive location, every store keeps
        // whatever distance it already held.
        if (PermissionUtils.getInstance(getActivity()).hasLocationPermission()) {
            LocationManager locationManager =
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        if (location != null) {
            for (CheckinRequestData store : stores) {
                Location storeLocation = ParcelReader.getLocation(store);
                if (storeLocation == null) {
                    // A store without a location gets Integer.MAX_VALUE miles, so the distance
                    // sort puts it after every store that has one.
                    store.distanceMiles = Integer.MAX_VALUE;
                } else {
                    // For example, 1609.344 meters multiplied by the factor below gives about 1.0
                    // mile.
                    double distanceMeters = location.distanceTo(storeLocation);
                    // Meters to miles.
                    store.distanceMiles = distanceMeters * 0.000621371192;
                }
            }
        }
    }

    @Override
    public final void onItemClick(CheckinRequestData store) {
        // Tapping one of the other stores goes straight to directions for it.
        openDirections(store);
    }

    @Override
    public void onGlobalLayout() {
        // The layout is marked ready before updateView runs, so the map is positioned now if it is
        // already available and the fragment is resumed.
        layoutReady = true;

        // Removing the listener makes this run only after the first layout pass;
        // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
        getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Once the content has its size, the details are scrolled back to the top.
        scrollView.scrollTo(0, 0);

        updateView();
    }

    @Override
    public final void onPromoClick(ConsumerPromotion promotion) {
        // Opens the detail screen for the tapped promotion.
        startActivity(PromoDetailsActivity.createIntent(getActivity(), promotion));
    }

}
