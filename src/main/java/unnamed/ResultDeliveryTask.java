/*
 * Runs one RPC request through AsyncTask: doInBackground sends it with the ProtoConnection off the
 * main thread, and onPostExecute stores the response and passes it to each registered listener.
 * Listeners added after delivery get the stored result at once; a listener already registered is
 * not added twice.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ResultDeliveryTask<RES extends Identifiable> extends AsyncTask implements ProtoCall<RES> {

    private List<ProtoResponseListener<RES>> listeners;
    private RpcResponse<RES> result;
    private final RpcRequest<RES> request;
    private ProtoConnection fetcher;
    /**
     * Set only in onPostExecute; addListener reads it to decide whether to deliver straight away.
     */
    private boolean delivered;

    @Override protected final Object doInBackground(Object[] params) {
        return fetcher.send(request);
    }

    @Override protected final void onPostExecute(Object result) {
        RpcResponse<RES> rpcResult = (RpcResponse<RES>) result;
        super.onPostExecute(rpcResult);
        // The result is stored before listeners are called, so notifyListener and later
        // addListener calls see it.
        this.result = rpcResult;
        this.delivered = true;
        if (this.delivered) {
            Iterator<ProtoResponseListener<RES>> iterator = this.listeners.iterator();
            ProtoResponseListener<RES> next;
            while (iterator.hasNext()) {
                next = iterator.next();
                ResultDeliveryTask.this.notifyListener(next);
            }
        }
    }

    ResultDeliveryTask(RpcRequest<RES> request, ProtoResponseListener<RES> listener, ProtoConnection fetcher) {
        delivered = false;
        this.request = request;
        this.listeners = new ArrayList<ProtoResponseListener<RES>>();
        if (listener != null) {
            this.listeners.add(listener);
        }
        this.fetcher = fetcher;
    }

    @Override
    public final void addListener(ProtoResponseListener<RES> callback) {
        // Duplicates are found with equals and ignored, so one registration produces one callback
        // from this task.
        if (!this.listeners.contains(callback)) {
            this.listeners.add(callback);
            if (this.delivered) {
                // A late listener is called synchronously on the thread that adds it.
                notifyListener(callback);
            }
        }
    }

    @Override
    public final void removeListener(ProtoResponseListener<RES> callback) {
        // A listener removed before onPostExecute runs receives no callback.
        this.listeners.remove(callback);
    }

    private final void notifyListener(ProtoResponseListener<RES> listener) {
        // Each listener gets the request type and account name with the response, so one listener
        // can serve several requests.
        listener.onResponse(this.request.requestType, this.request.accountName, this.result);
    }
}
