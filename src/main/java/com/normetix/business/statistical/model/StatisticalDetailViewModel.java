/*
 * Statistical detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;
import java.util.List;

public class StatisticalDetailViewModel implements Serializable {
    public List<StatisticDataItemViewModel> dataList;
    public List<StatisticDataItemViewModel> evaluateDataList;
    public double evaluateRate;
    public int finishEvaluatedCount;
    public double finishRate;
    public int guideMissionCount;
    public List<StatisticDataItemViewModel> regionDataList;
    public List<StatisticDataItemViewModel> regionEvaluateDataList;
    public int trainMissionCount;
    public String trainedCount;
    public int yearTrainedCount;
    private int evaluateStatus;
    private int trainStatus;

    public StatisticalDetailViewModel() {
    }

    public double getEvaluateRate() {
        return evaluateRate;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public int getTrainStatus() {
        return trainStatus;
    }
}
