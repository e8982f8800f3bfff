/*
 * On click, logs the close action through the edit-info activity and then finishes it, so the log
 * call runs while the activity is still open.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.EditInfoActivity;

public final class EditInfoClickListener implements View.OnClickListener {
    private EditInfoActivity activity;
    public EditInfoClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        this.activity.logCloseClick();
        this.activity.finish();
    }
}
