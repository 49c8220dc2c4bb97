/*
 * One ranked row of the training-task statistics: an area (or "本级任务", the tasks of the area
 * itself) with its task, trained and evaluated counts, score and rates; rateType 0 = a completion
 * row, 1 = an evaluation row. Gson maps the server's JSON onto these fields.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class StatisticDataItemViewModel implements Serializable {
    public boolean hasLocationMatch;
    public String location;
    public double finishRate;
    public double evaluateRate;
    public int rank;
    public int rateType;
    public int taskCount;
    public int trainedCount;
    public int evaluatedCount;
    public double score;

    /** Numbers the rows: 1..n from the top when descending is true, n..1 otherwise. */
    public static List<StatisticDataItemViewModel> buildListRank(List<StatisticDataItemViewModel> list, boolean descending) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).rank = descending ? i + 1 : size - i;
        }
        return list;
    }

    /** Sorts in place by finish rate (rateType 0) or evaluation rate (1), lowest first. */
    public static List<StatisticDataItemViewModel> sortAscByPercent(List<StatisticDataItemViewModel> list, int rateType) {
        Collections.sort(list, (a, b) -> Double.compare(a.rate(rateType), b.rate(rateType)));
        return list;
    }

    /** Sorts in place by finish rate (rateType 0) or evaluation rate (1), highest first. */
    public static List<StatisticDataItemViewModel> sortDescByPercent(List<StatisticDataItemViewModel> list, int rateType) {
        Collections.sort(list, (a, b) -> Double.compare(b.rate(rateType), a.rate(rateType)));
        return list;
    }

    private double rate(int rateType) {
        return rateType == 0 ? finishRate : evaluateRate;
    }
}
