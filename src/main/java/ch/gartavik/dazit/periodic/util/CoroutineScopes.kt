/*
 * Creates coroutine scopes on the IO or main dispatcher. Each call returns a new scope with its
 * own Job, so cancelling one scope leaves the others running.
 */
package ch.gartavik.dazit.periodic.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

object CoroutineScopes {

    fun io() = object : CoroutineScope {
        private val job = Job()
        override val coroutineContext: CoroutineContext = Dispatchers.IO + job
    }

    fun main() = object : CoroutineScope {
        private val job = Job()
        override val coroutineContext: CoroutineContext = Dispatchers.Main + job
    }

}
