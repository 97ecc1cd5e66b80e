/*
 * Computes interest totals for several repayment schemes. Every calculation returns its result
 * through formatMoney, which keeps at most two decimals and rounds up.
 */
package com.ixlelix.finance.util2;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 获取收益金额 和 利息的工具
 */
public class MoneyUtils {

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;


    public static String formatMoney(double amount){
        // The default-locale format also adds grouping separators and drops trailing zeros. For
        // example, 12345.6 gives "12,345.6" in an English locale, and 1.231 gives "1.24".
        NumberFormat df = NumberFormat.getNumberInstance();
        df.setMaximumFractionDigits(2);
        df.setRoundingMode(RoundingMode.UP);
        // A double is good to 15 significant digits: cut there first, so that float excess such as
        // 36.00000000000001 is not rounded up to 36.01.
        return df.format(new BigDecimal(amount).round(new MathContext(15)));
    }

    /**
     * 等额本息：计算总利息
     * @param a 本金
     * @param x 年化率
     * @param periods 总期数
     * @return 格式化后的总利息
     */
    public static String totalInterestMonthly(double a,double x,int periods){
        double totalInterest = 0;
        int zong = periods;
        // x is a yearly rate as a fraction, so 0.12 gives a monthly rate of 0.01.
        double i=x/12;
        if (i == 0) return formatMoney(0);// 零利率无利息，下面的公式会是0/0
        double prev = 0;
        //每月本息支出金额
        double payAmountPerMonth = a*i*(Math.pow(1+i, zong))/(Math.pow(1+i, zong)-1);//每月本息支出金额=a×i×(1+i)zong/((1+i)zong-1)
        System.out.println("每月本息金额 : "+payAmountPerMonth);
        System.out.println("---------------------------------------------------");
        double principal = a;
        // prev is the principal paid in the previous month, so it is subtracted before this
        // month's interest is taken. Example with a=1200, x=0.12, periods=2: i=0.01; month 1
        // interest is 12 and principal paid is 597.01; month 2 interest is 6.03; the total is
        // "18.03".
        for(int m=1; m < zong+1; m++){
            principal = principal - prev;

            double interest = principal*i;//  第M月利息 = 剩余本金*月利率
            prev = a*i*(Math.pow(1+i, m-1))/(Math.pow(1+i, zong)-1);//第M月偿还的本金
            System.out.println("第"+m+"月利息： "+interest);
            totalInterest += interest;
        }
        return formatMoney(totalInterest);
    }
    /**
     * 到期还本息
     */
    public static String simpleInterest(double principle,double rate,int period){
        // Interest accrues monthly on the full principal; for example, 10000 at 0.06 for 6 months
        // gives 300, formatted as "300".
        final double totalInterestToRepay = principle * rate / 12 * period;
        return formatMoney(totalInterestToRepay);
    }

    /**
     * 到期一次性还利息
     */
    public static String simpleInterestPeriod(double principle,double rate,int period){
        final double totalInterestToRepay = principle * rate / 12 * period;
        return formatMoney(totalInterestToRepay);
    }
    /**
     * 到期一次性还本息
     */
    public static String simpleInterestTotal(double principle,double rate,int period){
        final double totalInterestToRepay = principle * rate / 12 * period;
        return formatMoney(totalInterestToRepay);
    }
}
