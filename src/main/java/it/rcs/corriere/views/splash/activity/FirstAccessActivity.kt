/*
 * Shows a first-access screen that offers subscribing, logging in or continuing. onCreate sets
 * this activity as the click listener for three views and turns notifications on through
 * SessionData. onClick picks the action by comparing the clicked view with the binding's views.
 * Login and subscribe open other activities and leave this one underneath, so onResume finishes it
 * once a user is logged in.
 */
package it.rcs.corriere.views.splash.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.FirstAccessLayoutBinding
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.login.activity.LoginActivity

class FirstAccessActivity : AppCompatActivity(), View.OnClickListener {
    companion object{
        /**
         * Preference key that onDestroy sets to "1".
         */
        const val FIRST_ACCESS_SHOWED = "FIRST_ACCESS_SHOWED"
    }

    private lateinit var binding: FirstAccessLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FirstAccessLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeIfNeeded()
        binding.abbonatiBtn.setOnClickListener(this)
        binding.continuaBtn.setOnClickListener(this)
        binding.loginView.setOnClickListener(this)
        // This runs on every creation, including a recreation after a configuration change.
        SessionData.setEnableNotifications(true, this)
    }

    override fun onClick(v: View) {
        // A click from any view other than these three matches no branch and does nothing.
        when(v){
            binding.continuaBtn ->{
                finish()
            }
            binding.abbonatiBtn -> {
                startActivity(Intent(this, CarouselAbbonatiActivity::class.java))
                return
            }
            binding.loginView ->{
                startActivity(Intent(this, LoginActivity::class.java))
                return
            }

        }
    }

    override fun onDestroy() {
        // onDestroy also runs when the activity is recreated, so the flag is written even if no
        // choice was made.
        PersistentData.saveParam(this, FIRST_ACCESS_SHOWED, "1")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This covers returning from LoginActivity as a logged-in user, which closes this screen.
        if (SessionData.isLogged(this)){
            finish()
        }
    }

    fun applyEdgeToEdgeIfNeeded() {
        // Below API 35 the window keeps its default, non-edge-to-edge layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }
}
