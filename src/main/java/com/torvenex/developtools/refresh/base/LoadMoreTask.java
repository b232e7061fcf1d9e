/*
 * A Runnable posted after the load-more scroll; it calls triggerLoadMore on its layout.
 */
package com.torvenex.developtools.refresh.base;

class LoadMoreTask implements Runnable {
    final BaseRefreshLayout owner;

    LoadMoreTask(BaseRefreshLayout owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.triggerLoadMore();
    }
}
