/*
 * Builds an alert that lets the user pick how many hours to pause check-ins from a fixed list,
 * then enables incognito mode until that time. A duration picker with decrease and increase
 * buttons sits under a message that ends in a learn-more link. The two click listeners step
 * selectedIndex through setSelectedIndex, which keeps the button states and the animated
 * TextSwitcher in step. The chosen index survives recreation through the saved instance state.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.concurrent.TimeUnit;

public final class ClearHistoryDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Indexes 0 to 5 into this array are the only valid selections, and both buttons are disabled
     * at the ends to stay within them.
     */
    private static final int[] HOUR_CHOICES = new int[]{1, 2, 4, 8, 12, 24};
    private static final ConfigFlag<String> LEARN_MORE_LINK = ConfigFlag.create("instore.consumer.ui.dialog.IncognitoLearnMoreLink", "https://support.google.com/handsfree/answer/6276973?hl=en&ref_topic=6183807");
    int selectedIndex;
    TextSwitcher valueSwitcher;
    private View decreaseButton;
    private View increaseButton;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String str = String.valueOf(getString(R.string.pause_checkins_message));
        String link = LEARN_MORE_LINK.get();
        String valueOf = String.valueOf(getString(R.string.learn_more));
        // The capacity adds 15 for the fixed anchor markup: 9 characters before the link, 2 after
        // it and 4 for the closing tag.
        String resourceString = new StringBuilder((((String.valueOf(str).length() + 15) + String.valueOf(link).length()) + String.valueOf(valueOf).length()))
                .append(str).append("<a href=\"").append(link).append("\">").append(valueOf).append("</a>").toString();
        AlertBuilder builder = new AlertBuilder(getActivity(), R.style.Theme_Instore_Dialog_Alert);
        builder.setTitle(R.string.pause_checkins_title);
        builder.setMessage(R.string.pause_checkins_message);
        builder.setMessage(Html.fromHtml(resourceString));
        builder.setPositiveButton(R.string.pause_checkins_confirm, this).setNegativeButton(R.string.pause_checkins_cancel, this);
        View placeHolder = LayoutInflater.from(builder.params.context).inflate(R.layout.dialog_pause_duration, null);
        this.decreaseButton = placeHolder.findViewById(R.id.decrease_button);
        this.increaseButton = placeHolder.findViewById(R.id.increase_button);
        this.valueSwitcher = (TextSwitcher) placeHolder.findViewById(R.id.duration_switcher);
        // The factory must be set before setSelectedIndex below, because that call sets text on
        // the switcher's child views.
        this.valueSwitcher.setFactory(new ValueTextViewFactory(this));
        builder.params.view = placeHolder;
        builder.params.viewLayoutResId = 0;
        builder.params.viewSpacingSpecified = false;
        this.decreaseButton.setOnClickListener(new PreviousValueClickListener(this));
        this.increaseButton.setOnClickListener(new NextValueClickListener(this));
        // Without saved state the field keeps its default of 0, which is the one-hour choice.
        if (savedInstanceState != null) {
            this.selectedIndex = savedInstanceState.getInt("selectedValueIndex", 0);
        }
        // The argument equals the field here, so this takes the no-animation path and only shows
        // the text and sets the buttons.
        setSelectedIndex(this.selectedIndex);
        Dialog dialog = builder.create();
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    final void setSelectedIndex(int selectedIndex) {
        boolean direction = true;
        this.decreaseButton.setEnabled(selectedIndex != 0);
        this.increaseButton.setEnabled(selectedIndex != HOUR_CHOICES.length - 1);
        if (selectedIndex == this.selectedIndex) {
            this.valueSwitcher.setCurrentText(getDurationText(this.selectedIndex));
            return;
        }
        // A higher index animates the new value in from the bottom and a lower one from the top.
        // Example: going from index 1 to 2 (2 to 4 hours) slides in from the bottom.
        if (selectedIndex <= this.selectedIndex) {
            direction = false;
        }
        this.selectedIndex = selectedIndex;
        this.valueSwitcher.setInAnimation(getActivity(), direction ? R.anim.value_in_from_bottom : R.anim.value_in_from_top);
        this.valueSwitcher.setOutAnimation(getActivity(), direction ? R.anim.value_out_to_top : R.anim.value_out_to_bottom);
        this.valueSwitcher.setText(getDurationText(this.selectedIndex));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedValueIndex", this.selectedIndex);
    }

    private final CharSequence getDurationText(int index) {
        int hours = HOUR_CHOICES[index];
        return getResources().getQuantityString(R.plurals.pause_hours, hours, new Object[]{Integer.valueOf(hours)});
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is -2 for the negative button and -1 for the positive one, and any other value is
        // ignored.
        switch (which) {
            case -2:
                dialog.cancel();
                return;
            case -1:
                IncognitoManager m = IncognitoManager.getInstance(getActivity());
                AppEnvironment.getInstance();
                // This is the pause end time in wall-clock milliseconds. Example: index 2 means 4
                // hours, so the result is now plus 14,400,000 ms.
                long currentTimeMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis((long) HOUR_CHOICES[this.selectedIndex]);
                m.enableIncognito(currentTimeMillis);
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
