package com.`is`.android.views.authentication

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.`is`.android.R
import com.`is`.android.tools.Tools
import com.`is`.android.views.authentication.commons.ManagerActivity

/**
 * Runs a flow of steps: fragments in order, currentIndexFlow the one shown (-1 before the first).
 * Each step shown goes on the back stack, and moving past the last step ends the flow.
 */
abstract class AuthenticationManagerActivity<D> : ManagerActivity<D>() {

    @JvmField
    protected var currentIndexFlow: Int = -1

    @JvmField
    protected var fragments: MutableList<Fragment> = ArrayList()

    @JvmField
    protected var dataManager: D? = null

    protected fun setDataManager(dataManager: D) {
        this.dataManager = dataManager
    }

    /**
     * Builds the steps; with move, shows the first one. Without it (a recreated screen) the
     * fragment manager shows the step that was on screen.
     */
    protected abstract fun initFlow(move: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authentication_manager_activity)
        Tools.configureToolbar(this, R.id.toolbar, R.string.app_name)
        currentIndexFlow = supportFragmentManager.backStackEntryCount - 1
        initFlow(savedInstanceState == null)
    }

    /**
     * Shows the step delta places after the current one; past the last step the flow ends.
     */
    protected fun move(delta: Int) {
        val index = currentIndexFlow + delta
        if (index >= fragments.size) {
            onFlowEnded()
            return
        }
        if (index < 0) {
            finish()
            return
        }
        currentIndexFlow = index
        Tools.hideKeyboard(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.authentication_container, fragments[index])
            .addToBackStack(null)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onNext() {
        move(1)
    }

    /**
     * The whole flow is done: the caller is told it succeeded.
     */
    open fun onFlowEnded() {
        setResult(RESULT_OK)
        finish()
    }
}
