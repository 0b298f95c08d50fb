/*
 * Formats floats with thousands grouping and a fraction digit count fixed at construction; the
 * DecimalFormat pattern is built once and reused by every formatValue call.
 */
package bk;

import java.text.DecimalFormat;

/**
 *    按固定小数位数把浮点数格式化为字符串
 */
public class FixedDecimalFormatter extends ValueFormatter {

    /**  带有固定小数位数的格式器*/
    protected DecimalFormat decimalFormat;

    /**  小数位数*/
    protected int decimals;

    public FixedDecimalFormatter(int decimals) {
        this.decimals = decimals;

        // 创建字符串构建器，用于构建带有固定小数点位数的字符串，如假设小数点位数为2，则会拼凑成"###,###,###,##0.00"
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < decimals; i++) {
            // The point is added only before the first zero, so decimals 1 gives
            // "###,###,###,##0.0" and 1234.56f formats as "1,234.6".
            if (i == 0)
                b.append(".");
            b.append("0");
        }
        decimalFormat = new DecimalFormat("###,###,###,##0" + b.toString());
    }

    @Override
    public String formatValue(float value) {
        return decimalFormat.format(value);
    }

    /**
     * 返回小数位数
     *
     * @return 小数位数
     */
    public int getDecimals() {
        return decimals;
    }

}
