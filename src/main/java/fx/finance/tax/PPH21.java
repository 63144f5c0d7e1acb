/*
 * Computes annual and monthly income tax for one employee from a base salary, named earnings and
 * named deductions held in two maps, plus marital status and a dependent count. Values are loaded
 * through the constructors and the add, set and clear methods, then read through a chain of
 * getters. Monthly income minus deductions is annualised, a fixed allowance is subtracted, and the
 * remainder is taxed in four progressive brackets. Every getter recomputes from the current state,
 * so results follow later changes. The contribution deductions are the exception: setJamsostek and
 * setJHT store them as fixed amounts at the moment they are called.
 */
package fx.finance.tax;

import java.util.HashMap;
import java.util.Map;

public class PPH21 {

    /**
     * Base monthly salary; getJamsostek, getJHT, getIncomePerMonth and getNettSallaryPerMonth all
     * read it directly.
     */
    private double sallary = 0;

    /**
     * Named monthly amounts; a repeated key replaces the earlier value, and totals are summed over
     * whatever entries exist at the time of the call.
     */
    private Map<String, Double> deductions = new HashMap<>();
    private Map<String, Double> earnings = new HashMap<>();

    private boolean maritalStatus = false;
    private int dependents = 0;
    private int month;

    /**
     * Both rates are percentages and are divided by 100 before use: a salary of 10,000,000 gives
     * 54,000 for the first and 200,000 for the second.
     */
    private static final double jamsostekPercent = 0.54;
    private static final double jhtPercent = 2;

    private final static int JANUARY = 1;
    private final static int FEBRUARY = 2;
    private final static int MARCH = 3;
    private final static int APRIL = 4;
    private final static int MAY = 5;
    private final static int JUNE = 6;
    private final static int JULY = 7;
    private final static int AUGUST = 8;
    private final static int SEPTEMBER = 9;
    private final static int OCTOBER = 10;
    private final static int NOVEMBER = 11;
    private final static int DECEMBER = 12;

    /**
     * Copies the caller's entries into the internal map with putAll, so later edits to the
     * caller's map are not seen here; a null map makes putAll throw NullPointerException.
     */
    public PPH21(int month, double sallary, Map<String, Double> deductions, boolean maritalStatus, int dependents) {

        this.setSallary(sallary);
        this.setDeductions(deductions);
        this.setMaritalStatus(maritalStatus);
        this.setDependents(dependents);
        this.setMonth(month);

    }

    /**
     * Stores the whole deduction amount under one fixed key, so getTotalDeductionsValue returns it
     * unchanged until other deductions are added.
     */
    public PPH21(int month, double sallary, double totalDeductions, boolean maritalStatus, int dependents) {

        this.setSallary(sallary);
        addDeductions("TOTAL_DEDUCTIONS_VALUES", totalDeductions);
        this.setMaritalStatus(maritalStatus);
        this.setDependents(dependents);
        this.setMonth(month);

    }

    private PPH21() {

    }

    public void addDeductions(String key, double value) {
        this.deductions.put(key, value);
    }

    public void setDeductions(Map deductions) {
        this.deductions.putAll(deductions);
    }

    public void clearDeductions() {
        this.deductions.clear();
    }

    public void removeDeduction(String key) {
        this.deductions.remove(key);
    }

    public int countDeductions() {
        return deductions.size();
    }

    /**
     * Returns the internal map itself, so entries changed through it change every total computed
     * afterwards.
     */
    public Map getDeductions() {
        return deductions;
    }

    public Double getDeductions(String key) {
        return this.deductions.get(key);
    }

    /**
     * Adds up every entry on each call; with no entries the total is 0.
     */
    public double getTotalDeductionsValue() {

        double total = 0;

        for (String key : deductions.keySet()) {
            total += deductions.get(key);
        }
        return total;

    }

    public void addEarnings(String key, double value) {
        this.earnings.put(key, value);
    }

    /**
     * Copies the given entries into the earnings map.
     */
    public void setEarnings(Map deductions) {
        this.earnings.putAll(deductions);
    }

    public void clearEarnings() {
        this.earnings.clear();
    }

    public void removeEarnings(String key) {
        this.earnings.remove(key);
    }

    public int countEarnings() {
        return earnings.size();
    }

    public Map getEarnings() {
        return earnings;
    }

    public Double getEarnings(String key) {
        return this.earnings.get(key);
    }

    public double getTotalEarningsValue() {

        double total = 0;

        for (String key : earnings.keySet()) {
            total += earnings.get(key);
        }
        return total;

    }

    public void setDependents(int dependents) {
        this.dependents = dependents;
    }

    /**
     * Adds to the current count; a negative argument lowers it.
     */
    public void addDependents(int dependents) {
        this.dependents += dependents;

    }

