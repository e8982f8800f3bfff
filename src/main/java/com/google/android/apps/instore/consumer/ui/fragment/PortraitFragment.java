/*
 * Shows the account's portrait as a circular drawable, falling back to a shared placeholder, and
 * can darken it and show an upload progress bar. onCreate reads the options and installs the
 * placeholder, and onCreateView puts the current drawable into the ImageView. onResume registers
 * one receiver with the session manager and for the upload-status and photo-cached actions, then
 * calls refreshPhoto. refreshPhoto starts a PortraitImageLoader sized to the measured view and
 * sets the progress bar from the upload state. setPhoto swaps in a new bitmap with a crossfade,
 * and loadPhoto keeps a one-entry static cache keyed by photo URI.
 */
package com.google.android.apps.instore.consumer.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettingsProvider;
import unnamed.BaseFragment;
import unnamed.BitmapHolder;
import unnamed.BitmapUtils;
import unnamed.ConsumerManager;
import unnamed.ParcelReader;
import unnamed.PhotoUploadStateStore;
import unnamed.PortraitImageLoader;
import unnamed.PortraitLayoutListener;
import unnamed.PortraitReceiver;
import unnamed.ProfilePhotoCache;
import unnamed.RoundedDrawable;

/**
 * Fragment managing the user's portrait
 */
public class PortraitFragment extends BaseFragment {
    /**
     * Decoded once per process from a drawable resource and shared by every instance; setPhoto
     * uses it whenever it gets a null bitmap.
     */
    private static Bitmap placeholder;
    /**
     * One-entry cache for loadPhoto: first is the photo URI string, second the square-cropped
     * bitmap loaded from it.
     */
    public static BitmapHolder<String, Bitmap> lastPhoto;
    public static BitmapHolder<String, Bitmap> photoCache;
    public PhotoUploadStateStore photoResolver;
    public ConsumerManager sessionManager;
    public AppSettingsProvider broadcastManager;
    /**
     * The same receiver instance is registered with both sessionManager and broadcastManager in
     * onResume and removed from both in onPause.
     */
    private BroadcastReceiver statusReceiver = new PortraitReceiver(this);
    /**
     * The image to show for the user
     */
    public ImageView photoView;

    private boolean shade;
    private PorterDuffColorFilter darkenFilter;

    private boolean showProgress;
    private ProgressBar progressBar;

    /**
     * The drawable currently shown; it is non-null from onCreate onward, which setShade relies on.
     */
    private RoundedDrawable photoDrawable;

    /**
     * True only when the last setPhoto call got a non-null bitmap; kept across recreation under
     * KEY_DID_SET_BITMAP.
     */
    private boolean didSetBitmap;

    public ProfilePhotoCache photoUploader;
    public int thumbnailSize;

    static {
        PortraitFragment.class.getCanonicalName();
    }

    /**
     * Options travel in the arguments bundle so they survive recreation; onCreate reads them back
     * with false as the default.
     */
    public static PortraitFragment newInstance(boolean shade, boolean showProgress) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_SHADE", shade);
        args.putBoolean("KEY_PROGRESS", showProgress);

