package it.rcs.corriere.views.splash.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.rcs.corriere.main.databinding.FragmentOnboardingStep1Binding
import it.rcs.corriere.views.splash.activity.OnBoardingActivity

/**
 * The listener comes through the constructor. A fragment the fragment manager recreates (with the
 * no-argument constructor the default value gives) takes its host activity as the listener.
 */
class OnBoardingStep1Fragment(var listener: OnBoardingActivity.OnBoardingPageInteractionListener? = null) :
    Fragment() {
    private lateinit var binding: FragmentOnboardingStep1Binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = context as? OnBoardingActivity.OnBoardingPageInteractionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingStep1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Advancing is left to the listener; this fragment never changes pages itself.
        binding.buttonContinue.setOnClickListener {
            listener?.onGoToStep2()
        }
    }
}
