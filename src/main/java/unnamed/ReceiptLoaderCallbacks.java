/*
 * Loads the empty-state animation model for ReceiptListFragment and binds it to the fragment's
 * view.
 */
package unnamed;

import java.io.File;

final class ReceiptLoaderCallbacks implements LoaderCallbacks {
    private ReceiptListFragment fragment;

    ReceiptLoaderCallbacks(ReceiptListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        ButterflyModel receipt = (ButterflyModel) obj;
        if (this.fragment.receiptsAnimation == null) {
            // The cache is created only if missing, and its root is the path's parent,
            // "receiptsEmpty".
            this.fragment.receiptsAnimation = new ButterflyAssetCache(new File("receiptsEmpty/receiptsEmpty.btfy").getParent());
        }
        this.fragment.selectedReceipt = receipt;
        this.fragment.butterflyView.bind(receipt, this.fragment.receiptsAnimation);
    }

    @Override
    public final Loader onCreateLoader(int i) {
        // Uses the same asset path whose parent serves as the cache root.
        return new ButterflyImageLoader(this.fragment.getContext(), "receiptsEmpty/receiptsEmpty.btfy");
    }
}
