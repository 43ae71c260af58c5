/*
 * Shows four cards (video, image, audio, document) that report scanned file sizes, and opens the
 * matching cleaner screen when a card is tapped. On each resume the presenter is asked to refresh
 * all four function ids. Results arrive as EventRefreshCleanFunction events on the main thread and
 * are handled by the refresh overload that takes an event. A card tap first checks storage
 * permission, which may start a one-time request through the parent HomeFragment. Card text,
 * colour and the single visible warning label are driven by the per-card size fields this fragment
 * keeps.
 */
package com.jalrevan.superclean.view.fragment.clean

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.jalrevan.superclean.base.ui.BaseMVPFragment
import com.jalrevan.superclean.jdql.R
import com.jalrevan.superclean.model.events.EventPermissionAllow
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction
import com.jalrevan.superclean.view.activity.clean.AudioCleanerActivity
import com.jalrevan.superclean.view.activity.clean.DocCleanerActivity
import com.jalrevan.superclean.view.activity.clean.ImageCleanerActivity
import com.jalrevan.superclean.view.activity.clean.VideoCleanerActivity
import com.jalrevan.superclean.view.fragment.home.HomeFragment

import com.jalrevan.superclean.presenter.CleanFunctionFileCleanPresenter
import app.clean.contract.CleanFunctionFileCleanContract
import app.clean.core.util.LogUtil
import app.clean.core.util.ToastUtils
import app.utils.common.FileSizeFormatter
import app.clean.core.util.permission.StoragePermissionRequester
import com.tbruyelle.rxpermissions3.RxPermissions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The MVP view for the file-clean cards; it keeps per-card sizes so that cleaned amounts can be
 * subtracted and all cards redrawn consistently.
 */
