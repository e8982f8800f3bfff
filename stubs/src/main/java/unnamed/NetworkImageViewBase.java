// Stand-in for the network image view base class of the image library (only FifeNetworkImageView's static URL helper is used).
package unnamed;

/** Base of FifeNetworkImageView; the app uses none of its instance members. */
public abstract class NetworkImageViewBase {
}
