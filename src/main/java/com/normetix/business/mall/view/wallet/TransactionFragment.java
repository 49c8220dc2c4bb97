/*
 * A page of the wallet's transactions: either the withdrawal applications (with a notice of those
 * still in progress or failed) or the balance details, paged by TransactionPresenter (pages of 10).
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.databinding.FragmentTransactionBinding;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.business.mall.model.WithdrawProcessModel;
import com.normetix.business.mall.presenter.TransactionPresenter;
import com.normetix.business.mall.view.adapter.WithdrawRecordRecyclerAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * One fragment class serves both tabs. The mode is fixed by the argument under KEY_WITHDRAW, and
 * every load and callback branches on it.
 */
public class TransactionFragment extends BaseFragment<FragmentTransactionBinding> implements TransactionView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Key of the boolean mode argument. When it is missing, the fragment shows balance details.
     */
    private static final String KEY_WITHDRAW = "withdraw";

    @Inject
    TransactionPresenter presenter;
    private WithdrawRecordRecyclerAdapter adapter;
    private int currentPage = 1;

    public static TransactionFragment withdrawRecordTab(boolean needScroll) {
        return newInstance(true);
    }

    public static TransactionFragment transactionTab(boolean needScroll) {
        return newInstance(false);
    }

    /**
     * The mode is kept in the arguments Bundle, which Android restores when the fragment is
     * recreated, so the tab keeps its mode.
     */
    private static TransactionFragment newInstance(boolean withdrawRecords) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_WITHDRAW, withdrawRecords);
        TransactionFragment fragment = new TransactionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments this gives false, which means balance mode.
     */
    private boolean isWithdrawRecords() {
        return getArguments() != null && getArguments().getBoolean(KEY_WITHDRAW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction;
    }

    /**
     * Only sets up the list here. The first request waits for lazyLoad.
     */
    @InjectComponent("MallComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new WithdrawRecordRecyclerAdapter();
        viewBinding.recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerContent);
        viewBinding.recyclerContent.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // In withdrawal mode the progress notice is requested alongside the first page of records,
        // and the two answers arrive independently.
        if (isWithdrawRecords()) {
            presenter.loadWithdrawProcess();
        }
        load(1);
    }

    /**
     * currentPage is set before the request so that receiveData and receiveDataError know which
     * page they are answering.
     */
    private void load(int page) {
        currentPage = page;
        if (isWithdrawRecords()) {
            presenter.withdrawRecordList(page);
        } else {
            presenter.loadBalanceList(page);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with page 2 shown this asks for page 3.
        load(currentPage + 1);
    }

    @Override
    public void loadWithdrawProcessSuccess(WithdrawProcessModel model) {
        // The notice is only ever shown here, never hidden again, so it stays for the life of the
        // view once any record is not successful.
        if (!model.allWithdrawRecordSuccess()) {
            viewBinding.txtErrorTips.setText(model.getErrorTipsInList());
            viewBinding.txtErrorTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void receiveData(List<WithDrawRecordItemViewModel> list) {
        // Page 1 replaces the list, so a fresh load drops old rows. Later pages are appended.
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // Passing false keeps the load-end row visible, showing that there are no more records.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveDataError(String message) {
        // Steps back so that a retry asks for the same page again. For example, if page 3 fails,
        // currentPage goes back to 2, and the next load-more request asks for 3. A failed page 1
        // stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
    }
}
