package com.calberio.core.util.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

/**
 * Deprecated. Implementations should use [CoroutineWorker] to run background work.
 *
 * Base service for running multiple short background work in one work thread
 */
@Deprecated("Use CoroutineWorker to run background work")
abstract class CoroutineIntentService(private val mName: String) : Service(), CoroutineScope {
    /**
     * Assigned in onCreate, which the system always runs before any onStartCommand.
     */
    private lateinit var handlerActor: SendChannel<ActorMessage>
    private var mRedelivery = false
    /**
     * Parent of the actor, so cancelling it in onDestroy also stops the actor and drops queued
     * intents.
     */
    private var coroutineJob: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineJob

    /**
     * Sets intent redelivery preferences. Usually called from the constructor
     * with your preferred semantics.
     *
     *
     * If enabled is true,
     * [.onStartCommand] will return
     * [Service.START_REDELIVER_INTENT], so if this process dies before
     * [.onHandleIntent] returns, the process will be restarted
     * and the intent redelivered.  If multiple Intents have been sent, only
     * the most recent one is guaranteed to be redelivered.
     *
     *
     * If enabled is false (the default),
     * [.onStartCommand] will return
     * [Service.START_NOT_STICKY], and if the process dies, the Intent
     * dies along with it.
     */
    fun setIntentRedelivery(enabled: Boolean) {
        mRedelivery = enabled
    }

    override fun onCreate() {
        super.onCreate()
        handlerActor = handlerActor(mName)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Sending to an UNLIMITED channel does not suspend, so runBlocking only bridges into the
        // suspend call. The first send also starts the LAZY actor.
        runBlocking {
            val message = ActorMessage().apply {
                arg1 = startId
                obj = intent
            }
            // Null intents are never queued.
            intent?.let {
                handlerActor.send(message)
            }
        }
        // Read on every start, so a later setIntentRedelivery call affects later starts.
        return if (mRedelivery) START_REDELIVER_INTENT else START_NOT_STICKY
    }

    override fun onDestroy() {
        coroutineJob.cancel()
    }

    private fun CoroutineScope.handlerActor(mName: String): SendChannel<ActorMessage> =
        actor(coroutineJob + CoroutineName(mName), capacity = Channel.UNLIMITED, start = CoroutineStart.LAZY) {
            for (msg in channel) {
                // Only non-null intents are sent, so obj is always an Intent here.
                val intent = msg.obj as Intent
                onHandleIntent(intent)
                // stopSelf(startId) stops the service only if no newer start has arrived since
                // this one.
                stopSelf(msg.arg1)
            }
        }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Will be called when actor receives [Intent]
     * @param intent route intent
     */
    protected abstract suspend fun onHandleIntent(intent: Intent)
}
