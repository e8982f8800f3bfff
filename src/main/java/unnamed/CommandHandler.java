/*
 * Runs CommandService operations on a given looper, one message per operation, with the message's
 * what as the operation code and its obj as the Intent that started it. Messages stay in a locked
 * list while queued, so cancelPending can complete the wakeful intents of those it drops. Each
 * handled message ends by stopping the service for its start id and completing its wakeful intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.apps.instore.consumer.common.CommandService;

import java.util.ArrayList;
import java.util.Iterator;

public final class CommandHandler extends Handler {
    private CommandService commandService;
    /**
     * Messages sent but not yet handled; every access synchronizes on the list itself.
     */
    final ArrayList<Message> pendingMessages = new ArrayList<>();

    public CommandHandler(CommandService commandService, Looper looper) {
        super(looper);
        this.commandService = commandService;
    }

    @Override
    public final void handleMessage(Message message) {
        // Removing first keeps the list limited to messages still waiting in the queue.
        synchronized (this.pendingMessages) {
            this.pendingMessages.remove(message);
        }
        Intent intent = (Intent) message.obj;
        try {
            int i = message.what;
            this.commandService.handleOperation(i, intent);
            // The start id comes from the intent; 0 means none, which throws only after the
            // operation has already run.
            int intExtra = intent.getIntExtra("com.google.android.apps.instore.consumer.common.CommandService.EXTRA_ID", 0);
            if (intExtra != 0) {
                this.commandService.stopSelfResult(intExtra);
                return;
            }
            throw new IllegalStateException("All operations must have an id");
        } finally {
            // The finally block completes the wakeful intent on every path, including when the
            // operation or the id check throws.
            WakefulReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * The message joins the list before it is sent, so handleMessage finds it to remove.
     */
    public final void enqueue(Message message) {
        synchronized (this.pendingMessages) {
            this.pendingMessages.add(message);
        }
        sendMessage(message);
    }

    /**
     * Collects all pending messages with the given what, completes their wakeful intents, then
     * drops them from the handler queue and the list while holding the list's lock.
     */
    public final void cancelPending(int i) {
        synchronized (this.pendingMessages) {
            ArrayList<Message> arrayList = new ArrayList<>();
            Iterator<Message> it = this.pendingMessages.iterator();
            while (it.hasNext()) {
                Message next = it.next();
                if (next.what == i) {
                    arrayList.add(next);
                }
            }
            Iterator<Message> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                WakefulReceiver.completeWakefulIntent((Intent) it2.next().obj);
            }
            removeMessages(i);
            this.pendingMessages.removeAll(arrayList);
        }
    }
}
