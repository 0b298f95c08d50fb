/*
 * Formats floats with thousands grouping and a number of fraction digits that can be changed after
 * construction; each setDecimals call rebuilds the DecimalFormat that formatValue uses.
 */
package bk;

import java.text.DecimalFormat;

/**
 * 小数位数可以调整的数值格式化器
 */
public class AdjustableDecimalFormatter extends ValueFormatter {

    /**
     * 带有固定小数位数的格式器，由setDecimals创建
     */
    protected DecimalFormat decimalFormat;

    /**
     * 小数位数
     */
    protected int decimals;


    public AdjustableDecimalFormatter(int decimals) {
        this.setDecimals(decimals);
    }

    /**
     * 用当前的格式器格式化数值
     *
     * @param value 要格式化的值
     * @return 格式化后的字符串
     */
    @Override
    public String formatValue(float value) {
        return decimalFormat.format(value);
    }

    /**
     * 用于设置小数点位数属性,同时会重新创建字符串格式器
     *
     * @param value 小数位数
     */
    public void setDecimals(int value) {
        this.decimals = value;

        //创建字符串构建器，用于构建带有固定小数点位数的字符串，如假设小数点位数为2，则会拼凑成"###,###,###,##0.00"
        StringBuffer b = new StringBuffer();
        // With decimals 0 or negative the loop never runs and the pattern has no fraction part, so
        // 1234.6f formats as "1,235".
        for (int i = 0; i < decimals; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        decimalFormat = new DecimalFormat("###,###,###,##0" + b.toString());
    }
}