        PortraitFragment fragment = new PortraitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sessionManager = ConsumerManager.getInstance(getActivity());
        this.photoResolver = PhotoUploadStateStore.getInstance(getActivity());
        Context context = getActivity();
        // Lazily creates the shared ProfilePhotoCache on the application context rather than on
        // this activity.
        if (ProfilePhotoCache.instance == null) {
            ProfilePhotoCache.instance = new ProfilePhotoCache(context.getApplicationContext());
        }
        this.photoUploader = ProfilePhotoCache.instance;
        // Placeholder portrait, decoded once and shared
        if (placeholder == null) {
            placeholder = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.portrait_placeholder);
        }
        // Installs the placeholder drawable before setShade below, which dereferences
        // photoDrawable and would throw on null.
        setPhoto(getActivity().getResources(), null);

        darkenFilter = new PorterDuffColorFilter(getResources().getColor(R.color.portrait_shade),
                PorterDuff.Mode.DARKEN);

        this.broadcastManager = AppSettingsProvider.getInstance(getActivity());

        final Bundle args = getArguments();
        if (args != null) {
            // Because shade starts false, setShade(false) returns early here and only true applies
            // the darken filter.
            setShade(args.getBoolean("KEY_SHADE", false));
            this.showProgress = args.getBoolean("KEY_PROGRESS", false);
        }

        if (savedInstanceState != null) {
            didSetBitmap = savedInstanceState.getBoolean("KEY_DID_SET_BITMAP");
        }

        // Pixel size read from a dimension resource, so it is already scaled for the screen
        // density.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.consecutive_compact_fab_size);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_DID_SET_BITMAP", didSetBitmap);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                         ViewGroup container,
                                         Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_portrait, container, false);
        this.progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        this.photoView = (ImageView) layout.findViewById(R.id.portrait);
        photoView.setImageDrawable(this.photoDrawable);
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new PortraitLayoutListener(this));
        return layout;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Sign in has changed
        sessionManager.registerReceiver(statusReceiver);
        // Registration happens on every resume and is undone on every pause, so the receiver only
        // runs while the fragment is resumed.
        broadcastManager.registerReceiver(statusReceiver,
                new IntentFilter("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE"));

        // Photo has been cached
        broadcastManager.registerReceiver(statusReceiver,
                new IntentFilter("com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment.PHOTO_CACHED"));
        // Broadcasts sent while paused were not received, so the photo and progress state are
        // reloaded here.
        refreshPhoto();
    }

    @Override
    public final void onPause() {
        this.sessionManager.unregisterReceiver(statusReceiver);
        AppSettingsProvider.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    /**
     * Sets the portrait image from bits. Uses a default placeholder if the bits
     * are null
     */
    public final void setPhoto(Resources res, Bitmap bitmap) {
        didSetBitmap = bitmap != null;

        // Kept as the starting layer of the crossfade below.
        RoundedDrawable previousDrawable = photoDrawable;

        int alpha = 0;
        boolean alphaChanged = false;
        ColorFilter colorFilter = null;

        // Copies the old drawable's alpha and color filter, such as the darken filter when shaded,
        // onto the new one so a photo change keeps the shade; the first call has nothing to copy.
        if (photoDrawable != null) {
            alpha = photoDrawable.getAlpha();
            colorFilter = photoDrawable.getColorFilter();
            alphaChanged = true;
        }

        if (bitmap != null) {
            this.photoDrawable = ParcelReader.createRoundedDrawable(res, bitmap);
        } else {
            this.photoDrawable = ParcelReader.createRoundedDrawable(res, placeholder);
        }

        photoDrawable.setCircular(true);

        if (alphaChanged) {
            photoDrawable.setAlpha(alpha);
            photoDrawable.setColorFilter(colorFilter);
        }

        // Before onCreateView photoView is null and only the field changes; onCreateView later
        // shows photoDrawable directly.
        if (this.photoView != null) {
            if (previousDrawable != null) {
                TransitionDrawable transitionDrawable =
                        new TransitionDrawable(new Drawable[]{previousDrawable, photoDrawable});
                this.photoView.setImageDrawable(transitionDrawable);
                // Crossfades over 500 ms from the old drawable to the new one.
                transitionDrawable.startTransition(500);
            } else {
                this.photoView.setImageDrawable(this.photoDrawable);
            }
        }
    }

    /**
     * Reloads the photo for the current view size and updates the upload progress indicator.
     * Does nothing while the fragment is not added
     */
    public final void refreshPhoto() {
        // Guards the getActivity() call below, which needs the fragment attached.
        if (!isAdded()) {
            return;
        }

        Context context = getActivity().getApplicationContext();
        // Resize photo according to imageView's actual size;
        int portraitWidth  = this.photoView.getWidth();
        int portraitHeight = this.photoView.getHeight();

        // Skip loading until the view has been measured
        if (portraitWidth != 0 && portraitHeight != 0) {
            new PortraitImageLoader(this, context).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new Integer[] {portraitWidth,
                    portraitHeight});
        }

        // Example: state 1 with showProgress true shows the bar; state 1 with showProgress false,
        // or any other state, sets it INVISIBLE, which keeps its layout space.
        int state =
                this.photoResolver.getState(this.sessionManager.getAccountName());
        Boolean isThereUploadPending = (state == 1);
        if (isThereUploadPending) {
            if (showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public final void setShade(boolean shade) {
        if (this.shade == shade) {
            return;
        }
        this.shade = shade;
        if (shade) {
            // Applies only to the current drawable; setPhoto carries the filter over to later
            // drawables.
            photoDrawable.setColorFilter(darkenFilter);
        } else {
            photoDrawable.clearColorFilter();
        }
    }

    /**
     * Load a local file image
     */
    public final Bitmap loadPhoto(Context appContext, String account, int width, int height) {
        // With no stored URI for the account, null is returned and the cache is left alone.
        String photoUrl = this.photoResolver.getUri(account);
        if (photoUrl != null) {
            Bitmap result;
            // A hit returns the stored bitmap whatever width and height are passed this time.
            if (lastPhoto != null && photoUrl.equals(lastPhoto.first)) {
                result = lastPhoto.second;
            } else {
                try {
                    result = BitmapUtils.loadSampledBitmap(appContext, Uri.parse(photoUrl), width, height);
                    // A null decode is not cached, so the next call tries the URI again.
                    if (result != null) {
                        result = BitmapUtils.cropToSquare(result);
                        lastPhoto = BitmapHolder.create(photoUrl, result);
                    }
                } catch (IOException e) {
                    // Read failures are logged and reported as null, the same result as having no
                    // photo.
                    InstoreLogger.logErrorWithError(PortraitFragment.class.getSimpleName(), e.getMessage(), e);
                    result = null;
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Fetches and decodes an image from a URL, blocking the calling thread; returns null when
     * connecting or reading throws IOException or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;

        InputStream stream = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are one minute, 60000 ms, cast to int as the setters take.
            urlConnection.setReadTimeout((int) TimeUnit.MINUTES.toMillis(1));
            urlConnection.setConnectTimeout((int) TimeUnit.MINUTES.toMillis(1));
            urlConnection.connect();
            stream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            InstoreLogger.logErrorWithError(PortraitFragment.class.getSimpleName(), e.getMessage(), e);
        } finally {
            // Runs on success and failure alike; stream is still null if the failure came before
            // getInputStream.
            ParcelReader.closeQuietly(stream);
        }
        return bitmap;
    }
}
