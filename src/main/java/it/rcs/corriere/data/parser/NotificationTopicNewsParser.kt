/*
 * Flattens web-service topic records into one NotificationTopicsNews per name. Each entry pairs a
 * name with the external id at the same index and copies the record's type. A null input list
 * gives an empty result, and records with a null name are skipped.
 */
package it.rcs.corriere.data.parser

import it.rcs.corriere.data.dto.NotificationTopicsNews
import it.rcs.corriere.data.dto.NotificationTopicsNewsWS

class NotificationTopicNewsParser {
    companion object {
        fun notTopicArticleWSToNotTopicArticle(notArticleWS: List<NotificationTopicsNewsWS>?): List<NotificationTopicsNews> {
            val notTopicList: MutableList<NotificationTopicsNews> = ArrayList()
            if (notArticleWS != null) {
                for (ntWS in notArticleWS) {
                    if (ntWS.name != null) {
                        for ((i, name) in ntWS.name!!.withIndex()) {
                            val tmp = NotificationTopicsNews()
                            tmp.name = name
                            // externalId is read by the name's position, so it must hold at least
                            // as many entries as name. For example, names [a, b] need ids at
                            // indexes 0 and 1.
                            tmp.externalId = ntWS.externalId?.get(i)
                            tmp.type = ntWS.type
                            notTopicList.add(tmp)
                        }
                    }
                }
            }
            return notTopicList
        }
    }
}
