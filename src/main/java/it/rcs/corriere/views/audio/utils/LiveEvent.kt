package it.rcs.corriere.views.audio.utils

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Delivers each non-null value once. setValue pushes it and then resets to null, and wrappers drop
 * nulls, so observers never see the reset.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    /**
     * At most one wrapper per caller observer, so registering the same observer again is ignored.
     */
    private val observers = ArraySet<ObserverWrapper<T>>()
    private var hasValueWithoutFirstObserver = false

    /**
     * Observer che inoltra all'observer originale solo i valori non nulli.
     */
    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        override fun onChanged(t: T) {
            t?.let { observer.onChanged(it) }
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Cerca un ObserverWrapper già registrato per questo Observer
        val existingObserver = observers.find { it.observer === observer }

        // Se ce n'è già uno, non fare nulla
        existingObserver?.let { return }

        val wrapper = ObserverWrapper(observer)

        // Se c'era già un valore per l'observer originale, non viene recapitato
        if (hasValueWithoutFirstObserver) {
            hasValueWithoutFirstObserver = false
        }

        observers.add(wrapper)
        // LiveData registers the wrapper, not the caller's observer, so removeObserver has to map
        // back to the wrapper.
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        // Cerca un ObserverWrapper già registrato per questo Observer
        val existingObserver = observers.find { it.observer === observer }

        // Se ce n'è già uno, non fare nulla
        existingObserver?.let { return }

        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Rimuove l'ObserverWrapper se è lui stesso l'Observer passato
        if (observer is ObserverWrapper<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }

        // Altrimenti cerca il wrapper che lo contiene e lo rimuove
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // Se non c'è nessun osservatore nessuno lo riceverà
        if (observers.isEmpty()) {
            hasValueWithoutFirstObserver = true
        }
        // Notifica il valore a chi è interessato
        super.setValue(t)
        // E poi lo annulla per tutti
        if (t != null) {
            // A later observer then receives the stored null, which its wrapper drops, so an
            // earlier event is not replayed to it.
            super.setValue(null)
        }
    }
}
