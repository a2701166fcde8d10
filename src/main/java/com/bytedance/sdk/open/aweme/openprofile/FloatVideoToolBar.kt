/*
 * Drives a floating video overlay: three buttons for play/pause, full screen and close, shown by
 * tapping the view and hidden again three seconds after playback resumes. Clicks and taps change
 * the play state and flags directly. Outside callers change them through sendShowMessage,
 * sendPlayMessage and sendPauseMessage, whose messages reach onMessage through the handler, as
 * does the delayed hide. isPlaying drives the icon and pausedByUser decides whether a hide is
 * scheduled. inflate3 must run before anything touches the controls.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.content.Context
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi
import com.bytedance.sdk.open.aweme.openprofile.ui.game.NewVideoActivity
import kotlin.math.abs

class FloatVideoToolBar : BasePluginView(), View.OnClickListener, WeakMessageHandler.MessageListener {

    var playPauseView : ImageView?=null
    var fullScreenView : ImageView?=null
    var closeView : ImageView?=null

    /**
     * The array is built once, on first access, so it holds whatever the three view fields
     * referenced at that moment; it must first be read after inflate3 has assigned them.
     */
    private val ToolBarViewsLazy = lazy {
        arrayOf(playPauseView, fullScreenView, closeView)
    }

    var listener : ToolBarListener?=null
    /**
     * Starts true, so the first icon shown is the pause icon.
     */
    var isPlaying = true

    /**
     * Set when a show message pauses playback; while set, resuming by click or a tap on the view
     * does not start the auto-hide timer.
     */
    var pausedByUser = false

    /**
     * Drag tracking for the touch listener: totals are absolute distances summed over every move
     * of one press.
     */
    var isMoved = false
    private var totalDeltaX = 0f
    private var totalDeltaY = 0f
    private var pressStartTime = 0L
    private var pressDuration = 0L
    private var lastRawX = 0f
    private var lastRawY = 0f

    override fun getViewId(): Int {
        return R.id.float_video_tool_bar_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.float_video_tool_bar_layout
    }

    /**
     * The icon shows the action a tap will take: pause while playing, play while paused.
     */
    private fun getPlayIconRes(): Int {
        return if (isPlaying) R.drawable.open_profile_float_video_pause_icon
        else R.drawable.open_profile_float_video_play_icon
    }

    private fun updatePlayState(playing: Boolean) {
        isPlaying = playing
        playPauseView?.setImageResource(getPlayIconRes())
    }

    /**
     * Each found button gets this class as its click listener before the root's touch listener is
     * attached; a missing root view skips all of it.
     */
    override fun inflate3(context: Context?, parent: ViewGroup?) {
        super.inflate3(context, parent)
        var view=rootView?:return
        playPauseView=view.findViewById<ImageView>(R.id.float_video_play_pause_iv)?.apply { setOnClickListener(this@FloatVideoToolBar) }
        fullScreenView=view.findViewById<ImageView>(R.id.float_video_full_screen_iv)?.apply { setOnClickListener(this@FloatVideoToolBar) }
        closeView=view.findViewById<ImageView>(R.id.float_video_close_iv)?.apply { setOnClickListener(this@FloatVideoToolBar) }
        setupTouchListener()
    }

    /**
     * Message codes handled in onMessage.
     */
    private val MSG_AUTO_HIDE=1002
    private val MSG_SHOW=1003
    private val MSG_PLAY=1004
    private val MSG_PAUSE=1005

    val handler=WeakMessageHandler(this)

    override fun onClick(v: View?) {
        if (v==null|| v.visibility==View.GONE){
            return
        }
        when(v.id){
            R.id.float_video_play_pause_iv ->{
                updatePlayState(!isPlaying)
                // Pausing keeps the controls visible by dropping any pending hide; resuming clears
                // the popup's suspended state.
                if(!isPlaying){
                    cancelAutoHide()
                } else {
                    ProfileCardManager.getInstance()?.popup?.setSuspended(false)
                    if(!pausedByUser) scheduleAutoHide()
                }
                listener?.onPlayStateChanged(isPlaying)
                // After a show-message pause, the first click clears the flag and schedules a
                // hide, whatever the new state is.
                if(pausedByUser){
                    pausedByUser=false
                    scheduleAutoHide()
                }
            }
            // Hides the card and reopens the popup's current video in NewVideoActivity in
            // float-window mode, then tells the listener.
            R.id.float_video_full_screen_iv ->{
                ProfileCardManager.getInstance()?.hide()
                var playInfo = ProfileCardManager.getInstance()?.popup
                if (playInfo != null) {
                    NewVideoActivity.launch(v.context, playInfo.openId, 0,
                        playInfo.videoIndex, 0, OpenProfileApi.PlayMode.FLOAT_WINDOW)
                }
                listener?.onFullScreenClick()
            }
            // Releases the card before resetting the manager, then tells the listener.
            R.id.float_video_close_iv ->{
                ProfileCardManager.getInstance()?.release()
                ProfileCardManager.reset()
                listener?.onCloseClick()
            }
        }
    }

    /**
     * Nothing is scheduled while the controls are hidden, which also covers an auto-hide that has
     * already fired.
     */
    private fun scheduleAutoHide(){
        if(playPauseView?.visibility==View.VISIBLE){
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, 3000)
        }
    }

    private fun cancelAutoHide() {
        handler.removeMessages(MSG_AUTO_HIDE)
    }

    private fun getControlViews() = ToolBarViewsLazy.value

    /**
     * Showing first drops any pending hide so a stale timer cannot hide controls that were just
     * revealed.
     */
    private fun applyControlsVisibility(visibility: Boolean) {
        if(visibility) cancelAutoHide()
        getControlViews().forEach {
            it?.visibility = if (visibility) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        }
    }

    private fun setupTouchListener(){
        rootView?.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event?.let { Log.d("floatplugin", it.action.toString()) }
                when(event?.action){
                    // Returning true on down is what makes the move and up events of this gesture
                    // arrive here.
                    MotionEvent.ACTION_DOWN ->{
                        totalDeltaX=0f
                        totalDeltaY=0f
                        pressStartTime=System.currentTimeMillis()
                        lastRawX=event.rawX
                        lastRawY=event.rawY
                        return true
                    }
                    MotionEvent.ACTION_MOVE ->{
                        val deltaX = abs(event.rawX - lastRawX)
                        val deltaY = abs(event.rawY - lastRawY)
                        lastRawX=event.rawX
                        lastRawY=event.rawY
                        totalDeltaX+=deltaX
                        totalDeltaY+=deltaY
                        isMoved=true
                    }
                    MotionEvent.ACTION_UP ->{
                        pressDuration=System.currentTimeMillis()-pressStartTime
                        // A long press that also moved is not treated as a tap
                        if(pressDuration>200&&(totalDeltaX>20f||totalDeltaY>20f)){
                            return false
                        }
                        applyControlsVisibility(true)

                        // Paused playback or a show-message pause leaves the controls up until
                        // something else hides them.
                        if (!pausedByUser && isPlaying) {
                            scheduleAutoHide()
                        }

                        // Lets the parent intercept touches again once the gesture ends.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }

                }
                return false
            }

        })
    }
    fun sendShowMessage(){
        handler.sendEmptyMessage(MSG_SHOW)
    }

    fun sendPauseMessage(){
        handler.sendEmptyMessage(MSG_PAUSE)
    }

    fun sendPlayMessage(){
        handler.sendEmptyMessage(MSG_PLAY)
    }

    interface ToolBarListener {
        fun onFullScreenClick()
        fun onPlayStateChanged(isPlaying: Boolean)
        fun onCloseClick()
    }

    override fun onMessage(msg: Message?) {
        when(msg?.what){
            MSG_AUTO_HIDE ->{
                applyControlsVisibility(false)
            }
            MSG_SHOW ->{
                // Marks the pause as coming from outside, so the icon switches to play and the
                // controls stay up with no timer.
                pausedByUser=true
                updatePlayState(false)
                applyControlsVisibility(true)
            }
            MSG_PLAY ->{
                updatePlayState(true)
                pausedByUser=false
                applyControlsVisibility(true)
                scheduleAutoHide()
            }
            MSG_PAUSE ->{
                // A pause arriving when already paused is ignored, leaving pausedByUser and the
                // controls untouched.
                if(isPlaying){
                    updatePlayState(false)
                    pausedByUser=false
                    applyControlsVisibility(true)
                }
            }
        }
    }
}
