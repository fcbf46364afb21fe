/*
 * Adds no members: all state and behaviour come from BasePodcastViewModel.
 */
package it.rcs.corriere.views.audio.viewmodel

class PodcastTopicPageListSingleViewModel : BasePodcastViewModel()
