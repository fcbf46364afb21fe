/*
 * Shows the onboarding page that offers registering, logging in, subscribing or continuing to the
 * home screen. onViewCreated connects each clickable view to an activity, which it starts through
 * the host activity. The register, login and subscribe intents carry the extra "FROM_OMBOARDING"
 * with the value "INTEN_KEY". Only continuing finishes the host. After the other three choices the
 * host stays underneath, and when the host is OnBoardingActivity its onResume decides whether to
 * close.
 */
package it.rcs.corriere.views.splash.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.rcs.corriere.main.databinding.FragmentOnboardingStep2Binding
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.login.activity.LoginActivity
import it.rcs.corriere.views.login.activity.RegisterActivity

class OnBoardingStep2Fragment : Fragment() {
    private lateinit var binding: FragmentOnboardingStep2Binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingStep2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonRegister.setOnClickListener {
            // activity is null while the fragment is detached, and then the click does nothing.
            activity?.let {
                val i = Intent(it, RegisterActivity::class.java)
                i.putExtra("FROM_OMBOARDING", "INTEN_KEY")
                it.startActivity(i)
            }
        }
        binding.textLogin.setOnClickListener {
            activity?.let {
                val i = Intent(it, LoginActivity::class.java)
                i.putExtra("FROM_OMBOARDING", "INTEN_KEY")
                it.startActivity(i)
            }

        }
        binding.textSubscribe.setOnClickListener {
            activity?.let {
                val i = Intent(it, CarouselAbbonatiActivity::class.java)
                i.putExtra("FROM_OMBOARDING", "INTEN_KEY")
                it.startActivity(i)
            }
        }
        // MainContainerActivity is started first, then the host is finished in a separate let, so
        // the home screen is launched before onboarding closes.
        binding.textContinue.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(activity as Context, MainContainerActivity::class.java))
            }
            activity?.let {
                it.finish()
            }

        }
    }
}
