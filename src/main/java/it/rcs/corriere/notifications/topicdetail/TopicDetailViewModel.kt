package it.rcs.corriere.notifications.topicdetail

/**
 * Private, so this TAG is visible only within this file.
 */
private const val TAG = "TopicDetailVM"
