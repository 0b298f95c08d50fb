package bk;

import chart.data.ChartValue;
import chart.data.Entry;
import zj.ViewPort;

/**
 * 数值格式化器基类
 *
 * 各个格式化方法最终都交给 formatValue(float) 处理
 */
public abstract class ValueFormatter {

    /**
     * 格式化一个数值，视口参数不参与格式化
     *
     * @param value 要格式化的值
     * @param viewPort 视口
     * @return 格式化后的字符串
     */
    public String formatViewPortValue(float value, ViewPort viewPort) {
        // The viewport is ignored here. A subclass that needs it must override this method.
        return formatValue(value);
    }

    /**
     * 用这个方法格式化Entry
     *
     * @param entry 要格式化的Entry
     * @return 格式化后的字符串
     */
    public String formatEntry(Entry entry) {
        // The entry's getVal() goes through formatValue. A subclass that overrides only
        // formatValue gets the same text for entries.
        return formatValue(entry.getVal());
    }

    /**
     * 格式化属于某个Entry的值
     * @param value 要格式化的值
     * @param entry 该值所属的Entry
     * @return 格式化后的字符串
     */
    public String formatEntryValue(float value, Entry entry) {
        return formatValue(value);
    }

    /**
     * 抽象方法,由子类实现具体的格式化
     * @param value 要格式化的值
     * @return 格式化后的字符串
     */
    public abstract String formatValue(float value);

    /**
     * 格式化ChartValue的值
     *
     * @param chartValue
     *            要格式化的ChartValue
     * @return 格式化后的字符串
     */
    public String formatChartValue(ChartValue chartValue) {
        // The chart value's getValue() also ends in formatValue.
        return formatValue(chartValue.getValue());
    }
}
