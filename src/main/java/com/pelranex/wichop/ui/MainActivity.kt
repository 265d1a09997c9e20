/*
 * Sets up the app's single screen: it loads the layout, restores a saved rating flag and queues
 * two JSON requests whose callbacks receive this activity. The bottom navigation bar is bound to
 * the navigation host. On every destination change it may show the rating dialog once and disables
 * the menu item of the screen now shown. The dialog appears only while both ratingPending and
 * showRate are true, and showing it clears showRate for good.
 */
package com.pelranex.wichop.ui

import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.loader.AppsAdLoadCallback
import app.loader.ModsLoadCallback
import app.apps.OtherModsViewModel
import app.dialog.ModsViewModel
import app.mods.data.network.request.JsonRequest
import b.g.a.c.k_2
import b.g.a.c.m_2
import b.g.a.d.b_2
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelranex.wichop.logic.pojo.AppsAdList
import com.pelranex.wichop.logic.pojo.ModsList
import java.nio.charset.StandardCharsets
import shared.util.text.unwrapLink
import smart.addons.furnimod.R
import unnamed.LoadErrorListener

class MainActivity : AppCompatActivity() {


    /**
     * Both view models come from viewModels(), so they are tied to this activity and survive
     * configuration changes.
     */
    val mainViewModel: OtherModsViewModel by viewModels()
    val modsViewModel: ModsViewModel by viewModels()
    lateinit var navView: BottomNavigationView
    /**
     * ratingPending and showRate are both read in the destination listener. showRate is stored in
     * this activity's preferences under "showRate", and a missing value counts as true.
     */
    var ratingPending = false
    var showRate = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val shared = getPreferences(MODE_PRIVATE)
        if (shared != null) {
            showRate = shared.getBoolean("showRate", true)
        }



        // One Volley queue carries both requests, and Volley delivers their callbacks on the main
        // thread.
        val mRequestQueue = Volley.newRequestQueue(this)

        // The request URLs are assembled from the encoded links in the string resources
        val url = unwrapLink(String(Base64.decode(getString(R.string.mod_link),Base64.DEFAULT), StandardCharsets.UTF_8), 8).dropLast(6).plus(getString(R.string.mod_request) + getString(R.string.mod_ending))
        // The URL is built by Base64-decoding mod_link, reading it as UTF-8, passing it to
        // unwrapLink with 8 and dropping the last six characters. A 20-character result keeps 14
        // characters, then mod_request and mod_ending are appended.
        val modsObjectRequest = JsonRequest(url,
            ModsList::class.java, null,
            ModsLoadCallback(this), LoadErrorListener(1,this))

        // This URL is decoded the same way but with 10, nothing is trimmed, and only
        // apps_ad_request is appended.
        val urlTwo = unwrapLink(String(Base64.decode(getString(R.string.apps_ad_link),Base64.DEFAULT), StandardCharsets.UTF_8), 10)+(getString(R.string.apps_ad_request))
        // The error listener gets 0 here and 1 for the mods request, so the two failures can be
        // told apart.
        val otherModObjectRequest = JsonRequest(urlTwo,
            AppsAdList::class.java, null,
            AppsAdLoadCallback(this), LoadErrorListener(0,this))

        mRequestQueue.add(otherModObjectRequest)
        mRequestQueue.add(modsObjectRequest)

        navView = findViewById(R.id.bottomNavigationView)

        // The cast throws if the fragment with id fragment is not a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
        NavigationUI.setupWithNavController(navView, navController)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?,
            ) {
                // Both flags must be true, so once showRate is saved as false the dialog never
                // returns, even after a restart.
                if (ratingPending && showRate) {
                    // 1. Create DialogOptions object
                    val dialogOptions = k_2()
                    dialogOptions.b_4 = b_2.FOUR
                    Log.d("awesome_app_rating", "Set rating threshold to 4.")
                    dialogOptions.h = false
                    Log.d("awesome_app_rating", "Use custom feedback instead of mail feedback: false.")
                    dialogOptions.g.a = R.string.feedback_mail_btn
                    dialogOptions.f = R.string.feedback
                    Log.d("awesome_app_rating",
                        "countAppLaunch is now set to false. This setting will be reset next time you call the Builder constructor.")
                    Log.d("awesome_app_rating",
                        "In-app review from Google hasn't been activated. Showing library dialog now.")

                    // 2. Pass DialogOptions to the dialog
                    val ratingDialog = m_2()
                    val dialogArguments = Bundle()
                    dialogArguments.putSerializable("DialogOptions", dialogOptions)
                    ratingDialog.arguments = dialogArguments

                    // 3. Show the dialog
                    ratingDialog.show(supportFragmentManager, "AwesomeAppRatingDialog")
                    // Clearing the flag in memory blocks later destination changes in this
                    // session, and apply() saves it in the background.
                    showRate= false
                    val shared = getPreferences(MODE_PRIVATE)
                    if (shared != null) {
                        val editor = shared.edit()
                        editor.putBoolean("showRate", showRate)
                        editor.apply()
                    }
                }
                // All three items are re-enabled first, and then only the current one is disabled.
                // A destination outside these three leaves every item enabled.
                navView.menu.findItem(R.id.homeFragment).isEnabled = true
                navView.menu.findItem(R.id.otherModsFragment).isEnabled = true
                navView.menu.findItem(R.id.settingsFragment).isEnabled = true
                when (destination.id) {
                    R.id.homeFragment -> {
                        navView.menu.findItem(R.id.homeFragment).isEnabled = false
                    }
                    R.id.otherModsFragment -> {
                        navView.menu.findItem(R.id.otherModsFragment).isEnabled = false
                    }
                    R.id.settingsFragment -> {
                        navView.menu.findItem(R.id.settingsFragment).isEnabled = false
                    }
                }
            }
        })
    }
}
