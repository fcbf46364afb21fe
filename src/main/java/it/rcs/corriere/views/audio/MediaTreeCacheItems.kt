/*
 * Keeps an in-memory, thread-safe cache of podcast series keyed by series id, and answers lookups
 * for a series, its seasons or one season within it. Series can be added singly or as a list, and
 * a later entry with the same id replaces the earlier one. Every call logs its arguments at debug
 * level.
 */
package it.rcs.corriere.views.audio

import android.util.Log
import it.rcs.corriere.views.audio.domain.model.CarPodcastSeason
import it.rcs.corriere.views.audio.domain.model.CarSeriePodcastModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The map can be passed in, so this cache shares state with anything else holding the same map.
 */
class MediaTreeCacheItems(
    private val serieCache:ConcurrentHashMap<String,CarSeriePodcastModel> = ConcurrentHashMap()
) {

    fun addSerie(serie: CarSeriePodcastModel){
        Log.d("MediaTreeCacheItems", "addSerie: $serie")
        serieCache[serie.id] = serie
    }

    fun addSerieList(serieList:List<CarSeriePodcastModel>){
        Log.d("MediaTreeCacheItems", "addSerieList: $serieList")
        serieList.forEach {
            serieCache[it.id] = it
        }
    }

    fun getSerieById(serieId:String): CarSeriePodcastModel? {
        Log.d("MediaTreeCacheItems", "getSerieById: $serieId")
        return serieCache[serieId]
    }

    fun getSeasonBySerieId(serieId:String): List<CarPodcastSeason> {
        Log.d("MediaTreeCacheItems", "getSeasonBySerieId: $serieId")
        return  serieCache[serieId]?.seasons ?: emptyList()
    }

    fun getSeasonBySerieIdAndSeasonId(serieId:String,seasonsId:String): CarPodcastSeason? {
        Log.d("MediaTreeCacheItems", "getSeasonBySerieIdAndSeasonId: $serieId, $seasonsId")
        // Seasons are matched by title against the given id, and the first match in list order
        // wins.
        return  serieCache[serieId]?.seasons?.find{ it.title == seasonsId }
    }

}
