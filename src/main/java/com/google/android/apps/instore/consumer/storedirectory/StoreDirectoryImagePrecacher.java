/*
 * Walks every store in the store directory and queues a download for each non-empty logo URL whose
 * built image URL is not already in the network image cache, then broadcasts a finished action.
 * The static isPrecaching flag is raised while onHandleIntent runs so other code can see a pass is
 * in progress. onCreate must fill storeDirectory and imageFetcher before any intent is handled,
 * which the IntentService lifecycle ensures.
 */
package com.google.android.apps.instore.consumer.storedirectory;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;

import unnamed.NetworkImageCache;
import unnamed.CheckinRequestData;
import unnamed.ImageLoader;
import unnamed.StoreDirectoryManager;
import unnamed.AppSettingsProvider;
import unnamed.WakefulReceiver;

/**
 * Service that preloads store directory images into the image caching layer.
 */
public class StoreDirectoryImagePrecacher extends IntentService {
  private StoreDirectoryManager storeDirectory;
  private ImageLoader imageFetcher;
  // Set while the precacher is running.
  public static volatile boolean isPrecaching = false;

  public StoreDirectoryImagePrecacher() {
    super("StoreDirectoryImagePrecacher");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    storeDirectory = StoreDirectoryManager.getInstance(this);
    imageFetcher = ImageLoader.getInstance(this);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    isPrecaching = true;

    for (CheckinRequestData store : storeDirectory.getAllStores()) {
      String icon = store.logoUrl;
      // A RuntimeException from building the URL, checking the cache or submitting the download is
      // logged, and the loop moves on to the next store.
      try {
        if (!TextUtils.isEmpty(icon)) {
          String imageUrl = ImageLoader.buildImageUrl(imageFetcher.context, icon);
          // Only fetch images that are not cached yet.
          if (!NetworkImageCache.getInstance(imageFetcher.context).isCached(imageUrl)) {
            imageFetcher.submitDownload(imageUrl);
          }
        }
      } catch (RuntimeException e) {
        InstoreLogger.logError("StoreDirectoryImagePrecacher", "couldn't precache store icon");
      }
    }

    Intent completeIntent = new Intent(
        "com.google.android.apps.instore.consumer.storedirectory.STORE_DIRECTORY_PRECACHER_FINISHED");
    AppSettingsProvider.getInstance(this).sendBroadcast(completeIntent);

    isPrecaching = false;
    // Runs last so the wake lock taken by the wakeful receiver that started this service covers
    // the whole pass.
    WakefulReceiver.completeWakefulIntent(intent);
  }
}
