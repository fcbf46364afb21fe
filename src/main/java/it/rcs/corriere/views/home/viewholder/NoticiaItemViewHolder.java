/*
 * Builds and fills one list card for a CMS item, using one of several layouts chosen by view type.
 * onCreate inflates the layout for that type and stores the type on the holder. The constructor
 * looks up every view id the layouts may contain, and onBind fills only the views that exist in
 * the inflated layout. Binding covers image loading through Picasso, favourite state from the
 * local Database plus a Volley request, label headers styled from the cintillo text, the author
 * line, related-news rows, and colours that depend on read history, night mode and the Economia
 * section. The view references are set once in the constructor and mViewType is set after
 * construction. A static bottom padding is shared by every instance and restored by
 * setSeparatorVisible.
 */
package it.rcs.corriere.views.home.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UEPortadillaViewHolder;
import com.ue.projects.framework.videos.utils.UtilsKaltura;

import it.rcs.corriere.R;
import it.rcs.corriere.data.analititycs.AnalyticsTracker;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.data.datatypes.CorriereAlbumItem;
import it.rcs.corriere.data.datatypes.RelatedNews;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.utils.HomepageTitleSpannableUtil;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.utils.widgets.CircleTransform;
import it.rcs.corriere.utils.widgets.PortadillaImageView;
import it.rcs.corriere.views.home.fragment.PortadillaListFragment;

import java.util.List;
import java.util.Objects;

/**
 * One holder type serves all card layouts. A field stays null when its id is missing from the
 * inflated layout, which is why most view uses below check for null first.
 */
public class NoticiaItemViewHolder extends NoticiaViewHolder {
	
	private static final String TAG = NoticiaItemViewHolder.class.getSimpleName();

	/**
	 * Taken from the separator parent's bottom padding each time a holder whose layout has a
	 * separator is constructed. Because the field is static, it keeps the value from the most
	 * recently constructed such holder, and setSeparatorVisible restores that value.
	 */
	private static int initialBottomPadding;

	private ImageView opinioniAuthorImage;

	private View mainContainer;
	private View viewRoot;
	private View imageContainer;
	private ImageView mFavIcon;
	private ImageView mShareIcon;

	/**
	 * Assigned by onCreate through setViewType right after construction and 0 until then. It
	 * selects the antetitulo visibility rule and the default title, subtitle and author colours.
	 */
	private int mViewType;

	private View mLabelContainer;
	private View mLabelContent;
	private ImageView mLabelIcon;
	private ImageView mLabelIconStart;
	private ImageView mLabelImage;
	private TextView mLabelText;

	private TextView author;

	private TextView subtitle;

	private ViewGroup mRelatedContainer;

	private View portadillaNoticiaItemRoot;

	// imagen canned
	private ImageView mBottomImage;
	private ConstraintLayout mBottomImageContainer;
	private Guideline mGuidelineStart;
	private View albumIcon;
	private View mViewSeparator;

	private TextView summary;

	private TextView antetitulo;

	/**
	 * findViewById returns null for ids the chosen layout lacks, and onBind relies on those nulls
	 * to skip whole sections. The inherited section field is also filled here.
	 */
	public NoticiaItemViewHolder(View view) {
		super(view);

		section = view.findViewById(R.id.portadilla_item_section_text);
		author = view.findViewById(R.id.portadilla_item_author_text);
		imageContainer = view.findViewById(R.id.ue_cms_list_item_imagen_container);
		albumIcon = view.findViewById(R.id.portadilla_item_noticia_album_icon);
		mViewSeparator = view.findViewById(R.id.separator_item);

		// Obtenemos los elementos de la vista
		viewRoot = itemView.findViewById(R.id.item_podcast_root);
		mainContainer = itemView.findViewById(R.id.main_container_view);
		portadillaNoticiaItemRoot = itemView.findViewById(R.id.portadilla_noticia_item_root);
		mLabelIcon = view.findViewById(R.id.label_icon);
		mLabelIconStart = view.findViewById(R.id.label_icon_start);
		mLabelImage = view.findViewById(R.id.label_image);
		mLabelText = view.findViewById(R.id.label_text);
		mLabelContainer = view.findViewById(R.id.label_container);
		mLabelContent = view.findViewById(R.id.label_content);
		mGuidelineStart = view.findViewById(R.id.guideline_start);

		// The separator's parent is cast to ViewGroup, and its bottom padding at inflation time is
		// kept as the value to restore later.
		if(mViewSeparator != null)
			initialBottomPadding = ((ViewGroup) mViewSeparator.getParent()).getPaddingBottom();

		mBottomImage = view.findViewById(R.id.ue_cms_list_item_image_2);
		mBottomImageContainer = view.findViewById(R.id.ue_cms_list_item_image_container_2);
		antetitulo = view.findViewById(R.id.portadilla_item_antetitulo_text);
		summary = view.findViewById(R.id.portadilla_item_summary_text);
		subtitle = view.findViewById(R.id.ue_cms_list_item_subtitle);
		mFavIcon = view.findViewById(R.id.portadilla_item_favorite);
		mShareIcon = view.findViewById(R.id.portadilla_item_share);
		mRelatedContainer = view.findViewById(R.id.related_container);

		opinioniAuthorImage = view.findViewById(R.id.image_author);
	}

