/*
 * Shows a transparent sign-in window with QQ, WeChat and cancel buttons, and closes at once if the
 * view model already holds a user. The QQ and WeChat handlers set loginType and start the
 * third-party login. The signed-in UserEntity arrives later as an EventBus event and is passed to
 * viewModel.startLoad, whose callback records the pro flag and finishes with RESULT_OK. When
 * pendingRequest holds a value, the layout is hidden and the stored Intent is launched instead.
 * Offline, that launch waits until RatingDialogFragment confirms through onConfirm.
 */
package com.solvavan.riza.app.third.auth

import com.solvavan.riza.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.AuthBinding
import unnamed.ErrorMessage
import unnamed.ImageProcessViewModel
import unnamed.Logger3
import unnamed.RatingDialogFragment
import unnamed.Requesters
import unnamed.ScreenUtils
import unnamed.ThirdPartyLogin
import unnamed.Toast2
import unnamed.UserEntity

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity(), RatingDialogFragment.Listener {

    companion object AuthLauncher {
        fun createIntent(context: Context): Intent {
            return Intent(context, AuthActivity::class.java)
        }
    }

    lateinit var binding: AuthBinding

    val viewModel by viewModels<ImageProcessViewModel>()

    @Inject
    lateinit var pendingRequest: AppSettings

    /**
     * Identifies the sign-in path: 2 for QQ, 3 for WeChat and 5 with a pending request. It is read
     * by startLoad when a user arrives, so it must be set before the third-party login reports
     * back.
     */
    var loginType: Int = 0

    /**
     * A null state or proState counts as not pro, and the activity then closes with RESULT_OK.
     */
    fun finishWithLoginResult() {
        val state = viewModel.liveState.value
        Requesters.setPro(this, state?.proState?.isPro == true)
        setResult(RESULT_OK)
        finish()
    }

    private fun dispatchSignIn(user: UserEntity) {
        // Only exceptions thrown while starting the load are caught here; on success, onLogIn runs
        // as the completion callback.
        try {
            Toast2.makeText(this, R.string.signingIn, Toast.LENGTH_SHORT).show()
            Logger3.debug("Sign In $user")
            viewModel.startLoad(loginType, user, ::onLogIn)
        } catch (e: Exception) {
            Toast2.makeText(this, R.string.signInFailed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showSignInError(message: String) {
        Toast2.create(this, ErrorMessage.of(message), Toast.LENGTH_LONG).show()
        // With a pending request the layout is hidden, so the activity closes instead of staying
        // on screen with nothing visible.
        if (pendingRequest.get<Any?>() != null) finish()
    }

    private fun onQqClick(v: View) {
        Toast2.create(this, "正在打开QQ", Toast.LENGTH_SHORT).show()
        // Keeps the window open if the user taps outside it while the QQ app is opening.
        setFinishOnTouchOutside(false)
        loginType = 2
        ThirdPartyLogin.shared.loginQq(this)
    }

    private fun onWeChatClick(v: View) {
        Toast2.create(this, "正在打开微信", Toast.LENGTH_SHORT).show()
        setFinishOnTouchOutside(false)
        loginType = 3
        ThirdPartyLogin.shared.loginWeChat(this)
    }

    private fun onCancelClick(v: View) {
        finish()
    }

    private fun onLogIn() {
        finishWithLoginResult()
    }

    override fun onConfirm() {
        // Runs when the offline dialog is confirmed, and does nothing unless there is a pending
        // Intent to launch.
        if (pendingRequest.get<Any?>() == null) {
            return
        }
        Toast2.makeText(this, R.string.alreadyLoggedIn, Toast.LENGTH_SHORT).show()
        checkNotNull(pendingRequest.get<Any?>())
        startActivityForResult(pendingRequest.get<Intent>(), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the pending Intent are not forwarded; only other results reach the
        // third-party login handler.
        data ?: return
        if (pendingRequest.get<Any?>() != null) {
            checkNotNull(pendingRequest.get<Any?>())
            return
        }
        ThirdPartyLogin.shared.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = unnamed.AuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window: Window? = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // A user already in state means sign-in is done, so the activity closes before any
        // listener or subscriber is set up.
        val result = viewModel.liveState.value
        if (result?.user != null) {
            finish()
            return
        }
        // The stored Intent is launched with request code 0, either now or after the offline
        // dialog is confirmed.
        if (pendingRequest.get<Any?>() != null) {
            binding.root.visibility = View.GONE
            loginType = 5
            if (!ScreenUtils.isNetworkConnected(this)) {
                val dialog = RatingDialogFragment()
                dialog.show(supportFragmentManager, null)

            } else {
                Toast2.makeText(this, R.string.alreadyLoggedIn, Toast.LENGTH_SHORT).show()
                checkNotNull(pendingRequest.get<Any?>())
                startActivityForResult(pendingRequest.get<Intent>(), 0)
            }
        } else {
            if (!ScreenUtils.isNetworkConnected(this)) {
                val dialog = RatingDialogFragment()
                dialog.show(supportFragmentManager, null)
            }
        }

        binding.qqButton.setOnClickListener { onQqClick(it) }
        binding.wechatButton.setOnClickListener { onWeChatClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }

        viewModel.observeErrors(this) { showSignInError(it.orEmpty()) }

        // The observer object itself registers with EventBus, so the @Subscribe method lives here.
        // It is unregistered when the activity is destroyed.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                EventBus.getDefault().register(this)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.getDefault().unregister(this)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onSignIn(user: UserEntity) {
                dispatchSignIn(user)
            }
        })
    }
}