    public int getDependents() {
        return dependents;
    }

    public int countDependents() {
        return dependents;
    }

    public void clearDependents() {
        this.dependents = 0;
    }

    public void setSallary(double sallary) {
        this.sallary = sallary;
    }

    public double getSallary() {
        return this.sallary;
    }

    public void addSallary(double sallary) {
        this.sallary += sallary;
    }

    public void clearSallary() {
        this.sallary = 0;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMaritalStatus(boolean maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public boolean getMaritalStatus() {
        return this.maritalStatus;
    }

    public void clearMaritalStatus() {
        this.maritalStatus = false;
    }

    public void wasMarried() {
        this.setMaritalStatus(true);
    }

    public void wasSingle() {
        this.setMaritalStatus(false);
    }

    /**
     * Resets salary, both maps, dependents and marital status; the month is left as it was.
     */
    public void clear() {

        try {

            clearSallary();
            clearDeductions();
            clearDependents();
            clearEarnings();
            clearMaritalStatus();

        } catch (Exception ex) {
        }
    }

    public static double getJamsostekPercent() {
        return jamsostekPercent;
    }

    /**
     * Computed from the current salary on each call; setJamsostek stores this value as a
     * deduction, so it must run after the salary is set, and the stored amount does not follow
     * later salary changes.
     */
    public double getJamsostek() {
        return (getJamsostekPercent() / 100) * this.sallary;
    }

    public void setJamsostek() {
        addDeductions("JAMSOSTEK", getJamsostek());
    }

    public static double getJHTPercent() {
        return jhtPercent;
    }

    public double getJHT() {
        return (getJHTPercent() / 100) * this.sallary;
    }

    public void setJHT() {
        addDeductions("JHT", getJHT());
    }

    public double getIncomePerMonth() {
        return this.sallary + getTotalEarningsValue();
    }

    /**
     * Annualises the monthly figure: salary 10,000,000 with 500,000 of deductions and no earnings
     * gives 12 × 9,500,000 = 114,000,000.
     */
    public double getNettoPerYear() {
        return (12 * (getIncomePerMonth() - getTotalDeductionsValue()));
    }

    /**
     * Starts from the single or married base and adds one allowance per dependent, capped at
     * three: married with four dependents gives 26,325,000 + 3 × 2,025,000 = 32,400,000; a count
     * of zero or below adds nothing.
     */
    public double getPTKP() {

        double ptkp = 24300000;

        if (this.maritalStatus) {
            ptkp = 26325000;
        }
        if (this.dependents > 0) {
            ptkp += (2025000 * Math.min(this.dependents, 3));
        }

        return ptkp;
    }

    /**
     * Negative when the allowance exceeds annual net income; the clamped brackets in getPPHPerYear
     * then yield zero tax.
     */
    public double getPKP() {
        return (getNettoPerYear() - getPTKP());
    }

    /**
     * Returns the marginal bracket as a percent, with each upper bound inclusive, and 0 when the
     * taxable amount is zero or less; getPKP is recomputed for every comparison.
     */
    public float getPersentasiTarifPasal17() {

        float persentasiTarifPasal17 = 0;

        if (getPKP() > 0 && getPKP() <= 50000000) {
            persentasiTarifPasal17 = 5;
        } else if (getPKP() > 50000000 && getPKP() <= 250000000) {
            persentasiTarifPasal17 = 15;
        } else if (getPKP() > 250000000 && getPKP() <= 500000000) {
            persentasiTarifPasal17 = 25;
        } else if (getPKP() > 500000000) {
            persentasiTarifPasal17 = 30;
        }

        return persentasiTarifPasal17;

    }

    /**
     * Taxes each slice of the taxable amount at its own rate, each slice clamped at zero:
     * 300,000,000 gives 2,500,000 + 30,000,000 + 12,500,000 + 0 = 45,000,000 a year, or 3,750,000
     * a month.
     */
    public double getPPHPerYear() {
        double pkp = getPKP();
        return 0.05 * Math.max(0, Math.min(pkp, 50000000)) + 0.15 * Math.max(0, Math.min(pkp, 250000000) - 50000000)
                + 0.25 * Math.max(0, Math.min(pkp, 500000000) - 250000000) + 0.30 * Math.max(0, pkp - 500000000);
    }

    public double getPPHPerMonth() {
        return getPPHPerYear() / 12;
    }

    /**
     * Subtracts the monthly tax from the base salary only; earnings and deductions shape the tax
     * but are not added or removed here.
     */
    public double getNettSallaryPerMonth() {
        return getSallary() - getPPHPerMonth();
    }

    public double getNettSallaryPerYear() {
        return getNettSallaryPerMonth() * 12;
    }

}
