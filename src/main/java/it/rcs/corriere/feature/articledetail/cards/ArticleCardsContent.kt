/*
 * Renders an article in the cards format as one lazy vertical list: editorial header items, a
 * spacer, one item per card or non-hoisted ad entry, the footer meta item and a closing spacer.
 * ArticleCardsContent chooses the entry list, and cardsEntryItems turns each entry into a keyed
 * lazy item in input order. Each card is an elevated surface that stacks CardHeader, CardMedia and
 * CardBody in that order. A CardCounter gives each card its 1-based position counted among cards
 * only. The same callbacks object reaches every card, so image clicks, ad slots and child blocks
 * share one set of handlers.
 */
package it.rcs.corriere.feature.articledetail.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.saveable.rememberSaveable

import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.components.editorial.article.ImageZoomDialog
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.didascalia
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.feature.articledetail.articleBodyBottomInset
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockRenderer
import it.rcs.corriere.feature.articledetail.blocks.ArticleElevatedCardSurface
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.body.articleFooterMetaItem
import it.rcs.corriere.feature.articledetail.body.editorialHeaderItems
import it.rcs.corriere.feature.articledetail.util.isHoistedArticleAdSlot

/**
 * Format `cards`: corpo a card verticali (titolo bold + hero image +
 * blocchi del card) da [ArticleLeaf.cardsEntries]; `cards: List<ArticleCardBlock>`
 * resta come fallback quando le entries mancano.
 */
@Composable
fun ArticleCardsContent(
  leaf: ArticleLeaf,
  callbacks: ArticleBlockCallbacks = ArticleBlockCallbacks(),
  listState: LazyListState = rememberLazyListState(),
  followState: FollowAuthorUiState = FollowAuthorUiState.Hidden,
  onFollowClick: () -> Unit = {},
  modifier: Modifier = Modifier,
) {
  // Remembered per pair of list references, so the fallback mapping reruns only when cardsEntries
  // or cards changes. A null cardsEntries turns the plain cards into Card entries, with no ads. A
  // non-null but empty cardsEntries is used as is, with no fallback to cards. If both are null,
  // only the header and footer items render.
  val entries =
    remember(leaf.cardsEntries, leaf.cards) {
      leaf.cardsEntries
        ?: leaf.cards.orEmpty().map { ArticleCardsEntry.Card(it) }
    }
  // The bottom padding starts from a 96 dp base that articleBodyBottomInset adjusts, and
  // withPageColumn then adapts the whole padding. spacedBy adds Spacing.lg between every pair of
  // items, including around the explicit spacer items.
  LazyColumn(
    modifier =
      modifier
        .fillMaxSize()
        .testTag(ARTICLE_CARDS_BODY_TEST_TAG),
    state = listState,
    contentPadding =
      PaddingValues(
          start = Spacing.md,
          top = Spacing.lg,
          end = Spacing.md,
          bottom = articleBodyBottomInset(ARTICLE_CARDS_BODY_BOTTOM_INSET),
        ).withPageColumn(),
    verticalArrangement = Arrangement.spacedBy(Spacing.lg),
  ) {
    // The calls in this block run in the order the items appear on screen. The date-row audio
    // handlers come from callbacks rather than from separate parameters.
    editorialHeaderItems(leaf = leaf, followState = followState, onFollowClick = onFollowClick, onAudioPlayClick = callbacks.onDateRowAudioClick, isAudioPlaying = callbacks.isDateRowAudioPlaying)
    // These fixed keys must stay distinct from the generated card_ and cards_ad_ keys, because
    // LazyColumn requires unique keys.
    item(key = "header_spacer") { Spacer(Modifier.height(Spacing.lg)) }
    cardsEntryItems(entries, callbacks)
    articleFooterMetaItem(leaf, false)
    item(key = "footer_spacer") { Spacer(Modifier.height(Spacing.lg)) }
  }
}

/**
 * Counts only Card entries for the total, so ads do not shift the numbering. For the list [Card,
 * Ad, Card], total is 2 and the cards show 1 and 2. Their keys are card_0 and card_2, because keys
 * use the index in the mixed list.
 */
