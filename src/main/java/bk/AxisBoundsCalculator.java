package bk;

import dk.ChartDataProvider;
import ek.BarEntry;

/**
 * 根据条目和图表数据计算一个Y位置的接口
 */
public interface AxisBoundsCalculator {

    /**
     *
     * 参数BarEntry，ChartDataProvider用于计算Y位置
     * @param barEntry 条目
     * @param dataProvider 图表数据提供者
     * @return 计算出的Y位置
     */
    float calculate(BarEntry barEntry, ChartDataProvider dataProvider);
}
