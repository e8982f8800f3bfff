/*
 * A deferred action that a photo process hands to its host fragment.
 */
package unnamed;

interface ProcessStep {
    void execute(ProfilePhotoFragment photoProcessHost);
}
