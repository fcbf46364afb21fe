/*
 * Tag that marks link ranges with their URL in parsed article text.
 */
@file:JvmName("ArticleHtmlParserKt")

package it.rcs.corriere.feature.articledetail.blocks

const val ARTICLE_LINK_ANNOTATION_TAG: String = "article-link"
