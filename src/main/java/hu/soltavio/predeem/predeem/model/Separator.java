/*
 * Section header row for the same lists as Order, with a label, an optional currency and a running
 * total that callers build up through increaseSumValue. showSum says whether that total is meant
 * to be shown, and is true unless the two-argument constructor says otherwise.
 */
package hu.soltavio.predeem.predeem.model;

public class Separator extends ListItem {
    private String text;
    private boolean showSum;

    public Separator(String text) {
        setViewType(ViewType.LIST_SEPARATOR);
        this.text = text;
        this.sumValue = 0;
        showSum = true;
    }

    public Separator(String text, boolean showSum) {
        setViewType(ViewType.LIST_SEPARATOR);
        this.text = text;
        this.sumValue = 0;
        this.showSum = showSum;
    }

    public boolean isShowSum() {
        return showSum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * This only adds; the total starts at 0 and has no reset.
     */
    public void increaseSumValue(double value) {
        sumValue += value;
    }

    public double getSumValue() {
        return sumValue;
    }

    private double sumValue;

    private String currency;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }
}