private fun LazyListScope.cardsEntryItems(
  entries: List<ArticleCardsEntry>,
  callbacks: ArticleBlockCallbacks,
) {
  val total = entries.count { it is ArticleCardsEntry.Card }
  // This counter is mutated while the list is being built, not during item composition.
  var cardPosition = 0
  entries.forEachIndexed { index, entry ->
    when (entry) {
      is ArticleCardsEntry.Card -> {
        cardPosition += 1
        // Copied into a val so the item lambda captures this card's own number. A lambda capturing
        // the var would instead read its final value, which equals total, by the time the item
        // composes.
        val position = cardPosition
        item(
          key = "$CARD_ITEM_KEY_PREFIX$index",
          contentType = ArticleCardsEntry.Card::class,
        ) {
          ArticleCardItem(
            block = entry.card,
            counter = CardCounter(position, total),
            callbacks = callbacks,
            modifier = Modifier.fillMaxWidth(),
          )
        }
      }
      is ArticleCardsEntry.Ad -> {
        // Hoisted ad slots produce no item here at all, so they also add no spacing.
        // isHoistedArticleAdSlot decides which slots count as hoisted.
        if (!isHoistedArticleAdSlot(entry.adSlot)) {
          // The key combines the list index and the slot position, so it stays unique even if two
          // ads share a position.
          item(
            key = "$AD_ITEM_KEY_PREFIX${index}_${entry.adSlot.position}",
            contentType = ArticleCardsEntry.Ad::class,
          ) {
            Box(
              modifier =
                Modifier
                  .fillMaxWidth()
                  .testTag("$ARTICLE_CARDS_AD_SLOT_TEST_TAG_PREFIX$index"),
              contentAlignment = Alignment.TopStart,
            ) {
              // What an ad looks like is decided entirely by the caller-supplied adSlotRenderer.
              // This Box only fixes the full width, top-start alignment and test tag.
              callbacks.adSlotRenderer(entry.adSlot)
            }
          }
        }
      }
    }
  }
}

@Composable
private fun ArticleCardItem(
  block: ArticleCardBlock,
  counter: CardCounter,
  callbacks: ArticleBlockCallbacks,
  modifier: Modifier = Modifier,
) {
  // The mapper guarantees a non-blank title; fail fast if that invariant is broken.
  require(block.title.isNotBlank()) {
    "ArticleCardBlock invariant: title must be non-blank (enforced by ArticleLeafMapper)"
  }
  // mergeDescendants makes accessibility services treat the whole card as a single node.
  ArticleElevatedCardSurface(
    modifier =
      modifier.semantics(mergeDescendants = true) { },
  ) {
    CardHeader(title = block.title, counter = counter)
    // The counter position doubles as the media's card id. It keys the zoom state and the media
    // test tag.
    CardMedia(
      image = block.heroImage,
      card = counter.position,
      onImageClick = callbacks.onImageClick,
    )
    // hasHero tells the body whether an image sits above it, which selects the body's top padding.
    CardBody(blocks = block.blocks, hasHero = block.heroImage != null, callbacks = callbacks)
  }
}

/**
 * The title takes the remaining width through weight(1f), while the counter gets a fixed 48 dp
 * column with end-aligned text. A long title therefore wraps rather than pushing the counter out
 * of the row.
 */
@Composable
private fun CardHeader(
  title: String,
  counter: CardCounter,
) {
  val (position, total) = counter
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          start = CardTitleStartPadding,
          top = CardHeaderTopPadding,
          end = CardSidePadding,
          bottom = CardHeaderBottomPadding,
        ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    CorriereSelectionContainer(modifier = Modifier.weight(1f)) {
      Text(
        text = title,
        modifier =
          Modifier
            .testTag(ARTICLE_CARDS_CARD_TITLE_TEST_TAG_PREFIX + title)
            .semantics { heading() },
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold).withArticleMetrics(),
        color = MaterialTheme.colorScheme.onSurface,
      )
    }
    Spacer(Modifier.width(CardTitleToCounterGap))
    // Both strings are formatted with position and total, for example 2 and 5 for the second of
    // five cards.
    val counterDescription =
      stringResource(R.string.article_card_counter_content_description, position, total)
    val counterLabel = stringResource(R.string.article_card_counter_label, position, total)
    val style =
      CorriereTextTokens.bodyMediumFixed.style()
        .copy(letterSpacing = CardCounterLetterSpacing)
        .withArticleMetrics()
    Text(
      text = counterLabel,
      modifier =
        Modifier
          .width(CardCounterWidth)
          .padding(top = CardCounterTopPadding)
          .testTag(ARTICLE_CARDS_CARD_COUNTER_TEST_TAG_PREFIX + position)
          // The spoken description replaces the visible counter label.
          .semantics { contentDescription = counterDescription },
      style = style,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      textAlign = TextAlign.End,
    )
  }
}

