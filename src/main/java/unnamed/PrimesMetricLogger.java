/*
 * Metric transport that writes each metric event to the info log under the PrimesManager tag and
 * does not send it anywhere.
 */
package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;

public final class PrimesMetricLogger implements Transport {
    public PrimesMetricLogger(PrimesFlags primesFlags) {
    }

    @Override
    public final void onMetric(MetricEvent metricEvent) {
        String metricText = String.valueOf(metricEvent);
        // The capacity is the event text length plus 19 for the "SystemHealthMetric:" prefix.
        StringBuilder sb = new StringBuilder(metricText.length() + 19);
        sb.append("SystemHealthMetric:");
        sb.append(metricText);
        InstoreLogger.logInfo("PrimesManager", sb.toString());
    }
}
