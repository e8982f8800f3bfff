/*
 * Callback that ProfilePhotoFragment calls whenever its flow or upload state changes.
 */
package unnamed;

public interface ProfilePhotoStateListener {
    void onStateChanged();
}
