/*
 * When executed, ends the host's current photo process with the stored error code.
 */
package unnamed;

final class PhotoProcessFailure implements ProcessStep {
    private int errorCode;

    PhotoProcessFailure(PhotoProcess process, int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final void execute(ProfilePhotoFragment host) {
        host.endProcess(this.errorCode);
    }
}
