/*
 * Binds the fragment_noticias_pager layout, whose root view is itself the ViewPager, so no child
 * lookup is needed. Both inflate overloads end in bind, and rootView and noticiasViewPager refer
 * to the same object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import it.rcs.corriere.main.R;

public final class FragmentNoticiasPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager noticiasViewPager;

  private FragmentNoticiasPagerBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager noticiasViewPager) {
    this.rootView = rootView;
    this.noticiasViewPager = noticiasViewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticiasPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticiasPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the pager, not the parent, and is
    // then added manually when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_noticias_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticiasPagerBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only missing-view case, reported
    // as a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the pager field; a root of any other type fails this cast with
    // ClassCastException.
    ViewPager noticiasViewPager = (ViewPager) rootView;

    return new FragmentNoticiasPagerBinding((ViewPager) rootView, noticiasViewPager);
  }
}
