/*
 * Combines three LiveData sources: each emission updates that source's cached value, then combine
 * runs on all three cached values and its result becomes this value. The source set is fixed in
 * init, because adding or removing others through the public methods throws.
 */
package ch.gartavik.dazit.periodic.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class Combined3LiveData<S1, S2, S3, S>(
        source1: LiveData<S1>,
        source2: LiveData<S2>,
        source3: LiveData<S3>,
        private val combine: (S1, S2, S3) -> S
) : MediatorLiveData<S>() {

    private var data1: S1? = null
    private var data2: S2? = null
    private var data3: S3? = null

    // Values not yet emitted are passed on as null
    init {
        super.addSource(source1) {
            data1 = it
            // These casts to erased type parameters are unchecked, so a null slot reaches combine
            // instead of failing here.
            value = combine(data1 as S1, data2 as S2, data3 as S3)
        }
        super.addSource(source2) {
            data2 = it
            value = combine(data1 as S1, data2 as S2, data3 as S3)
        }
        super.addSource(source3) {
            data3 = it
            value = combine(data1 as S1, data2 as S2, data3 as S3)
        }
    }

    override fun <T : Any?> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
