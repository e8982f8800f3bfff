/*
 * Builds and shows one alert dialog from the title, message, cancelable flag and optional
 * positive-button text in its arguments. Each static show helper creates an instance through
 * newInstance and goes through showIfNotShowing. showIfNotShowing declines when a dialog with the
 * same tag already sits anywhere in the host activity's fragment tree. Positive-button clicks go
 * to a MessageDialogListener found through ParcelReader.findListener. Retry dialogs are
 * cancelable, carry a retry button and have a flag that isRetryDialog reads.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.List;

public final class MessageDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Bundle bundle2 = getArguments();
        String title = bundle2.getString("title");
        String message = bundle2.getString("message");
        boolean canCancel = bundle2.getBoolean("cancelable");
        String positiveButtonText = bundle2.getString("positiveButtonText");
        // Empty or missing button text falls back to a platform string resource.
        String positiveButtonText2 = TextUtils.isEmpty(positiveButtonText) ? getString(0x104000a) : positiveButtonText;
        AlertBuilder builder = new AlertBuilder(this.getActivity(), R.style.Theme_Instore_Dialog_Alert).setTitle(title).setMessage(message);
        builder.params.positiveButtonText = positiveButtonText2;
        // The fragment itself handles the positive button and, when cancelable, the negative one.
        builder.params.positiveButtonListener = this;
        builder.params.cancelable = canCancel;
        if (canCancel) {
            builder.setNegativeButton(android.R.string.cancel, this);
        }
        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MessageDialogListener listener = ParcelReader.findListener(this, MessageDialogListener.class);
        if (listener != null) {
            // Only the positive button (-1, DialogInterface.BUTTON_POSITIVE) reaches the listener;
            // other buttons, or no listener, do nothing here.
            switch (which) {
                case -1: {
                    listener.onMessageDialogResult(this);
                    return;
                }
                default: {
                    return;
                }
            }
        } else {
            return;
        }
    }

    public static void showMessageRes(HostActivity consumerHostActivityV2, int titleResId, int messageResId) {
        // A resource id of 0 means no title or message. The dialog goes into the activity's own
        // fragment manager and is not cancelable.
        MessageDialogFragment.showIfNotShowing(consumerHostActivityV2, consumerHostActivityV2.getSupportFragmentManager(), MessageDialogFragment.newInstance(titleResId == 0 ? null : consumerHostActivityV2.getString(titleResId), messageResId == 0 ? null : consumerHostActivityV2.getString(messageResId), false, null, false));
    }

    public static void showMessage(BaseFragment instoreFragment, String title, String message) {
        // The dialog is added as a child of the fragment, but the duplicate check still searches
        // from the host activity's manager.
        MessageDialogFragment.showIfNotShowing(instoreFragment.getHostActivity(), instoreFragment.getSupportChildFragmentManager(), MessageDialogFragment.newInstance(title, message, false, null, false));
    }

    public static MessageDialogFragment showRetryRes(BaseFragment instoreFragment, int titleResId, int messageResId) {
        // A resource id of 0 gives a null title or message.
        return MessageDialogFragment.showRetry(instoreFragment, titleResId == 0 ? null : instoreFragment.getActivity().getString(titleResId), messageResId == 0 ? null : instoreFragment.getActivity().getString(messageResId));
    }

    public static MessageDialogFragment showRetry(BaseFragment instoreFragment, String title, String message) {
        // The instance is returned even when showIfNotShowing declined to show it.
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(title, message, true, instoreFragment.getActivity().getString(R.string.retry), true);
        MessageDialogFragment.showIfNotShowing(instoreFragment.getHostActivity(), instoreFragment.getSupportChildFragmentManager(), messageDialogFragment);
        return messageDialogFragment;
    }

    /**
     * The search covers the whole activity tree, while the dialog goes into whichever manager is
     * passed. So these helpers never add a second dialog while one is present.
     */
    private static void showIfNotShowing(HostActivity hostActivity, FragmentManagerWrapper fragmentManagerWrapper, MessageDialogFragment messageDialogFragment) {
        if (MessageDialogFragment.isMessageDialogShowing(hostActivity.getSupportFragmentManager())) {
            InstoreLogger.logError("MessageDialog", "Cowardly refusing to show two message dialogs at the same time");
            return;
        }
        messageDialogFragment.show(fragmentManagerWrapper, "MESSAGE_DIALOG_FRAGMENT");
    }

    /**
     * Searches depth first: the tag in this manager, then each non-null fragment's child manager.
     * A null fragment list counts as empty.
     */
    private static boolean isMessageDialogShowing(FragmentManagerWrapper fragmentManagerWrapper) {
        if (fragmentManagerWrapper.findFragmentByTag("MESSAGE_DIALOG_FRAGMENT") != null) {
            return true;
        }
        List<BaseFragment> list = fragmentManagerWrapper.getFragments();
        if (list != null) {
            for (BaseFragment instoreFragment : list) {
                if (instoreFragment == null || !MessageDialogFragment.isMessageDialogShowing(instoreFragment.getSupportChildFragmentManager())) continue;
                return true;
            }
        }
        return false;
    }

    /**
     * All five values travel in the arguments bundle, so they survive the fragment being
     * recreated.
     */
    private static MessageDialogFragment newInstance(String title, String message, boolean isCancelable, String positiveButtonText, boolean isRetryDialog) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("isRetryDialog", isRetryDialog);
        bundle.putBoolean("cancelable", isCancelable);
        bundle.putString("positiveButtonText", positiveButtonText);
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setArguments(bundle);
        return messageDialogFragment;
    }

    @Override
    public final void onDestroyView() {
        // For a retained instance, clearing the dismiss message means the dialog's dismissal while
        // the view is torn down sends no dismiss message.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ParcelReader.findListener(this, MessageDialogListener.class);
    }

    /**
     * Only showRetry creates dialogs with this flag set to true.
     */
    public final boolean isRetryDialog() {
        return getArguments().getBoolean("isRetryDialog");
    }
}
