/*
 * Hosts a CropImageView, loads the picture into it, sets up the starting crop, and writes the
 * cropped result out. Loader 0 loads a sampled bitmap from the intent's data URI; when it
 * finishes, the bitmap goes into the view, and an aspect ratio from the extras fits a centred
 * crop. Loader 1 cuts cropRect out of the bitmap and hands it to a save loader for the "output"
 * URI; its completion reports success and closes the activity. The result is cancelled unless that
 * save finishes.
 */
package com.google.android.apps.instore.consumer.ui.cropping;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.instore.consumer.R;

import unnamed.ActionBarLayoutParams;
import unnamed.ActionBarWrapper;
import unnamed.BitmapSaveLoader;
import unnamed.Preconditions;
import unnamed.CommonBaseActivity;
import unnamed.CropperCancelClickListener;
import unnamed.CropperLoadClickListener;
import unnamed.LoaderCallbacks;
import unnamed.Loader;
import unnamed.SampledBitmapLoader;

public class CropperActivity extends CommonBaseActivity implements LoaderCallbacks {

    /**
     * Dispatches on loader id: 0 installs the bitmap and initial crop, 1 ends the activity with
     * RESULT_OK, any other id throws.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        switch (loader.getId()) {
            case 0:
                if (bitmap != null) {
                    CropImageView cropImageView = (CropImageView) findViewById(R.id.image);
                    // The view's fields are set directly here, so imageRect and cropRect are
                    // filled in by hand and mappingDirty is set before redrawing.
                    if (cropImageView.bitmap != bitmap) {
                        cropImageView.bitmap = bitmap;
                        if (bitmap != null) {
                            cropImageView.imageRect.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                            cropImageView.initCropRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        }
                    }
                    // Requested output size, 250 by 250 when the extras are absent.
                    int outputX = getIntent().getIntExtra("outputX", 250);
                    int outputY = getIntent().getIntExtra("outputY", 250);
                    cropImageView.initCropRect((bitmap.getWidth() - outputX) / 2, (bitmap.getHeight() - outputY) / 2, outputX, outputY);
                    // The ratio is applied when either aspect extra is present; a missing one
                    // counts as 1.
                    if (getIntent().hasExtra("aspectX") || getIntent().hasExtra("aspectY")) {
                        int aspectX = getIntent().getIntExtra("aspectX", 1);
                        // Stored as aspectX over aspectY, e.g. aspectX 4 and aspectY 3 give about 1.33.
                        // A result of zero or below throws.
                        float aspectRatio = ((float) aspectX) / ((float) getIntent().getIntExtra("aspectY", 1));
                        if (aspectRatio <= 0.0f) {
                            throw new IllegalArgumentException("Invalid aspect ratio value");
                        }
                        cropImageView.aspectRatio = aspectRatio;
                        if (cropImageView.bitmap != null) {
                            if (cropImageView.aspectRatio != 0.0f) {
                                // Largest centred crop with the requested ratio that fits inside the bitmap.
                                float max = Math.max(cropImageView.imageRect.width(), cropImageView.imageRect.height());
                                float cropHeight = max;
                                // Example with a 1000 by 500 bitmap and aspect 4:3 (about 1.33):
                                // width starts at 1000 and height at 750. The height exceeds 500,
                                // so the width is divided by 1.5 to about 667 and the height
                                // becomes 500. Centring gives left about 167 and top 0.
                                if (((double) cropImageView.aspectRatio) >= 1.0d) {
                                    cropHeight /= cropImageView.aspectRatio;
                                } else {
                                    max *= cropImageView.aspectRatio;
                                }
                                float cropWidth = max;
                                // The two checks shrink the crop proportionally, first to the
                                // bitmap's width and then to its height, keeping the ratio.
                                if (cropWidth > ((float) cropImageView.bitmap.getWidth())) {
                                    cropHeight /= cropWidth / ((float) cropImageView.bitmap.getWidth());
                                    cropWidth = (float) cropImageView.bitmap.getWidth();
                                }
                                if (cropHeight > ((float) cropImageView.bitmap.getHeight())) {
                                    cropWidth /= cropHeight / ((float) cropImageView.bitmap.getHeight());
                                    cropHeight = (float) cropImageView.bitmap.getHeight();
                                }
                                // Centres the crop in imageRect, then clamps so the crop cannot
                                // extend past the bitmap's right or bottom edge.
                                float left = cropImageView.imageRect.left + ((cropImageView.imageRect.width() - cropWidth) / 2.0f);
                                float top = cropImageView.imageRect.top + ((cropImageView.imageRect.height() - cropHeight) / 2.0f);
                                cropImageView.cropRect.set(0.0f, 0.0f, cropWidth, cropHeight);
                                cropImageView.cropRect.offsetTo(CropImageView.clamp(left, ((float) cropImageView.bitmap.getWidth()) - cropWidth), CropImageView.clamp(top, ((float) cropImageView.bitmap.getHeight()) - cropHeight));
                            }
                            // Forces displayRect to be rebuilt from the new cropRect on the next
                            // draw.
                            cropImageView.mappingDirty = true;
                            cropImageView.invalidate();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // The save loader has finished.
            case 1:
                setResult(-1);
                finish();
                return;
            default:
                int i = loader.getId();
                StringBuilder sb = new StringBuilder(30);
                sb.append("Unknown loader id: ");
                sb.append(i);
                throw new IllegalArgumentException(sb.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        setResult(0);
        ActionBarWrapper actionBar = getSupportActionBar();
        View inflate = LayoutInflater.from(actionBar.getContext()).inflate(R.layout.cropper_action_bar, null);
        inflate.findViewById(R.id.done).setOnClickListener(new CropperLoadClickListener(this));
        inflate.findViewById(R.id.cancel).setOnClickListener(new CropperCancelClickListener(this));
        actionBar.setDisplayOptions(16, 26);
        actionBar.setCustomView(inflate, new ActionBarLayoutParams(-1, -1));
        actionBar.setBackgroundDrawable(new ColorDrawable(Preconditions.getEnvironment(this).getColor(this)));
        // Starts loading the bitmap; the crop view stays blank until onLoadFinished handles loader
        // 0.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public final Loader onCreateLoader(int id) {
        switch (id) {
            case 0:
                return new SampledBitmapLoader(this, getIntent().getData());
            case 1:
                Uri uri = (Uri) getIntent().getParcelableExtra("output");
                CropImageView cropImageView = (CropImageView) findViewById(R.id.image);
                Bitmap bitmap = null;
                if (cropImageView.bitmap != null) {
                    // Casting to int truncates the crop edges towards zero to get whole-pixel
                    // bounds.
                    int i = (int) cropImageView.cropRect.left;
                    int i2 = (int) cropImageView.cropRect.top;
                    int i3 = (int) cropImageView.cropRect.right;
                    Rect rect = new Rect(i, i2, i3, (int) cropImageView.cropRect.bottom);
                    // A crop covering the whole bitmap reuses the bitmap itself; any other size
                    // gets a new bitmap cut from cropRect.
                    if (rect.width() == cropImageView.bitmap.getWidth() && rect.height() == cropImageView.bitmap.getHeight()) {
                        bitmap = cropImageView.bitmap;
                    } else {
                        Bitmap bitmap2 = cropImageView.bitmap;
                        bitmap = Bitmap.createBitmap(bitmap2, rect.left, rect.top, rect.width(), rect.height());
                    }
                }
                // With no bitmap loaded, the save loader is given null.
                return new BitmapSaveLoader(this, uri, bitmap);
            default:
                StringBuilder sb = new StringBuilder(30);
                sb.append("Unknown loader id: ");
                sb.append(id);
                throw new IllegalArgumentException(sb.toString());
        }
    }
}
