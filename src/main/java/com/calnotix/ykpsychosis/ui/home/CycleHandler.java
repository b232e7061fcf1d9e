/*
 * Main-thread handler for the carousel's auto-play loop; it reads and writes the fragment's fields
 * directly. The advance message moves the pager on one page unless the user is dragging, stamps
 * lastScrollTime and reposts the tick. The reset message only reposts the tick. Both do nothing
 * when there are no pages.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.content.Context;
import android.os.Message;

class CycleHandler extends ContextHandler
{
    final CycleViewPagerFragment cycleFragment;
    CycleHandler(CycleViewPagerFragment cycleviewpagerfragment, Context context)
    {
        super(context);
        cycleFragment=cycleviewpagerfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        if(message.what==cycleFragment.nextMessage&&cycleFragment.imageViews.size()!=0)
        {
            if(!cycleFragment.dragging)
            {
                int i=cycleFragment.imageViews.size()+1;
                // The next index wraps at the page count: with 5 pages and currentPosition 4, j is
                // 0.
                int j=(cycleFragment.currentPosition+1)%cycleFragment.imageViews.size();
                cycleFragment.viewPager.setCurrentItem(j,true);
                if(j==i)
                {
                    cycleFragment.viewPager.setCurrentItem(1,false);
                }
            }
            cycleFragment.lastScrollTime=System.currentTimeMillis();
            // Removing the runnable before posting leaves a single pending tick, so repeated
            // messages do not stack timers.
            cycleFragment.autoPlayHandler.removeCallbacks(cycleFragment.autoPlayRunnable);
            cycleFragment.autoPlayHandler.postDelayed(cycleFragment.autoPlayRunnable, cycleFragment.interval);
        } else
        if(message.what == cycleFragment.resetMessage && cycleFragment.imageViews.size() != 0)
        {
            cycleFragment.autoPlayHandler.removeCallbacks(cycleFragment.autoPlayRunnable);
            cycleFragment.autoPlayHandler.postDelayed(cycleFragment.autoPlayRunnable, cycleFragment.interval);
            return;
        }
    }
}
