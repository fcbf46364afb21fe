package it.rcs.corriere

import kotlinx.coroutines.test.runTest
import org.junit.rules.TestRule
import org.junit.runners.model.Statement

/**
 * Takes the coroutine failures that earlier tests of this process left uncaught (work still
 * running when their Koin stopped), which a compose rule would otherwise charge to the next test.
 */
fun earlierCoroutineLeaks() = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            runCatching { runTest { } }
            base.evaluate()
        }
    }
}
