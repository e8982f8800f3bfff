/*
 * Holds one row of the photo source list: an icon drawable resource and a label.
 */
package unnamed;

final class OptionItem {
	final int iconRes;
	final String label;
	
	public OptionItem(PhotoSourceDialogFragment fragment, int iconRes,
			String label) {
		this.iconRes = iconRes;
		this.label = label;
	}
}
