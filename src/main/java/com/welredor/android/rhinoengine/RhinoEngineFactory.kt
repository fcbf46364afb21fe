/*
 * Builds engine implementations, choosing the optimised Rhino engine or the regular one at random
 * on each call. All engines from one factory share a single lazily created scheduler backed by one
 * thread named "Engine". That thread has a 64 KiB stack, so engine work runs serially on it.
 */
package com.welredor.android.rhinoengine

import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.EngineTracker
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import kotlin.random.Random

internal class RhinoEngineFactory(private val moshi: Moshi, override val engineTracker: EngineTracker? = null): EngineImplementationFactory {
    /**
     * Created on the first scheduler() call and then reused, so every caller queues on the same
     * single thread.
     */
    private val scheduler: Scheduler by lazy {
        val executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(null, runnable, "Engine", STACK_SIZE)
        }

        // Worker thread stack size is 64k (65536).
        Schedulers.from(executor)
    }

    /**
     * Each call draws anew, e.g. a chance of 30 picks the optimised engine for draws 0 to 29.
     */
    override fun create(optimisedEngineChance: Int): EngineImplementation {
        // Draws 0 to 99, so a chance of 0 or less never picks the optimised engine and 100 or more
        // always does.
        return if (Random.nextInt(0,  100) < optimisedEngineChance) {
            OptimisedRhinoEngineImplementation(engineTracker)
        } else {
            RhinoEngineImplementation(engineTracker, moshi)
        }
    }

    override fun scheduler(): Scheduler = scheduler

    companion object {
        /**
         * Size in bytes, passed as the stackSize argument of the Thread constructor.
         */
        private const val STACK_SIZE = 64 * 1024L
    }
}
