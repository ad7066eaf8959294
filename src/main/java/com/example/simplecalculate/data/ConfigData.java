/*
 * Holds one set of account and theme settings as plain fields, with a getter and a setter for each
 * and no logic of its own. An instance is either built empty and filled through setters, or filled
 * in one step through the all-fields constructor. An empty instance leaves numbers at 0, booleans
 * false and strings null, except forgetPwdEnable, whose field initializer makes it true.
 */
package com.example.simplecalculate.data;

import androidx.annotation.Keep;

@Keep
public class ConfigData {

    private String accountYear;
    private int accountUnit;
    private int accountIncomeColorIndex; // 盈利的颜色索引
    private int accountExpenseColorIndex; // 支出颜色索引
    private boolean accountTag;
    private int accountType1;
    private int incomePager;
    private int expensePager;
    private String condition;
    private int accountPager;
    /**
     * Starts as true for every new instance; the full constructor then replaces it with its
     * forgetPwdEnable argument.
     */
    private boolean forgetPwdEnable = true; //启用忘记密码
    private int themeType;
    /**
     * Stored as a raw int; nothing here checks its range or format.
     */
    private int themeCustomColor; // 自定义主题颜色

    public ConfigData() {
    }

    /**
     * Arguments map one-to-one, in this order, onto the same-named fields; several neighbouring
     * parameters are all int, so a swapped argument still compiles and only shows up as a wrong
     * setting.
     */
    public ConfigData(String accountYear, int accountUnit, int accountIncomeColorIndex, int accountExpenseColorIndex, boolean accountTag,
                      int accountType1, int incomePager, int expensePager, String condition, int accountPager, boolean forgetPwdEnable, int themeType, int themeCustomColor) {
        this.accountYear = accountYear;
        this.accountUnit = accountUnit;
        this.accountIncomeColorIndex = accountIncomeColorIndex;
        this.accountExpenseColorIndex = accountExpenseColorIndex;
        this.accountTag = accountTag;
        this.accountType1 = accountType1;
        this.incomePager = incomePager;
        this.expensePager = expensePager;
        this.condition = condition;
        this.accountPager = accountPager;
        this.forgetPwdEnable = forgetPwdEnable;
        this.themeType = themeType;
        this.themeCustomColor = themeCustomColor;
    }

    public int getAccountExpenseColorIndex() {
        return accountExpenseColorIndex;
    }

    public int getAccountIncomeColorIndex() {
        return accountIncomeColorIndex;
    }

    public int getAccountPager() {
        return accountPager;
    }

    public int getAccountType1() {
        return accountType1;
    }

    /**
     * Returns the int field boxed as Integer, so the result is never null.
     */
    public Integer getAccountUnit() {
        return accountUnit;
    }

    public String getAccountYear() {
        return accountYear;
    }

    public String getCondition() {
        return condition;
    }

    public int getExpensePager() {
        return expensePager;
    }

    public int getIncomePager() {
        return incomePager;
    }

    public int getThemeCustomColor() {
        return themeCustomColor;
    }

    public int getThemeType() {
        return themeType;
    }

    public boolean isAccountTag() {
        return accountTag;
    }

    public boolean isForgetPwdEnable() {
        return forgetPwdEnable;
    }

    public void setAccountExpenseColorIndex(int accountExpenseColorIndex) {
        this.accountExpenseColorIndex = accountExpenseColorIndex;
    }

    public void setAccountIncomeColorIndex(int accountIncomeColorIndex) {
        this.accountIncomeColorIndex = accountIncomeColorIndex;
    }

    public void setAccountPager(int accountPager) {
        this.accountPager = accountPager;
    }

    public void setAccountTag(boolean accountTag) {
        this.accountTag = accountTag;
    }

    public void setAccountType1(int accountType1) {
        this.accountType1 = accountType1;
    }

    public void setAccountUnit(int accountUnit) {
        this.accountUnit = accountUnit;
    }

    public void setAccountYear(String accountYear) {
        this.accountYear = accountYear;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setExpensePager(int expensePager) {
        this.expensePager = expensePager;
    }

    public void setForgetPwdEnable(boolean forgetPwdEnable) {
        this.forgetPwdEnable = forgetPwdEnable;
    }

    public void setIncomePager(int incomePager) {
        this.incomePager = incomePager;
    }

    public void setThemeCustomColor(int themeCustomColor) {
        this.themeCustomColor = themeCustomColor;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }
}
