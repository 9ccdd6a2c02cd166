/*
 * Concrete binding for the main activity layout, built on DrawerBinding. The public constructor
 * asks mapBindings for 17 view slots, placing views found by id through viewIndices and the rest
 * through tags. A private constructor then casts the slots and passes them to the superclass.
 * Before that super call, bindDrawerItems checks the drawer header and drawer items views and
 * builds a NavHeaderBinding from the items. The binding declares no variables and binds no
 * expressions, so a rebind only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.databinding.ViewDataBinding;

import photo.translator.camera.translator.ocr.translateall.R;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding extends DrawerBinding {

	/**
	 * Maps a view id to its slot in the array from mapBindings. Slots 0 and 1 are absent here, so
	 * those two views are filled from their binding tags instead of ids.
	 */
	public static final SparseIntArray viewIndices = new SparseIntArray();
	/**
	 * Starts with every bit set, so hasPendingBindings is true until the first executeBindings
	 * clears it.
	 */
	public long dirtyFlags = -1L;

	static {
		viewIndices.put(R.id.drawer_header, 2);
		viewIndices.put(R.id.drawer_items, 3);
		viewIndices.put(R.id.parent_constraint, 4);
		viewIndices.put(R.id.toolbar_main, 5);
		viewIndices.put(R.id.container_toolbar_action, 6);
		viewIndices.put(R.id.iv_menu, 7);
		viewIndices.put(R.id.iv_back, 8);
		viewIndices.put(R.id.tv_toolbar_main_title, 9);
		viewIndices.put(R.id.iv_select_all, 10);
		viewIndices.put(R.id.iv_pro, 11);
		viewIndices.put(R.id.iv_delete_selected, 12);
		viewIndices.put(R.id.loading_ad_layout, 13);
		viewIndices.put(R.id.loading_progress_bar, 14);
		viewIndices.put(R.id.loading_txt, 15);
		viewIndices.put(R.id.nav_view, 16);
	}

	public MainActivityBinding(View v0) {
		// 17 is the slot count: ids map to slots 2 through 16, plus the two tag-filled slots 0 and
		// 1.
		this(v0, mapBindings(null, v0, 17, null, viewIndices));
	}

	private MainActivityBinding(View v0, Object[] boundViews) {
		// bindDrawerItems is static because nothing on this may be used before super returns. It
		// runs first, so a missing drawer view fails before the superclass constructor does. Each
		// cast requires the view at that slot to have that type, or it throws ClassCastException.
		super(v0, bindDrawerItems(boundViews), (DrawerLayout) boundViews[0],
				(AppCompatImageView) boundViews[8], (AppCompatImageView) boundViews[12],
				(AppCompatImageView) boundViews[7], (RelativeLayout) boundViews[11],
				(AppCompatImageView) boundViews[10], (ConstraintLayout) boundViews[13],
				(TextView) boundViews[15], (NavigationView) boundViews[16],
				(ConstraintLayout) boundViews[4], (LinearLayout) boundViews[1],
				(RelativeLayout) boundViews[5], (TextView) boundViews[9]);
		final ProgressBar loadingProgressBar = (ProgressBar) boundViews[14];
		// Resets the tags on these two bound views to null once mapping has finished.
		drawerLayout.setTag(null);
		listLayout.setTag(null);
		// Storing this under R.id.dataBinding lets DataBindingUtil.getBinding(v0) return this
		// binding from the root view.
		v0.setTag(R.id.dataBinding, this);
		// Marks the binding dirty and schedules a rebind; with nothing to bind, that pass only
		// resets the flag.
		invalidateAll();
	}

	// Verifies the drawer header views and binds the drawer item views, failing on a missing required view
	private static NavHeaderBinding bindDrawerItems(Object[] boundViews) {
		// Slot 6 is read as a ConstraintLayout, so the container_toolbar_action view must be one
		// or this cast throws.
		final ConstraintLayout containerToolbarAction = (ConstraintLayout) boundViews[6];
		final Object header = boundViews[2];
		// The labeled block lets a complete header break out and skip the throw. A null slot 2
		// means no header view was mapped, and that case is accepted too.
		headerCheck: {
			if (header != null) {
				final View headerView = (View) header;
				// i always holds the id about to be looked up, so when a lookup fails the
				// exception names that id. For example, a missing nav_header_textView leaves i at
				// nav_header_textView.
				int i = R.id.iv_thumb;
				if ((ImageView) ViewBindings.findChildViewById(headerView, R.id.iv_thumb) != null) {
					i = R.id.nav_header_textView;
					if ((TextView) ViewBindings.findChildViewById(headerView, R.id.nav_header_textView) != null) {
						// The header root itself must be a ConstraintLayout or this cast throws.
						final ConstraintLayout headerRoot = (ConstraintLayout) headerView;
						break headerCheck;
					}
				}
				final String name = headerView.getResources().getResourceName(i);
				throw new NullPointerException("Missing required view with ID: ".concat(name));
			}
		}
		final Object items = boundViews[3];
		// When no items view was mapped, no NavHeaderBinding is built and the superclass receives
		// null instead of an exception.
		if (items == null) {
			return null;
		}
		final View itemsView = (View) items;
		// Same chain as the header: each id is stored in i before its lookup, so the first missing
		// view is the one reported. For example, if drawer_img_privacy is absent, the checks for
		// drawer_img through drawer_img_language pass, i becomes drawer_img_privacy, that lookup
		// returns null, and control falls to the throw naming drawer_img_privacy.
		int i = R.id.drawer_img;
		// The seven image views are only checked for presence and are not passed on.
		if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img) != null) {
			i = R.id.drawer_img_clear;
			if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img_clear) != null) {
				i = R.id.drawer_img_favorite;
				if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img_favorite) != null) {
					i = R.id.drawer_img_feedback;
					if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img_feedback) != null) {
						i = R.id.drawer_img_language;
						if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img_language) != null) {
							i = R.id.drawer_img_privacy;
							if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img_privacy) != null) {
								i = R.id.drawer_img_share;
								if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_img_share) != null) {
									i = R.id.drawer_name_favorites;
									final AppCompatTextView favoritesName = ViewBindings
											.findChildViewById(itemsView, R.id.drawer_name_favorites);
									if (favoritesName != null) {
										i = R.id.drawer_name_language;
										final AppCompatTextView languageName = ViewBindings
												.findChildViewById(itemsView, R.id.drawer_name_language);
										if (languageName != null) {
											i = R.id.drawer_name_offline;
											final AppCompatTextView offlineName = ViewBindings
													.findChildViewById(itemsView, R.id.drawer_name_offline);
											if (offlineName != null) {
												i = R.id.drawer_name_theme;
												final AppCompatTextView themeName = ViewBindings
														.findChildViewById(itemsView, R.id.drawer_name_theme);
												if (themeName != null) {
													i = R.id.drawerParentLayout;
													final LinearLayout drawerParentLayout = ViewBindings
															.findChildViewById(itemsView, R.id.drawerParentLayout);
													if (drawerParentLayout != null) {
														i = R.id.drawer_theme_img;
														if ((AppCompatImageView) ViewBindings.findChildViewById(itemsView, R.id.drawer_theme_img) != null) {
															i = R.id.layout_drawer_ads;
															final ConstraintLayout adsLayout = ViewBindings
																	.findChildViewById(itemsView, R.id.layout_drawer_ads);
															if (adsLayout != null) {
																i = R.id.layout_drawer_favorites;
																final ConstraintLayout favoritesLayout = ViewBindings
																		.findChildViewById(itemsView, R.id.layout_drawer_favorites);
																if (favoritesLayout != null) {
																	i = R.id.layout_drawer_feedback;
																	final ConstraintLayout feedbackLayout = ViewBindings
																			.findChildViewById(itemsView, R.id.layout_drawer_feedback);
																	if (feedbackLayout != null) {
																		i = R.id.layout_drawer_language;
																		final ConstraintLayout languageLayout = ViewBindings
																				.findChildViewById(itemsView, R.id.layout_drawer_language);
																		if (languageLayout != null) {
																			i = R.id.layout_drawer_privacy;
																			final ConstraintLayout privacyLayout = ViewBindings
																					.findChildViewById(itemsView, R.id.layout_drawer_privacy);
																			if (privacyLayout != null) {
																				i = R.id.layout_drawer_rate;
																				final ConstraintLayout rateLayout = ViewBindings
																						.findChildViewById(itemsView, R.id.layout_drawer_rate);
																				if (rateLayout != null) {
																					i = R.id.layout_drawer_share;
																					final ConstraintLayout shareLayout = ViewBindings
																							.findChildViewById(itemsView, R.id.layout_drawer_share);
																					if (shareLayout != null) {
																						i = R.id.layout_drawer_themes;
																						final ConstraintLayout themesLayout = ViewBindings
																								.findChildViewById(itemsView, R.id.layout_drawer_themes);
																						if (themesLayout != null) {
																							i = R.id.name_language;
																							final AppCompatTextView nameLanguage = ViewBindings
																									.findChildViewById(itemsView, R.id.name_language);
																							if (nameLanguage != null) {
																								i = R.id.rateUsTv;
																								final AppCompatTextView rateUsText = ViewBindings
																										.findChildViewById(itemsView, R.id.rateUsTv);
																								if (rateUsText != null) {
																									i = R.id.shareTv;
																									final AppCompatTextView shareText = ViewBindings
																											.findChildViewById(itemsView, R.id.shareTv);
																									if (shareText != null) {
																										i = R.id.tvFeedback;
																										final AppCompatTextView feedbackText = ViewBindings
																												.findChildViewById(itemsView, R.id.tvFeedback);
																										if (feedbackText != null) {
																											i = R.id.tvPrivacy;
																											final AppCompatTextView textPrivacy = ViewBindings
																													.findChildViewById(itemsView, R.id.tvPrivacy);
																											if (textPrivacy != null) {
																												// The items root must be a ScrollView or this cast
																												// throws ClassCastException.
																												final ScrollView itemsRoot = (ScrollView) itemsView;
																												// Receives the eighteen text and layout views in the
																												// order they were found.
																												return new NavHeaderBinding(favoritesName, languageName,
																														offlineName, themeName, drawerParentLayout,
																														adsLayout, favoritesLayout, feedbackLayout,
																														languageLayout, privacyLayout, rateLayout,
																														shareLayout, themesLayout, nameLanguage,
																														rateUsText, shareText, feedbackText,
																														textPrivacy);
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when some lookup returned null; getResourceName turns the id in i into its
		// full resource name for the message.
		final String name = itemsView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}

	@Override
	public final void executeBindings() {
		// The flag is cleared under the same lock that hasPendingBindings and invalidateAll use to
		// read and write it.
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
		return;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		this.requestRebind();
	}
}
