/*
 * Merges two LiveData sources into one: each time either source emits, its value is cached and
 * combine runs on the newest cached value of both, with the result set as this value. Sources are
 * registered only in init through super, because the public addSource and removeSource overrides
 * throw.
 */
package ch.gartavik.dazit.periodic.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class Combined2LiveData<S1, S2, S>(
        source1: LiveData<S1>,
        source2: LiveData<S2>,
        private val combine: (S1, S2) -> S
) : MediatorLiveData<S>() {

    private var data1: S1? = null
    private var data2: S2? = null

    // Values not yet emitted are passed on as null
    init {
        super.addSource(source1) {
            data1 = it
            value = combine(data1 as S1, data2 as S2)
        }
        super.addSource(source2) {
            data2 = it
            value = combine(data1 as S1, data2 as S2)
        }
    }

    override fun <T : Any?> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
