/*
 * Picks the Y position a bar entry starts from: zero when the entry has both positive and negative
 * parts, else a chart bound that the line data may pull to zero.
 */
package bk;

import chart.data.LineData;
import dk.ChartDataProvider;
import ek.BarEntry;

/**
 *
 * 条目跨越0时返回0，否则返回图表的下界或上界（折线数据跨越0时对应的界改为0）
 */
public class ZeroBoundsCalculator implements AxisBoundsCalculator {

    /**
     *
     * 参数BarEntry，ChartDataProvider用于计算Y位置
     * @param barEntry 条目
     * @param dataProvider 图表数据提供者
     * @return 计算出的Y位置
     */
    @Override
    public float calculate(BarEntry barEntry, ChartDataProvider dataProvider) {
        //图表的最大值
        float yMax = dataProvider.getYChartMax();
        //图表的最小值
        float yMin = dataProvider.getYChartMin();
        //折线数据
        LineData lineData = dataProvider.getLineData();
        float xAxisVal = 0.f;

        //条目同时有正值和负值时，返回0
        if(barEntry.getPositiveSum() > 0 && barEntry.getNegativeSum() < 0)
            return xAxisVal;

        //折线数据的最大值大于0时，上界改为0
        if(lineData.getMaxValue() > 0){
            yMax = xAxisVal;
        }

        //折线数据的最小值小于0时，下界改为0
        if(lineData.getMinValue() < 0){
            yMin = xAxisVal;
        }

        //条目没有负值时返回下界，否则返回上界
        if(barEntry.getNegativeSum() >= 0){
            return yMin;
        }else {
            return yMax;
        }
    }
}
