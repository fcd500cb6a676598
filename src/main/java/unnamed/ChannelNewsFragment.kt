/*
 * Shows one news channel. newInstance stores the channel id in the arguments, and initData sets up
 * the list and asks NewsContentService for that channel's items. The callback then either replaces
 * the list or toasts the message.
 */
package unnamed

import android.os.Bundle
import android.text.format.DateUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import news.NewsContentService

/**
 * One news channel's tab: the channel's article list from the news content service.
 */
class ChannelNewsFragment : BaseFragment<BaseViewModel<*>, FragmentCpuAdBinding>() {

    override val layoutId: Int
        get() = R.layout.fragment_cpu_ad

    private val adapter = object : BaseQuickAdapter<NewsContentService.NewsItem, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: NewsContentService.NewsItem) {
            holder.setText(android.R.id.text1, item.title)
            // publishTime is passed to DateUtils as epoch milliseconds, giving text relative to
            // now, such as a number of minutes ago.
            holder.setText(android.R.id.text2, "${item.source}  ${DateUtils.getRelativeTimeSpanString(item.publishTime)}")
        }
    }

    override fun initData() {
        mBinding.rvNews.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvNews.adapter = adapter
        // requireArguments throws if the fragment was built without arguments, and getInt gives 0
        // when the key is absent.
        NewsContentService.load(requireArguments().getInt(KEY_CHANNEL_ID), object : NewsContentService.Callback {
            override fun onLoaded(items: List<NewsContentService.NewsItem>) {
                adapter.setList(items)
            }

            override fun onFailed(message: String) {
                // On failure the list keeps whatever it showed before.
                ToastUtils.show(message)
            }
        })
    }

    companion object {
        private const val KEY_CHANNEL_ID = "channelId"

        fun newInstance(channelId: Int): ChannelNewsFragment {
            val fragment = ChannelNewsFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_CHANNEL_ID, channelId) }
            return fragment
        }
    }
}
