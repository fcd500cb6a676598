/*
 * Hosts a VideoFeedView for the content service's short-video channel inside the fragment's
 * flVideo frame. The feed is built in onViewCreated and destroyed in onDestroyView. In between,
 * onResume, onPause and onHiddenChanged let it play only while the fragment is both resumed and
 * not hidden. Feed events go to the listener given through setVideoPlayListener.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.jallenia.video.R
import content.VideoFeedView

/**
 * The short-video feed: plays the content service's videos while the fragment is resumed and
 * not hidden, and reports play, pause, continue and complete to its VideoPlayListener.
 */
class CpuVideoFragment : Fragment() {
    private lateinit var mDataBinding: FragmentCpuVideoBinding
    private var feedView: VideoFeedView? = null
    /**
     * This may be null or set late; events that arrive before it is set are dropped by the safe
     * calls.
     */
    private var videoPlayListener: VideoPlayListener? = null

    companion object {
        // The content service's short-video channel.
        private const val VIDEO_CHANNEL_ID = 1

        fun newInstance(): CpuVideoFragment {
            return CpuVideoFragment().apply {
                arguments = Bundle()
            }
        }
    }

    fun setVideoPlayListener(listener: VideoPlayListener) {
        videoPlayListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cpu_video, container, false)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedView = VideoFeedView(requireContext(), VIDEO_CHANNEL_ID).apply {
            setListener(object : VideoFeedView.Listener {
                override fun onVideoPlay() {
                    videoPlayListener?.onPlay()
                }

                override fun onVideoPause() {
                    videoPlayListener?.onPause()
                }

                override fun onVideoResume() {
                    // The feed's resume event is reported as onVideoContinue.
                    videoPlayListener?.onVideoContinue()
                }

                override fun onVideoComplete() {
                    videoPlayListener?.onVideoComplete()
                }
            })
        }
        mDataBinding.flVideo.addView(feedView)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment still gets onResume under show/hide switching, so it must not start
        // playing then.
        if (!isHidden) {
            feedView?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        feedView?.pause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            feedView?.pause()
        } else if (isResumed) {
            feedView?.resume()
        }
    }

    override fun onDestroyView() {
        feedView?.destroy()
        // Nulling the reference makes lifecycle calls between views do nothing, and the next
        // onViewCreated builds a fresh feed.
        feedView = null
        super.onDestroyView()
    }
}
