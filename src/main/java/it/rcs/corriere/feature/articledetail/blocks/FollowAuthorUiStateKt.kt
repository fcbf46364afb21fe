@file:JvmName("FollowAuthorUiStateKt")

package it.rcs.corriere.feature.articledetail.blocks

/** La firma risolta o `null` nei due stati "vuoti" ([FollowAuthorUiState.Hidden]/[FollowAuthorUiState.InProgress]). */
fun FollowAuthorUiState.asResolvedSignatureOrNull(): FollowAuthorUiState.Resolved? = this as? FollowAuthorUiState.Resolved

/** Immagine della firma risolta (può essere `null`) o `null` negli stati "vuoti". */
fun FollowAuthorUiState.resolvedImageUrl(): String? = (this as? FollowAuthorUiState.Resolved)?.imageUrl
