/*
 * Fragment base that, once its view is created, sets the activity's app bar elevation. It uses
 * zero when the parent fragment is a tabs fragment and the default dimension otherwise. It also
 * saves its tracked flag with the instance state.
 */
package it.rcs.corriere.base

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment
import it.rcs.corriere.R
import it.rcs.corriere.utils.Utils

abstract class BaseFragment : UEBaseFragment() {
    private var tracked = false
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(OMNITURE_TRACKED_KEY, tracked)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is changed when the fragment has no activity, because setElevation calls
        // requireActivity.
        activity ?: return
        if (parentFragment != null && Utils.isParentTabsFragment(parentFragment)) {
            setElevation(0f)
            return
        }
        setElevation(resources.getDimension(R.dimen.action_bar_default_elevation))
    }

    private fun setElevation(elevation: Float) {
        // If the activity has no appBarLayout, the lookup gives null and the elevation is left
        // alone.
        val mAppBar =
            requireActivity().findViewById<View>(R.id.appBarLayout) as AppBarLayout?
        mAppBar?.elevation = elevation
    }

    companion object {
        protected const val OMNITURE_TRACKED_KEY = "OMNITURE_TRACKED_KEY"
    }
}