@Composable
private fun CardMedia(
  image: ArticleBlock.Image?,
  card: Int,
  onImageClick: (imagePosition: String) -> Unit,
) {
  // Returning before rememberSaveable means zoom state only exists for cards that have a hero
  // image.
  if (image == null) return
  val defaultDescription = stringResource(R.string.article_detail_image_default_content_description)
  // The saved key includes the card position, so each card's zoom flag survives recreation
  // independently. Positions are unique within one list.
  var isZoomOpen by rememberSaveable(key = "article_cards_media_zoom_${card}") { mutableStateOf(false) }
  // A null caption falls back to the default description. A blank non-null caption is still used
  // as the description, even though the visible caption below hides it.
  val imageDescription = image.caption ?: defaultDescription
  Column(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(vertical = CardMediaPadding)
        .testTag(ARTICLE_CARDS_CARD_MEDIA_TEST_TAG_PREFIX + card),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    CorriereAsyncImage(
      imageUrl = image.url,
      contentDescription = imageDescription,
      modifier = Modifier
        .fillMaxWidth()
        .clickable {
          // The image's position string is always reported on click. The zoom dialog opens only
          // when the URL is non-blank.
          onImageClick(image.position)
          if (image.url.isNotBlank()) isZoomOpen = true
        },
      aspectRatio = CARD_MEDIA_ASPECT_RATIO,
    )
    val caption = image.caption?.takeIf { it.isNotBlank() }
    if (caption != null) {
      CorriereSelectionContainer {
        Text(
          text = caption,
          modifier =
            Modifier.padding(
              start = CardSidePadding,
              top = Spacing.xs,
              end = CardSidePadding,
            ),
          style = MaterialTheme.typography.didascalia.withArticleMetrics(),
          color = MaterialTheme.extendedColors.colorDidascalia,
        )
      }
    }
  }
  // The dialog is emitted outside the Column and receives the raw caption, which may be null.
  // Dismissing it clears the saved flag.
  if (isZoomOpen) {
    ImageZoomDialog(
      imageUrl = image.url,
      onDismiss = { isZoomOpen = false },
      caption = image.caption,
    )
  }
}

/**
 * An empty block list renders nothing, not even padding.
 */
@Composable
private fun CardBody(
  blocks: List<ArticleBlock>,
  hasHero: Boolean,
  callbacks: ArticleBlockCallbacks,
) {
  if (blocks.isEmpty()) return
  Column(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          start = CardSidePadding,
          top = if (hasHero) 0.dp else CardBodyTopPaddingNoMedia,
          end = CardSidePadding,
          bottom = CardBodyBottomPadding,
        ),
    verticalArrangement = Arrangement.spacedBy(CardBodyBlockSpacing),
    horizontalAlignment = Alignment.Start,
  ) {
    // Every child block goes through the shared ArticleBlockRenderer, with the accent color for
    // links and the card's callbacks.
    blocks.forEach { child ->
      ArticleBlockRenderer(
        block = child,
        callbacks = callbacks,
        linkColor = MaterialTheme.extendedColors.colorAccent,
        modifier = Modifier.fillMaxWidth(),
      )
    }
  }
}

// Card layout dimensions.

/**
 * Per-card counter target: which 1-based position the card holds in the
 * `cards` format and how many total cards the article has. Surfaces in the
 * counter label and its spoken `contentDescription`.
 */
private data class CardCounter(val position: Int, val total: Int)

/**
 * This value is shared by the header's end edge, the caption and both body sides. The title's
 * start edge adds Spacing.md on top of it.
 */
private val CardSidePadding: Dp = 16.dp

/**
 * Title start inset: the card side padding plus `Spacing.md`.
 */
private val CardTitleStartPadding: Dp = CardSidePadding + Spacing.md
private val CardHeaderTopPadding: Dp = 24.dp
private val CardHeaderBottomPadding: Dp = 16.dp
/**
 * A fixed counter width keeps the title's available width the same whatever the counter text is.
 */
