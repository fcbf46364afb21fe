/*
 * Shows a swipeable pager of article detail pages built from the CMSList that the host activity
 * supplies, choosing a redirection, news or album detail fragment for each item. The host provides
 * the data through CMSViewListener and, optionally, receives clicks, scrolls and page changes
 * through OnCMSPagerListener; both are taken in onAttach and dropped in onDetach. The starting
 * index comes from the arguments or saved state, goes to the adapter and the pager, and is then
 * kept in mPositionSelected by the page change listener. That listener pauses the old page and
 * activates the new one with a swipe direction, while the callbacks from child pages are passed on
 * to the host.
 */
package it.rcs.corriere.views.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;
import it.rcs.corriere.base.BaseFragment;

/**
 * Fragment que sirve para cargar en su ViewPager fragments de tipo noticia, album o redirección según el tipo
 * de @CMSItem que se obtenga del @CMSList del CMSViewListener
 */
public class CMSPagerFragment extends BaseFragment implements UECMSItemDetailFragment.OnUECMSItemDetailListener, AlbumDetailFragment.OnAlbumDetailListener, NoticiaDetailFragment.OnNoticiaDetailListener {

    /**
     * Sentinel for "no page selected yet"; while mPositionSelected holds it, onPageSelected skips
     * pausing an old page.
     */
    public static final int NO_DEF_POSITION = -1;

    private static final String ARG_INITIAL_POSITION = "noticiasinitialposition";
    private static final String ARG_ID_SECTION = "menuItem";

    private OnCMSPagerListener mListener;
    private CMSViewListener mCMSViewListener;
    private String idSection = "";
    private String nameSection;
    /**
     * Index of the page shown; updated in onPageSelected and saved in onSaveInstanceState under
     * ARG_INITIAL_POSITION.
     */
    private int mPositionSelected = NO_DEF_POSITION;
    private ViewPager mViewPager;
    private CMSPagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Reads the host's list through mCMSViewListener on every call instead of holding its own
     * copy, so it returns no pages while no listener is attached.
     */
    private class CMSPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Index given at construction; only the non-opinion news page at this index is marked with
         * setSelectedPosition. Stays null with the one-argument constructor.
         */
        private Integer selectedPosition;

        private CMSPagerAdapter(FragmentManager fm, Integer selected) {
            this(fm);
            selectedPosition = selected;
        }