	/**
	 * Header, cornice, editorial box, rubriche, fotonotizia, podcast and opinioni types each get
	 * their own layout, and any other value falls back to the generic news layout. The type is
	 * stored because colour and visibility choices made at bind time read it.
	 */
	public static NoticiaViewHolder onCreate(ViewGroup parent, int viewType) {

		NoticiaItemViewHolder itemViewHolder;
		if (viewType == PortadillaListFragment.TYPE_HEADER_NOTICIA) {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_header_noticia_item, parent, false));
		} else if (viewType == PortadillaListFragment.TYPE_CORNICE) {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_cornice_item, parent, false));
		} else if (viewType == PortadillaListFragment.TYPE_ITEM_EDITORIALBOX) {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_editorial_box_subitem, parent, false));
		} else if (viewType == PortadillaListFragment.TYPE_RUBRICHE) {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_rubriche_item, parent, false));
		} else if (viewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_fotonotizia_item, parent, false));
		} else if (viewType == PortadillaListFragment.TYPE_PODCAST) {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_noticia_item_podcast, parent, false));
		} else if (viewType == PortadillaListFragment.TYPE_ITEM_DWC_OPINIONI) { //DWC Item Opinioni
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_dwc_opinioni_item, parent, false));
		} else {
			itemViewHolder = new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_noticia_item_new, parent, false));
		}
		itemViewHolder.setViewType(viewType);
		return itemViewHolder;
	}

	/**
	 * Runs in a fixed order: card click, opinion author photo, background, favourite, image area,
	 * title and kicker, label header, author, play icon, related rows, summary, section colours,
	 * podcast icon, and a final title pass. Later steps override earlier ones. For example, the
	 * Economia block rewrites antetitulo and author colours set by the title and author steps, so
	 * moving it earlier would lose its colours.
	 */
	public void onBind(Context context, final int position, final CMSItem item, final UECMSListInteractionListener mListener, final OnPortadillaViewListener onClickListener) {

		// Keeps the RecyclerView from reusing this holder for another position. Image and
		// favourite callbacks below write into these views after onBind has returned.
		setIsRecyclable(false);

		// listener
		if (mListener != null) {
			// The click handler calls preventMultiClick on the view before passing this position
			// and the card view to the list listener.
			itemView.setOnClickListener(view -> {
                Utils.preventMultiClick(view);
                mListener.onNoticiaClick(position, itemView);
            });
		}

		// This only resets the container. It is hidden again before the image section, which
		// decides its final visibility.
		if (imageContainer != null) {
			imageContainer.setVisibility(View.VISIBLE);
		}

		// Only the opinioni layout shows the round author photo. It loads only from an image
		// thumbnail with a non-empty URL, cropped to a circle by CircleTransform.
		if (opinioniAuthorImage != null && mViewType == PortadillaListFragment.TYPE_ITEM_DWC_OPINIONI) {
			opinioniAuthorImage.setVisibility(View.VISIBLE);
			if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImagen) {
				MultimediaImagen multimediaImagen = (MultimediaImagen) item.getThumbnail();
				if (!TextUtils.isEmpty(multimediaImagen.getUrl())) {
					Picasso.with(getContext()).load(multimediaImagen.getUrl()).transform(new CircleTransform()).into(opinioniAuthorImage);
				}
			}
		}

		// Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the dark background
		// colour is chosen only when the value is exactly UI_MODE_NIGHT_YES.
		int themeConfiguration = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		Log.d(TAG, "themeConfiguration: "+themeConfiguration);
		String bgColor = (themeConfiguration == Configuration.UI_MODE_NIGHT_YES) ?item.getBgDarkColor() : item.getBgColor();
		// An empty colour string leaves the current backgrounds. Every call parses the same
		// string, so a malformed value throws at the first existing container, nothing is painted,
		// and the catch only logs it.
		if (!TextUtils.isEmpty(bgColor)) {
			try {
				if (mainContainer != null) {
					mainContainer.setBackgroundColor(Color.parseColor(bgColor));
				}
				if (viewRoot != null) {
					viewRoot.setBackgroundColor(Color.parseColor(bgColor));
				}
				if (mRelatedContainer != null) {
					mRelatedContainer.setBackgroundColor(Color.parseColor(bgColor));
				}
				if (portadillaNoticiaItemRoot != null) {
					portadillaNoticiaItemRoot.setBackgroundColor(Color.parseColor(bgColor));
				}
			} catch (Exception e) {
				Log.e(TAG, "Error parsing color: " + item.getBgColor(), e);
			}
		}

		if (mFavIcon != null) {
			if (onClickListener != null) {
				// The in-cornice, free-photo and war-photo opening views never show the favourite
				// icon. Every other item shows it whenever a listener was passed.
				if (item instanceof CorriereNoticiaItem && (TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "APERTURA_IN_CORNICE")
						|| TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "APERTURA_FOTO_LIBERA")
						|| TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "APERTURA_FOTO_GUERRA"))) {
					mFavIcon.setVisibility(View.GONE);
				} else {
					mFavIcon.setVisibility(View.VISIBLE);

					// The favourite status is read synchronously on the binding thread (open,
					// check, close), and the icon drawable is drawn from it before any tap.
					Database db = new Database(itemView.getContext());
					db.open();
					boolean isFav = Database.checkFavorito(db, item);
					db.close();
					setFavIcon(isFav);

					// On tap, the item link is converted to its JSON address using the master's
					// replacement domains and fetched. No request is made when the context is gone
					// or the converted address is empty. The listener decides the new state and
					// the icon is redrawn from its return value.
					mFavIcon.setOnClickListener(view -> {
                        String urlCompletar = Utils.htmlToJsonNoticia(item.getLink(), UEMaster.getMaster(getContext()).getReplacementDomains());
                        if (getContext() != null && !TextUtils.isEmpty(urlCompletar)) {
                            VolleyConnectionListener volleyListener = new VolleyConnectionListener() {
                                @Override
                                public void onSuccess(String response) {
                                    // Analytics records only toggles that end in the favourite
                                    // state; a false result is not tracked.
                                    boolean isFav = onClickListener.onNoticiaFavClick(item, response);
                                    if (isFav) {
                                        AnalyticsTracker.Companion.get().trackEventAddToFavorite(getContext(), item.getTitulo());
                                    }
                                    setFavIcon(isFav);
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    // A failed fetch still calls the listener, passing null
                                    // instead of the response, and the icon follows whatever state
                                    // it returns.
                                    boolean isFav = onClickListener.onNoticiaFavClick(item, null);
                                    setFavIcon(isFav);
                                }
                            };

                            VolleyConnection.Companion.getInstance(getContext()).createGetRequest(urlCompletar, false, volleyListener);
                        }
                    });
				}
			} else {
				mFavIcon.setVisibility(View.GONE);
			}
		}

		// All overlays and the image container are hidden here. The image section below turns on
		// only those that apply to this item.
		if (imageIcon != null) imageIcon.setVisibility(View.GONE);
		if (mShareIcon != null) mShareIcon.setVisibility(View.GONE);
		if (albumIcon != null) albumIcon.setVisibility(View.GONE);

		if (imageContainer != null) imageContainer.setVisibility(View.GONE);


		// There are four cases. The no-photo opening hides the bottom image and collapses the
		// guideline. An image thumbnail loads into either the main or the bottom image. A video
		// thumbnail builds a sized URL from its id. Anything else hides the container and
		// collapses the guideline.
		if (image != null) {
			if (item instanceof CorriereNoticiaItem && TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "APERTURA_NO_FOTO")) {
				if (mBottomImage != null) {
					mBottomImage.setVisibility(View.GONE);
				}

				if (mBottomImageContainer != null) {
					mBottomImageContainer.setVisibility(View.GONE);
				}

				// Moves the start guideline to 0 percent of the parent's width.
				setGuideline(0.0f);
			} else if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImagen) {

				MultimediaImagen multimediaImagen = (MultimediaImagen) item.getThumbnail();

				if (image instanceof PortadillaImageView) {
					// The aspect ratio picks the scale type and guideline. Portrait (for example
					// 600x900) uses type 1 at 30 percent, square uses type 2 at 45 percent, and
					// landscape uses type 2 at 30 percent. post runs the scale change on a later
					// pass of the UI thread's message queue.
					if (multimediaImagen.getHeight() > multimediaImagen.getWidth()) {
						image.post(() -> ((PortadillaImageView) image).setOtherScaleType(1));
						setGuideline(0.3f);
					} else if (multimediaImagen.getHeight() == multimediaImagen.getWidth()) {
						image.post(() -> ((PortadillaImageView) image).setOtherScaleType(2));
						setGuideline(0.45f);
					} else {
						image.post(() -> ((PortadillaImageView) image).setOtherScaleType(2));
						setGuideline(0.3f);
					}
				}

				image.setVisibility(View.VISIBLE);

				// The thumbnail's icon marker, compared case-insensitively against the video,
				// album and none constants below.
				final String iconType = multimediaImagen.getHasIcon();

				boolean showIcon = true;
				// For video thumbnails the share button appears at once, before the image has
				// finished loading.
				if (iconType.equalsIgnoreCase(UEPortadillaViewHolder.DEFAULT_HASICON_VIDEO)) {
					if (mShareIcon != null) {
						mShareIcon.setVisibility(View.VISIBLE);
						mShareIcon.setOnClickListener(view -> {
                            Utils.shareNews(getContext(), item.getTitulo(), item.getLinkRedireccion());
                        });
					}
				}

				if (!TextUtils.isEmpty(multimediaImagen.getUrl())) {
					// When the marker is not "none", or the layout has no bottom image, the
					// picture goes into the main image with icon overlays. The bottom-image path
					// is taken only when the layout has that view and the marker is "none".
					showIcon = !iconType.equalsIgnoreCase(Multimedia.DEFAULT_HASICON_NONE);
					boolean finalShowIcon = showIcon;

					if (showIcon || mBottomImage == null) {
						if (mBottomImage != null) mBottomImage.setVisibility(View.GONE);

						if (mBottomImageContainer != null) mBottomImageContainer.setVisibility(View.GONE);

						RequestCreator requestCreator = Picasso.with(getContext()).load(multimediaImagen.getUrl());

						// Rubriche and rubriche-columnist items get a circular crop.
						if (isRubriche(item))
							requestCreator.transform(new CircleTransform());

						// The container hidden earlier reappears only after a successful load. The
						// video or album overlay follows the marker, and video also runs
						// updateBookmark.
						requestCreator.into(image, new Callback() {

							@Override
							public void onSuccess() {
								if (NoticiaItemViewHolder.this.imageContainer != null)
									NoticiaItemViewHolder.this.imageContainer.setVisibility(View.VISIBLE);
								if (finalShowIcon) {
									if (iconType.equalsIgnoreCase(DEFAULT_HASICON_VIDEO)) {
										if (imageIcon != null) imageIcon.setVisibility(View.VISIBLE);
										updateBookmark(item);
									} else if (iconType.equalsIgnoreCase(DEFAULT_HASICON_ALBUM)) {
										if (albumIcon != null) albumIcon.setVisibility(View.VISIBLE);
									}
								}
							}

							@Override
							public void onError() {
								// On failure the container stays hidden. The guideline collapses
								// only when this layout has the container.
								if (NoticiaItemViewHolder.this.imageContainer != null) {
									NoticiaItemViewHolder.this.imageContainer.setVisibility(View.GONE);
									setGuideline(0.0f);
								}
							}
						});
					} else {
						// Bottom-image path. The main image container is hidden, and the bitmap is
						// delivered to a Target so that its size can drive the container height.
						imageContainer.setVisibility(View.GONE);

						// Cancel any load still pending for this view
						Object tag = mBottomImage.getTag();
						// A Target from an earlier bind is kept in the view's tag. Cancelling it
						// stops that older request from delivering its bitmap into this view.
						if (tag instanceof Target) {
							Picasso.with(getContext()).cancelRequest((Target) tag);
						}

						Target target = new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								// The container height is derived from the screen width. Square
								// and portrait bitmaps keep their ratio: with a 1080 px screen, a
								// 600x900 bitmap gives 1080 * 1.5 = 1620 px. Landscape uses 16:9:
								// 1080 * 9 / 16 = 607.5, truncated to 607. Scale types are FIT_XY
								// for square, FIT_CENTER for portrait and CENTER_CROP for
								// landscape.
								if (bitmap != null && mBottomImage != null) {
									// Check if it's a square image
									if (bitmap.getWidth() == bitmap.getHeight() && mBottomImageContainer != null) {
										// Calculate proportional height for square image
										int calculatedHeight = (int) (context.getResources().getDisplayMetrics().widthPixels
												    * ((float) bitmap.getHeight() / bitmap.getWidth()));

										// Update only the container's height
										ViewGroup.LayoutParams containerParams = mBottomImageContainer.getLayoutParams();
										containerParams.height = calculatedHeight;
										mBottomImageContainer.setLayoutParams(containerParams);

										// Set image view to fill parent dimensions
										mBottomImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

										mBottomImage.setScaleType(ImageView.ScaleType.FIT_XY);

										// Use scaleBitmapIfNeeded before setting the image to ensure it fits within limits
										mBottomImage.setImageBitmap(scaleBitmapIfNeeded(bitmap));
										mBottomImage.setVisibility(View.VISIBLE);
									}
									// Check if image is higher than width
									else if (bitmap.getHeight() > bitmap.getWidth() && mBottomImageContainer != null) {
										// Calculate proportional height based on width
										int calculatedHeight = (int) (context.getResources().getDisplayMetrics().widthPixels
												    * ((float) bitmap.getHeight() / bitmap.getWidth()));

										// Update only the container's height
										ViewGroup.LayoutParams containerParams = mBottomImageContainer.getLayoutParams();
										containerParams.height = calculatedHeight;
										mBottomImageContainer.setLayoutParams(containerParams);

										// Set image view to fill parent dimensions
										mBottomImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

										// Use fitCenter for portrait images to prevent cropping while maintaining aspect ratio
										mBottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

										// Use scaleBitmapIfNeeded before setting the image to ensure it fits within limits
										mBottomImage.setImageBitmap(scaleBitmapIfNeeded(bitmap));
										mBottomImage.setVisibility(View.VISIBLE);
									}
									// For wider images (width > height), use fixed 16:9 ratio
									else if (mBottomImageContainer != null) {
										// Calculate 16:9 ratio height
										int calculatedHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 9f / 16f);

										// Update only the container's height
										ViewGroup.LayoutParams containerParams = mBottomImageContainer.getLayoutParams();
										containerParams.height = calculatedHeight;
										mBottomImageContainer.setLayoutParams(containerParams);

										// Set image view to fill parent dimensions
										mBottomImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

										// Use centerCrop for 16:9 ratio
										mBottomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

										// Use scaleBitmapIfNeeded before setting the image to ensure it fits within limits
										mBottomImage.setImageBitmap(scaleBitmapIfNeeded(bitmap));
										mBottomImage.setVisibility(View.VISIBLE);
									}
									else {
										// Fallback if container is null
										mBottomImage.setImageBitmap(scaleBitmapIfNeeded(bitmap));
										// Without a container in the layout, the bitmap is shown
										// at the image view's existing size rules.
										mBottomImage.setVisibility(View.VISIBLE);
									}
								}
							}

							@Override
							public void onBitmapFailed(Drawable errorDrawable) {
								// The guideline is reset to 0 on failure even when the bottom
								// image view is missing.
								if (mBottomImage != null) {
									mBottomImage.setVisibility(View.GONE);
								}
								setGuideline(0.0f);
							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {
								// Keep hidden until loaded
								mBottomImage.setVisibility(View.GONE);
							}
						};

						// Storing the Target in the tag keeps a strong reference to it while the
						// load runs, because Picasso holds Targets only weakly. It also lets the
						// next bind find and cancel it.
						mBottomImage.setTag(target);

						RequestCreator requestCreator = Picasso.with(getContext()).load(multimediaImagen.getUrl());
						requestCreator.into(target);
					}
				} else {
					image.setVisibility(View.GONE);
					setGuideline(0.0f);
				}
			} else if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaVideo) {
				// The requested size comes from the list image dimension resources, and the item's
				// publish timestamp is passed as the last argument of the URL helper.
				image.setVisibility(View.VISIBLE);

				int width = context.getResources().getDimensionPixelSize(R.dimen.noticias_list_image_width);
				int height = context.getResources().getDimensionPixelSize(R.dimen.noticias_list_image_height);
				String use_any_image_slot = String.valueOf(item.getPublishedAtTimestamp());

				// URL generada
				String fullUrl = null;
				// With no thumbnail id, nothing is loaded and only the play icon shows. If the
				// helper returns an empty URL, the image is hidden and the guideline collapses
				// instead.
				if (item.getThumbnail().getId() != null) {
					fullUrl = UtilsKaltura.generateImagenURLPXKaltura(item.getThumbnail().getId(), width, height, use_any_image_slot);

					if (!TextUtils.isEmpty(fullUrl)) {

						Picasso.with(getContext()).load(fullUrl).into(image, new Callback() {

							@Override
							public void onSuccess() {
								if (imageContainer != null) imageContainer.setVisibility(View.VISIBLE);
								if (imageIcon != null) imageIcon.setVisibility(View.VISIBLE);
								updateBookmark(item);
							}

							@Override
							public void onError() {
								if (imageIcon != null) imageIcon.setVisibility(View.GONE);
							}
						});

					} else {
						image.setVisibility(View.GONE);
						setGuideline(0.0f);
					}
				} else {
					if (imageIcon != null) imageIcon.setVisibility(View.VISIBLE);
				}
			} else {
				if (imageContainer != null) imageContainer.setVisibility(View.GONE);
				setGuideline(0.0f);
			}
		}

		// Read state comes from the local history. It switches title, antetitulo and author to
		// their read colours.
		boolean isRead = Database.checkHistory(itemView.getContext(), item);

		if (title != null) {
			// The kicker falls back to the section name when the cintillo is empty. When both are
			// empty, the title shows only the headline.
			String cintillo = TextUtils.isEmpty(item.getCintillo()) ? item.getSectionName() : item.getCintillo();

			if (!TextUtils.isEmpty(cintillo)) {
				if (antetitulo != null) {
					// Layouts with an antetitulo view show the kicker there. Layouts without one
					// prepend it to the title as coloured text.
					if (item instanceof CorriereNoticiaItem && TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "APERTURA_IN_CORNICE")) {
						antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
					} else {
						// Cornice openings keep a black antetitulo. Others use the read colour or
						// the default for the view type.
						antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), isRead ? R.color.read_article : getSubTitleDefaultColor()));
					}

					// This must run before the label header step, which may hide antetitulo again
					// for label header types.
					handleAntetituloVisibility(item);
					antetitulo.setText(cintillo);
					handleTitleClick(context, position, item, mListener);

					// DWC Item
					if (subtitle != null) {
						subtitle.setVisibility(View.GONE);
						title.setAllCaps(false);
						title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
						title.setTextSize(22f);

						if (item instanceof CorriereNoticiaItem && !TextUtils.isEmpty(((CorriereNoticiaItem) item).getUptitle())) {
							String uptitle = ((CorriereNoticiaItem) item).getUptitle();
							title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
							title.setAllCaps(true);
							title.setText(Html.fromHtml(uptitle));
							title.setTextSize(32f);
							subtitle.setVisibility(View.VISIBLE);
							subtitle.setText(Html.fromHtml(item.getTitulo(), Html.FROM_HTML_MODE_LEGACY));
						}
					}
				} else {
					// "Cronaca" becomes "Cronaca. " and "Cronaca." becomes "Cronaca. ", so a full
					// stop and a space always separate the kicker from the appended headline. The
					// colour span covers only this kicker text.
					cintillo = (!cintillo.endsWith(".")) ? cintillo + ". " : cintillo + " ";
					SpannableString spannable = new SpannableString(cintillo);
					spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_color_brand_2)), 0, spannable.length(), 0);

					handleTitleClick(context, position, item, mListener);
					// handleTitleClick installs the click handling. Its text is replaced here by
					// the kicker, and the headline is appended after it.
					title.setText(spannable);
					if (!TextUtils.isEmpty(item.getTitulo())) {
						title.append(Html.fromHtml(item.getTitulo()));
					}
				}
			} else {
				// Without a kicker, the antetitulo is hidden and cleared, and the title is set
				// only when a headline exists.
				if (antetitulo != null) {
					antetitulo.setVisibility(View.GONE);
					antetitulo.setText("");
				}
				if (!TextUtils.isEmpty(item.getTitulo())) {
					title.setText(Html.fromHtml(item.getTitulo()));
				}
			}

			// Read items use the read colour. Otherwise fotonotizia titles are white and other
			// types follow night mode.
			title.setTextColor(ContextCompat.getColor(itemView.getContext(), isRead ? R.color.read_article : getTitleDefaultColor()));
		}

		// Hidden first. In this block only the "label" header type with a non-empty cintillo makes
		// the container visible.
		if (mLabelContainer != null) {
			mLabelContainer.setVisibility(View.GONE);

			String headerType = null;

			// Only the two app item subtypes carry a header type. Other items leave it null and
			// fall into the last branch.
			if (item instanceof CorriereNoticiaItem) {
				headerType = ((CorriereNoticiaItem) item).getHeaderType();
			} else if (item instanceof CorriereAlbumItem) {
				headerType = ((CorriereAlbumItem) item).getHeaderType();
			}

			if (TextUtils.equals("label", headerType) && !TextUtils.isEmpty(item.getCintillo()) && !TextUtils.isEmpty(headerType)) {
				mLabelContainer.setVisibility(View.VISIBLE);

				antetitulo.setVisibility(View.GONE);
				mLabelImage.setVisibility(View.GONE);
				mLabelIcon.setVisibility(View.VISIBLE);
				mLabelIconStart.setVisibility(View.GONE);
				mLabelText.setVisibility(View.VISIBLE);

				mLabelText.setTextColor(ContextCompat.getColor(context, R.color.ue_white));
				mLabelText.setText(item.getCintillo());
				// Matching is by case-insensitive substring in this order, and the first match
				// wins. "Diretta Live" matches Diretta before Live. "Intervista Esclusiva"
				// contains "esclusiva", not "esclusivo", so it reaches its own branch. B1_FIRMA
				// items skip every named style and get the plain grey one.
				if (item.getCintillo().toLowerCase().contains("In Aggiornamento".toLowerCase()) && !isB1Firma(item)) {
					mLabelContent.setBackgroundColor(getContext().getColor(R.color.notification_circle_red));
					mLabelIcon.setImageResource(R.drawable.ic_sync);
				} else if (item.getCintillo().toLowerCase().contains("Esclusivo".toLowerCase()) && !isB1Firma(item)) {
					mLabelContent.setBackgroundColor(getContext().getColor(R.color.notification_circle_red));
					mLabelIcon.setVisibility(View.GONE);
				} else if (item.getCintillo().toLowerCase().contains("Diretta".toLowerCase()) && !isB1Firma(item)) {
					mLabelContent.setBackgroundColor(getContext().getColor(R.color.notification_circle_red));
					mLabelIcon.setVisibility(View.GONE);
				} else if (item.getCintillo().toLowerCase().contains("Live".toLowerCase()) && !isB1Firma(item)) {
					mLabelContent.setBackgroundColor(getContext().getColor(R.color.notification_circle_red));
					// The text becomes "LIVE" whatever else the cintillo holds, with the start
					// icon shown instead of the end icon.
					mLabelText.setText("Live".toUpperCase());
					mLabelIconStart.setVisibility(View.VISIBLE);
					mLabelIcon.setVisibility(View.GONE);
				} else if (item.getCintillo().toLowerCase().contains("Ultim'ora".toLowerCase()) && !isB1Firma(item)) {
					mLabelContent.setBackgroundColor(getContext().getColor(R.color.colorPrimaryDark));
					mLabelIcon.setImageResource(R.drawable.ic_announce);
				}
				else if (item.getCintillo().toLowerCase().contains("Intervista Esclusiva".toLowerCase()) && !isB1Firma(item)) {
					mLabelText.setTextColor(ContextCompat.getColor(context, R.color.corriere_gray_4));
					mLabelText.setTypeface(null, Typeface.NORMAL);

					/* Margins of the label text and content are adjusted in code */
					FrameLayout.LayoutParams labelTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// The top margin of 16 is in raw pixels, unlike the dp-converted margin below.
					labelTextParams.setMargins(0, 16, labelTextParams.rightMargin, labelTextParams.bottomMargin);
					mLabelText.setLayoutParams(labelTextParams);

					LinearLayout.LayoutParams labelContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					final float scale = context.getResources().getDisplayMetrics().density;
					// Converts dp to px with rounding. At density 2.75: 20 * 2.75 + 0.5 = 55.5,
					// truncated to 55 px.
					int pixels = (int) (20 * scale + 0.5f);
					labelContentParams.setMargins(0, pixels, 0, 0);
					mLabelContent.setLayoutParams(labelContentParams);
					mLabelContent.setBackgroundResource(android.R.color.transparent);

					mLabelIcon.setVisibility(View.GONE);
				}else {
					// Plain style: grey text, transparent background, no icon, and zero margins on
					// both views.
					mLabelText.setTextColor(ContextCompat.getColor(context, R.color.corriere_gray_4));
					mLabelContent.setBackgroundResource(android.R.color.transparent);
					mLabelIcon.setVisibility(View.GONE);

					LinearLayout.LayoutParams labelContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					labelContentParams.setMargins(0, 0, 0, 0);
					mLabelContent.setLayoutParams(labelContentParams);
					mLabelText.setLayoutParams(labelContentParams);
				}

			} else if (TextUtils.equals("graphic_label", headerType)) {
				// The cintillo must equal one of the keys below exactly, with case, and each key
				// maps to its own drawable.
				antetitulo.setVisibility(View.GONE);
				mLabelImage.setVisibility(View.VISIBLE);
				mLabelIcon.setVisibility(View.GONE);
				mLabelText.setVisibility(View.GONE);
				mLabelContent.setBackgroundResource(android.R.color.transparent);

				if (TextUtils.equals(item.getCintillo(), "27ora")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_27ora);
				} else if (TextUtils.equals(item.getCintillo(), "cook")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_cook);
				} else if (TextUtils.equals(item.getCintillo(), "cucina")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_cucina);
				} else if (TextUtils.equals(item.getCintillo(), "moda")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_moda);
				} else if (TextUtils.equals(item.getCintillo(), "iodonna")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_iodonna);
				} else if (TextUtils.equals(item.getCintillo(), "tech")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_tech);
				} else if (TextUtils.equals(item.getCintillo(), "leconomia")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_leconomia);
				} else if (TextUtils.equals(item.getCintillo(), "sette")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_sette);
				} else if (TextUtils.equals(item.getCintillo(), "buonenotizie")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_buonenotizie);
				} else if (TextUtils.equals(item.getCintillo(), "animali")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_animali);
				} else if (TextUtils.equals(item.getCintillo(), "dataroom")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_dataroom);
				} else if (TextUtils.equals(item.getCintillo(), "tdd2016")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_tdd);
				} else if (TextUtils.equals(item.getCintillo(), "racconti_cucina")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_racconti_cucina);
				} else if (TextUtils.equals(item.getCintillo(), "lalettura")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_lalettura);
				} else if (TextUtils.equals(item.getCintillo(), "lodicoalcorriere")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_lodicoalcorriere);
				} else if (TextUtils.equals(item.getCintillo(), "letterealdirettore")) {
					mLabelImage.setImageResource(R.drawable.graphic_label_letterealdirettore);
				} else {
					// An unknown key hides the label and brings back the antetitulo.
					mLabelContainer.setVisibility(View.GONE);
					antetitulo.setVisibility(View.VISIBLE);
				}

			} else {
				mLabelContainer.setVisibility(View.GONE);
			}
		}

		// Only the first signature is used. The result is "name | location", only the name, only
		// the location, or empty text. The two empty cases clear the text but leave visibility
		// unchanged.
		if (author != null) {
			author.setTextColor(ContextCompat.getColor(itemView.getContext(), isRead ? R.color.read_article_author : getAuthorDefaultColor()));
			if (item.getFirmas() != null && item.getFirmas().size() > 0) {
				if (!TextUtils.isEmpty(item.getFirmas().get(0).getName())) {
					author.setVisibility(View.VISIBLE);
					author.setText(Html.fromHtml(item.getFirmas().get(0).getName()));
					if (!TextUtils.isEmpty(item.getFirmas().get(0).getLocation())) {
						author.append(" | " + Html.fromHtml(item.getFirmas().get(0).getLocation()));
					}
				} else if (!TextUtils.isEmpty(item.getFirmas().get(0).getLocation())) {
					author.setVisibility(View.VISIBLE);
					author.setText(Html.fromHtml(item.getFirmas().get(0).getLocation()));
				} else {
					author.setText("");
				}
			} else {
				author.setText("");
			}
		}

		// Play Icon
		ImageView mPlayIcon = itemView.findViewById(R.id.play_icon);
		// Looked up on each bind because it is not kept as a field. It is shown only for dataroom
		// items.
		if (mPlayIcon != null)
			mPlayIcon.setVisibility(View.GONE);

		if (Objects.equals(item.getType(), "dataroom")) {
			if (mPlayIcon != null)
				mPlayIcon.setVisibility(View.VISIBLE);
		}

		if (mRelatedContainer != null) {
			mRelatedContainer.setVisibility(View.GONE);

			List<RelatedNews> relatedNewsList = null;
			// Related rows appear only when a listener was passed, since each row's click goes to
			// it.
			if (item instanceof CorriereNoticiaItem && onClickListener != null) {
				relatedNewsList = ((CorriereNoticiaItem) item).getRelatedNewsItems();
			} else if (item instanceof CorriereAlbumItem && onClickListener != null) {
				relatedNewsList = ((CorriereAlbumItem) item).getRelatedNewsItems();
			}

			if (relatedNewsList != null && !relatedNewsList.isEmpty()) {
				// Rows from a previous bind are removed before the new list is added.
				mRelatedContainer.removeAllViews();
                mRelatedContainer.setVisibility(View.VISIBLE);
                for (RelatedNews article : relatedNewsList) {
                    // Inflated without a parent, so the row's root layout attributes from XML are
                    // not applied. addView gives the row the container's default params.
                    @SuppressLint("InflateParams") View relatedItem = View.inflate(getContext(), R.layout.portadilla_noticia_item_related, null);

                    if (!TextUtils.isEmpty(bgColor)) {
                        try {
                            relatedItem.setBackgroundColor(Color.parseColor(bgColor));
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing color: " + item.getBgColor(), e);
                        }
                    }

                    // imagen/icono
                    View mSquareView = relatedItem.findViewById(R.id.square_view);
                    ImageView mIconView = relatedItem.findViewById(R.id.icon_view);
                    mSquareView.setVisibility(View.GONE);
                    mIconView.setVisibility(View.GONE);
                    // Square articles show a coloured square marker. Others show a play icon for
                    // video and a gallery icon otherwise.
                    if (article.isSquare()) {
                        mSquareView.setVisibility(View.VISIBLE);
                    } else {
                        mIconView.setVisibility(View.VISIBLE);
                        mIconView.setImageResource(article.isVideo() ? R.drawable.ic_play_circle : R.drawable.gallery);
                    }
                    // titulo
                    String signature = "";
                    // The signature is added as an HTML font tag in a fixed blue and parsed
                    // together with the title by Html.fromHtml.
                    if (!TextUtils.isEmpty(article.getSignature())) {
                        if (TextUtils.equals(item.getSectionId(), "Economia")) {
                            signature = " <font color='#29abef'>" + article.getSignature() + "</font>";
                        } else {
                            signature = " <font color='#29abef'>" + article.getSignature() + "</font>";
                        }
                    }
                    TextView mTitleView = relatedItem.findViewById(R.id.related_title_et);
                    mTitleView.setText(Html.fromHtml(article.getTitle() + signature));

                    relatedItem.setOnClickListener(view -> {
                        String articleUrl = article.getUrl();

                        if (!TextUtils.isEmpty(articleUrl)) {
                            // Relative URLs get the site origin prefixed. Anything that starts
                            // with "http", including https, is passed unchanged, and an empty URL
                            // does nothing.
                            if (!articleUrl.startsWith("http")) {
                                articleUrl = "https://www.newspaper.example" + articleUrl;
                            }
                            onClickListener.onRelatedNewsClick(articleUrl);
                        }
                    });

                    // Economia rows get a white title in night mode and the section title colour
                    // in day mode. The square marker always uses the section colour.
                    if (TextUtils.equals(item.getSectionId(), "Economia")) {
                        if (Utils.isNightMode(context)) {
                            mTitleView.setTextColor(ContextCompat.getColor(relatedItem.getContext(), R.color.ue_white));
                            mSquareView.setBackgroundColor(ContextCompat.getColor(relatedItem.getContext(), R.color.economia_title));
                        } else {
                            mTitleView.setTextColor(ContextCompat.getColor(relatedItem.getContext(), R.color.economia_title));
                            mSquareView.setBackgroundColor(ContextCompat.getColor(relatedItem.getContext(), R.color.economia_title));
                        }
                    }

                    mRelatedContainer.addView(relatedItem);
                }
			}
		}

		// The summary is hidden unless the item has a non-empty entradilla.
		if (summary != null) {
			summary.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.getEntradilla())) {
				summary.setVisibility(View.VISIBLE);
				summary.setText(Html.fromHtml(item.getEntradilla()));
			}
		}

		// Economia overrides colours set earlier, including read-state colours. Cornice openings
		// get a black antetitulo and rubriche get opinion and title colours. All other items get
		// the section author colour, or azure at night, and the section title colour, or white at
		// night, for the antetitulo.
		if (TextUtils.equals(item.getSectionId(), "Economia")) {
			if (item instanceof CorriereNoticiaItem && TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "APERTURA_IN_CORNICE")) {
				antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
			} else if (isRubriche(item)) {
				if (antetitulo != null)
					antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.economia_opinion));

				if (author != null)
					author.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.economia_title));
			} else {
				if (author != null && !Utils.isNightMode(context)) {
					author.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.economia_author_sign));
				} else if (author != null) {
					author.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.azure));
				}

				if (antetitulo != null) {
					antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.economia_title));
					if (Utils.isNightMode(context))
						antetitulo.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ue_white));
				}

			}

		}

		// A podcast URL shows the icon overlay whatever the image section decided.
		if (item instanceof CorriereNoticiaItem) {
			if (!TextUtils.isEmpty(((CorriereNoticiaItem) item).getUrlPodcast())) {
				if (imageIcon != null) imageIcon.setVisibility(View.VISIBLE);
			}
		}

		// This call runs after all other title work in onBind, for items with neither a cintillo
		// nor a section name. Whenever getTitulo() is non-empty, it sets the title text again from
		// getTitulo() and installs the title click handler.
		if (TextUtils.isEmpty(item.getCintillo()) && TextUtils.isEmpty(item.getSectionName())) {
			handleTitleClick(context, position, item, mListener);
		}
	}

	/**
	 * True only for the noticia subtype with view name B1_FIRMA. It stops the coloured label
	 * styles from applying.
	 */
	private boolean isB1Firma(CMSItem item) {
		return item instanceof CorriereNoticiaItem &&
				TextUtils.equals(((CorriereNoticiaItem) item).getViewName(), "B1_FIRMA");
	}


	/**
	 * Sets guidePercent, a fraction of the parent from 0.0 to 1.0. setLayoutParams is needed so
	 * the changed params take effect. Does nothing when the layout has no guideline or its params
	 * are not ConstraintLayout params.
	 */
	private void setGuideline(float percent) {
		if (mGuidelineStart != null) {
			ViewGroup.LayoutParams params = mGuidelineStart.getLayoutParams();
			if (params instanceof ConstraintLayout.LayoutParams) {
				((ConstraintLayout.LayoutParams) params).guidePercent = percent;
				mGuidelineStart.setLayoutParams(params);
			}
		}
	}


	/**
	 * Six view types always show the antetitulo. For the other types it is hidden when an image
	 * thumbnail has a marker other than "none" and shown otherwise, including for non-image
	 * thumbnails.
	 */
	private void handleAntetituloVisibility(CMSItem item) {
		if (mViewType == PortadillaListFragment.TYPE_HEADER_NOTICIA) {
			antetitulo.setVisibility(View.VISIBLE);
			return;
		}

		if (mViewType == PortadillaListFragment.TYPE_CORNICE) {
			antetitulo.setVisibility(View.VISIBLE);
			return;
		}

		if (mViewType == PortadillaListFragment.TYPE_ITEM_EDITORIALBOX) {
			antetitulo.setVisibility(View.VISIBLE);
			return;
		}

		if (mViewType == PortadillaListFragment.TYPE_RUBRICHE) {
			antetitulo.setVisibility(View.VISIBLE);
			return;
		}

		if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
			antetitulo.setVisibility(View.VISIBLE);
			return;
		}

		if (mViewType == PortadillaListFragment.TYPE_PODCAST) {
			antetitulo.setVisibility(View.VISIBLE);
			return;
		}

		final MultimediaImagen multimediaImagen = item.getThumbnail() instanceof MultimediaImagen
				? (MultimediaImagen) item.getThumbnail() : null;
		if (multimediaImagen != null &&
				!multimediaImagen.getHasIcon().equalsIgnoreCase(Multimedia.DEFAULT_HASICON_NONE)) {
			antetitulo.setVisibility(View.GONE);
		} else {
			antetitulo.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Does nothing for an empty headline. A headline containing "href" is rendered by the
	 * spannable helper with clickable link spans. Otherwise the plain text is set and a title
	 * click handler is installed.
	 */
	private void handleTitleClick(Context context, int position, CMSItem item, UECMSListInteractionListener mListener) {

		if (!TextUtils.isEmpty(item.getTitulo())) {

			setIsRecyclable(false);

			if(item.getTitulo().contains("href")){
				new HomepageTitleSpannableUtil().setTextWithClickableSpans(item.getTitulo(), context, title, mListener, position, itemView);
			}else{
				title.setText(Html.fromHtml(item.getTitulo()));

				title.setOnClickListener(view -> {
                    if (mListener != null) {
                        // Video and dataroom items open directly through the helper. Other items
                        // go to the list listener the same way the card click does.
                        if (TextUtils.equals(item.getType(), "video")
                                || TextUtils.equals(item.getType(), "dataroom")) {
                            new HomepageTitleSpannableUtil().openArticleFromCmsItem(item, context, itemView);
                        } else {
                            Utils.preventMultiClick(view);
                            mListener.onNoticiaClick(position, itemView);
                        }
                    }
                });
			}
		}
	}

    /**
     * For the B1_FIRMA and foto_small_video views, this swaps the favourite icon for a share
     * button. It is called after a video thumbnail loads.
     */
    private void updateBookmark(CMSItem item) {
		String viewName = null;
		if (item instanceof CorriereNoticiaItem) {
			viewName = ((CorriereNoticiaItem)item).getViewName();
		} else if (item instanceof CorriereAlbumItem) {
			viewName = ((CorriereAlbumItem)item).getViewName();
		}

		if (TextUtils.equals(viewName, "B1_FIRMA") || TextUtils.equals(viewName, "foto_small_video")) {
			if (mShareIcon != null) {
				mShareIcon.setVisibility(View.VISIBLE);
				mShareIcon.setOnClickListener(view -> Utils.shareNews(getContext(), item.getTitulo(), item.getLinkRedireccion()));
			}

			if (mFavIcon != null) {
				mFavIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns a colour resource id, not a colour. Callers resolve it with ContextCompat.getColor.
	 */
	private int getTitleDefaultColor() {

		if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
			return R.color.ue_white;
		}

		return Utils.isNightMode(getContext().getApplicationContext()) ? R.color.ue_white : R.color.black;
	}

	/**
	 * Rubriche use the header colour and fotonotizia white. Other types use the night or day
	 * antetitulo colour.
	 */
	private int getSubTitleDefaultColor() {
		if (mViewType == PortadillaListFragment.TYPE_RUBRICHE) {
			return R.color.rubriche_header;
		}

		if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
			return R.color.ue_white;
		}

		return Utils.isNightMode(getContext()) ? R.color.alpha_white : R.color.portadilla_antetitulo;
	}

	/**
	 * White on fotonotizia, azure otherwise whatever the night mode.
	 */
	private int getAuthorDefaultColor() {
		if (mViewType == PortadillaListFragment.TYPE_FOTONOTIZIA) {
			return R.color.ue_white;
		}

		return R.color.azure;
	}

	/**
	 * True for the RUBRICHE and RUBRICHE_COLUMNIST view names of the noticia subtype, false for
	 * every other item.
	 */
	private boolean isRubriche(CMSItem item) {

		if (item instanceof CorriereNoticiaItem) {
			if (TextUtils.equals("RUBRICHE", ((CorriereNoticiaItem) item).getViewName()) ||
					TextUtils.equals("RUBRICHE_COLUMNIST", ((CorriereNoticiaItem) item).getViewName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Callers reach this only after the favourite icon was found non-null.
	 */
	private void setFavIcon(boolean isFav) {
		mFavIcon.setImageResource((isFav) ? R.drawable.fav_active : R.drawable.fav_unactive);
	}


	public void setViewType(int type) {
		mViewType = type;
	}

	@Override
	public int getPlayIconResource() {
		return R.drawable.ic_icon_video;
	}

	@Override
	public int getAlbumIconResource() {
		return super.getAlbumIconResource();
	}

	/**
	 * Hiding the separator also sets the parent's bottom padding to 0. Showing it restores the
	 * stored static padding.
	 */
	public void setSeparatorVisible(boolean visible) {
		if (mViewSeparator != null) {
			mViewSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
			ViewGroup viewGroup = (ViewGroup)mViewSeparator.getParent();
			viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), (visible ? initialBottomPadding : 0));
		}
	}

    /**
     * Scales a bitmap if it exceeds 4096 pixels in width or height
     * while maintaining the original aspect ratio.
     *
     * @param originalBitmap The original bitmap to check and scale if needed
     * @return The scaled bitmap or the original if scaling wasn't needed
     */
    private Bitmap scaleBitmapIfNeeded(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }

        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        // Each side is checked on its own, so a 4096x4096 bitmap is returned unchanged.
        final int MAX_DIMENSION = 4096;

        // Check if the bitmap exceeds the maximum dimensions
        if (originalWidth <= MAX_DIMENSION && originalHeight <= MAX_DIMENSION) {
            // No scaling needed
            return originalBitmap;
        }

        // Calculate scaling ratio to maintain aspect ratio
        float ratio = Math.min(
                (float) MAX_DIMENSION / originalWidth,
                (float) MAX_DIMENSION / originalHeight);

        // Calculate new dimensions
        int newWidth = (int) (originalWidth * ratio);
        // Example: 8192x2048 gives ratio = min(4096/8192, 4096/2048) = min(0.5, 2.0) = 0.5, so the
        // result is 4096x1024. Truncation can make a side one pixel smaller than the exact
        // product.
        int newHeight = (int) (originalHeight * ratio);

        // Create and return the scaled bitmap
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }

	/**
	 * Callbacks onBind uses. Passing null hides the favourite icon and disables related rows.
	 */
	public interface OnPortadillaViewListener {
		/**
		 * Receives the item and the fetched JSON, or null after a failed request, and returns
		 * whether the item is now a favourite.
		 */
		boolean onNoticiaFavClick(CMSItem item, String json);

		/**
		 * Receives an absolute URL, with relative related-news paths already prefixed.
		 */
		void onRelatedNewsClick(String url);
	}
}
