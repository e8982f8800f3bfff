package unnamed;

/**
 * Keeps track of a {@link ResultDeliveryTask} which is currently waiting for, receiving,
 * or delivering a response.
 * See {@link ProtoResponseListener} for interpreting the
 * responses, and {@link #removeListener} when no longer interested in receiving responses.
 */
public interface ProtoCall<RES extends Identifiable> {
    /**
     * Register a {@link ProtoResponseListener} listener to handle the response.
     * @param listener the listener
     */
    public void addListener(final ProtoResponseListener<RES> listener);

    /**
     * Asks the request task to remove the given {@link ProtoResponseListener} listener from
     * receiving callbacks.
     * @param listener the listener
     */
    public void removeListener(final ProtoResponseListener<RES> listener);
}
