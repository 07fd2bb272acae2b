/*
 * Hosts CrowdSourcingElevatorFragment on a screen of its own, for the from and to ids in the
 * intent. The toolbar title depends on the stop area flag, and the back arrow finishes the
 * activity. The fragment is added only on a first creation, so a restore keeps the one the
 * fragment manager brings back.
 */
package com.`is`.android.views.elevator.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.`is`.android.R
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.elevator.crowdsourcing.CrowdSourcingElevatorFragment

/**
 * The elevators at both ends of a trip step, on a screen of their own.
 */
class ElevatorActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FROM_ID = "ElevatorActivity.extra.from_id"
        private const val EXTRA_TO_ID = "ElevatorActivity.extra.to_id"
        private const val EXTRA_IS_STOP_AREA = "ElevatorActivity.extra.is_stop_area"

        /**
         * isStopArea tells whether the ids are of stop areas rather than stop points.
         */
        fun getIntent(context: Context, fromId: String, toId: String?, isStopArea: Boolean): Intent =
            Intent(context, ElevatorActivity::class.java)
                .putExtra(EXTRA_FROM_ID, fromId)
                .putExtra(EXTRA_TO_ID, toId)
                .putExtra(EXTRA_IS_STOP_AREA, isStopArea)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.elevator_activity)
        findViewById<MaterialToolbar>(R.id.elevator_toolbar).apply {
            // A missing flag defaults to true, which gives the stop areas title.
            setTitle(if (intent.getBooleanExtra(EXTRA_IS_STOP_AREA, true)) R.string.elevators_title else R.string.elevators_stop_points_title)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }
        if (savedInstanceState == null) {
            // A null to id is dropped, and equal ids are kept once, e.g. from "x" and to "x" give
            // ["x"]. The ids go to the fragment whatever isStopArea says.
            val ids = listOfNotNull(intent.getStringExtra(EXTRA_FROM_ID), intent.getStringExtra(EXTRA_TO_ID)).distinct()
            supportFragmentManager.beginTransaction()
                .replace(R.id.elevator_container, CrowdSourcingElevatorFragment.newInstance(ids.toTypedArray()))
                .commit()
        }
    }
}
