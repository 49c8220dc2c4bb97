/*
 * Paging of a community list screen: pulling down loads page 1 again, reaching the end asks for the
 * next page; the screen hands the pages that arrive (or the end, or a failure) back here.
 */
package com.normetix.business.community.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.ArrayList;
import java.util.List;

public class ListPager<T> {
    public interface Loader {
        void load(int page);
    }

    private final SwipeRefreshLayout swipe;
    private final BaseQuickAdapter<T, ?> adapter;
    private final Loader loader;
    private int page = 1;

    public ListPager(SwipeRefreshLayout swipe, RecyclerView recycler, BaseQuickAdapter<T, ?> adapter, Loader loader) {
        this.swipe = swipe;
        this.adapter = adapter;
        this.loader = loader;
        if (recycler.getLayoutManager() == null) {
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        }
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        adapter.setOnLoadMoreListener(() -> loader.load(++page), recycler);
        recycler.setAdapter(adapter);
        swipe.setOnRefreshListener(this::refresh);
    }

    public int getPage() {
        return page;
    }

    public void refresh() {
        page = 1;
        swipe.setRefreshing(true);
        loader.load(page);
    }

    /** A page that arrived: the first replaces the list, later ones are added. */
    public void receive(List<? extends T> list) {
        swipe.setRefreshing(false);
        if (page == 1) {
            adapter.setNewData(new ArrayList<>(list == null ? new ArrayList<T>() : list));
        } else if (list != null) {
            adapter.addData(list);
        }
        adapter.loadMoreComplete();
    }

    public void end() {
        swipe.setRefreshing(false);
        adapter.loadMoreEnd(false);
    }

    public void fail() {
        if (page > 1) {
            page--;
        }
        swipe.setRefreshing(false);
        adapter.loadMoreFail();
    }
}