class CleanFunctionFileCleanFragment :
    BaseMVPFragment<CleanFunctionFileCleanPresenter>(), CleanFunctionFileCleanContract.View {

    @BindView(R.id.rl_audio_clean)
    lateinit var audioCleanRl: RelativeLayout
    /**
     * The description text also acts as the card's scanning flag, because itemClick compares it
     * with the scanning string.
     */
    @BindView(R.id.tv_audio_clean_des)
    lateinit var audioCleanDes: TextView
    /**
     * At most one of the four warn labels is made visible by the refresh logic, with priority
     * video, then image, then audio, then document.
     */
    @BindView(R.id.tv_audio_clean_warn)
    lateinit var audioCleanWarn: TextView
    @BindView(R.id.rl_video_clean)
    lateinit var videoCleanRl: RelativeLayout
    @BindView(R.id.tv_video_clean_des)
    lateinit var videoCleanDes: TextView
    @BindView(R.id.tv_video_clean_warn)
    lateinit var videoCleanWarn: TextView
    @BindView(R.id.rl_image_clean)
    lateinit var imageCleanRl: RelativeLayout
    @BindView(R.id.tv_image_clean_des)
    lateinit var imageCleanDes: TextView
    @BindView(R.id.tv_image_clean_warn)
    lateinit var imageCleanWarn: TextView
    @BindView(R.id.rl_doc_clean)
    lateinit var docCleanRl: RelativeLayout
    @BindView(R.id.tv_doc_clean_des)
    lateinit var docCleanDes: TextView
    @BindView(R.id.tv_doc_clean_warn)
    lateinit var docCleanWarn: TextView

    /**
     * Last size reported for each card by a state-5 event, reduced by state-99 events and clamped
     * at zero; sendAllDataChange re-renders every card from these values.
     */
    private var videoSize: Long=0
    private var imageSize: Long=0
    private var audioSize: Long=0
    private var docSize: Long=0

    override fun initViews(view: View?) {
    }

    /**
     * Always true; refreshFileCleanFragment below is annotated as an EventBus subscriber.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Re-requests all four cards on every resume, so the sizes are updated after returning from a
     * cleaner activity.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    @OnClick(R.id.rl_audio_clean, R.id.rl_doc_clean,R.id.rl_image_clean,R.id.rl_video_clean)
    fun onClick(view: View) {
        when(view.id){
            R.id.rl_audio_clean,R.id.rl_doc_clean,R.id.rl_image_clean,R.id.rl_video_clean ->{
                checkPermission(view)
            }
        }
    }

    /**
     * Opens the card only when read-storage permission is already held; otherwise it may request
     * permission, but it does not open the card afterwards, so the user has to tap again.
     */
    private fun checkPermission(view: View) {
        val readStorage = StoragePermissionRequester.hasPermissions(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!readStorage) {
            // Permission is requested only when the parent is a HomeFragment; with any other
            // parent, or none, the tap does nothing.
            parentFragment?.let {
                if (it is HomeFragment) {
                    // isRequest on the HomeFragment limits the system request to one attempt:
                    // after any result it becomes true, and later taps only show the
                    // permission-denied toast.
                    if (!it.isRequest) {
                        // Asks for read and write storage together; the subscription is passed to
                        // setDisposable and emits one combined granted flag.
                        setDisposable(RxPermissions(this).request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).subscribe { granted ->
                            it.isRequest = true
                            // When permission is granted, an EventPermissionAllow for read storage
                            // is posted so that other subscribers can react; nothing is posted
                            // when it is denied.
                            if (granted) {
                                EventBus.getDefault().post(EventPermissionAllow(
                                    Manifest.permission.READ_EXTERNAL_STORAGE))
                            }
                        })
                    } else {
                        ToastUtils.show(getString(R.string.common_permission_denied))
                    }
                }
            }
        } else {
            itemClick(view)
        }
    }

    /**
     * Starts the cleaner activity for the tapped card using the fragment's context, and does
     * nothing if the fragment is detached because context is then null.
     */
    private fun itemClick(v: View) {
        // A card whose description still equals the scanning string is not opened; the scanning
        // text is shown as a toast instead.
        val scanningText = getString(R.string.common_scanning_state)
        when (v.id) {
            R.id.rl_audio_clean ->{
                if(audioCleanDes.text==scanningText){
                    ToastUtils.show(scanningText)
                    return
                }
                val audioIntent = Intent(context, AudioCleanerActivity::class.java)
                // All four intents carry the same from_source and allow_recovery extras and differ
                // only in their target activity and extra_request_code.
                audioIntent.putExtra("from_source", 1)
                audioIntent.putExtra("allow_recovery", true)
                audioIntent.putExtra("extra_request_code", 14)
                context?.startActivity(audioIntent)
            }
            R.id.rl_doc_clean ->{
                if(docCleanDes.text==scanningText){
                    ToastUtils.show(scanningText)
                    return
                }
                val docIntent = Intent(context, DocCleanerActivity::class.java)
                docIntent.putExtra("from_source", 1)
                docIntent.putExtra("allow_recovery", true)
                docIntent.putExtra("extra_request_code", 17)
                context?.startActivity(docIntent)
            }
            R.id.rl_image_clean ->{
                if(imageCleanDes.text==scanningText){
                    ToastUtils.show(scanningText)
                    return
                }
                val imageIntent = Intent(context, ImageCleanerActivity::class.java)
                imageIntent.putExtra("from_source", 1)
                imageIntent.putExtra("allow_recovery", true)
                imageIntent.putExtra("extra_request_code", 13)
                context?.startActivity(imageIntent)
            }
            R.id.rl_video_clean ->{
                if(videoCleanDes.text==scanningText){
                    ToastUtils.show(scanningText)
                    return
                }
                val videoIntent = Intent(context, VideoCleanerActivity::class.java)
                videoIntent.putExtra("from_source", 1)
                videoIntent.putExtra("allow_recovery", true)
                videoIntent.putExtra("extra_request_code", 12)
                context?.startActivity(videoIntent)
            }
            else->{

            }
        }
    }

    /**
     * 刷新功能卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFileCleanFragment(eventRefreshCleanFunction: EventRefreshCleanFunction) {
        // Logs every event, including the synthetic ones built by sendAllDataChange.
        LogUtil.log(
            "refreshFileCleanFragment",
            "functionId:" + eventRefreshCleanFunction.functionId
                    + "  state:" + eventRefreshCleanFunction.functionState
                    + "  fileSize:" + eventRefreshCleanFunction.fileSize
        )
        // Only the four card ids are handled; events for any other function id are logged and then
        // dropped.
        when (eventRefreshCleanFunction.functionId) {
            108,
            109,
            110,
            111-> {
                refresh(eventRefreshCleanFunction)
            }
        }
    }

    /**
     * Picks the description colour: the first colour resource when nothing was found or while
     * scanning, and the second when the size is positive.
     */
    private fun getColor(isFoundGarbage: Boolean): Int {
        return if (!isFoundGarbage) {
            resources.getColor(R.color.c_999999)
        } else {
            resources.getColor(R.color.c_f89718)
        }
    }

    // functionId: 108 video, 109 image, 110 audio, 111 doc; state: 4 scanning, 5 scan finished, 99 cleaned
    private fun refresh(function: EventRefreshCleanFunction) {
        val size = function.fileSize
        when (function.functionId) {
            108 -> {
                if (function.functionState == 4) {
                    videoCleanDes.text = getString(R.string.common_scanning_state)
                    videoCleanDes.setTextColor(getColor(false))
                    videoCleanWarn.visibility = View.GONE
                }else if (function.functionState == 5) {
                    videoSize = size
                    videoCleanDes.setTextColor(getColor(size > 0))
                    // Only an exact zero takes the no-rubbish branch; any other size is formatted.
                    if (size == 0L) {
                        videoCleanDes.text = getString(R.string.common_no_rubbish)
                        videoCleanWarn.visibility = View.GONE
                    } else {
                        // The first two entries of the formatter's result are concatenated and
                        // inserted into the warn-description format string.
                        val array = FileSizeFormatter.format(size)
                        val des =
                            getString(R.string.clean_function_common_clean_warn_des)
                        val formatStr = String.format(des, array[0] + array[1])
                        videoCleanDes.text = formatStr
                        // Video is highest priority, so a non-empty video result shows its own
                        // warn label and unconditionally hides the other three.
                        videoCleanWarn.visibility = View.VISIBLE
                        imageCleanWarn.visibility = View.GONE
                        audioCleanWarn.visibility = View.GONE
                        docCleanWarn.visibility = View.GONE
                    }
                }else if (function.functionState == 99) {
                    // Example: videoSize 500, cleaned 200, gives 300 and the card shows 300.
                    // Cleaned 700 gives -200, which is clamped to 0, and the redraw then shows no
                    // rubbish.
                    videoSize -= size
                    if(videoSize<=0){
                        videoSize=0
                    }
                    // Redraws every card, not just this one, so the single warn label moves to the
                    // highest-priority card that still has a size.
                    sendAllDataChange()
                }
            }
            109 -> {
                if (function.functionState == 4) {
                    imageCleanDes.text = getString(R.string.common_scanning_state)
                    imageCleanDes.setTextColor(getColor(false))
                    imageCleanWarn.visibility = View.GONE
                }else if (function.functionState == 5) {
                    imageSize = size
                    imageCleanDes.setTextColor(getColor(size > 0))
                    if (size == 0L) {
                        imageCleanDes.text = getString(R.string.common_no_rubbish)
                        imageCleanWarn.visibility = View.GONE
                    } else {
                        val array = FileSizeFormatter.format(size)
                        val des =
                            getString(R.string.clean_function_common_clean_warn_des)
                        val formatStr = String.format(des, array[0] + array[1])
                        imageCleanDes.text = formatStr
                        // The image warn label is shown only if video is not already showing one,
                        // and it hides the audio and doc labels that have lower priority.
                        if (videoCleanWarn.visibility != View.VISIBLE) {
                            imageCleanWarn.visibility = View.VISIBLE
                            audioCleanWarn.visibility = View.GONE
                            docCleanWarn.visibility = View.GONE
                        }
                    }
                }else if (function.functionState == 99) {
                    imageSize -= size
                    if(imageSize<=0){
                        imageSize=0
                    }
                    sendAllDataChange()
                }
            }
            110 -> {
                if (function.functionState == 4) {
                    audioCleanDes.text = getString(R.string.common_scanning_state)
                    audioCleanDes.setTextColor(getColor(false))
                    audioCleanWarn.visibility = View.GONE
                }else if (function.functionState == 5) {
                    audioSize = size
                    audioCleanDes.setTextColor(getColor(size > 0))
                    if (size == 0L) {
                        audioCleanDes.text = getString(R.string.common_no_rubbish)
                        audioCleanWarn.visibility = View.GONE
                    } else {
                        val array = FileSizeFormatter.format(size)
                        val des =
                            getString(R.string.clean_function_common_clean_warn_des)
                        val formatStr = String.format(des, array[0] + array[1])
                        audioCleanDes.text = formatStr
                        // The audio warn label is shown only when neither video nor image has one
                        // visible.
                        if (videoCleanWarn.visibility != View.VISIBLE &&
                            imageCleanWarn.visibility != View.VISIBLE
                        ) {
                            audioCleanWarn.visibility = View.VISIBLE
                            docCleanWarn.visibility = View.GONE
                        }
                    }
                }else if (function.functionState == 99) {
                    audioSize -= size
                    if(audioSize<=0){
                        audioSize=0
                    }
                    sendAllDataChange()
                }
            }
            111 -> {
                if (function.functionState == 4) {
                    docCleanDes.text = getString(R.string.common_scanning_state)
                    docCleanDes.setTextColor(getColor(false))
                    docCleanWarn.visibility = View.GONE
                }else if (function.functionState == 5) {
                    docSize = size
                    docCleanDes.setTextColor(getColor(size > 0))
                    if (size == 0L) {
                        docCleanDes.text = getString(R.string.common_no_rubbish)
                        docCleanWarn.visibility = View.GONE
                    } else {
                        val array = FileSizeFormatter.format(size)
                        val des =
                            getString(R.string.clean_function_common_clean_warn_des)
                        val formatStr = String.format(des, array[0] + array[1])
                        docCleanDes.text = formatStr
                        // Doc has the lowest priority and shows its warn label only when none of
                        // the other three is visible, so it never hides another label.
                        if (videoCleanWarn.visibility != View.VISIBLE &&
                            imageCleanWarn.visibility != View.VISIBLE &&
                            audioCleanWarn.visibility != View.VISIBLE
                        ) {
                            docCleanWarn.visibility = View.VISIBLE
                        }
                    }
                }else if (function.functionState == 99) {
                    docSize -= size
                    if(docSize<=0){
                        docSize=0
                    }
                    sendAllDataChange()
                }
            }
        }
    }

    /**
     * Replays a state-5 event for every card from the stored sizes, in priority order video,
     * image, audio, doc. Because each step reads the visibility left by the previous one, only the
     * first card with a non-zero size ends up with its warn label visible. The calls are direct
     * method calls, not EventBus posts, so they run synchronously.
     */
    private fun sendAllDataChange(){
        refreshFileCleanFragment(
            EventRefreshCleanFunction(
                108,
                5,
                videoSize
            )
        )
        refreshFileCleanFragment(
            EventRefreshCleanFunction(
                109,
                5,
                imageSize
            )
        )
        refreshFileCleanFragment(
            EventRefreshCleanFunction(
                110,
                5,
                audioSize
            )
        )
        refreshFileCleanFragment(
            EventRefreshCleanFunction(
                111,
                5,
                docSize
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_clean_function_file_clean
    }

    /**
     * requireActivity() means the presenter can be created only while the fragment is attached.
     */
    override fun createPresenter(): CleanFunctionFileCleanPresenter {
        return CleanFunctionFileCleanPresenter(requireActivity())
    }

    /**
     * Each of the four card function ids is passed to the presenter, in the same order that
     * sendAllDataChange uses.
     */
    private fun refresh(){
        mPresenter.refreshFunction(108)
        mPresenter.refreshFunction(109)
        mPresenter.refreshFunction(110)
        mPresenter.refreshFunction(111)
    }
}
