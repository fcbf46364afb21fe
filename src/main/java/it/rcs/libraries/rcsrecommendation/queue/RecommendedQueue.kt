package it.rcs.libraries.rcsrecommendation.queue

import android.content.Context
import android.util.Log

/**
 * A queue used to keep track of recently viewed recommended articles. The queue will have a maximum capacity,
 * when this maximum is reached new elements will be added to the back of the queue, and the first element of the
 * queue will be removed.
 * @property context to be used when building the queue
 * @property queue the content IDs held by the queue, oldest first. It is persisted in shared preferences.
 */
class RecommendedQueue(private val context : Context){

    /**
     * Oldest first: index 0 is the next to be evicted.
     */
    private var queue : MutableList<String> = mutableListOf()

    companion object {
        private const val SHARED_PREFERENCES_FILE = "it.rcs.rcsrecommendation.sharedprefs"
        private const val KEY_PERSISTED_QUEUE = "PERSISTED_QUEUE"
        private const val MAXIMUM_QUEUE_CAPACITY = 100
    }

    init {
        // Check persisted queue and initialize it locally if exists
        val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)
        val persistedQueue = sharedPref.getString(KEY_PERSISTED_QUEUE, null)

        // An empty stored string and an absent key are handled apart: only an absent key writes a
        // fresh entry.
        if(persistedQueue!=null)
            // an empty persisted string stands for an empty queue
            queue = if (persistedQueue.isEmpty()) mutableListOf() else persistedQueue.split(",").toMutableList()
        else {
            Log.d("RCSRecommendation", "Queue not exists, creating a new one")
            // The queue is still empty here, so this stores an empty string, which later starts
            // read back as an empty queue.
            sharedPref
                .edit()
                .putString(KEY_PERSISTED_QUEUE, queue.joinToString())
                .apply()
        }
    }

    /**
     * Build a string describing this queue current status.
     * @return the status as a [String]
     */
    fun getQueueStatus () : String {

        // A bare status phrase.
        if(queue.size == 0) return "queue is empty"

        return "contains ${queue.size} of $MAXIMUM_QUEUE_CAPACITY available places"
    }

    /**
     * Add a new element to this queue content.
     * @param contentId a [String] representing the item content ID.
     */
    fun enqueue(contentId : String){

        // remove element if queue is full
        if (queue.size == MAXIMUM_QUEUE_CAPACITY){
            Log.d("RCSRecommendation", "Queue full, popping element")
            // Each call removes one element before adding one, so the size never passes the
            // capacity: with 100 stored, the oldest goes and 100 remain.
            queue.removeAt(0)
        }

        // add element to the queue
        Log.d("RCSRecommendation", "Pushing element $contentId")
        // There is no duplicate check, so the same ID can be stored more than once and takes more
        // than one slot.
        queue.add(contentId)

        // update the persisted queue
        val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)
        // Saved after every change with a "," separator, the one init splits on, so the order
        // survives a restart.
        sharedPref.edit().putString(KEY_PERSISTED_QUEUE, queue.joinToString(",")).apply()
    }

    /**
     * Tell if an article already exists in queue.
     * @param contentId the ID of the content we want to find in the queue.
     * @return exists or not.
     */
    fun containsElement(contentId : String) : Boolean {
        return queue.contains(contentId)
    }

}
