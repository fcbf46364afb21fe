/*
 * Binds the facebook_native layout: a LinearLayout root holding three custom-font text views, a
 * LinearLayout container, two ImageViews and a MediaView from the com.facebook.ads library.
 * Callers obtain the binding through either inflate overload or by passing an inflated view to
 * bind. bind looks up all seven children by ID in field order and hands them to the private
 * constructor. If any is absent it throws a NullPointerException naming that view's resource, so a
 * binding that is returned always has every field filled.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class FacebookNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont facebookNativeAdCallToAction;

  /**
   * Declared as LinearLayout, so a view with this ID of another class fails when bind assigns it.
   */
  @NonNull
  public final LinearLayout facebookNativeAdChoicesIconContainer;

  @NonNull
  public final ImageView facebookNativeAdIcon;

  @NonNull
  public final ImageView facebookNativeAdLogo;

  /**
   * MediaView is a class from the com.facebook.ads library, so this binding and its layout need
   * that library at runtime; bind finds it by ID like the other children.
   */
  @NonNull
  public final MediaView facebookNativeAdMedia;

  @NonNull
  public final TextViewCustomFont facebookNativeAdSocialContext;

  @NonNull
  public final TextViewCustomFont facebookNativeAdTitle;

  private FacebookNativeBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont facebookNativeAdCallToAction,
      @NonNull LinearLayout facebookNativeAdChoicesIconContainer,
      @NonNull ImageView facebookNativeAdIcon, @NonNull ImageView facebookNativeAdLogo,
      @NonNull MediaView facebookNativeAdMedia,
      @NonNull TextViewCustomFont facebookNativeAdSocialContext,
      @NonNull TextViewCustomFont facebookNativeAdTitle) {
    this.rootView = rootView;
    this.facebookNativeAdCallToAction = facebookNativeAdCallToAction;
    this.facebookNativeAdChoicesIconContainer = facebookNativeAdChoicesIconContainer;
    this.facebookNativeAdIcon = facebookNativeAdIcon;
    this.facebookNativeAdLogo = facebookNativeAdLogo;
    this.facebookNativeAdMedia = facebookNativeAdMedia;
    this.facebookNativeAdSocialContext = facebookNativeAdSocialContext;
    this.facebookNativeAdTitle = facebookNativeAdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created detached and with no parent-derived layout params; the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root build matching layout params, while false leaves attachment
    // to the addView step below.
    View root = inflater.inflate(R.layout.facebook_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookNativeBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in a fixed order. The first null leaves the block with id still set to that
    // view's ID, and reaching the return proves all seven were found.
    missingId: {
      id = R.id.facebook_native_ad_call_to_action;
      // The generic return of findChildViewById takes its type from this declaration, so a
      // mismatched view class throws ClassCastException here rather than returning null.
      TextViewCustomFont facebookNativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_choices_icon_container;
      LinearLayout facebookNativeAdChoicesIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdChoicesIconContainer == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_icon;
      ImageView facebookNativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdIcon == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_logo;
      ImageView facebookNativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdLogo == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_media;
      // A null here, meaning the layout has no media view, sends control straight to the error
      // code like any other missing child.
      MediaView facebookNativeAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdMedia == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_social_context;
      TextViewCustomFont facebookNativeAdSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdSocialContext == null) {
        break missingId;
      }

      id = R.id.facebook_native_ad_title;
      TextViewCustomFont facebookNativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (facebookNativeAdTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException if given a root of
      // another class.
      return new FacebookNativeBinding((LinearLayout) rootView, facebookNativeAdCallToAction,
          facebookNativeAdChoicesIconContainer, facebookNativeAdIcon, facebookNativeAdLogo,
          facebookNativeAdMedia, facebookNativeAdSocialContext, facebookNativeAdTitle);
    }
    // The message ends in the missing view's resource name, for example facebook_native_ad_title
    // when the title text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