        private CMSPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed, and offscreen pages stay
            // started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (mCMSViewListener != null && mCMSViewListener.getCMSList() != null) {
                CMSList obj = mCMSViewListener.getCMSList();
                CMSItem item = obj.get(position);
                // Each page gets the titles of its neighbours, and null past either end: with 3
                // items, position 0 gets before null and next set to item 1's title, and position
                // 2 gets next null.
                String before = null;
                if (position > 0) {
                    before = obj.get(position - 1).getTitulo();
                }
                String next = null;
                if (position < obj.size() - 1) {
                    next = obj.get(position + 1).getTitulo();
                }
                // The redirection check comes first, so a redirection item gets
                // RedireccionDetailFragment whatever its class.
                if (item.isRedireccion()) {
                    return RedireccionDetailFragment.newInstance(item, item.getLinkRedireccion(), next,before, false, idSection, null);
                } else if (item instanceof NoticiaItem) {
                    if (item.getType().equals("opinion")) {
                        return NoticiaDetailFragment.newInstance((NoticiaItem) item, next, before, false, idSection, null);
                    } else {
                        NoticiaDetailFragment f = NoticiaDetailFragment.newInstance((NoticiaItem) item, next, before, false, idSection, null);
                        if (selectedPosition != null && selectedPosition.intValue() == position) {
                            f.setSelectedPosition(selectedPosition);
                        }
                        return f;
                    }
                } else if (item instanceof AlbumItem) {
                    return AlbumDetailFragment.newInstance((AlbumItem) item, next, before, false, idSection, null);
                }
            }
            // Returned when there is no list, or when the item is neither news nor album.
            return new NoticiaDetailFragment();

        }

        @Override
        public int getCount() {
            if (mCMSViewListener != null && mCMSViewListener.getCMSList() != null) {
                return mCMSViewListener.getCMSList().size();
            }
            return 0;
        }
    }

    public CMSPagerFragment() {
        // Required empty public constructor
    }


    /**
     * The arguments are read back in onCreate.
     */
    public static CMSPagerFragment newInstance(int positionSelected, String menuItem) {
        CMSPagerFragment fragment = new CMSPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INITIAL_POSITION, positionSelected);
        args.putString(ARG_ID_SECTION, menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_noticias_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPositionSelected = getArguments().getInt(ARG_INITIAL_POSITION);
            idSection = getArguments().getString(ARG_ID_SECTION);
        }

        // Sets nameSection from the list's section id when the host listener and its list already
        // exist; onAttach runs before onCreate, so the listener is set by now if the host
        // implements it.
        if (mCMSViewListener != null && mCMSViewListener.getCMSList() != null)
        {
            nameSection = mCMSViewListener.getCMSList().getIdSeccion();
        }

        // Saved state overrides the argument, so a recreated fragment returns to the page last
        // shown.
        if (savedInstanceState != null) {
            mPositionSelected = savedInstanceState.getInt(ARG_INITIAL_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mViewPager = view.findViewById(R.id.noticias_view_pager);
        mPagerAdapter = new CMSPagerAdapter(getChildFragmentManager(), mPositionSelected);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mPositionSelected);
        mViewPager.setOffscreenPageLimit(1);
        // The pager does not save its own state; the position is restored from onSaveInstanceState
        // instead.
        mViewPager.setSaveEnabled(false);

        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment already held for that index, so this pauses
                // the page being left before the new one is activated.
                if (mPositionSelected != NO_DEF_POSITION) {
                    Fragment oldF = (Fragment) mPagerAdapter.instantiateItem(container, mPositionSelected);
                    if (oldF instanceof UECMSItemDetailFragment) {
                        oldF.onPause();
                    }
                }

                // Moving to a lower index gives RIGHT and a higher one gives LEFT: going from 3 to
                // 2 gives RIGHT, from 3 to 4 LEFT, and staying on 3 gives no direction.
                int direction = UECMSItemDetailFragment.DETAIL_PAGER_NO_DIRECTION;
                if (position < mPositionSelected) {
                    direction = UECMSItemDetailFragment.DETAIL_PAGER_DIRECTION_RIGHT;
                } else if (position > mPositionSelected) {
                    direction = UECMSItemDetailFragment.DETAIL_PAGER_DIRECTION_LEFT;
                }
                mPositionSelected = position;
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
                // The direction is set before fragmentBecomeActive so the new page knows which way
                // it was reached.
                UECMSItemDetailFragment f = (UECMSItemDetailFragment) mPagerAdapter.instantiateItem(container, position);
                f.setPagerDirection(direction);
                f.fragmentBecomeActive(nameSection);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The listener is added after setCurrentItem, so the initial page gets no onPageSelected;
        // onViewStateRestored activates it instead.
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (mCMSViewListener != null && mCMSViewListener.getCMSList() != null) {
            // Posted so it runs after the pager has built its current page; the fields are checked
            // again because the fragment may detach before the message runs.
            mViewPager.post(() -> {
                if (mPagerAdapter != null) {
                    if (mCMSViewListener != null && mCMSViewListener.getCMSList() != null) {
                        Fragment f = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                        if (f instanceof UECMSItemDetailFragment) {
                            ((UECMSItemDetailFragment) f).fragmentBecomeActive(nameSection);
                        }
                    }
                }
            });
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mViewPager != null) {
            // Read back in onCreate as the starting index.
            outState.putInt(ARG_INITIAL_POSITION, mViewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        // After these are cleared, the adapter, if still referenced, reports zero pages, and the
        // page callbacks are no longer passed on.
        mListener = null;
        mCMSViewListener = null;
        mPagerAdapter = null;
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = null;
        super.onDetach();
    }

    public interface CMSViewListener {
        CMSList getCMSList();

        void reloadAllData();
    }

    public int getPositionSelected() {
        return mPositionSelected;
    }

    public Fragment getCurrentFragment() {
        if (mPagerAdapter == null) {
            // Rebuilds the adapter when onDetach cleared it or it was never made; with no pager,
            // getItem returns a new fragment that is not attached to any pager.
            mPagerAdapter = new CMSPagerAdapter(getChildFragmentManager(), mPositionSelected);
        }
        if (mViewPager != null) {
            return (Fragment) mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        }
        return mPagerAdapter.getItem(mPositionSelected);
    }

    public void changeFontSize(int newSize) {
        if (mPagerAdapter != null) {
            // Applies the size to the current page and to each neighbour in range, which matches
            // the offscreen limit of 1: with 5 items, index 0 updates 0 and 1, and index 4 updates
            // 4 and 3.
            Fragment f = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected);
            if (f instanceof UECMSItemDetailFragment) {
                ((UECMSItemDetailFragment) f).changeFontSize(newSize);
            }
            // Relies on mCMSViewListener being set while the adapter exists.
            if (mPositionSelected < mCMSViewListener.getCMSList().size() - 1) {
                Fragment f1 = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected + 1);
                if (f1 instanceof UECMSItemDetailFragment) {
                    ((UECMSItemDetailFragment) f1).changeFontSize(newSize);
                }
            }
            if (mPositionSelected > 0) {
                Fragment f1 = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected - 1);
                if (f1 instanceof UECMSItemDetailFragment) {
                    ((UECMSItemDetailFragment) f1).changeFontSize(newSize);
                }
            }

        }
    }

    public interface OnCMSPagerListener {
        void onNoticiaImageClick(View imageClicked, MultimediaImagen multimedia);

        boolean onCMSItemFavClicked(CMSItem item, String urlFav);

        void onShowSnackBar(View view);

        void onNoticiaScroll(int translation, int realTranslation, int max, CMSItem item);

        void onScrollEnd();

        void onPageSelected(int position);
    }

    /**
     * Each interface is optional; if the host lacks one, the matching field stays null and its
     * calls are skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCMSPagerListener) {
            mListener = (OnCMSPagerListener) context;
        }
        if (context instanceof CMSViewListener) {
            mCMSViewListener = (CMSViewListener) context;
        }
    }

    /**
     * Album and news image clicks both reach the host's onNoticiaImageClick.
     */
    @Override
    public void onAlbumImageClick(View image, MultimediaImagen multimedia) {
        if (mListener != null) {
            mListener.onNoticiaImageClick(image, multimedia);
        }
    }

    @Override
    public void onNoticiaImageClick(View image, MultimediaImagen multimedia) {
        if (mListener != null) {
            mListener.onNoticiaImageClick(image, multimedia);
        }
    }

    @Override
    public void onNoticiaShowFavSnackBar(View view) {
        if (mListener != null) {
            mListener.onShowSnackBar(view);
        }
    }

    @Override
    public void onAlbumShowFavSnackBar(View view) {
        if (mListener != null) {
            mListener.onShowSnackBar(view);
        }
    }

    @Override
    public boolean onAlbumFavClick(CMSItem object, String url) {
        if (mListener != null) {
            return mListener.onCMSItemFavClicked(object, url);
        }
        return false;
    }

    @Override
    public void reloadAllData() {
        if (mCMSViewListener != null) {
            mCMSViewListener.reloadAllData();
        }
    }

    @Override
    public boolean onNoticiaFavClick(CMSItem object, String url) {
        if (mListener != null) {
            return mListener.onCMSItemFavClicked(object, url);
        }
        return false;
    }

    /**
     * Adjacent targets and distant targets all scroll smoothly; clicking the index already shown
     * does nothing.
     */
    public void onNewNoticiaDetailClick(int positionClicked) {
        if (mViewPager != null) {
            int posActual = mViewPager.getCurrentItem();
            if (positionClicked == posActual + 1) {
                mViewPager.setCurrentItem(posActual + 1, true);
            } else if (positionClicked == posActual - 1) {
                mViewPager.setCurrentItem(posActual - 1, true);
            } else if (positionClicked != posActual) {
                mViewPager.setCurrentItem(positionClicked, true);
            }
        }
    }

    @Override
    public void onNextClick() {
        if (mViewPager != null) {
            int nextPage = mViewPager.getCurrentItem() + 1;
            // ViewPager clamps an index past the last page, so calling this on the last page
            // leaves it there.
            mViewPager.setCurrentItem(nextPage, true);
            // The host is told about the new index by the page change listener when the pager moves.
        }
    }

    @Override
    public void onPreviousClick() {
        if (mViewPager != null) {
            int nextPage = mViewPager.getCurrentItem() - 1;
            // An index below zero is clamped to the first page.
            mViewPager.setCurrentItem(nextPage, true);
        }
    }

    @Override
    public void onNoticiaScroll(int max, int realScroll, int translationy, CMSItem noticia) {
        if (mListener != null) {
            mListener.onNoticiaScroll(max, realScroll, translationy, noticia);
        }
    }

    @Override
    public void onScrollEnd() {
        if (mListener != null) {
            mListener.onScrollEnd();
        }
    }

    /**
     * No action is taken for this callback.
     */
    @Override
    public void onShowRecommendationView() {
    }
}