private val CardCounterWidth: Dp = 48.dp

/**
 * Top offset of the counter label inside the header row.
 */
private val CardCounterTopPadding: Dp = 7.dp
private val CardTitleToCounterGap: Dp = 12.dp
private val CardMediaPadding: Dp = 12.dp
private val CardBodyBlockSpacing: Dp = 12.dp
private val CardBodyBottomPadding: Dp = 32.dp

/**
 * Top padding for the body inside a card *without* a hero image.
 */
private val CardBodyTopPaddingNoMedia: Dp = 32.dp

/** Width-to-height ratio of the card hero image. */
private const val CARD_MEDIA_ASPECT_RATIO: Float = 1.780303f

/**
 * Letter spacing of the card counter label.
 */
private val CardCounterLetterSpacing = 0.01.em

/**
 * Card and ad keys use different prefixes, so they cannot collide even when they share an index.
 */
private const val CARD_ITEM_KEY_PREFIX = "card_"
private const val AD_ITEM_KEY_PREFIX = "cards_ad_"

/** Base bottom inset, passed through articleBodyBottomInset. */
private val ARTICLE_CARDS_BODY_BOTTOM_INSET = 96.dp
/**
 * These tags are public so that tests can find the nodes. The prefixed tags get a card position,
 * an entry index or the title appended.
 */
const val ARTICLE_CARDS_BODY_TEST_TAG = "article_cards_body"
const val ARTICLE_CARDS_CARD_COUNTER_TEST_TAG_PREFIX = "article_cards_card_counter_"
const val ARTICLE_CARDS_CARD_MEDIA_TEST_TAG_PREFIX = "article_cards_card_media_"
const val ARTICLE_CARDS_CARD_TITLE_TEST_TAG_PREFIX = "article_cards_card_title_"
const val ARTICLE_CARDS_AD_SLOT_TEST_TAG_PREFIX = "article_cards_ad_slot_"

// #region Previews

@Composable
private fun ArticleCardsContentPreview() {
  // Light-theme rendering of the sample leaf; the dark variant below differs only in the theme
  // flag.
  CorriereTheme(false) {
    ArticleCardsContent(
      leaf = previewLeaf(),
    )
  }
}

/**
 * Builds a sample with an imaged card, an ad entry and an imageless card. This covers both body
 * top paddings, the ad path and a counter total of 2.
 */
private fun previewLeaf(): ArticleLeaf {
  val adSlot =
    ArticleBlock.AdSlot(
      null,
      "Frame1",
      emptyList(),
      emptyList(),
      "cards_ad_frame1",
    )
  return ArticleLeaf(
    "https://x",
    "leaf-1",
    "Quanto rende un fondo pensione?",
    "Ecco la mappa dei risultati ottenuti nel 2025.",
    "Paolo Verdi",
    null,
    null,
    "pensioni",
    "Economia",
    "card",
    "cards",
    "card",
    PriceType.FREE,
    false,
    null,
    emptyList(),
    emptyList(),
    null,
    cardsEntries =
      listOf(
        ArticleCardsEntry.Card(
          card =
            ArticleCardBlock(
              title = "La pensione? Dal 2030 l'assegno coprirà metà dello stipendio",
              heroImage =
                ArticleBlock.Image(
                  url = "https://images.cdn.example/example.jpg",
                  caption = null,
                  position = "p0",
                ),
              blocks =
                listOf(
                  ArticleBlock.TextHtml(
                    html = "<p>Il 2026 ha portato e porterà tante novità nel mondo della previdenza integrativa.</p>",
                    position = "p1",
                  ),
                ),
            ),
        ),
        ArticleCardsEntry.Ad(adSlot = adSlot),
        ArticleCardsEntry.Card(
          card =
            ArticleCardBlock(
              title = "Quanto versare in un fondo pensione? Dipende dall'età",
              blocks =
                listOf(
                  ArticleBlock.TextHtml(
                    html = "<p>Per un 25enne potrebbero essere sufficienti 120 euro al mese.</p>",
                    position = "p2",
                  ),
                ),
            ),
        ),
      ),
  )
}

@Composable
private fun ArticleCardsContentDarkPreview() {
  // Renders the same sample leaf under the dark theme.
  CorriereTheme(true) {
    ArticleCardsContent(leaf = previewLeaf())
  }
}

// #endregion
