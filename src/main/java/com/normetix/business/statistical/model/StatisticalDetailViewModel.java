/*
 * Training-task statistics of one area and year as the server sends them (Gson maps JSON onto
 * these fields): rates in percent, counts as display text, and the ranked rows of its sub-areas.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class StatisticalDetailViewModel implements Serializable {
    public List<StatisticDataItemViewModel> dataList;
    public List<StatisticDataItemViewModel> evaluateDataList;
    public double evaluateRate;
    public String finishEvaluatedCount;
    public double finishRate;
    public int guideMissionCount;
    public List<StatisticDataItemViewModel> regionDataList;
    public List<StatisticDataItemViewModel> regionEvaluateDataList;
    public String trainMissionCount;
    public String trainedCount;
    public String yearTrainedCount;

    public StatisticalDetailViewModel() {
    }

    /** The evaluation rate as shown: "87.5%". */
    public String getEvaluateRate() {
        return String.format(Locale.ROOT, "%.1f%%", evaluateRate);
    }

    public String getEvaluateStatus() {
        return evaluateRate >= 100 ? "评价已完成" : "完成评价";
    }

    /** The completion rate as shown: "87.5%". */
    public String getFinishRate() {
        return String.format(Locale.ROOT, "%.1f%%", finishRate);
    }

    public String getTrainStatus() {
        return finishRate >= 100 ? "任务已完成" : "今年已培训";
    }
}
