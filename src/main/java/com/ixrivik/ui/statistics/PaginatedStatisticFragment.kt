/*
 * Shows statistics for one kind of time frame (month, week or year) as swipeable pages, each with
 * a titled tab. onCreate reads the kind and an optional start date from the arguments.
 * onViewCreated then attaches a FragmentStateAdapter and a TabLayoutMediator, and collects the
 * view model's list of time frames while the view is started. Each list goes through an
 * AsyncListDiffer, and once it has been applied the adapter jumps, only once, to the page that
 * holds the start date. The binding and mediator exist only between onCreateView and
 * onDestroyView, but the lazily built adapter lasts as long as the fragment instance.
 */
package com.ixrivik.ui.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.datasource.RiserClient
import app.binding.FragmentStatisticPaginatedBinding
import app.environment.RiserKitEnvironment
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.statistics.StatisticsViewModel
import app.statistics.TimeFrameArgs
import app.calendar.model.MonthTimeFrame
import app.calendar.model.StatisticTimeFrame
import app.calendar.model.TimeFrame
import app.calendar.model.WeekTimeFrame
import app.calendar.model.YearTimeFrame
import app.calendar.model.getMonthTimeFrameOf
import app.calendar.model.getWeekTimeFrameOf
import app.viewmodel.ViewModelFactory

/**
 * Fragment responsible for displaying paginated content (monthly, weekly,
 * etc.) using ViewPager2 and TabLayout.
 */
class PaginatedStatisticFragment : Fragment() {
    
    private lateinit var timeFrame: TimeFrame
    private var date: Date? = null
    private var binding: FragmentStatisticPaginatedBinding? = null
    private var mediator: TabLayoutMediator? = null
    /**
     * The view model is scoped to the activity, so other fragments of the same activity share it;
     * the factory is used only when the activity has no instance yet.
     */
    private val statisticsViewModel: StatisticsViewModel by activityViewModels { createViewModelFactory() }
    /**
     * This is lazy because timeFrame and date are set only in onCreate, and reading the
     * uninitialized timeFrame earlier would throw. Because the adapter outlives the view, its
     * pending date is consumed once per fragment instance, not once per view.
     */
    private val adapter: TimeFrameAdapter by lazy { createAdapter() }

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    companion object {
        fun newInstance(
            timeFrame: TimeFrame,
            date: Date?
        ): PaginatedStatisticFragment {
            return PaginatedStatisticFragment().apply {
                // The arguments go into a bundle so they survive fragment recreation; onCreate
                // reads them back through TimeFrameArgs.fromBundle.
                arguments = TimeFrameArgs.toBundle(timeFrame, date)
            }
        }
    }
    
    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    
    private fun createAdapter() = TimeFrameAdapter(
        fa = this,
        timeFrame = timeFrame,
        pendingDate = date,
        jumpToPosition = { position -> scrollToPage(position) }
    )
    
    private fun scrollToPage(position: Int) {
        // The jump is not animated. Because binding is read with a null check, a jump requested
        // after onDestroyView does nothing.
        binding?.viewPager?.setCurrentItem(position, false)
    }
    
