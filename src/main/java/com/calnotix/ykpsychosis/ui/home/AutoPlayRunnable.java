/*
 * Timer tick for carousel auto-play: when the activity is alive and autoPlay is set, it asks the
 * fragment's handler either to advance a page or only to reschedule.
 */
package com.calnotix.ykpsychosis.ui.home;

class AutoPlayRunnable implements Runnable
{
    final CycleViewPagerFragment cycleFragment;
    AutoPlayRunnable(CycleViewPagerFragment cycleviewpagerfragment)
    {
        cycleFragment=cycleviewpagerfragment;
    }

    @Override
    public void run()
    {
        if(cycleFragment.getActivity()!=null&&!cycleFragment.getActivity().isFinishing())
        {
            if(cycleFragment.autoPlay)
            {
                // The threshold is interval minus 500 ms. With a 2000 ms interval, a scroll more
                // than 1500 ms ago advances the page; a newer one, such as a drag that ended 1 s
                // ago, only reschedules.
                if(System.currentTimeMillis() - cycleFragment.lastScrollTime > ((long)cycleFragment.interval - 500L))
                {
                    cycleFragment.autoPlayHandler.sendEmptyMessage(cycleFragment.nextMessage);
                } else
                {
                    cycleFragment.autoPlayHandler.sendEmptyMessage(cycleFragment.resetMessage);
                }
                return;
            }
        }
    }
}
