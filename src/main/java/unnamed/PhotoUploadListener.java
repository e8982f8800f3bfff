package unnamed;

/** Told when the photo upload state of an account changes. */
public interface PhotoUploadListener {
  void onPhotoUploadChanged(String account);
}