    private fun setupViewPager() {
        requireBinding.viewPager.adapter = adapter
        
        // The mediator calls bindTab for every tab, and it rebuilds the tabs when the adapter
        // reports data changes, so the titles follow each new list.
        mediator = TabLayoutMediator(requireBinding.tabLayout, requireBinding.viewPager) { tab, position ->
            bindTab(tab, position)
        }.also { it.attach() }
    }
    
    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.getTitleAt(position)
    }
    
    private fun observeTimeFrames() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view reaches STARTED and is cancelled when it stops, so
            // the flow is subscribed again on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                statisticsViewModel.timeFrameFlow(timeFrame)
                    .collectLatest { timeFrames ->
                        adapter.submitTimeFrames(timeFrames)
                    }
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without the bundle that newInstance
        // supplies.
        val timeFrameArgs = TimeFrameArgs.fromBundle(requireArguments())
        timeFrame = timeFrameArgs.timeFrame
        date = timeFrameArgs.startDate
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatisticPaginatedBinding.inflate(
            inflater,
            container,
            false
        )
        return requireBinding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the binding is dropped, so it stops listening to the old
        // ViewPager and TabLayout.
        mediator?.detach()
        mediator = null
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        observeTimeFrames()
    }
    
    private inner class TimeFrameAdapter(
        fa: Fragment,
        private val timeFrame: TimeFrame,
        private var pendingDate: Date?,
        private val jumpToPosition: (Int) -> Unit,
    ) : FragmentStateAdapter(fa) {
        
        /**
         * The differ computes diffs off the main thread and sends change notifications to this
         * adapter. Its currentList is the only source for page count, pages and titles.
         */
        private val differ = AsyncListDiffer(this, DiffCallback())
        
        private inner class DiffCallback : DiffUtil.ItemCallback<StatisticTimeFrame>() {
            // Items are matched by title alone, so two frames with the same title count as the
            // same page, and equals then decides whether it needs rebinding.
            override fun areItemsTheSame(oldItem: StatisticTimeFrame, newItem: StatisticTimeFrame): Boolean =
                oldItem.title == newItem.title
            
            override fun areContentsTheSame(oldItem: StatisticTimeFrame, newItem: StatisticTimeFrame): Boolean =
                oldItem == newItem
        }
        
        private fun scrollToPendingDate(list: List<StatisticTimeFrame>) {
            // An empty list leaves pendingDate in place, so a later non-empty list can still
            // perform the jump.
            if (list.isEmpty()) return
            pendingDate?.let { date ->
                val pos = indexOfDate(date)
                pos?.let { jumpToPosition(it) }
                // The date is cleared even when no matching page is found, so a missing date never
                // triggers a jump later.
                pendingDate = null // Only scroll once
            }
        }
        
        /**
         * Each branch casts currentList to the subtype for timeFrame, and the cast is unchecked,
         * so a list of another subtype would only fail inside the comparison lambda. YEAR builds a
         * month frame and compares only its year: a date in March 2024 against years [2024, 2023]
         * gives index 0.
         */
        private fun indexOfDate(date: Date): Int? = when (timeFrame) {
            TimeFrame.MONTH -> {
                val list = differ.currentList as List<MonthTimeFrame>
                val target = getMonthTimeFrameOf(date, statisticsViewModel.isWeekStartMonday())
                val idx = list.indexOfFirst { it.year == target.year && it.month == target.month }
                if (idx < 0) null else idx
            }
            
            TimeFrame.WEEK -> {
                val list = differ.currentList as List<WeekTimeFrame>
                val target = getWeekTimeFrameOf(date, statisticsViewModel.isWeekStartMonday())
                val idx = list.indexOfFirst { it.year == target.year && it.weekNumber == target.weekNumber }
                if (idx < 0) null else idx
            }
            
            TimeFrame.YEAR -> {
                val list = differ.currentList as List<YearTimeFrame>
                val target = getMonthTimeFrameOf(date, statisticsViewModel.isWeekStartMonday())
                val idx = list.indexOfFirst { it.year == target.year }
                if (idx < 0) null else idx
            }
        }
        
        override fun createFragment(position: Int): Fragment {
            return when (timeFrame) {
                TimeFrame.MONTH -> {
                    // The frame at position + 1 is passed as the previous one. With three items,
                    // page 2 gets null because getOrNull finds nothing at index 3.
                    val current = differ.currentList[position] as MonthTimeFrame
                    val previous = differ.currentList.getOrNull(position + 1) as? MonthTimeFrame
                    StatisticsMonthFragment.newInstance(current, previous)
                }
                
                TimeFrame.WEEK -> {
                    val current = differ.currentList[position] as WeekTimeFrame
                    val previous = differ.currentList.getOrNull(position + 1) as? WeekTimeFrame
                    StatisticsWeekFragment.newInstance(current, previous)
                }
                
                TimeFrame.YEAR -> {
                    val current = differ.currentList[position] as YearTimeFrame
                    val previous = differ.currentList.getOrNull(position + 1) as? YearTimeFrame
                    StatisticsYearFragment.newInstance(current, previous)
                }
            }
        }
        
        override fun getItemCount(): Int = differ.currentList.size
        
        fun getTitleAt(position: Int): String {
            val item = differ.currentList.getOrNull(position)
            // A position outside the current list yields an empty title.
            return item?.title ?: ""
        }
        
        fun submitTimeFrames(timeFrames: List<StatisticTimeFrame>) {
            // The callback runs after the new list has been committed to currentList, so
            // indexOfDate searches the new data. The timeFrames argument is used only for the
            // empty check.
            differ.submitList(timeFrames) {
                scrollToPendingDate(timeFrames)
            }
        }
    }

}
