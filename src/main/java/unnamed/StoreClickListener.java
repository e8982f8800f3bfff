package unnamed;

/**
 * Click listener for stores items.
 */
public interface StoreClickListener {

    /**
     * Handle stores item click.
     */
    void onStoreClick(CheckinRequestData store);

}
