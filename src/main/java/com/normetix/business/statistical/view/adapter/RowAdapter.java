package com.normetix.business.statistical.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;

import java.util.Calendar;
import java.util.List;

/**
 * A list of plain rows (title, second line, value) for the statistics and training-class lists;
 * the caller says which texts an item shows.
 */
public class RowAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public interface Texts<T> {
        /** Title, second line and value of the item. */
        String[] of(T item);
    }

    private final Texts<T> texts;

    public RowAdapter(Texts<T> texts) {
        super(R.layout.item_stat_train_row);
        this.texts = texts;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        String[] shown = texts.of(item);
        helper.setText(R.id.txt_title, shown[0]).setText(R.id.txt_sub_title, shown[1]).setText(R.id.txt_value, shown[2]);
    }

    /** The first page replaces the rows, later pages are added. */
    public void showPage(int page, List<T> rows) {
        if (page == 1) {
            setNewData(new java.util.ArrayList<>(rows));
        } else {
            addData(rows);
            loadMoreComplete();
        }
    }

    /** This year and the three before it, newest first (training years). */
    public static String[] years() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return new String[]{String.valueOf(year), String.valueOf(year - 1), String.valueOf(year - 2), String.valueOf(year - 3)};
    }
}
