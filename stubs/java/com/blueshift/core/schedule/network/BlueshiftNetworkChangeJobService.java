// Stand-in for the Blueshift Android SDK's network-change job service: not served on Maven Central.
// The SDK's job flushes its batched events when the network comes back; the Blueshift servers can't
// be reached here, so the job finishes at once.
package com.blueshift.core.schedule.network;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class BlueshiftNetworkChangeJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
