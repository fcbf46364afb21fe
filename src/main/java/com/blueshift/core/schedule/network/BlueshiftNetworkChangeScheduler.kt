/*
 * Schedules a periodic JobScheduler job that runs BlueshiftNetworkChangeJobService under the job
 * id from the Configuration. It does nothing if a job with that id is already pending. Otherwise
 * it builds a job that needs any network and a battery that is not low, then hands it to the
 * scheduler on an IO coroutine.
 */
package com.blueshift.core.schedule.network

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.blueshift.model.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object BlueshiftNetworkChangeScheduler {
    fun scheduleWithJobScheduler(
        context: Context,
        configuration: Configuration
    ) {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).run {
            val jobId = configuration.networkChangeListenerJobId
            // The job is already pending, nothing to schedule.
            if (allPendingJobs.any { it.id == jobId }) return

            val interval = configuration.batchInterval
            val componentName = ComponentName(context, BlueshiftNetworkChangeJobService::class.java)
            JobInfo.Builder(jobId, componentName)
                .apply {
                    setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    // The period is the configuration's batchInterval in milliseconds, and the
                    // platform raises any value below its minimum periodic interval.
                    setPeriodic(interval)
                    setRequiresBatteryNotLow(true)
                }
                .build()
                .let { CoroutineScope(Dispatchers.IO).launch { schedule(it) } }
        }
    }
}
