/*
 * Callback that receives the check-in data of a tapped store row.
 */
package unnamed;

public interface ItemClickListener {
    void onItemClick(CheckinRequestData checkinRequestData);
}
